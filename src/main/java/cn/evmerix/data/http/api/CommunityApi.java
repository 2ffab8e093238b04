/*
 * Declares the community feed endpoints for Retrofit and caches two proxies of them, one from
 * ApiBuild.createApi and one from a Retrofit on ApiBuild's base client. Callers take a proxy from
 * a getter and call a Service method to get a Call, then run it. List calls return raw JsonObject,
 * while the detail, publish and share calls map to beans.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.community.CommunityListBean;
import cn.evmerix.data.data.bean.community.SendSuccessBean;
import cn.evmerix.data.data.bean.community.ShareBean;
import cn.evmerix.data.data.bean.community.postBean.SendTopicPostBean;
import cn.evmerix.data.data.bean.post.PostAddFollow;
import cn.evmerix.data.data.bean.post.PostLikeCommunityBean;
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

public class CommunityApi {

    public static Service instance;

    /**
     * Builds the proxy only while instance is null; after that the cached one is returned.
     */
    public static Service getInstance() {
        if (null == instance) {
            instance = ApiBuild.createApi(Service.class);
        }
        return instance;
    }

    public static Service baseAuthInstance;

    public static Service getBaseAuthInstance() {
        if (null == baseAuthInstance) {
            baseAuthInstance = ApiBuild.getRetrofit(ApiBuild.getBaseClient()).create(Service.class);
        }
        return baseAuthInstance;
    }

    public interface Service {
        /**
         * Each map entry becomes one query parameter, and Retrofit rejects a null key or value in
         * the map.
         */
        @GET("api/social:publication/search/all")
        Call<JsonObject> communityList(@QueryMap Map<String, String> filters);
        /**
         * Unlike its neighbours, this path starts with a slash, so Retrofit resolves it from the
         * host root and drops any path part of the base URL.
         */
        @GET("/api/social:publication/search/follow")
        Call<JsonObject> followToUserCommunityList(@QueryMap Map<String, String> filters);
        @GET("api/social:publication/search/user")
        Call<JsonObject> toUserCommunityList(@QueryMap Map<String, String> filters);
        @GET("api/social:publication/search/one")
        Call<CommunityListBean> communityDetail(@QueryMap Map<String, String> filters);
        @GET("api/social:publicationcomment/search/comments")
        Call<JsonObject> toCommunityDetailComment(@Query("pid") long postId, @Query("projection") String projection, @Query("page") int page, @Query("size") int size);
        /**
         * Mixes both styles: free filters from the map plus fixed target_pid, page and size. If
         * the map repeats one of those keys, the parameter is sent twice.
         */
        @GET("api/social:publicationfavor/search/favors")
        Call<JsonObject> communityDetailLikeList(@QueryMap Map<String, String> filters, @Query("target_pid") long postId, @Query("page") int page, @Query("size") int size);
        @GET("api/social:topics/search/hot_topic")
        Call<JsonObject> hotTopicList(@QueryMap Map<String, String> filters);
        @GET("api/social:topics/search/topic")
        Call<JsonObject> findTopic(@QueryMap Map<String, String> filters);
        @POST("api/article/publish")
        Call<SendSuccessBean> sendTopic(@Body SendTopicPostBean postBean);
        @POST("api/social:publicationfavor")
        Call<JsonObject> likeCommunity(@Body PostLikeCommunityBean postBean);
        @POST("api/social:follow")
        Call<JsonObject> addFollow(@Body PostAddFollow postBean);
        @DELETE("api/social:follow/{followId}")
        Call<JsonObject> cancelFollow(@Path("followId") long followId);
        @DELETE("api/social:publication/{publicationId}")
        Call<JsonObject> deleteCommunity(@Path("publicationId") long publicationId);
        /**
         * The share id is a String here, while the other path ids in this interface are long.
         */
        @GET("api/share/publication/{id}")
        Call<ShareBean> shareContent(@Path("id") String shareId);
    }
}
