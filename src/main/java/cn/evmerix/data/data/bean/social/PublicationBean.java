/*
 * Publication payload that joins an article, comment and favor counts, a comment list, tags and an
 * author. The fields favor and follow are untyped Objects, which Gson fills generically.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.BaseLinkBean;

import java.util.List;

public class PublicationBean extends BaseLinkBean {
    public ArticleBean article;
    public int commentNum;
    public String createTime;
    public Object favor;
    public int favorNum;
    public Object follow;
    public long id;
    public List<PublicationCommentBean> publicationComments;
    public List<TagBean> tags;
    public UserBean user;
}
