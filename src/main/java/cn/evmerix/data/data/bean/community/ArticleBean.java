/*
 * Linked article: text content, a UserLinkBean user, a list of MediasBean and a creation Date.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

import java.util.Date;
import java.util.List;

public class ArticleBean extends BaseLinkBean {
    public String content;
    public UserLinkBean user;
    public List<MediasBean> medias;
    public Date createTime;
}
