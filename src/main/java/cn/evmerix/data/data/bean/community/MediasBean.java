/*
 * Media item with links: a uri, a numeric type, a user and a rank.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

public class MediasBean  extends BaseLinkBean {
    public String  uri;
    public int type;
    public UserLinkBean user;
    public int rank;
}
