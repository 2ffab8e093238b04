/*
 * Shows searched DishBean entries as DishesItemView rows on top of RecyclerLoadMoreBaseAdapter:
 * each row view is built in code at full width and wrapped height, then filled from the bean's
 * fields on every bind.
 */
package cn.evmerix.fitcooker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.home.food.FoodBookDetailActivity;
import cn.evmerix.fitcooker.view.dishesitem.DishesItemView;

/**
 * Dishes found by a search; a row opens the dish's detail.
 */
public class DishesAdapter extends RecyclerLoadMoreBaseAdapter<DishBean> {

    public DishesAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        DishesItemView itemView = new DishesItemView(mContext);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous ViewHolder suffices because the item view itself carries every setter
        // the bind needs.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        final DishBean dishBean = entities.get(position);
        DishesItemView view = (DishesItemView) holder.itemView;
        view.setDishesName(dishBean.name);
        view.setDishesImageUrl(dishBean.image);
        // Cook time reads like "25 minutes": the number, a space, then the localized minutes
        // string.
        view.setDishesTime(dishBean.cookMinutes + " " + mContext.getString(R.string.minutes));
        view.setCollectCountAndLikeCount(String.valueOf(dishBean.collectionCount), String.valueOf(dishBean.favorCount));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured at bind is handed on, so the detail screen opens with this
                // row's dish even after the list scrolls.
                FoodBookDetailActivity.start(mContext, dishBean);
            }
        });
    }
}
