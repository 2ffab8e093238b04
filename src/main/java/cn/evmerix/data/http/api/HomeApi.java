/*
 * Declares the home page and basket endpoints for Retrofit and hands out two lazily created,
 * cached proxies. One comes from ApiBuild.createApi and one from a Retrofit on ApiBuild's base
 * client.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.home.HomeBean;
import cn.evmerix.data.http.ApiBuild;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 首页
 */

public class HomeApi {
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
        @GET("api/basket:basket-disheses/search/user")
        Call<JsonObject> basketList(@Query("user") String userId);

        /**
         * Same path as DishApi's deleteBasket but with an int id, so an id outside the int range
         * can only be sent through DishApi.
         */
        @DELETE("api/basket:basket-disheses/{id}")
        Call<JsonObject> deleteBasket(@Path("id") int id);

        /**
         * projection and sort go as query parameters, and Retrofit leaves a null one out of the
         * URL.
         */
        @GET("api/homepage:homepage")
        Call<HomeBean> homeList(@Query("projection") String projection, @Query("sort") String sort);
    }
}
