package cn.evmerix.fitcooker.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of MyBaseRecyclerViewAdapter: finds its views once, shows each item through
 * onRefreshView and hands taps on the row to onItemClick.
 */
public abstract class MyBaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    public Context context;

    public MyBaseRecyclerViewHolder(Context context, ViewGroup parent, MyBaseRecyclerViewAdapter<T> adapter, int viewType, int layoutId) {
        this(context, parent, adapter, viewType, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public MyBaseRecyclerViewHolder(Context context, ViewGroup parent, MyBaseRecyclerViewAdapter<T> adapter, int viewType, View view) {
        super(view);
        this.context = context;
        onFindViews(view);
    }

    public abstract void onFindViews(View itemView);

    public abstract void onRefreshView(T data, int position);

    /**
     * Row tap; holders that open something override it.
     */
    public void onItemClick(View view, int position, T data) {
    }

    public void refreshView(final T data, final int position) {
        onRefreshView(data, position);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, position, data);
            }
        });
    }
}
