/*
 * User request body: credentials, contact details, nickname and avatar strings.
 */
package cn.evmerix.data.data.bean.post;

public class PostUserBean {

    public String username;
    public String password;
    public String phone;
    public String email;
    public String nickName;
    public String avatar;
}
