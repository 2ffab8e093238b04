/*
 * Declares the message endpoints for Retrofit and caches two proxies built on first use: one from
 * ApiBuild.createApi and one from a Retrofit on ApiBuild's base client. Message lists come back as
 * raw JsonObject, one call per kind: follow, system, comment, praise and unread. Two PATCH calls
 * update send records, one by id and one through the custom-read path.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.MessageBean;
import cn.evmerix.data.data.bean.MessagePostBean;
import cn.evmerix.data.data.bean.MessageReadPostBean;
import cn.evmerix.data.http.ApiBuild;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 消息
 */

public class MessageApi {
    public static Service instance;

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
         * The long userId is always sent.
         */
        @GET("api/message:message/search/user-type")
        Call<JsonObject> getMessageList(@Query("userId") long userId, @Query("type") int type);

        /**
         * This list and the three below each take only the user id; unlike getMessageList, no type
         * parameter narrows them.
         */
        @GET("api/message:message-follow/search/custom-user")
        Call<JsonObject> getFollowMessageList(@Query("userId") long userId);

        @GET("api/message:message-system/search/user")
        Call<JsonObject> getSystemMessageList(@Query("userId") long userId);

        @GET("api/message:message-publication-comment/search/custom-user")
        Call<JsonObject> getCommentMessageList(@Query("userId") long userId);

        @GET("api/message:message-publication-favor/search/custom-user")
        Call<JsonObject> getPraiseMessageList(@Query("userId") long userId);

        /**
         * sendId fills the path while the body carries the change, and the reply is parsed into a
         * MessageBean.
         */
        @PATCH("api/message:send/{sendId}")
        Call<MessageBean> messageRead(@Path("sendId") long sendId, @Body MessagePostBean postBean);

        @GET("api/message:message/search/custom-unread")
        Call<JsonObject> getUnReadMessageList(@Query("userId") long userId);

        /**
         * Takes no path id, so the body alone tells the server which records to update.
         */
        @PATCH("api/message:send/custom-read")
        Call<JsonObject> setMessageRead(@Body MessageReadPostBean postBean);
    }
}
