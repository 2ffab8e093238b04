package cn.evmerix.data.http.callBack;

import cn.evmerix.data.TokenOverEvent;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a Retrofit result to a DataCallBack: 2xx to onSuccess, anything else to onError, then
 * onComplete. A 401 while logged in clears the account and posts TokenOverEvent. Canceled calls
 * deliver nothing.
 */
public class ApiCallBack<T> implements Callback<T> {

    public static final String[] ERROR_KEYS = {"info", "error_description", "message", "error"};

    public DataCallBack<T> mCallBack;

    public ApiCallBack(DataCallBack<T> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) return;
        if (response.isSuccessful()) {
            mCallBack.onSuccess(response.body());
        } else {
            if (response.code() == 401 && AccountRepository.isLogin()) {
                AccountRepository.clearUserData();
                EventBus.getDefault().post(new TokenOverEvent());
            }
            mCallBack.onError(ApiErrorBean.create(getErrorInfo(response)));
        }
        mCallBack.onComplete();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) return;
        mCallBack.onError(ApiErrorBean.create(t.getMessage()));
        mCallBack.onComplete();
    }

    /**
     * The first non-empty of info, error_description, message, error in the error body, else the
     * HTTP reason phrase.
     */
    public static String getErrorInfo(Response<?> response) {
        try {
            JsonElement body = new JsonParser().parse(response.errorBody().string());
            if (body.isJsonObject()) {
                JsonObject object = body.getAsJsonObject();
                for (String key : ERROR_KEYS) {
                    JsonElement value = object.get(key);
                    if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                        return value.getAsString();
                    }
                }
            }
        } catch (Exception e) {
            // not a JSON body: fall back to the reason phrase
        }
        return response.message();
    }
}
