/*
 * Feed list of CommunityItemView rows on RecyclerLoadMoreBaseAdapter. Binding reads no entity
 * data; it only wires three callbacks. Tapping the user head opens HimHomeActivity with no extras.
 * Tapping "all comments" opens CommunityDetailActivity with 0. Tapping like marks the row liked,
 * or shows a toast if it is already liked. Every bind resets the like state to false.
 */
package cn.evmerix.fitcooker.adapter.community;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.community.CommunityDetailActivity;
import cn.evmerix.fitcooker.ui.community.himHome.HimHomeActivity;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;

public class FollowAdapter extends RecyclerLoadMoreBaseAdapter {

    public FollowAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is built in code, not inflated; ViewHolder relies on this when it casts
        // itemView.
        return new ViewHolder(new CommunityItemView(mContext));
    }

    @Override
    public void onMyBindView(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.communityItemView.setOnUserHeadClickListener(new CommunityItemView.OnUserHeadClickListener() {
            @Override
            public void onUserHeadClick(View view) {
                mContext.startActivity(new Intent(mContext, HimHomeActivity.class));
            }
        });
        viewHolder.communityItemView.setOnAllCommentClickListener(new CommunityItemView.OnAllCommentClickListener() {

            @Override
            public void onAllCommentClickListener() {
                CommunityDetailActivity.start(mContext, 0);
            }
        });
        viewHolder.communityItemView.setOnLikeClickListener(new CommunityItemView.OnLikeClickListener() {
            @Override
            public void onLikeClickListener(boolean isLike) {
                // Reads the liked state from the view itself; an already-liked row only shows the
                // "praised" toast.
                if (viewHolder.communityItemView.getLikeStatus().isChecked()) {
                    ToastHelper.ShowToast(mContext.getString(R.string.praised), mContext);
                } else {
                    // The status is unchecked in this branch, so the negation is true and the row
                    // becomes liked.
                    viewHolder.communityItemView.setIsLike(!viewHolder.communityItemView.getLikeStatus().isChecked());
                }
            }
        });
        // Resets on every bind so a recycled view does not carry over another row's like.
        viewHolder.communityItemView.setIsLike(false);
    }

    /**
     * 自定义的  ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CommunityItemView communityItemView;

        public ViewHolder(View itemView) {
            super(itemView);

            // This cast succeeds because onMyCreateViewHolder always supplies a CommunityItemView.
            communityItemView = (CommunityItemView) itemView;
        }
    }
}
