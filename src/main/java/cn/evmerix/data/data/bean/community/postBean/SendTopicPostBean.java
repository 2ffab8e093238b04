/*
 * Request body that pairs an ArticleBean with a TagsBean list, reusing the same beans that
 * CommunityListBean carries.
 */
package cn.evmerix.data.data.bean.community.postBean;

import cn.evmerix.data.data.bean.community.ArticleBean;
import cn.evmerix.data.data.bean.community.TagsBean;

import java.util.List;

public class SendTopicPostBean {
  public ArticleBean article;
  public List<TagsBean> tags;
}
