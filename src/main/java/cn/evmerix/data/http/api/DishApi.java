/*
 * Declares the dish, basket, favour, collection and version-check endpoints for Retrofit and
 * caches three proxies of them. instance comes from ApiBuild.createApi. The other two share
 * ApiBuild's base client but use Retrofits from getRetrofit and getBaseNotGsonRetrofit, so the
 * same Service can be reached through two different Retrofit setups. Each getter creates its proxy
 * on its first call and returns the cached one afterwards.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.basket.post.AddBasketPostBean;
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.data.data.bean.cookBook.VersionBean;
import cn.evmerix.data.data.bean.post.PostLikeBean;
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
 * 菜品
 */

public class DishApi {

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

    public static Service notGsonBaseAuthInstance;

    /**
     * Uses the same base client as getBaseAuthInstance but a separate Retrofit and field, so the
     * two proxies never replace each other.
     */
    public static Service getBaseNotGsonAuthInstance() {
        if (null == notGsonBaseAuthInstance) {
            notGsonBaseAuthInstance = ApiBuild.getBaseNotGsonRetrofit(ApiBuild.getBaseClient()).create(Service.class);
        }
        return notGsonBaseAuthInstance;
    }

    public interface Service {
        /**
         * dishesType fills the last path segment, so this one method covers every search/{type}
         * endpoint, with the map adding its query parameters.
         */
        @GET("api/dishes:dishes/search/{type}")
        Call<JsonObject> searchDishList(@Path("type") String dishesType, @QueryMap Map<String, String> filters);

        @GET("api/dishes:dishes/search/custom-all")
        Call<JsonObject> getAllDishList(@QueryMap Map<String, String> filters);

        @GET("api/dishes:dishes/search/custom-collection")
        Call<JsonObject> getUserCollectDishList(@QueryMap Map<String, String> filters);

        /**
         * Retrofit allows this overload because it parses each method on its own. This one lists
         * all configs, and the next one narrows them by hardwareVersion.
         */
        @GET("api/dishes:progress-config/search/all")
        Call<JsonObject> getSystemDishList(@Query("page") int page, @Query("size") int size);

        @GET("api/dishes:progress-config/search/allByHardwareVersion")
        Call<JsonObject> getSystemDishList(@Query("hardwareVersion") String version, @Query("page") int page, @Query("size") int size);

        @GET("api/dishes:dishes-favor/search/user")
        Call<JsonObject> getUserFavorDishList(@Query("user") String userId, @Query("page") int page, @Query("size") int size);

        @GET("api/dishes:dishes-favor/search/dishes")
        Call<JsonObject> getDishFavoredUserList(@Query("dishes") String dishesId, @Query("page") int page, @Query("size") int size);

        @GET("api/dishes:dishes-collection/search/dishes")
        Call<JsonObject> getDishCollectedUserList(@Query("dishes") String dishesId, @Query("page") int page, @Query("size") int size);

        @GET("api/dishes:dishes/{id}")
        Call<DishBean> getDish(@Path("id") int id, @Query("projection") String projection, @Query("userId") String userId);

        @GET("api/dishes:dishes/{id}")
        Call<DishBean> getDish(@Path("id") int id, @Query("projection") String projection);

        /**
         * Same path as HomeApi's basketList, but the reply is mapped to BaseLinkBean instead of a
         * JsonObject.
         */
        @GET("api/basket:basket-disheses/search/user")
        Call<BaseLinkBean> basketList(@Query("user") String userId);

        @POST("api/basket:basket-disheses")
        Call<JsonObject> addBasket(@Body AddBasketPostBean postBean);

        /**
         * The path id is a String here, while HomeApi's deleteBasket takes an int for the same
         * path.
         */
        @DELETE("api/basket:basket-disheses/{id}")
        Call<JsonObject> deleteBasket(@Path("id") String id);

        /**
         * like and collect post the same PostLikeBean body to different resources. cancelLike and
         * cancelCollect delete by path id on the matching resource.
         */
        @POST("api/dishes:dishes-favor")
        Call<JsonObject> like(@Body PostLikeBean postBean);

        @DELETE("api/dishes:dishes-favor/{id}")
        Call<JsonObject> cancelLike(@Path("id") String id);

        @POST("api/dishes:dishes-collection")
        Call<JsonObject> collect(@Body PostLikeBean postBean);

        @DELETE("api/dishes:dishes-collection/{id}")
        Call<JsonObject> cancelCollect(@Path("id") String id);

        @GET("api/dishes:progress/search/dishes")
        Call<JsonObject> getDishProgram(@Query("dishes") String id, @Query("projection") String projection);

        @GET("api/dishes:ingredient/search/dishes")
        Call<JsonObject> getDishIngredientBean(@Query("dishes") String id);

        /**
         * version is an int, so it is sent in decimal form together with deviceType.
         */
        @GET("api/version:versionmanager/search/newone")
        Call<VersionBean> newVersion(@Query("deviceType") String deviceType, @Query("version") int version);
    }
}
