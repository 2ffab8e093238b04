/*
 * Refreshes the stored account from the server. With a user logged in, it requests the info for
 * the userId extra, saves a non-null reply through AccountRepository and then posts
 * UserInfoUpdateEven so screens can redraw. MainActivity starts it on launch, and
 * UserInfoUpdateService starts it after an accepted edit.
 */
package cn.evmerix.fitcooker.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.fitcooker.event.UserInfoUpdateEven;

import org.greenrobot.eventbus.EventBus;

public class UserInfoLoadService extends IntentService {
    /**
     * The id travels as a long extra, and onHandleIntent reads it back with a default of 0 if it
     * is absent.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoLoadService.class);
        intent.putExtra("userId", userId);
        context.startService(intent);
    }

    public UserInfoLoadService() {
        super(UserInfoLoadService.class.getSimpleName() + " start");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (AccountRepository.isLogin()) {// 更新用户信息
            long userId = intent.getLongExtra("userId", 0);
            // Runs asynchronously. The service may stop before the reply comes back.
            UserApi.getInstance().userInfo(userId, "userinfo").enqueue(new ApiCallBack<>(new DataCallBack<UserLinkBean>() {
                @Override
                public void onSuccess(UserLinkBean data) {
                    if (data != null) {
                        // Saving comes before the event, so subscribers that read
                        // AccountRepository when UserInfoUpdateEven arrives see the new data.
                        AccountRepository.saveUser(data);
                        EventBus.getDefault().post(new UserInfoUpdateEven());
                    }
                }

                // Failures are ignored: the stored user is left as it was and no event is posted.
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
        Log.d("UserInfoLoadService", "onDestroy");
    }
}
