/*
 * Declares social endpoints for Retrofit covering following, comments, topics and favours. Each
 * maps to a response bean except the two topic lists. Two proxies are cached, one from
 * ApiBuild.createApi and one from a Retrofit on ApiBuild's base client, each built on first
 * request. Several paths are shared with CommunityApi, which maps some of the same calls to
 * JsonObject instead.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.social.DeleteFavor;
import cn.evmerix.data.data.bean.social.FavorBean;
import cn.evmerix.data.data.bean.social.FollowUserBean;
import cn.evmerix.data.data.bean.social.ReadTopicBean;
import cn.evmerix.data.data.bean.social.SendCommentBean;
import cn.evmerix.data.data.bean.social.postBean.FavorPostBean;
import cn.evmerix.data.data.bean.social.postBean.FollowUserPostBean;
import cn.evmerix.data.data.bean.social.postBean.ReplyCommentPostBean;
import cn.evmerix.data.data.bean.social.postBean.SendCommentPostBean;
import cn.evmerix.data.http.ApiBuild;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 社区
 */

public class SocialApi {
    public static Service instance;

    /**
     * Builds the proxy only the first time, while instance is null, and returns the cached one
     * afterwards.
     */
    public static Service getInstance() {
        if (null == instance) {
            instance = ApiBuild.createApi(Service.class);
        }
        return instance;
    }

    public static Service baseAuthInstance;

    /**
     * Kept in its own field, so it and instance are distinct proxies that never replace each
     * other.
     */
    public static Service getBaseAuthInstance() {
        if (null == baseAuthInstance) {
            baseAuthInstance = ApiBuild.getRetrofit(ApiBuild.getBaseClient()).create(Service.class);
        }
        return baseAuthInstance;
    }

    /**
     * replyComment and sendComment post to the same path and differ only in body type. Hot topics
     * are paged by page and size here, while CommunityApi passes a filter map to that path.
     */
    public interface Service {
        //关注用户
        @POST("api/social:follow")
        Call<FollowUserBean> followUser(@Body FollowUserPostBean postBean);

        //回复评论
        @POST("api/social:publicationcomment")
        Call<SendCommentBean> replyComment(@Body ReplyCommentPostBean postBean);

        //发表评论（回复文章）
        @POST("api/social:publicationcomment")
        Call<SendCommentBean> sendComment(@Body SendCommentPostBean postBean);

        //搜索话题
        @GET("api/social:topics/search/topic")
        Call<JsonObject> searchTopic(@QueryMap Map<String, String> filters);

        //获取热门话题列表
        @GET("api/social:topics/search/hot_topic")
        Call<JsonObject> readHotTopicList(@Query("page") int page, @Query("size") int size);

        //获取话题详情
        @GET("api/social:topics/{topic_id}")
        Call<ReadTopicBean> readTopic(@Path("topic_id") int topicId, @Query("projection") String projection);

        //点赞
        @POST("api/social:publicationfavor")
        Call<FavorBean> clickPraise(@Body FavorPostBean postBean);

        //取消赞
        @DELETE("api/social:publicationfavor/{favor_id}")
        Call<DeleteFavor> cancelFavor(@Path("favor_id") int favorId);
    }
}
