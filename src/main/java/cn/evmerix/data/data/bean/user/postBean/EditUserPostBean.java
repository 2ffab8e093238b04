/*
 * Profile edit request body: password, phone, email, nickname and avatar strings.
 */
package cn.evmerix.data.data.bean.user.postBean;

public class EditUserPostBean {

    public String password;
    public String phone;
    public String email;
    public String nickName;
    public String avatar;
}
