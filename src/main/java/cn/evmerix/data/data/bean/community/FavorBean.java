/*
 * Favor record holding a UserLinkBean user and a creation time as text, plus links.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

public class FavorBean extends BaseLinkBean {
    public UserLinkBean user;
    public String createTime;

}
