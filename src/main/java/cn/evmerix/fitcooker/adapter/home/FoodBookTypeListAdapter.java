/*
 * Shows basket entries as ItemFoodView rows labelled with the dish name. A tap turns the whole
 * BasketListBean into JSON with GsonUtil and opens FoodTypeDetailActivity with that text. A long
 * press reports the row's bind-time position to the registered OnLongClickListener.
 */
package cn.evmerix.fitcooker.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.bean.basket.BasketListBean;
import cn.evmerix.fitcooker.ui.home.food.FoodTypeDetailActivity;
import cn.evmerix.fitcooker.view.itemFoodView.ItemFoodView;

public class FoodBookTypeListAdapter extends RecyclerLoadMoreBaseAdapter<BasketListBean> {

    public OnLongClickListener mOnLongClickListener;

    public FoodBookTypeListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemFoodView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        final BasketListBean basketListBean = entities.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemFoodView.setName(basketListBean.dishes.name);

        // itemView is the same ItemFoodView object that the long-press listener below is set on.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodTypeDetailActivity.start(mContext,
                        GsonUtil.objectToJson(basketListBean));
            }
        });

        viewHolder.itemFoodView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Needs a listener registered through setOnLongClickListener, since
                // mOnLongClickListener is called here without a null check.
                mOnLongClickListener.onLongClickListener(position);
                // Consumed, so lifting the finger does not fire the click as well.
                return true;
            }
        });
    }

    /**
     * Null is ignored, so the listener can be replaced but not cleared.
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        if (onLongClickListener != null)
            mOnLongClickListener = onLongClickListener;
    }

    public interface OnLongClickListener {
        void onLongClickListener(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemFoodView itemFoodView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemFoodView = (ItemFoodView) itemView;
        }
    }
}
