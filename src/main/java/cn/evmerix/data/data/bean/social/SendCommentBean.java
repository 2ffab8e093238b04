/*
 * Fields returned: content, summary, creation time, id and the full PublicationBean the comment
 * belongs to.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.BaseLinkBean;

/**
 * 发表评论 回复过后的响应的bean
 */
public class SendCommentBean extends BaseLinkBean {

    public String content;
    public String createTime;
    public long id;
    public PublicationBean publication;
    public String summary;
}
