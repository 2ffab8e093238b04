/*
 * Shows comment notifications in a load-more list, with one ItemCommentView per row. Each row
 * shows the sender's avatar and nickname, the comment text, a relative send time, and the first
 * image of the commented publication if there is one. onMyBindView first runs the base class's
 * bind, then the holder fills the row and sets its click handler. A tap opens the publication's
 * community detail screen and closes the hosting CommentActivity.
 */
package cn.evmerix.fitcooker.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.data.data.bean.CommentMessageBean;
import cn.evmerix.data.data.bean.social.MediasBean;
import cn.evmerix.data.data.provider.user.MessageRepository;
import cn.evmerix.fitcooker.ui.community.CommunityDetailActivity;
import cn.evmerix.fitcooker.ui.message.CommentActivity;
import cn.evmerix.fitcooker.view.itemCommentView.ItemCommentView;

import java.util.List;

public class CommentRVAdapter extends RecyclerLoadMoreBaseAdapter<CommentMessageBean> {

    public CommentRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        new MessageRepository();
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder casts itemView back to ItemCommentView, so each row must be built this way.
        return new ViewHolder(new ItemCommentView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // The base adapter runs its own binding before this row is filled in.
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.initData(position);
        viewHolder.initListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemCommentView mCommentView;

        public ViewHolder(View itemView) {
            super(itemView);
            mCommentView = (ItemCommentView) itemView;
        }

        public void initData(int position) {
            mCommentView.setIcon(entities.get(position).getUser().avatar);
            mCommentView.setName(entities.get(position).getUser().nickName);
            mCommentView.setComment(entities.get(position).getText());
            // createTime is turned into display text by DateSnsFormatUtils, using mContext.
            mCommentView.setTime(DateSnsFormatUtils.getTimestampString(mContext, entities.get(position).getSend().createTime));
            // medias stays null when the message has no publication, and the row then gets
            // setImg(null).
            List<MediasBean> medias = null;
            if (entities.get(position).getPublication() != null) {
                medias = entities.get(position).getPublication().article.medias;
            }
            // Only the first media's URI is shown; an empty list is handled the same way as a
            // missing one.
            if (medias != null && medias.size() > 0) {
                mCommentView.setImg(medias.get(0).uri);
            } else {
                mCommentView.setImg(null);
            }
        }

        public void initListener(int position) {
            mCommentView.setOnItemClickListener(new ItemCommentView.OnItemClickListener() {
                @Override
                public void onItemClickListener() {
                    if (entities.get(position).getPublication() != null) {
                        // The publication id is narrowed to int, and the cast below needs mContext
                        // to be a CommentActivity. The screen is closed only when a publication
                        // exists.
                        CommunityDetailActivity.start(mContext, (int) entities.get(position).getPublication().id);
                        ((CommentActivity) mContext).finish();
                    }
                }
            });
        }
    }
}
