/*
 * Holder for SearchTagBean rows built from a layout id. It looks up the tag name and count views
 * into locals, and onRefreshView writes nothing to them.
 */
package cn.evmerix.fitcooker.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.bean.SearchTagBean;

public class SearchTagRVHolder extends MyBaseRecyclerViewHolder<SearchTagBean> {
    public SearchTagRVHolder(Context context, ViewGroup parent, MyBaseRecyclerViewAdapter<SearchTagBean> adapter, int viewType, int layoutId) {
        super(context, parent, adapter, viewType, layoutId);
    }

    @Override
    public void onFindViews(View itemView) {
        // Same view ids as AddTagRVHolder, so both holders can share one row layout.
        TextView tvTagName = itemView.findViewById(R.id.tv_tag_name);
        TextView tvTagCount = itemView.findViewById(R.id.tv_tag_count);
    }

    @Override
    public void onRefreshView(SearchTagBean data, int position) {

    }
}
