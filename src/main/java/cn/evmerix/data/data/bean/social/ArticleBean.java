/*
 * Article payload extending BaseLinkBean: text content, creation time, id, a list of MediasBean
 * and the author as a UserLinkBean.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

import java.util.List;

public class ArticleBean extends BaseLinkBean {
    public String content;
    public String createTime;
    public long id;
    public List<MediasBean> medias;
    public UserLinkBean user;

     }
