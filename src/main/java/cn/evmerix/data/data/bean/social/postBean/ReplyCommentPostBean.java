/*
 * Reply request: the fields of SendCommentPostBean plus the replyComment string.
 */
package cn.evmerix.data.data.bean.social.postBean;

public class ReplyCommentPostBean {

    public String user;
    public String publication;
    public String replyComment;
    public String content;
}
