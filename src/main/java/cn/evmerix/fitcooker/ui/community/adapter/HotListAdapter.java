/*
 * Recycler adapter for a list of TopicBean rows. Each row is built by HotListHolder from the
 * item_rv_tag layout, while item storage and binding are left to MyBaseRecyclerViewAdapter.
 */
package cn.evmerix.fitcooker.ui.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.home.TopicBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;

public class HotListAdapter extends MyBaseRecyclerViewAdapter<TopicBean>{

    public HotListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public MyBaseRecyclerViewHolder<TopicBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout; viewType is only passed through to the
        // holder.
        return new HotListHolder(context, parent, this, viewType, R.layout.item_rv_tag);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
    }


}
