/*
 * Wraps the community endpoints of CommunityApi for posts, comments, likes, follows, topics and
 * sharing. Each method builds a query map, a request bean or plain arguments, gets a Retrofit
 * Call, hands it to addApiCall from BaseRepository, and then enqueues it. Calls typed to a bean or
 * to JsonObject are wrapped in ApiCallBack around a DataCallBack. List endpoints return a raw
 * JsonObject and go through ApiListCallBack, which is given the element class and a
 * DataListCallBack. Several feed and detail queries read AccountRepository and add the current
 * user's id as user_id only while someone is logged in.
 */
package cn.evmerix.data.data.provider.community;

import cn.evmerix.data.data.bean.QueryHelper;
import cn.evmerix.data.data.bean.community.CommentHistoryListBean;
import cn.evmerix.data.data.bean.community.CommunityListBean;
import cn.evmerix.data.data.bean.community.LikeListBean;
import cn.evmerix.data.data.bean.community.SendSuccessBean;
import cn.evmerix.data.data.bean.community.ShareBean;
import cn.evmerix.data.data.bean.community.postBean.SendTopicPostBean;
import cn.evmerix.data.data.bean.home.TopicBean;
import cn.evmerix.data.data.bean.post.PostAddFollow;
import cn.evmerix.data.data.bean.post.PostLikeCommunityBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.CommunityApi;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 社区数据提供类
 */
public class CommunityRepository extends BaseRepository {

    /**
     * 发布社区内容
     * @param bean
     * @param back
     */
    public void sendTopic(SendTopicPostBean bean, DataCallBack<SendSuccessBean> back) {
        Call<SendSuccessBean> sendTopic = CommunityApi.getInstance().sendTopic(bean);
        // The call goes to addApiCall before enqueue, the same order every method in this class
        // follows, so BaseRepository has the call before any response can arrive.
        addApiCall(sendTopic);
        sendTopic.enqueue(new ApiCallBack<>(back));
    }


