/*
 * Comment history list built on RecyclerLoadMoreBaseAdapter, whose entities hold
 * CommentHistoryListBean. Each row shows the avatar, nickname, relative time and comment text. A
 * reply is prefixed with "回复" and the replied-to user's nickname in coloured HTML. Row taps are
 * passed as positions to an optional listener set through setOnItemClickListener.
 */
package cn.evmerix.fitcooker.adapter.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.data.data.bean.community.CommentHistoryListBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentRVAdapter extends RecyclerLoadMoreBaseAdapter<CommentHistoryListBean> {

    public CommentRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_comment, parent, false));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // Lets the base class bind first before the row's own fields are filled.
        super.onMyBindView(holder, position);

        ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.initData(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position captured when the row was bound.
                    mListener.onClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView civUserHead;
        public TextView tvUsername;
        public TextView tvFollowTime;
        public TextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);

            civUserHead = itemView.findViewById(R.id.civ_user_head);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvFollowTime = itemView.findViewById(R.id.tv_follow_time);
            tvComment = itemView.findViewById(R.id.tv_comment);
        }

        public void initData(int position) {
            // entity.user must be non-null here, because its avatar and nickname are read
            // directly.
            CommentHistoryListBean entity = entities.get(position);
            ImageLoaderHelper.loadAvatar(mContext, entity.user.avatar, civUserHead);
            tvUsername.setText(entity.user.nickName);
            tvFollowTime.setText(DateSnsFormatUtils.getTimestampString(mContext, entity.createTime));
            if (entity.replyComment != null) {
                // This plain text is overwritten at once by the HTML version below.
                tvComment.setText("回复 " + entity.replyComment.user.nickName + ":" + entity.content);
                // 用户文本转义后再拼入 HTML
                tvComment.setText(Html.fromHtml("<font color=#f9913d>回复 </font>" + "<font color=#141414>"
                        + TextUtils.htmlEncode(String.valueOf(entity.replyComment.user.nickName)) + ": </font>"
                        + TextUtils.htmlEncode(String.valueOf(entity.content))));
            } else {
                // Top-level comments show their content as plain text.
                tvComment.setText(entity.content);
            }
        }
    }

    /**
     * Null by default, so row taps are ignored until a listener is set.
     */
    public OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
