/*
 * Holder for DishBean rows whose item view must be a SweetmeatItemView. Binding sets nothing, and
 * the click override leaves row taps without action.
 */
package cn.evmerix.fitcooker.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.view.sweetmeatitem.SweetmeatItemView;

public class ThemeDetailRVHolder extends MyBaseRecyclerViewHolder<DishBean> {
    public ThemeDetailRVHolder(Context context, ViewGroup parent, MyBaseRecyclerViewAdapter adapter, int viewType, View view) {
        super(context, parent, adapter, viewType, view);
    }

    @Override
    public void onFindViews(View itemView) {
        // Throws ClassCastException during view lookup if the row view is not a SweetmeatItemView.
        SweetmeatItemView sweetmeatItemView = (SweetmeatItemView) itemView;
    }

    @Override
    public void onRefreshView(DishBean dishBean, int position) {

    }

    @Override
    public void onItemClick(View view, int position, DishBean data) {

    }
}
