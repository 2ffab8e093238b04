/*
 * Request body of three strings: user, prize and expressAddress.
 */
package cn.evmerix.data.data.bean.post;

public class PostCreatePrizeBean {

    public String user;
    public String prize;
    public String expressAddress;
}
