/*
 * Holder for DishBean rows wrapped around a supplied DishesItemView. Its view lookup and binding
 * methods set nothing on the row.
 */
package cn.evmerix.fitcooker.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.view.dishesitem.DishesItemView;

public class MyCollectRVHolder extends MyBaseRecyclerViewHolder<DishBean> {
    public MyCollectRVHolder(Context context, ViewGroup parent, MyBaseRecyclerViewAdapter adapter, int viewType, View view) {
        super(context, parent, adapter, viewType, view);
        // The cast throws ClassCastException unless the supplied view is a DishesItemView.
        DishesItemView itemView = (DishesItemView) view;
    }

    @Override
    public void onFindViews(View itemView) {

    }

    @Override
    public void onRefreshView(DishBean dishBean, int position) {

    }
}
