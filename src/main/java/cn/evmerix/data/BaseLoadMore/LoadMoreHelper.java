/*
 * Holds the page number and size and builds callbacks that turn a page result into adapter,
 * empty-view, loading-view and refresh-indicator updates. Each result is then passed on to
 * mLoadCallback. The adapter, refresh layout and callback may stay null. The IBaseHead from the
 * constructor must not be null.
 */
package cn.evmerix.data.BaseLoadMore;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.IBaseHead;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ApiErrorBean;

import java.util.List;

/**
 * Paging state and page callbacks shared by BaseListLoadMoreActivity and BaseListLoadMoreFragment.
 * A first page replaces the adapter's entities, a further page is appended; the empty view follows
 * the first page when isAutoEmptyView; every result also goes to mLoadCallback.
 */
public class LoadMoreHelper<T> {

    public IBaseHead mBaseHead;
    public RecyclerLoadMoreBaseAdapter mAdapter;
    public SwipeRefreshLayout mRefreshLayout;
    public DataListCallBack<T> mLoadCallback;
    public boolean isAutoEmptyView = true;
    public int pageNumber = 0;
    public int pageLength = 20;

    public LoadMoreHelper(IBaseHead baseHead) {
        mBaseHead = baseHead;
    }

    public DataListCallBack<T> createCallback(final boolean firstPage) {
        return new DataListCallBack<T>() {
            @Override
            public void onSuccess(List<T> list, boolean hasMore) {
                if (mAdapter != null) {
                    // Cleared only for a first page, so a refresh replaces the list and later
                    // pages append to it.
                    if (firstPage) mAdapter.entities.clear();
                    mAdapter.entities.addAll(list);
                    // No more pages removes the footer. A first page with more shows it again
                    // after an earlier end, and a later page only clears the loading flag.
                    if (!hasMore) {
                        mAdapter.onLoadEnd();
                    } else if (firstPage) {
                        mAdapter.enableLoadMore();
                    } else {
                        mAdapter.onLoadingMoreComplete();
                    }
                    // Needed because setLoadMoreEnabled notifies only when the flag changes, while
                    // the entities change either way.
                    mAdapter.notifyDataChanged();
                }
                if (firstPage && isAutoEmptyView) {
                    // Judged on this page alone, so an empty first page shows the empty view even
                    // when hasMore is true.
                    if (list.isEmpty()) {
                        mBaseHead.getBaseEmptyView().showEmptyView();
                    } else {
                        mBaseHead.getBaseEmptyView().hideEmptyView();
                    }
                }
                if (mLoadCallback != null) mLoadCallback.onSuccess(list, hasMore);
            }

            @Override
            public void onError(ApiErrorBean error) {
                if (!firstPage) {
                    // Steps back the page that loadMore() advanced, so the next scroll to the end
                    // retries the same page; clearing the loading flag lets that scroll trigger
                    // it.
                    pageNumber--;
                    if (mAdapter != null) mAdapter.onLoadingMoreComplete();
                }
                if (mLoadCallback != null) mLoadCallback.onError(error);
            }

            @Override
            public void onComplete() {
                if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                // getBaseLoadingView may inflate the loading stub only to hide it.
                mBaseHead.getBaseLoadingView().hideLoading();
                if (mLoadCallback != null) mLoadCallback.onComplete();
            }
        };
    }
}
