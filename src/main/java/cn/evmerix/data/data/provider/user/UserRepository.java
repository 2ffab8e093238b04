/*
 * Runs account-related requests through UserApi: user lookups, sign-in and token refresh,
 * sign-out, registration, SMS, password changes and city or region lists. Each call is passed to
 * addApiCall and enqueued, and most answers go straight through ApiCallBack or ApiListCallBack.
 * getCurrentAccountInfo, getToken and refreshToken instead wrap the caller's callback so results
 * are saved into AccountRepository before being forwarded. clearToken uses a raw Retrofit Callback
 * and builds its own success and error outcomes. Sign-in, registration, SMS and region requests
 * use getBaseAuthInstance, the others getInstance.
 */
package cn.evmerix.data.data.provider.user;

import android.text.TextUtils;

import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.RegionBean;
import cn.evmerix.data.data.bean.user.SmsBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.bean.user.postBean.ForgetPwdPostBean;
import cn.evmerix.data.data.bean.user.postBean.RegisterPostBean;
import cn.evmerix.data.data.bean.user.postBean.ResetPwdBean;
import cn.evmerix.data.data.bean.user.postBean.SmsPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository extends BaseRepository {
    /**
     * 获取其他用户个人信息
     *
     * @param userId
     * @param callBack
     */
    public void getOtherUserInfo(long userId, final DataCallBack<UserLinkBean> callBack) {
        // Same request as getCurrentAccountInfo, but nothing is saved; the result only goes to the
        // caller.
        Call<UserLinkBean> userInfo = UserApi.getInstance().getUserInfo(userId, "userinfo");
        addApiCall(userInfo);
        userInfo.enqueue(new ApiCallBack<>(callBack));
    }

    /***
     * 获取当前账号信息并保存
     * @param userId
     * @param callBack
     */
    public void getCurrentAccountInfo(long userId, final DataCallBack<UserLinkBean> callBack) {
        Call<UserLinkBean> userInfo = UserApi.getInstance().getUserInfo(userId, "userinfo");
        addApiCall(userInfo);
        userInfo.enqueue(new ApiCallBack<UserLinkBean>(new DataCallBack<UserLinkBean>() {
            @Override
            public void onSuccess(UserLinkBean bean) {
                // Saved before forwarding, so the store is already written when the caller's
                // onSuccess runs.
                AccountRepository.saveUser(bean);
                callBack.onSuccess(bean);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                callBack.onError(bean);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    /**
     * 根据手机号获取用户信息
     *
     * @param phone
     */
    public void getUserListByPhone(String phone, DataListCallBack<UserLinkBean> back) {
        // The phone and a fixed 0 are forwarded; each list element is built as UserLinkBean.
        Call<JsonObject> userSimple = UserApi.getBaseAuthInstance().getUserSimple(phone, 0);
        addApiCall(userSimple);
        userSimple.enqueue(new ApiListCallBack(UserLinkBean.class, back));
    }

    /**
     * 获取token
     *
     * @param username
     * @param password
     * @param callBack
     */
    public void getToken(String username, String password, final DataCallBack<AccessTokenBean> callBack) {
        // Sends the "password" grant type from AccountRepository with the given credentials.
        Call<AccessTokenBean> token = UserApi.getBaseAuthInstance().getToken(AccountRepository
                .GET_TOKEN_TYPE, username, password);
        addApiCall(token);
        token.enqueue(new ApiCallBack<AccessTokenBean>(new DataCallBack<AccessTokenBean>() {
            @Override
            public void onSuccess(AccessTokenBean bean) {
                // All three token fields are stored before the caller hears of success. As a
                // result, AccountRepository.isLogin is true inside its onSuccess whenever
                // access_token is non-empty.
                AccountRepository.saveToken(bean.access_token);
                AccountRepository.saveRefreshToken(bean.refresh_token);
                AccountRepository.saveTokenType(bean.token_type);
                callBack.onSuccess(bean);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                callBack.onError(bean);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    /**
     * 清除token
     *
     * @param callBack
     */
    public void clearToken(final DataCallBack<Object> callBack) {
        // Uses a raw Call and Callback instead of ApiCallBack. The response body is never read,
        // and stored tokens are left untouched here.
        Call call = UserApi.getInstance().clearToken();
        addApiCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Any successful HTTP status reports success with an empty string. Any other
                // status becomes an error carrying the HTTP message, and onComplete follows either
                // branch.
                if (response.isSuccessful()) {
                    callBack.onSuccess("");
                } else {
                    callBack.onError(ApiErrorBean.create(response.message()));
                }
                callBack.onComplete();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure becomes an error built from the throwable's message, then
                // onComplete.
                ApiErrorBean bean = ApiErrorBean.create(t.getMessage());
                callBack.onError(bean);
                callBack.onComplete();
            }
        });
    }

    public void register(RegisterPostBean bean, final DataCallBack<UserLinkBean> back) {
        // The posted bean is forwarded as is; the created user is returned but not saved.
        Call<UserLinkBean> call = UserApi.getBaseAuthInstance().register(bean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 刷新Token
     *
     * @param callBack
     */
    public void refreshToken(final DataCallBack<AccessTokenBean> callBack) {
        // With no stored refresh token, no request is made: onError then onComplete run at once.
        if (TextUtils.isEmpty(AccountRepository.getRefreshToken())) {
            callBack.onError(ApiErrorBean.create("没有可刷新的token"));
            callBack.onComplete();
            return;
        }
        // The refresh token is read again from storage and sent with the "refresh_token" grant
        // type.
        Call<AccessTokenBean> call = UserApi.getBaseAuthInstance().refreshToken(AccountRepository.REFRESH_TOKEN_TYPE,
                AccountRepository.getRefreshToken());
        addApiCall(call);
        call.enqueue(new ApiCallBack<AccessTokenBean>(new DataCallBack<AccessTokenBean>() {
            @Override
            public void onSuccess(AccessTokenBean bean) {
                // The new token set replaces the stored one before the caller's onSuccess, as in
                // getToken.
                AccountRepository.saveToken(bean.access_token);
                AccountRepository.saveRefreshToken(bean.refresh_token);
                AccountRepository.saveTokenType(bean.token_type);
                callBack.onSuccess(bean);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                callBack.onError(bean);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    public void sendSms(String target, final DataCallBack<SmsBean> back) {
        SmsPostBean postBean = new SmsPostBean();
        postBean.target = target;
        // An empty or null target gets only onError, with no onComplete, and no request is sent.
        if (TextUtils.isEmpty(target)) {
            back.onError(ApiErrorBean.create("手机号不能为空"));
            return;
        }
        Call<SmsBean> call = UserApi.getBaseAuthInstance().sendSms(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 获取用户个人信息
     *
     * @param userId
     * @param back
     */
    public void userInfo(long userId, final DataCallBack<UserLinkBean> back) {
        // Calls UserApi.userInfo rather than getUserInfo, with the same fixed "userinfo" argument,
        // and saves nothing.
        Call<UserLinkBean> call = UserApi.getInstance().userInfo(userId, "userinfo");
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 忘记密码
     *
     * @param bean
     * @param back
     */
    public void forgetPassword(ForgetPwdPostBean bean, DataCallBack<JsonObject> back) {
        // forgetPassword runs on getInstance; its reply is read as a raw JsonObject.
        Call<JsonObject> forgetPassword = UserApi.getInstance().forgetPassword(bean);
        addApiCall(forgetPassword);
        forgetPassword.enqueue(new ApiCallBack<JsonObject>(back));
    }

    /**
     * 重置密码
     *
     * @param bean
     * @param back
     */
    public void resetPassword(ResetPwdBean bean, DataCallBack<ResetPwdBean> back) {
        // The reply is read back as the same ResetPwdBean type that was posted.
        Call<ResetPwdBean> resetPassword = UserApi.getInstance().resetPassword(bean);
        addApiCall(resetPassword);
        resetPassword.enqueue(new ApiCallBack<ResetPwdBean>(back));
    }

    /**
     * 请求城市列表
     *
     * @param back
     */
    public void cityList(DataListCallBack<RegionBean> back) {
        Call<JsonObject> call = UserApi.getBaseAuthInstance().cityList();
        addApiCall(call);
        call.enqueue(new ApiListCallBack(RegionBean.class, back));
    }

    /**
     * 请求区域列表
     *
     * @param id
     * @param back
     */
    public void regionList(int id, DataListCallBack<RegionBean> back) {
        // The id is forwarded unchanged and each element is built as RegionBean, as in cityList.
        Call<JsonObject> call = UserApi.getBaseAuthInstance().regionList(id);
        addApiCall(call);
        call.enqueue(new ApiListCallBack(RegionBean.class, back));
    }
}
