/*
 * Fragment form of the paged list screen: paging state lives in one LoadMoreHelper, and the
 * adapter's load-more event and the refresh gesture call loadMore() and firstLoad(). These only
 * move the page number, so the subclass starts the request with the matching callback. That
 * callback fills the adapter and hides the loading views.
 */
package cn.evmerix.data.BaseLoadMore;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.data.data.callBack.DataListCallBack;

/**
 * Paged list screen: firstLoad() starts again at page 0, loadMore() moves to the next page, and
 * the subclass requests getPageNumber() / getPageLength() with getFirstLoadCallback() or
 * getLoadMoreCallback().
 */
public class BaseListLoadMoreFragment<T> extends BaseHeadFragment {

    /**
     * Built with this fragment as IBaseHead, so page results reach its empty and loading views.
     */
    public LoadMoreHelper<T> mLoadMoreHelper = new LoadMoreHelper<>(this);

    public void setLoadMoreAdapter(RecyclerLoadMoreBaseAdapter adapter) {
        mLoadMoreHelper.mAdapter = adapter;
        adapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs posted from the adapter's scroll listener, after the adapter has set its
                // loading flag.
                loadMore();
            }
        });
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        mLoadMoreHelper.mRefreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                firstLoad();
            }
        });
    }

    public void setAutoEmptyView(boolean autoEmptyView) {
        mLoadMoreHelper.isAutoEmptyView = autoEmptyView;
    }

    public void setLoadCallback(DataListCallBack<T> loadCallback) {
        mLoadMoreHelper.mLoadCallback = loadCallback;
    }

    public void firstLoad() {
        // The helper never undoes this reset on error, so a failed first page still leaves page 0.
        mLoadMoreHelper.pageNumber = 0;
    }

    public void loadMore() {
        // Advanced before the request; a failed later page steps it back in the helper's onError.
        mLoadMoreHelper.pageNumber++;
    }

    public int getPageNumber() {
        return mLoadMoreHelper.pageNumber;
    }

    public int getPageLength() {
        return mLoadMoreHelper.pageLength;
    }

    public DataListCallBack<T> getFirstLoadCallback() {
        return mLoadMoreHelper.createCallback(true);
    }

    public DataListCallBack<T> getLoadMoreCallback() {
        return mLoadMoreHelper.createCallback(false);
    }
}
