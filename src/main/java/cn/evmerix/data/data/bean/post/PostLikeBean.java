/*
 * Plain request body pairing user and dishes strings.
 */
package cn.evmerix.data.data.bean.post;

public class PostLikeBean {

    public String user;
    public String dishes;
}
