package cn.evmerix.data.data.bean.user.postBean;

/**
 * Request body: the SMS code sent to phone, and the new password.
 */
public class ForgetPwdPostBean {
    public String code;
    public String phone;
    public String password;

    public ForgetPwdPostBean(String code, String phone, String password) {
        this.code = code;
        this.phone = phone;
        this.password = password;
    }
}
