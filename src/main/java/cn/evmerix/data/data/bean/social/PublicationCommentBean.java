/*
 * Comment on a publication. Here replyComment is a plain string, not a nested comment object.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.BaseLinkBean;

public class PublicationCommentBean extends BaseLinkBean {

    public String content;
    public String createTime;
    public long id;
    public String replyComment;
    public UserBean user;

}
