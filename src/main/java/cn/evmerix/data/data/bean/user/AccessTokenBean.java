/*
 * Holds access and refresh tokens and the token type as plain fields.
 */
package cn.evmerix.data.data.bean.user;

public class AccessTokenBean {
    public String access_token;
    public String refresh_token;
    public String token_type;
}
