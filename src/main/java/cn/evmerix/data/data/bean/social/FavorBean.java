/*
 * Favor record linking a user, a full publication and a follow string.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.user.UserLinkBean;

public class FavorBean {

    public UserLinkBean user;
    public String createTime;
    public String follow;
    public PublicationBean publication;
    public long id;
}
