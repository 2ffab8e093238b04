/*
 * Builds a fixed list of three CommunityItemView rows on top of the load-more base adapter.
 * getItemCount always returns 3 and onMyBindView sets nothing, so each row shows only what the
 * item view displays by itself.
 */
package cn.evmerix.fitcooker.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;

public class MyCommunityAdapter extends RecyclerLoadMoreBaseAdapter {
    public MyCommunityAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int myViewType) {
        CommunityItemView communityItemView = new CommunityItemView(mContext);

        return new ViewHolder(communityItemView);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on the base adapter's data.
        return 3;
    }

    /**
     * Wraps the item view only and holds no references of its own.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