    /**
     * Page and size travel as strings in a plain map; for example page 2 and size 20 give page "2"
     * and size "20", plus user_id when a user is available.
     */
    public void communityList(int page, int size, DataListCallBack<CommunityListBean> back) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("page", String.valueOf(page));
        queryMap.put("size", String.valueOf(size));
        // user_id is added only when logged in and getUser returned an object; otherwise the feed
        // is requested without it.
        if (AccountRepository.isLogin()){
            UserLinkBean user = AccountRepository.getUser();
            if (user != null)
                queryMap.put("user_id", String.valueOf(user.id));
        }
        Call<JsonObject> communityList = CommunityApi.getInstance().communityList(queryMap);
        addApiCall(communityList);
        communityList.enqueue(new ApiListCallBack(CommunityListBean.class, back));
    }

    /**
     * Uses the same communityList endpoint as the general feed, adding a topic key to filter it;
     * topic goes into the HashMap exactly as passed.
     */
    public void searchTopicList(String topic, int page, int size, DataListCallBack<CommunityListBean> back) {
        Map<String, String> map = new HashMap<>();
        map.put("topic", topic);
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        if (AccountRepository.isLogin()) map.put("user_id", String.valueOf(AccountRepository.getUser().getId()));
        Call<JsonObject> call = CommunityApi.getInstance().communityList(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack(CommunityListBean.class, back));
    }

    /**
     * 谁有关注的人代发的作品
     */
    public void followToUserCommunityList(int page, int size, DataListCallBack<CommunityListBean> back) {
        // The map from getPageMap is then changed with put, so getPageMap must hand back a map
        // that accepts new entries.
        Map<String, String> pageMap = QueryHelper.getPageMap(page, size);
        if (AccountRepository.isLogin())
            pageMap.put("user_id", String.valueOf(AccountRepository.getUser().id));
        Call<JsonObject> communityList = CommunityApi.getInstance().followToUserCommunityList(pageMap);
        addApiCall(communityList);
        communityList.enqueue(new ApiListCallBack(CommunityListBean.class, back));
    }

    /**
     * target_uid is always sent, while user_id is sent only when logged in, so the same target
     * list can be fetched anonymously.
     */
    public void toUserCommunityList(long targetUid, int page, int size, DataListCallBack<CommunityListBean> back) {
        Map<String, String> pageMap = QueryHelper.getPageMap(page, size);
        if (AccountRepository.isLogin())
            pageMap.put("user_id", String.valueOf(AccountRepository.getUser().id));
        pageMap.put("target_uid", String.valueOf(targetUid));
        Call<JsonObject> call = CommunityApi.getInstance().toUserCommunityList(pageMap);
        addApiCall(call);
        call.enqueue(new ApiListCallBack(CommunityListBean.class, back));
    }

    public void toCommunityDetailComment(long id, int page, int size, DataListCallBack<CommentHistoryListBean> back) {
        // The id, a fixed projection string, page and size are passed as separate arguments
        // instead of a map; items are parsed as CommentHistoryListBean.
        Call<JsonObject> call = CommunityApi.getInstance().toCommunityDetailComment(id, "commentinfo", page, size);
        addApiCall(call);
        call.enqueue(new ApiListCallBack(CommentHistoryListBean.class, back));
    }

    /**
     * 获取详情
     * @param targetPid
     * @param back
     */
    public void communityDetail(long targetPid, DataCallBack<CommunityListBean> back) {
        // The detail call is typed to CommunityListBean, so it uses ApiCallBack rather than the
        // list path; projection is fixed to the single-publication form.
        Map<String, String> map = new HashMap<>();
        if (AccountRepository.isLogin())
            map.put("user_id", String.valueOf(AccountRepository.getUser().id));
        map.put("target_pid", String.valueOf(targetPid));
        map.put("projection", "publicationoneinfo");
        Call<CommunityListBean> call = CommunityApi.getInstance().communityDetail(map);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void communityDetailLikeList(long id, int page, int size, DataListCallBack<LikeListBean> back) {
        // The user id map comes from QueryHelper.getUserIdMap, and the post id and paging go as
        // separate arguments.
        Call<JsonObject> call = CommunityApi.getInstance().communityDetailLikeList(QueryHelper.getUserIdMap(), id, page, size);
        addApiCall(call);
        call.enqueue(new ApiListCallBack(LikeListBean.class, back));
    }

    /**
     * 删除
     */
    public void deleteCommunity(long id, DataCallBack<JsonObject> back) {
        Call<JsonObject> call = CommunityApi.getInstance().deleteCommunity(id);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 点赞
     * @param user
     * @param publication
     */
    public void addLike(String publication, String user, DataCallBack<JsonObject> back) {
        // The request body carries the publication and user ids as given; the response is left as
        // a raw JsonObject.
        PostLikeCommunityBean bean = new PostLikeCommunityBean();
        bean.publication = publication;
        bean.user = user;
        Call<JsonObject> call = CommunityApi.getInstance().likeCommunity(bean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 关注
     */
    public void addFollow(String user, String followUser, DataCallBack<JsonObject> back) {
        // The body pairs the acting user with the user to follow; cancelFollow below needs only a
        // single id instead.
        PostAddFollow followBean = new PostAddFollow();
        followBean.user = user;
        followBean.followUser = followUser;
        Call<JsonObject> call = CommunityApi.getInstance().addFollow(followBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }


    /**
     * 取消关注
     *
     * @param id
     * @param back
     */
    public void cancelFollow(long id, DataCallBack<JsonObject> back) {
        Call<JsonObject> call = CommunityApi.getInstance().cancelFollow(id);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void hotTopicList(int page, int size, DataListCallBack<TopicBean> back) {
        // Hot topics are fetched with paging only, with no user id added.
        Map<String, String> pageMap = QueryHelper.getPageMap(page, size);
        Call<JsonObject> call = CommunityApi.getInstance().hotTopicList(pageMap);
        addApiCall(call);
        call.enqueue(new ApiListCallBack(TopicBean.class, back));
    }

    public void findTopic(String topic, int page, int size, DataListCallBack<TopicBean> back) {
        Map<String, String> pageMap = QueryHelper.getPageMap(page, size);
        pageMap.put("topic", topic);
        // This and shareContent use getBaseAuthInstance instead of getInstance.
        Call<JsonObject> call = CommunityApi.getBaseAuthInstance().findTopic(pageMap);
        addApiCall(call);
        call.enqueue(new ApiListCallBack(TopicBean.class, back));
    }

    public void shareContent(String publicationId, DataCallBack<ShareBean> back) {
        Call<ShareBean> call = CommunityApi.getBaseAuthInstance().shareContent(publicationId);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }
}
