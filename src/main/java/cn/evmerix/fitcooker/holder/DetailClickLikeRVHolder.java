/*
 * List row holder built from a layout id. onFindViews looks up an avatar and four text views but
 * keeps them only in local variables, so no field holds them. onRefreshView sets nothing on the
 * row.
 */
package cn.evmerix.fitcooker.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailClickLikeRVHolder extends MyBaseRecyclerViewHolder {

    public DetailClickLikeRVHolder(Context context, ViewGroup parent, MyBaseRecyclerViewAdapter adapter, int viewType, int layoutId) {
        super(context, parent, adapter, viewType, layoutId);
    }

    @Override
    public void onFindViews(View itemView) {
        // Each lookup throws ClassCastException if the layout's view with that id has a different
        // type.
        CircleImageView civUserHead = itemView.findViewById(R.id.civ_user_head);
        TextView tvUsername = itemView.findViewById(R.id.tv_username);
        TextView tvFollowTime = itemView.findViewById(R.id.tv_follow_time);
        TextView tvFollowing = itemView.findViewById(R.id.tv_following);
        TextView tvFollowed = itemView.findViewById(R.id.tv_followed);
    }

    @Override
    public void onRefreshView(Object data, int position) {

    }
}
