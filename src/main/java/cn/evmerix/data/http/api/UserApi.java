/*
 * Declares the account endpoints for Retrofit: SMS code, registration, password changes, OAuth
 * token calls, profile reads and edits, and region lists. Two cached proxies are offered, one from
 * ApiBuild.createApi and one from a Retrofit on ApiBuild's base client, each built on the first
 * getter call. getToken and refreshToken both post form fields to oauth/token and differ only in
 * grant_type and the other fields they send.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.post.PostUserBean;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.SmsBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.bean.user.postBean.EditUserPostBean;
import cn.evmerix.data.data.bean.user.postBean.ForgetPwdPostBean;
import cn.evmerix.data.data.bean.user.postBean.RegisterPostBean;
import cn.evmerix.data.data.bean.user.postBean.ResetPwdBean;
import cn.evmerix.data.data.bean.user.postBean.SmsPostBean;
import cn.evmerix.data.http.ApiBuild;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 用户相关
 */

public class UserApi {
    public static Service instance;

    /**
     * Returns whatever instance holds once it is non-null, building it through ApiBuild only the
     * first time.
     */
    public static Service getInstance() {
        if (null == instance) {
            instance = ApiBuild.createApi(Service.class);
        }
        return instance;
    }

    public static Service baseAuthInstance;

    /**
     * Kept apart from instance, so both proxies can exist side by side.
     */
    public static Service getBaseAuthInstance() {
        if (null == baseAuthInstance) {
            baseAuthInstance = ApiBuild.getRetrofit(ApiBuild.getBaseClient()).create(Service.class);
        }
        return baseAuthInstance;
    }

    /**
     * Several calls share a path. cityList and regionList differ only by the id query, getUserInfo
     * and userInfo are the same request, and edit uses POST where userInfoUpdate uses PATCH.
     */
    public interface Service {
        //获取验证码
        @POST("api/communicate:verification/code")
        Call<SmsBean> sendSms(@Body SmsPostBean smsPostBean);

        //注册
        @POST("api/user")
        Call<UserLinkBean> register(@Body RegisterPostBean postBean);

        //忘记密码
        @PATCH("api/user/forgetpwd")
        Call<JsonObject> forgetPassword(@Body ForgetPwdPostBean postBean);

        //更改密码
        @PATCH("api/user/resetpwd")
        Call<ResetPwdBean> resetPassword(@Body ResetPwdBean resetPwdBean);

        //获取 令牌
        @FormUrlEncoded
        @POST("oauth/token")
        Call<AccessTokenBean> getToken(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password);

        //获取用户信息
        @GET("api/user/{user_id}")
        Call<UserLinkBean> getUserInfo(@Path("user_id") long userId, @Query("projection") String projection);

        //所属区列表
        @GET("api/address:region/search/one")
        Call<JsonObject> cityList();

        //省市区列表
        @GET("api/address:region/search/one")
        Call<JsonObject> regionList(@Query("id") int id);

        //令牌刷新
        @FormUrlEncoded
        @POST("oauth/token")
        Call<AccessTokenBean> refreshToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken);

        //撤销令牌
        @GET("oauth/revoke-token")
        Call<String> clearToken();


        //编辑用户资料
        @POST("api/user/{user_id}")
        Call<UserLinkBean> edit(@Path("user_id") long userId, @Body EditUserPostBean editUserPostBean);

        //查询用户简要信息
        @GET("api/user/search/all")
        Call<JsonObject> getUserSimple(@Query("phone") String phone, @Query("page") int page);

        /**
         * Same path as edit and getUserInfo; here the method is PATCH and the body is a
         * PostUserBean.
         */
        @PATCH("api/user/{user_id}")
        Call<UserLinkBean> userInfoUpdate(@Path("user_id") long userId, @Body PostUserBean body);

        /**
         * Maps to the same URL and response type as getUserInfo.
         */
        @GET("api/user/{user_id}")
        Call<UserLinkBean> userInfo(@Path("user_id")long userId, @Query("projection")String projection);
    }
}
