/*
 * Sends profile changes for a user to the server and, once they are accepted, starts
 * UserInfoLoadService to fetch and store the fresh profile. The bean crosses the Intent as JSON
 * made by GsonUtil and is parsed back on the worker thread, so PostUserBean must survive that
 * round trip. The reply body is only checked for null; the user that gets saved comes from the
 * follow-up load.
 */
package cn.evmerix.fitcooker.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.bean.post.PostUserBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.callBack.ApiCallBack;

public class UserInfoUpdateService extends IntentService {

    public static void start(Context context, PostUserBean postUserBean, long userId) {
        Intent intent = new Intent(context, UserInfoUpdateService.class);
        // Serialising to a JSON string lets the bean travel in a plain string extra without being
        // Parcelable.
        intent.putExtra("EXTRAS_BEAN", GsonUtil.objectToJson(postUserBean));
        intent.putExtra("userId", userId);
        context.startService(intent);
    }

    public UserInfoUpdateService() {
        super("UserInfoUpdateService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // If the user has logged out between start and handling, the update is not sent at all.
        if (AccountRepository.isLogin()) {// 更新用户信息
            PostUserBean postUserBean = GsonUtil.jsonToBean(intent.getStringExtra("EXTRAS_BEAN"), PostUserBean.class);
            long userId = intent.getLongExtra("userId", 0);

            UserApi.getInstance().userInfoUpdate(userId, postUserBean).enqueue(new ApiCallBack<>(new DataCallBack<UserLinkBean>() {
                @Override
                public void onSuccess(UserLinkBean data) {
                    if (data != null) {
                        // This reloads the current account's id, not the userId passed in. The
                        // application context is used because this service may stop once its
                        // queue is empty, before the reply comes back.
                        UserInfoLoadService.start(getApplication(), AccountRepository.getUser().id);
                    }
                }

                // Errors leave the local account untouched and start no reload.
                @Override
                public void onError(ApiErrorBean apiErrorBean) {
                }

                @Override
                public void onComplete() {
                }
            }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("UserInfoUpdateService", "onDestroy");
    }
}
