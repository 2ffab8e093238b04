package cn.evmerix.data.data.callBack;

import cn.evmerix.data.http.apiBean.ApiErrorBean;

/**
 * onComplete follows exactly one of onSuccess / onError.
 */
public interface DataCallBack<T> {
    void onSuccess(T data);

    void onError(ApiErrorBean error);

    void onComplete();
}
