/*
 * Generic base for the app's list adapters on top of the load-more adapter. It reports a single
 * view type and routes holder creation to the subclass's createViewHolder, passing the context. By
 * default it binds by handing the item at each position to the holder's refreshView, and
 * subclasses may override onMyBindView to bind directly instead.
 */
package cn.evmerix.fitcooker.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;

/**
 * RecyclerViewAdapter
 */
public abstract class MyBaseRecyclerViewAdapter<T> extends RecyclerLoadMoreBaseAdapter<T> {
    public MyBaseRecyclerViewAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public int getMyViewType(int position) {
        // Every position reports 50, so all rows share one holder kind, and 50 reaches
        // createViewHolder as viewType.
        return 50;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int myViewType) {
        return createViewHolder(mContext, parent, myViewType);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        ((MyBaseRecyclerViewHolder<T>) holder).refreshView(getItem(position), position);
    }

    /**
     * There is no bounds check, so a position outside entities throws IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return entities.get(position);
    }

    /**
     * Removes the first element equal to entity, leaves the list unchanged if none matches, and
     * redraws the whole list in both cases.
     */
    public void remove(T entity) {
        entities.remove(entity);
        notifyDataSetChanged();
    }

    public abstract MyBaseRecyclerViewHolder<T> createViewHolder(Context context, ViewGroup parent, int viewType);
}
