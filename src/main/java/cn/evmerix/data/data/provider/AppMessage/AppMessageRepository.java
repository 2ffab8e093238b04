/*
 * Fetches the market-address list and hands it to the caller's DataListCallBack. The call is
 * passed to addApiCall and then enqueued. ApiListCallBack parses the reply into AppMessageBean
 * items, and an inner callback may rewrite the first item's url before passing on success, error
 * and completion unchanged.
 */
package cn.evmerix.data.data.provider.AppMessage;

import cn.evmerix.data.data.LanguageHelper;
import cn.evmerix.data.data.bean.AppMessage.AppMessageBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.AppMessageApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;

public class AppMessageRepository extends BaseRepository {
    public void getMarketAddress(DataListCallBack<AppMessageBean> callBack) {
        Call<JsonObject> call = AppMessageApi.getInstance().getMarketAddress();
        addApiCall(call);
        call.enqueue(new ApiListCallBack(AppMessageBean.class, new DataListCallBack<AppMessageBean>() {
            @Override
            public void onSuccess(List<AppMessageBean> data, boolean hasMore) {
                // In English, use the localized URL of the first entry when present
                if (null != data && !data.isEmpty() && LanguageHelper.isEnglishLanguage()) {
                    // Only the first item and its first i18ns entry are used. Other items keep
                    // their url, and a null or empty i18ns leaves it as is. The list is changed in
                    // place.
                    if (data.get(0).i18ns != null && data.get(0).i18ns.size() > 0) {
                        data.get(0).url = data.get(0).i18ns.get(0).url;
                    }
                    callBack.onSuccess(data, hasMore);
                } else {
                    // Null or empty data, or any language other than English, passes through
                    // unchanged along with hasMore.
                    callBack.onSuccess(data, hasMore);
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                callBack.onError(apiErrorBean);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }
}
