/*
 * Declares the member growth endpoints for Retrofit: experience, prizes, tasks, levels and
 * addresses. Two proxies are cached, one from ApiBuild.createApi and one from a Retrofit on
 * ApiBuild's base client, each made on first use. Calls that return a single record map to beans,
 * while the lists come back as raw JsonObject.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.post.PostCompleteTaskBean;
import cn.evmerix.data.data.bean.post.PostCreateAddressBean;
import cn.evmerix.data.data.bean.post.PostCreatePrizeBean;
import cn.evmerix.data.data.bean.post.PostExpressAddressBean;
import cn.evmerix.data.data.bean.vip.AddressBean;
import cn.evmerix.data.data.bean.vip.ExpressBean;
import cn.evmerix.data.data.bean.vip.PrizeReturnBean;
import cn.evmerix.data.data.bean.vip.UserExperienceBean;
import cn.evmerix.data.http.ApiBuild;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 成长平台
 */

public class VipApi {

    public static Service instance;

    /**
     * Returns the cached proxy once instance is non-null; the first call builds it.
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
        @GET("api/vip:experience/search/one")
        Call<UserExperienceBean> userExperience(@QueryMap Map<String, String> filters);
        @GET("api/vip:prize/search/all")
        Call<JsonObject> prizeList(@QueryMap Map<String, String> filters);
        /**
         * createAddress and createExpressAddress post to different resources, with different body
         * and reply types.
         */
        @POST("api/address:address")
        Call<AddressBean> createAddress(@Body PostCreateAddressBean postBean);
        @POST("api/expressaddress")
        Call<ExpressBean> createExpressAddress(@Body PostExpressAddressBean postBean);
        /**
         * createPrize and completeTask both decode the reply into PrizeReturnBean.
         */
        @POST("api/vip:prizelog")
        Call<PrizeReturnBean> createPrize(@Body PostCreatePrizeBean postBean);
        @GET("api/vip:experiencetask/search/all")
        Call<JsonObject> taskList(@Query("user_id") long userId);
        /**
         * Only size is sent, so this level list takes no page parameter.
         */
        @GET("api/vip:experiencelevel/search/all")
        Call<JsonObject> allLv(@Query("size") int size);
        @POST("api/vip:experiencetasklog")
        Call<PrizeReturnBean> completeTask(@Body PostCompleteTaskBean postBean);
    }
}
