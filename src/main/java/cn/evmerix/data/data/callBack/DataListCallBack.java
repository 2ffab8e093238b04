package cn.evmerix.data.data.callBack;

import cn.evmerix.data.http.apiBean.ApiErrorBean;

import java.util.List;

/**
 * onComplete follows exactly one of onSuccess / onError; hasMore is true when more pages exist.
 */
public interface DataListCallBack<T> {
    void onSuccess(List<T> list, boolean hasMore);

    void onError(ApiErrorBean error);

    void onComplete();
}
