/*
 * Shows the user's collected dishes as DishesItemView rows, reading DishBean items from the base
 * adapter's entities. Each bind fills in the name, image, cooking minutes, and collection and
 * favour counts. A tap opens FoodBookDetailActivity for that dish. A long press hands the dish to
 * the listener set through setOnItemLongClickListener, and that listener must be set before any
 * long press because the handler calls it without a null check.
 */
package cn.evmerix.fitcooker.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.holder.MyCollectRVHolder;
import cn.evmerix.fitcooker.ui.home.food.FoodBookDetailActivity;
import cn.evmerix.fitcooker.view.dishesitem.DishesItemView;

public class MyCollectRVAdapter extends MyBaseRecyclerViewAdapter<DishBean> {
    /**
     * Stays null until setOnItemLongClickListener is given a non-null listener.
     */
    public OnItemLongClickListener mOnItemLongClickListener;

    public MyCollectRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public MyBaseRecyclerViewHolder<DishBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        DishesItemView dishesItemView = new DishesItemView(context);
        return new MyCollectRVHolder(context, parent, this, viewType, dishesItemView);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        final DishBean dishBean = entities.get(position);
        DishesItemView view = (DishesItemView) ((MyCollectRVHolder) holder).itemView;

        view.setDishesName(dishBean.name);
        view.setDishesImageUrl(dishBean.image);
        // The number and the localized word are joined with a space, so cookMinutes 15 with a
        // string "minutes" shows "15 minutes".
        view.setDishesTime(String.format("%s " + mContext.getString(R.string.minutes), dishBean.cookMinutes));
        // Both counts are turned into text before being handed to the view.
        view.setCollectCountAndLikeCount(String.valueOf(dishBean.collectionCount), String.valueOf(dishBean.favorCount));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodBookDetailActivity.start(mContext, dishBean);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemLongClickListener.onItemLongClickListener(dishBean);
                // Consumed, so lifting the finger does not also open the detail page.
                return true;
            }
        });
    }

    /**
     * 设置长按事件
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        // A null argument is ignored and the earlier listener is kept, so this method cannot clear
        // it.
        if (onItemLongClickListener != null)
            mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Receives the DishBean of the row that was long-pressed.
     */
    public interface OnItemLongClickListener {
        void onItemLongClickListener(DishBean dishBean);
    }
}
