/*
 * Adapter of home TopicBean rows on top of MyBaseRecyclerViewAdapter, whose only own job is
 * choosing the row holder.
 */
package cn.evmerix.fitcooker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.home.TopicBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.holder.AddTagRVHolder;

/**
 * Topics to pick for a post; a row hands its topic back to the publishing screen.
 */
public class AddTagRVAdapter extends MyBaseRecyclerViewAdapter<TopicBean> {

    public AddTagRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public MyBaseRecyclerViewHolder<TopicBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every view type gets the same AddTagRVHolder and item_rv_tag layout; the holder also
        // receives this adapter and the view type.
        return new AddTagRVHolder(context, parent, this, viewType, R.layout.item_rv_tag);
    }
}
