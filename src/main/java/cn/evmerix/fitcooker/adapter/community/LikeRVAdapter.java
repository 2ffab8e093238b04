/*
 * List of likes built on RecyclerLoadMoreBaseAdapter, whose entities hold LikeListBean. Each row
 * shows the liker's avatar, nickname, relative time and follow text. Tapping the avatar opens
 * HimHomeActivity for that user's id.
 */
package cn.evmerix.fitcooker.adapter.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.data.data.bean.community.LikeListBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;
import cn.evmerix.fitcooker.ui.community.himHome.HimHomeActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikeRVAdapter extends RecyclerLoadMoreBaseAdapter<LikeListBean> {

    public LikeRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_like, parent, false));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, then the row fields are filled from entities.
        super.onMyBindView(holder, position);

        ((ViewHolder) holder).initData(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView civUserHead;
        public TextView tvUsername;
        public TextView tvFollowTime;
        public TextView tvFollowing;

        public ViewHolder(View itemView) {
            super(itemView);

            civUserHead = itemView.findViewById(R.id.civ_user_head);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvFollowTime = itemView.findViewById(R.id.tv_follow_time);
            tvFollowing = itemView.findViewById(R.id.tv_following);
            TextView tvFollowed = itemView.findViewById(R.id.tv_followed);
        }

        public void initData(final int position) {
            // Each field reads entities.get(position) again, so every entity must have a non-null
            // user.
            ImageLoaderHelper.loadAvatar(mContext, entities.get(position).user.avatar, civUserHead);
            tvUsername.setText(entities.get(position).user.nickName);
            tvFollowTime.setText(DateSnsFormatUtils.getTimestampString(mContext, entities.get(position).createTime));
            tvFollowing.setText(entities.get(position).follow);
            // The listener is replaced on each bind, so a recycled avatar never opens the previous
            // row's user.
            civUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entity is looked up at tap time using the bound position, so the id
                    // comes from whatever entity holds that index when the avatar is tapped.
                    HimHomeActivity.start(mContext, entities.get(position).user.id);
                }
            });
        }
    }
}
