/*
 * Adapter for search tag items. It takes data handling and binding from MyBaseRecyclerViewAdapter
 * and only supplies the view holder.
 */
package cn.evmerix.fitcooker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.bean.SearchTagBean;
import cn.evmerix.fitcooker.holder.SearchTagRVHolder;

public class SearchTagRVAdapter extends MyBaseRecyclerViewAdapter<SearchTagBean> {

    public SearchTagRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public MyBaseRecyclerViewHolder<SearchTagBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every view type gets a SearchTagRVHolder inflated from item_search_tag, with this
        // adapter and the viewType passed along.
        return new SearchTagRVHolder(context, parent, this, viewType, R.layout
                .item_search_tag);
    }
}
