/*
 * A replied-to comment, reduced to a user plus the inherited link map.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

public class ReplyCommentBean extends BaseLinkBean  {
    public UserLinkBean  user;
}
