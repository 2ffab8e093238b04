/*
 * Reports exactly three rows, each a CommunityItemView built in code, and binds nothing into them,
 * so the base adapter's entities are never read.
 */
package cn.evmerix.fitcooker.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;

public class LabelDetailAdapter extends RecyclerLoadMoreBaseAdapter {

    public LabelDetailAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new CommunityItemView(mContext));
    }

    @Override
    public int getItemCount() {
        // Fixed at three, whatever the inherited entities list holds.
        return 3;
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast only checks that the row is a CommunityItemView; the result is not kept.
            CommunityItemView communityItemView = (CommunityItemView) itemView;
        }
    }
}
