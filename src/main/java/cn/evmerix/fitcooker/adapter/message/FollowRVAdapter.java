/*
 * Shows follow notifications in a load-more list, with one ItemFollowView per row. Each row shows
 * the follower's avatar and nickname and a relative time. Every bind passes true to
 * setFollowNotClick. onMyBindView first runs the base class's bind, then the holder fills the row
 * and sets its click handler. A tap opens HimHomeActivity for that follower's user id.
 */
package cn.evmerix.fitcooker.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.data.data.bean.FollowMessageBean;
import cn.evmerix.data.data.provider.user.MessageRepository;
import cn.evmerix.fitcooker.ui.community.himHome.HimHomeActivity;
import cn.evmerix.fitcooker.view.itemFollowView.ItemFollowView;

public class FollowRVAdapter extends RecyclerLoadMoreBaseAdapter<FollowMessageBean> {

    public FollowRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        new MessageRepository();
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder casts itemView back to ItemFollowView, so each row must be built this way.
        return new ViewHolder(new ItemFollowView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.initData(position);
        viewHolder.initListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemFollowView mFollowView;

        public ViewHolder(View itemView) {
            super(itemView);
            mFollowView = (ItemFollowView) itemView;
        }

        public void initData(int position) {
            mFollowView.setIconView(entities.get(position).getUser().avatar);
            mFollowView.setNickName(entities.get(position).getUser().nickName);
            // The send time is formatted for display by DateSnsFormatUtils, using mContext.
            mFollowView.setTime(DateSnsFormatUtils.getTimestampString(mContext, entities.get(position).getSend().createTime));
            mFollowView.setFollowNotClick(true);
        }

        public void initListener(int position) {
            mFollowView.setOnItemClickListener(new ItemFollowView.OnItemClickListener() {
                @Override
                public void onItemClickListener() {
                    // The user id is read from entities when the tap happens, using the position
                    // captured at bind time.
                    HimHomeActivity.start(mContext, entities.get(position).getUser().id);
                }
            });
        }
    }
}
