/*
 * Profile request body with nickname, avatar and mail strings.
 */
package cn.evmerix.data.data.bean.post;

public class UserInfoPostBean {

    public String nickName;
    public String avatar;
    public String mail;
}
