/*
 * Registration request body with password, nickname, phone and avatar strings.
 */
package cn.evmerix.data.data.bean.user.postBean;

public class RegisterPostBean {

    public String password;
    public String nickName;
    public String phone;
    public String avatar;
}
