/*
 * Linked topic with a name, a num counter, an id and a UserLinkBean user.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

public class TopicBean extends BaseLinkBean {
    public String  name;
    public int num;
    public int  id;
    public UserLinkBean user;
}
