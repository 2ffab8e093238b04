/*
 * Password change request: a user id with the old and new passwords.
 */
package cn.evmerix.data.data.bean.user.postBean;

public class ResetPwdBean {
    public long id;
    public String newPassword;
    public String oldPassword;
}
