/*
 * Sends the experience, level, prize, task and address requests of VipApi and reports each result
 * through a DataCallBack or DataListCallBack. Every method builds its query map or body, hands the
 * Retrofit call to addApiCall from BaseRepository, then enqueues it wrapped in ApiCallBack or
 * ApiListCallBack, so results arrive asynchronously. The three methods that return level names
 * insert their own callback. When the app language is English, that callback swaps each level name
 * for the name of the first i18ns entry before passing the data on. The other methods forward the
 * caller's callback unchanged.
 */
package cn.evmerix.data.data.provider.vpi;

import cn.evmerix.data.data.LanguageHelper;
import cn.evmerix.data.data.bean.QueryHelper;
import cn.evmerix.data.data.bean.post.PostCompleteTaskBean;
import cn.evmerix.data.data.bean.post.PostCreateAddressBean;
import cn.evmerix.data.data.bean.post.PostCreatePrizeBean;
import cn.evmerix.data.data.bean.post.PostExpressAddressBean;
import cn.evmerix.data.data.bean.vip.AddressBean;
import cn.evmerix.data.data.bean.vip.ExperienceLevelBean;
import cn.evmerix.data.data.bean.vip.ExpressBean;
import cn.evmerix.data.data.bean.vip.PrizeReturnBean;
import cn.evmerix.data.data.bean.vip.PrizesBean;
import cn.evmerix.data.data.bean.vip.TaskListBean;
import cn.evmerix.data.data.bean.vip.UserExperienceBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.VipApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class VipRepository extends BaseRepository {
    public void userExperience(long userId, final DataCallBack<UserExperienceBean> callBack) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("projection", "experienceinfo");
        stringMap.put("user_id", String.valueOf(userId));
        Call<UserExperienceBean> call = VipApi.getInstance().userExperience(stringMap);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(new DataCallBack<UserExperienceBean>() {
            @Override
            public void onSuccess(UserExperienceBean data) {
                // Both the level and its i18ns list are checked, so a response with no level or no
                // translations keeps the server's name; in English, a level whose first i18ns
                // entry is named X ends up named X.
                if (data.experienceLevel != null && data.experienceLevel.i18ns != null && data.experienceLevel.i18ns.size() > 0) {
                    if (LanguageHelper.isEnglishLanguage()) {
                        data.experienceLevel.name = data.experienceLevel.i18ns.get(0).name;
                    }
                }
                // Forwarded only after the name swap, so the caller sees the localized name;
                // onError and onComplete below pass straight through.
                callBack.onSuccess(data);
            }

            @Override
            public void onError(ApiErrorBean apiError) {
                callBack.onError(apiError);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    //prize_list
    public void prizeList(int page, int count, DataListCallBack<PrizesBean> dataCallBack) {
        Map<String, String> queryMap = QueryHelper.getPageMap(page, count);
        // The user id comes from the account's current user, not from a parameter, so a user must
        // be set in AccountRepository before calling.
        queryMap.put("user_id", String.valueOf(AccountRepository.getUser().id));

        Call<JsonObject> call = VipApi.getInstance().prizeList(queryMap);
        addApiCall(call);
        // ApiListCallBack is given PrizesBean.class along with the callback and reports the items
        // together with a hasMore flag for paging.
        call.enqueue(new ApiListCallBack(PrizesBean.class, new DataListCallBack<PrizesBean>() {
            @Override
            public void onSuccess(List<PrizesBean> list, boolean hasMore) {
                // The language is checked once per response, outside the loop; non-English lists
                // reach the caller untouched.
                if (LanguageHelper.isEnglishLanguage()) {
                    for (PrizesBean item : list) {
                        // Only the i18ns list is tested for null or emptiness; each prize's
                        // embedded experience level is read directly.
                        if (item._embedded.experienceLevel.i18ns != null && item._embedded.experienceLevel.i18ns.size() > 0) {
                            item._embedded.experienceLevel.name = item._embedded.experienceLevel.i18ns.get(0).name;
                        }
                    }
                }
                dataCallBack.onSuccess(list, hasMore);
            }

            @Override
            public void onError(ApiErrorBean apiError) {
                dataCallBack.onError(apiError);
            }

            @Override
            public void onComplete() {
                dataCallBack.onComplete();
            }
        }));
    }

    //createAddress 填写收货地址 post
    public void createAddress(PostCreateAddressBean data, DataCallBack<AddressBean> dataCallBack) {
        Call<AddressBean> call = VipApi.getInstance().createAddress(data);
        addApiCall(call);
        // No post-processing here: the caller's callback receives the AddressBean as ApiCallBack
        // delivers it.
        call.enqueue(new ApiCallBack<>(dataCallBack));
    }

    //填写快递地址 post
    public void createExpressAddress(PostExpressAddressBean data, DataCallBack<ExpressBean> dataCallBack) {
        Call<ExpressBean> call = VipApi.getInstance().createExpressAddress(data);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(dataCallBack));
    }

    public void createPrize(PostCreatePrizeBean data, DataCallBack<PrizeReturnBean> dataCallBack) {
        Call<PrizeReturnBean> call = VipApi.getInstance().createPrize(data);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(dataCallBack));
    }

    //task_list 当前用户任务
    public void taskList(long userId, int page, int count, DataListCallBack<TaskListBean> dataCallBack) {
        // Only userId goes into the request; page and count are accepted but not sent, so the list
        // is whatever the server returns for that user.
        Call<JsonObject> call = VipApi.getInstance().taskList(userId);
        addApiCall(call);
        call.enqueue(new ApiListCallBack(TaskListBean.class, dataCallBack));
    }

    //complete_task 完成任务
    public void completeTask(String user, String experienceTask, DataCallBack<PrizeReturnBean> dataCallBack) {
        // The two identifiers are copied into the body as given; null or empty strings are not
        // checked.
        PostCompleteTaskBean completeTaskBean = new PostCompleteTaskBean();
        completeTaskBean.user = user;
        completeTaskBean.experienceTask = experienceTask;
        Call<PrizeReturnBean> call = VipApi.getInstance().completeTask(completeTaskBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(dataCallBack));
    }

    //experience-level  获取所有等级
    public void allLv(DataListCallBack<ExperienceLevelBean> dataCallBack) {
        // Requests the levels with a fixed argument of 4, then localizes each level the same way
        // prizeList does.
        Call<JsonObject> call = VipApi.getInstance().allLv(4);
        addApiCall(call);
        call.enqueue(new ApiListCallBack(ExperienceLevelBean.class, new DataListCallBack<ExperienceLevelBean>() {
            @Override
            public void onSuccess(List<ExperienceLevelBean> list, boolean hasMore) {
                if (LanguageHelper.isEnglishLanguage()) {
                    for (ExperienceLevelBean item : list) {
                        if (item.i18ns != null && item.i18ns.size() > 0) {
                            item.name = item.i18ns.get(0).name;
                        }
                    }
                }
                dataCallBack.onSuccess(list, hasMore);
            }

            @Override
            public void onError(ApiErrorBean apiError) {
                dataCallBack.onError(apiError);
            }

            @Override
            public void onComplete() {
                dataCallBack.onComplete();
            }
        }));
    }
}
