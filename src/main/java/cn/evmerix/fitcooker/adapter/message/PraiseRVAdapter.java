/*
 * Shows like notifications in a load-more list, with one ItemLikeView per row. Each row shows the
 * liker's avatar and nickname, a relative time, and the first image of the liked publication if
 * there is one. onMyBindView first runs the base class's bind, then the holder fills the row and
 * sets its click handler. A tap opens the publication's community detail screen with an extra
 * "praise" argument, then closes the hosting PraiseActivity.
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
import cn.evmerix.fitcooker.ui.message.PraiseActivity;
import cn.evmerix.fitcooker.view.ItemLikeView.ItemLikeView;

import java.util.List;

public class PraiseRVAdapter extends RecyclerLoadMoreBaseAdapter<CommentMessageBean> {

    public PraiseRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        new MessageRepository();
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder casts itemView back to ItemLikeView, so each row must be built this way.
        return new ViewHolder(new ItemLikeView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.initData(position);
        viewHolder.initListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemLikeView mLikeView;

        public ViewHolder(View itemView) {
            super(itemView);
            mLikeView = (ItemLikeView) itemView;
        }

        public void initData(int position) {
            mLikeView.setIcon(entities.get(position).getUser().avatar);
            mLikeView.setName(entities.get(position).getUser().nickName);
            mLikeView.setTime(DateSnsFormatUtils.getTimestampString(mContext, entities.get(position).getSend().createTime));
            // Without a publication, medias stays null and the row is given setImg(null).
            List<MediasBean> medias = null;
            if (entities.get(position).getPublication() != null) {
                medias = entities.get(position).getPublication().article.medias;
            }
            // Only the first media URI is used; an empty list is handled the same way as null.
            if (medias != null && medias.size() > 0) {
                mLikeView.setImg(medias.get(0).uri);
            } else {
                mLikeView.setImg(null);
            }
        }

        public void initListener(int position) {
            mLikeView.setOnItemClickListener(new ItemLikeView.OnItemClickListener() {
                @Override
                public void onItemClickListener() {
                    // This adapter differs from CommentRVAdapter in one way: the host is finished
                    // even when there is no publication to open. mContext must be a PraiseActivity
                    // for that cast to succeed.
                    if (entities.get(position).getPublication() != null) {
                        // The id is narrowed from its stored type to int before it is passed on.
                        CommunityDetailActivity.start(mContext, (int) entities.get(position).getPublication().id, "praise");
                    }
                    ((PraiseActivity) mContext).finish();
                }
            });
        }
    }
}
