/*
 * Wraps SocialApi requests for topics, favors, follows and comments, each call passed to
 * addApiCall and then enqueued. Single-object responses go through ApiCallBack to the caller's
 * DataCallBack. List responses are read as JsonObject and turned into element beans by
 * ApiListCallBack. Only getHotTopicList uses the getBaseAuthInstance client; the rest use
 * getInstance.
 */
package cn.evmerix.data.data.provider.user;

import cn.evmerix.data.data.bean.QueryHelper;
import cn.evmerix.data.data.bean.social.DeleteFavor;
import cn.evmerix.data.data.bean.social.FavorBean;
import cn.evmerix.data.data.bean.social.FollowUserBean;
import cn.evmerix.data.data.bean.social.ReadTopicBean;
import cn.evmerix.data.data.bean.social.SendCommentBean;
import cn.evmerix.data.data.bean.social.TopicBean;
import cn.evmerix.data.data.bean.social.postBean.FavorPostBean;
import cn.evmerix.data.data.bean.social.postBean.FollowUserPostBean;
import cn.evmerix.data.data.bean.social.postBean.ReplyCommentPostBean;
import cn.evmerix.data.data.bean.social.postBean.SendCommentPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.SocialApi;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;

public class SocialRepository extends BaseRepository {
    public void getHotTopicList(int page, int size, final DataListCallBack<FavorBean> back) {
        // page and size are forwarded unchanged; the element class given to ApiListCallBack is
        // FavorBean, not TopicBean.
        Call<JsonObject> hotTopicList = SocialApi.getBaseAuthInstance().readHotTopicList(page, size);
        addApiCall(hotTopicList);
        hotTopicList.enqueue(new ApiListCallBack(FavorBean.class, back));
    }

    public void cancelFavor(int id, final DataCallBack<DeleteFavor> back) {
        // The request is made only when DeleteFavor.isCancel(id) returns true. Otherwise the
        // method returns without touching the callback, so no onSuccess, onError or onComplete
        // ever arrives.
        if (new DeleteFavor().isCancel(id)) {
            Call<DeleteFavor> deleteFavor = SocialApi.getInstance().cancelFavor(id);
            addApiCall(deleteFavor);
            deleteFavor.enqueue(new ApiCallBack<DeleteFavor>(back));
        }
    }

    public void getTopicData(int topicId, DataCallBack<ReadTopicBean> back) {
        // The fixed "topic" argument is sent with every topic read.
        Call<ReadTopicBean> readTopicBeanCall = SocialApi.getInstance().readTopic(topicId, "topic");
        addApiCall(readTopicBeanCall);
        readTopicBeanCall.enqueue(new ApiCallBack<>(back));
    }

    public void getSearchTopic(String title, int page, int size, DataListCallBack<TopicBean> back) {
        // Starts from the paging map QueryHelper builds for page and size, then adds the title
        // under the "topic" key, replacing any value already there. For page 0, size 20 and title
        // "soup", the map gains topic=soup.
        Map<String, String> pageMap = QueryHelper.getPageMap(page, size);
        pageMap.put("topic", title);
        Call<JsonObject> jsonObjectCall = SocialApi.getInstance().searchTopic(pageMap);
        addApiCall(jsonObjectCall);
        jsonObjectCall.enqueue(new ApiListCallBack(TopicBean.class, back));
    }

    public void getFavorCommunity(FavorPostBean favorBean, DataCallBack<FavorBean> back) {
        // The posted FavorPostBean is sent to clickPraise, and the reply is read as a FavorBean.
        Call<FavorBean> call = SocialApi.getInstance().clickPraise(favorBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void getFollowUser(FollowUserPostBean followUserPostBean, DataCallBack<FollowUserBean> back) {
        Call<FollowUserBean> call = SocialApi.getInstance().followUser(followUserPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void replyComment(ReplyCommentPostBean replyCommentPostBean, DataCallBack<SendCommentBean> back) {
        Call<SendCommentBean> call = SocialApi.getInstance().replyComment(replyCommentPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void sendComment(SendCommentPostBean sendCommentPostBean, DataCallBack<SendCommentBean> back) {
        Call<SendCommentBean> call = SocialApi.getInstance().sendComment(sendCommentPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }
}
