/*
 * Linked comment record with an id, content, a user, a ReplyCommentBean and a creation Date.
 * ReplyCommentBean itself holds only a user plus links.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

import java.util.Date;

public class CommentHistoryListBean extends BaseLinkBean {

    public int id;

    public String content;

    public UserLinkBean user;

    public ReplyCommentBean replyComment;

    public Date createTime;
}
