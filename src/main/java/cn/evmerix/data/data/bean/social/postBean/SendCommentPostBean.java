/*
 * Comment request body with user, publication and content strings.
 */
package cn.evmerix.data.data.bean.social.postBean;

public class SendCommentPostBean {

    public String user;
    public String publication;
    public String content;
}
