/*
 * Shows a list of dishes as SweetmeatItemView cards, opens the dish detail screen when a card is
 * tapped, and passes like and collect checkbox taps to listeners set by the host screen.
 * createViewHolder wraps a new SweetmeatItemView for each holder. onMyBindView then fills that
 * view from entities at the given position and attaches new click and check listeners. Like and
 * collect taps reach the host listeners only when the login check passes and a listener has been
 * set.
 */
package cn.evmerix.fitcooker.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.helper.CommonHelper;
import cn.evmerix.fitcooker.holder.ThemeDetailRVHolder;
import cn.evmerix.fitcooker.ui.home.food.FoodBookDetailActivity;
import cn.evmerix.fitcooker.view.sweetmeatitem.SweetmeatItemView;
import cn.evmerix.fitcooker.view.sweetmeatitem.SweetmeatItemViewInter;

public class ThemeDetailRVAdapter extends MyBaseRecyclerViewAdapter<DishBean> {

    /**
     * Points at the holder from the latest createViewHolder call and is replaced on every call;
     * onMyBindView uses its own local cast of the holder it is given.
     */
    public ThemeDetailRVHolder themeDetailRVHolder;
    /**
     * Stays null until setOnLikeClickListener is called; the like callback checks for null before
     * using it.
     */
    public OnLikeClickListener mOnLikeClickListener;
    public OnCollectClickListener mOnCollectClickListener;

    public ThemeDetailRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);

    }

    @Override
    public MyBaseRecyclerViewHolder<DishBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Each holder's itemView is a SweetmeatItemView, and the cast in onMyBindView depends on
        // that.
        themeDetailRVHolder = new ThemeDetailRVHolder(context, parent, this, viewType, new SweetmeatItemView(context));
        return themeDetailRVHolder;
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        ThemeDetailRVHolder themeDetailRVHolder = (ThemeDetailRVHolder) holder;
        // entities comes from the base adapter, so position must be a valid index into it.
        DishBean dishBean = entities.get(position);

        SweetmeatItemView sweetmeatItemView = ((SweetmeatItemView) themeDetailRVHolder.itemView);

        sweetmeatItemView.setSweetmeatName(dishBean.name);
        // For example, a cookMinutes of 15 gives "15 " followed by the localized minutes string.
        sweetmeatItemView.setSweetmeatTime(dishBean.cookMinutes + " " + mContext.getString(R.string.minutes));
        sweetmeatItemView.setSweetmeatLike(String.valueOf(dishBean.favorCount));
        sweetmeatItemView.setSweetmeatCollect(String.valueOf(dishBean.collectionCount));
        sweetmeatItemView.setSweetmeatImageUrl(dishBean.image);
        // Both check states are written on every bind, so a recycled view shows the current dish's
        // state and not the previous one's.
        sweetmeatItemView.setLikeStatus(dishBean.isFavored());
        sweetmeatItemView.setCollectStatus(dishBean.isCollected());

        // The listeners are replaced on each bind, so each one captures the dishBean of this bind.
        themeDetailRVHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodBookDetailActivity.start(mContext, dishBean);
            }
        });

        sweetmeatItemView.setOnLikeCheckListener(new SweetmeatItemViewInter.OnLikeCheckListener() {
            @Override
            public void onLikeCheck(CheckBox likeBox) {
                // The host listener runs only when CommonHelper.isLoginOrOpenLogin returns true;
                // otherwise the tap goes no further.
                if (CommonHelper.isLoginOrOpenLogin(mContext)) {
                    if (mOnLikeClickListener != null) {
                        mOnLikeClickListener.onLikeClickListener(dishBean, likeBox);
                    }
                }
            }
        });
        sweetmeatItemView.setOnCollectCheckListener(new SweetmeatItemViewInter.OnCollectCheckListener() {
            @Override
            public void onCollectCheck(CheckBox collectBox) {
                if (CommonHelper.isLoginOrOpenLogin(mContext)) {
                    if (mOnCollectClickListener != null) {
                        mOnCollectClickListener.onCollectClickListener(dishBean, collectBox);
                    }
                }
            }
        });

    }


    /**
     * The field is read when the tap happens, so a listener set after binding still receives later
     * taps.
     */
    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.mOnLikeClickListener = onLikeClickListener;
    }

    /**
     * The host receives the tapped dish and the CheckBox that fired the event.
     */
    public interface OnLikeClickListener {
        void onLikeClickListener(DishBean entity, CheckBox likeBox);
    }

    public void setOnCollectClickListener(OnCollectClickListener onCollectClickListener) {
        this.mOnCollectClickListener = onCollectClickListener;
    }

    public interface OnCollectClickListener {
        void onCollectClickListener(DishBean entity, CheckBox collectBox);
    }
}
