/*
 * When a user is logged in, fetches their task list and marks the first task complete, then
 * announces that on EventBus. onHandleIntent runs on the IntentService worker thread, but both
 * requests are queued with Retrofit's enqueue, so their callbacks arrive later. completeTask is
 * called from the list callback with the href of the user's "user" link and the href of the first
 * task's "experienceTask" link. Errors from either request are dropped without notice.
 */
package cn.evmerix.fitcooker.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.evmerix.data.data.bean.post.PostCompleteTaskBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.bean.vip.TaskListBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.VipApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.callBack.ApiListCallBack;
import cn.evmerix.fitcooker.event.CompleteTaskEven;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishTaskService extends IntentService {
    public static void start(Context context) {
        Intent intent = new Intent(context, PublishTaskService.class);
        context.startService(intent);
    }

    public PublishTaskService() {
        // The string is only the name of the worker thread that IntentService creates.
        super(PublishTaskService.class.getSimpleName() + " start");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // When logged out, nothing is requested and the service goes straight to stopSelf.
        if (AccountRepository.isLogin()) {
            final UserLinkBean userLinkBean = AccountRepository.getUser();
            VipApi.getInstance().taskList(userLinkBean.id).enqueue(new ApiListCallBack<>(TaskListBean.class, new DataListCallBack<TaskListBean>() {
                @Override
                public void onSuccess(List<TaskListBean> data, boolean isHasMore) {
                    // A null or empty list ends here. Only element 0 is used, so with three tasks
                    // only the first one is completed for each start.
                    if (data != null && data.size() > 0) {
                        completeTask(userLinkBean.getLinkBean("user").href, data.get(0).getLinkBean("experienceTask").href);
                    }
                }

                @Override
                public void onError(ApiErrorBean apiErrorBean) {
                }

                @Override
                public void onComplete() {
                }
            }));
        }
        this.stopSelf();
    }

    public final void completeTask(String user, String experienceTask) {
        PostCompleteTaskBean postTaskBean = new PostCompleteTaskBean();
        postTaskBean.user = user;
        postTaskBean.experienceTask = experienceTask;
        VipApi.getInstance().completeTask(postTaskBean).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Retrofit calls onResponse for any HTTP reply, including error codes, so
                // CompleteTaskEven is posted whether or not the server accepted the task; only
                // failures to get a usable reply go to onFailure.
                EventBus.getDefault().post(new CompleteTaskEven());
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("PublishTaskService", "onDestroy");
    }
}
