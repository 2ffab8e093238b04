package cn.evmerix.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.evmerix.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are the entities one to one, plus a "loading more" footer row while load-more is enabled.
 * Reaching the end of the RecyclerView given to the constructor calls the OnLoadMoreListener once,
 * until onLoadingMoreComplete(), enableLoadMore() or onLoadEnd().
 */
public abstract class RecyclerLoadMoreBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_LOAD_MORE_FOOTER = -1000;

    public List<T> entities = new ArrayList<>();
    public Context mContext;
    public OnLoadMoreListener mOnLoadMoreListener;
    public boolean isLoadMoreEnabled;
    public boolean isLoading;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RecyclerLoadMoreBaseAdapter(Context context, final RecyclerView recyclerView) {
        mContext = context;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (rv.getAdapter() != RecyclerLoadMoreBaseAdapter.this || !isLoadMoreEnabled || isLoading
                        || mOnLoadMoreListener == null || rv.canScrollVertically(1)) return;
                isLoading = true;
                // outside the layout pass, which may be the one that reports this scroll
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        mOnLoadMoreListener.onLoadMore();
                    }
                });
            }
        });
    }

    public abstract RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType);

    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
    }

    public int getMyViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE_FOOTER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.base_load_more_footer, parent, false)) {
            };
        }
        return onMyCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_LOAD_MORE_FOOTER) onMyBindView(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return position < entities.size() ? getMyViewType(position) : TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return entities.size() + (isLoadMoreEnabled ? 1 : 0);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * More pages exist: show the footer and load the next page at the end of the list.
     */
    public void enableLoadMore() {
        isLoading = false;
        setLoadMoreEnabled(true);
    }

    /**
     * A page arrived; more may follow.
     */
    public void onLoadingMoreComplete() {
        isLoading = false;
    }

    /**
     * No more pages: the footer goes.
     */
    public void onLoadEnd() {
        isLoading = false;
        setLoadMoreEnabled(false);
    }

    public final void setLoadMoreEnabled(boolean enabled) {
        if (isLoadMoreEnabled == enabled) return;
        isLoadMoreEnabled = enabled;
        notifyDataSetChanged();
    }
}
