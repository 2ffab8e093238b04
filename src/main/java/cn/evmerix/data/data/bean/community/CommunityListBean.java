/*
 * Community feed item with counts, a user, tags, comments and an article. It also has follow and
 * favor records, and isFollow and isFavor depend only on whether those records are present.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.social.FollowUserBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

import java.util.List;

public class CommunityListBean extends BaseLinkBean {
    public int  id;
    public int commentNum;
    public int favorNum;
    public String createTime;
    public UserLinkBean user;
    public List<TagsBean> tags;
    public List<CommentHistoryListBean> publicationComments;
    public ArticleBean article;
    public FollowUserBean follow;
    public FavorBean favor;


    // 是否关注
    public boolean isFollow(){
        return follow != null;
    }
    // 是否喜欢
    public boolean isFavor(){
        return favor != null;
    }
}
