/*
 * Turns a Retrofit call that returns a raw JsonObject into a paged list callback by wrapping an
 * ApiCallBack whose success handler builds the list. Retrofit calls onResponse or onFailure here,
 * and both are forwarded unchanged. The cancel check, error messages and 401 logout therefore all
 * come from ApiCallBack. Only a successful body is reshaped, through getList and hasMore.
 */
package cn.evmerix.data.http.callBack;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ApiErrorBean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unpacks a HAL collection: the list is the first array in the top-level "_embedded" (none gives
 * an empty list), hasMore is page.number + 1 < page.totalPages (no "page" gives false). Errors,
 * 401 and cancel are handled as in ApiCallBack.
 */
public class ApiListCallBack<T> implements Callback<JsonObject> {

    public ApiCallBack<JsonObject> mApiCallBack;

    public ApiListCallBack(final Class<T> clazz, final DataListCallBack<T> callBack) {
        mApiCallBack = new ApiCallBack<>(new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                List<T> list;
                // One bad element fails the whole page: onError is sent instead of a partial list,
                // and ApiCallBack still calls onComplete after this returns.
                try {
                    list = getList(data, clazz);
                } catch (JsonParseException e) {
                    callBack.onError(ApiErrorBean.create(e.getMessage()));
                    return;
                }
                callBack.onSuccess(list, hasMore(data));
            }

            @Override
            public void onError(ApiErrorBean error) {
                callBack.onError(error);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        });
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        mApiCallBack.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        mApiCallBack.onFailure(call, t);
    }

    public static <T> List<T> getList(JsonObject data, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        JsonElement embedded = data == null ? null : data.get("_embedded");
        if (embedded == null || !embedded.isJsonObject()) return list;
        // Gson keeps the object's key order, so for "_embedded": {"a": {...}, "dishes": [x, y],
        // "more": [z]} the list is x, y and "more" is never read.
        for (Map.Entry<String, JsonElement> entry : embedded.getAsJsonObject().entrySet()) {
            if (entry.getValue().isJsonArray()) {
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    list.add(GsonUtil.gson.fromJson(element, clazz));
                }
                break;
            }
        }
        return list;
    }

    public static boolean hasMore(JsonObject data) {
        JsonElement page = data == null ? null : data.get("page");
        if (page == null || !page.isJsonObject()) return false;
        JsonObject p = page.getAsJsonObject();
        // Page numbers count from 0: number 1 of totalPages 3 gives 2 < 3, true, while number 2
        // gives 3 < 3, false.
        return p.has("number") && p.has("totalPages")
                && p.get("number").getAsInt() + 1 < p.get("totalPages").getAsInt();
    }
}
