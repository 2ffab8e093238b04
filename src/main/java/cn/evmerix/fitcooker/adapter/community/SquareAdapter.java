/*
 * Binds community posts into CommunityItemView rows of a load-more RecyclerView. onMyBindView
 * copies a post's author, tags, text, images, time, like and comment counts and the first two
 * entries of publicationComments into the row. It then wires the row's callbacks: opening the
 * author's profile or the post detail is done here, while follow, like, share and delete go to
 * listener interfaces the host registers. isShowDelete and isHideFollow are read only at bind
 * time, so they affect only rows bound after they change.
 */
package cn.evmerix.fitcooker.adapter.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.community.CommentHistoryListBean;
import cn.evmerix.data.data.bean.community.CommunityListBean;
import cn.evmerix.data.data.bean.social.FollowUserBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.CommonHelper;
import cn.evmerix.fitcooker.ui.community.CommunityDetailActivity;
import cn.evmerix.fitcooker.ui.community.himHome.HimHomeActivity;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;
import cn.evmerix.fitcooker.view.communityItemView.ICommunityItem;

import java.util.ArrayList;

/**
 * The inherited entities list holds one CommunityListBean per row, read by adapter position in
 * onMyBindView and setFollow.
 */
public class SquareAdapter extends RecyclerLoadMoreBaseAdapter<CommunityListBean> {

    /**
     * Holds whichever holder was bound last; every onMyBindView call overwrites it, so it does not
     * stand for any one row.
     */
    public ViewHolder viewHolder;
    /**
     * Each listener stays null until its setter gets a non-null value, and every callback checks
     * for null first, so an action with no registered listener is ignored.
     */
    public OnShareListener mOnShareListener;
    public OnAddLikeClickListener mOnAddLikeClickListener;
    public OnFollowListener mOnFollowListener;
    public OnDeleteListener mOnDeleteListener;
    /**
     * Takes effect only for rows bound after showDelete changes it.
     */
    public boolean isShowDelete = false;
    /**
     * When true, the last step of onMyBindView hides the follow button on every row, whatever the
     * login state.
     */
    public boolean isHideFollow = false;

    public SquareAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public void showDelete(boolean isShow) {
        this.isShowDelete = isShow;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a CommunityItemView built in code rather than inflated, and viewType is not
        // used.
        return new ViewHolder(new CommunityItemView(mContext));
    }

    @Override
    public void onMyBindView(final RecyclerView.ViewHolder holder, final int position) {
        viewHolder = (ViewHolder) holder;
        final CommunityListBean bean = entities.get(position);
        viewHolder.mView.setIcon(bean.user.avatar);
        viewHolder.mView.setName(bean.user.nickName);
        viewHolder.mView.setPublishTagAndContent(bean.tags, bean.article.content);
        viewHolder.mView.setIsFollow(bean.isFollow());
        // The raw cast hands medias to setImage as an ArrayList and throws ClassCastException if
        // the bean holds another List type.
        viewHolder.mView.setImage((ArrayList) bean.article.medias);
        //设置item的发布时间
        viewHolder.mView.setTime(DateSnsFormatUtils.getTimestampString(mContext, bean.article.createTime));
        viewHolder.mView.setLikeNumber(bean.favorNum);
        viewHolder.mView.setCommentNumber(bean.commentNum);
        viewHolder.mView.setIsLike(bean.isFavor());

        // Only indexes 0 and 1 are drawn: index 0 fills the first comment line and hides the
        // second, index 1 shows the second line again. With one comment the second line stays
        // hidden, and entries past index 1 are skipped.
        for (int i = 0; i < bean.publicationComments.size(); i++) {
            CommentHistoryListBean commentHistoryListBean = bean.publicationComments.get(i);
            if (i == 0) {
                // A reply reads as "commenter 回复 replied-to", with 回复 coloured through
                // Html.fromHtml and the names escaped so they show as typed. A plain comment shows
                // only the commenter's name.
                if (commentHistoryListBean.replyComment != null)
                    viewHolder.mView.setCommentUserOneName(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(commentHistoryListBean.user.nickName)) +
                            "<font color=#f9913d> 回复 </font>"
                            + TextUtils.htmlEncode(String.valueOf(commentHistoryListBean.replyComment.user.nickName))));
                else
                    viewHolder.mView.setCommentUserOneName(commentHistoryListBean.user.nickName);
                viewHolder.mView.setCommentUserOneContent(commentHistoryListBean.content);
                viewHolder.mView.setHideCommentUserTwoLayout();
            }
            if (i == 1) {
                viewHolder.mView.showCommentUserTwoLayout();
                if (commentHistoryListBean.replyComment != null)
                    viewHolder.mView.setCommentUserTwoName(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(commentHistoryListBean.user.nickName)) +
                            "<font color=#f9913d> 回复 </font>"
                            + TextUtils.htmlEncode(String.valueOf(commentHistoryListBean.replyComment.user.nickName))));
                else
                    viewHolder.mView.setCommentUserTwoName(commentHistoryListBean.user.nickName);
                viewHolder.mView.setCommentUserTwoContent(commentHistoryListBean.content);
            }
        }
        //用户姓名布局监听
        viewHolder.mView.setOnTopicUserNameLayoutListener(new CommunityItemView.OnTopicUserNameLayoutListener() {
            @Override
            public void onTopicUserNameLayoutListener() {

                // Inside HimHomeActivity, a tap on the name of the author whose profile that
                // activity already shows returns early instead of starting the same profile again.
                // Otherwise the author's profile is opened.
                if (mContext instanceof HimHomeActivity) {
                    long targetId = ((HimHomeActivity) mContext).getTargetId();

                    if (targetId == bean.user.id)
                        return;
                }
                HimHomeActivity.start(mContext, bean.user.id);
            }
        });
        // Own posts hide the follow button and other authors' posts show it. This runs only when
        // logged in, and the isHideFollow step below can still hide the button.
        if (AccountRepository.isLogin()) {
            //我的头像不显示红加号
            if (bean.user.id == AccountRepository.getUser().id)
                viewHolder.mView.setIsShowFollow(false);
            else
                viewHolder.mView.setIsShowFollow(true);
        }
        //点击全部评论
        viewHolder.mView.setOnAllCommentClickListener(new CommunityItemView.OnAllCommentClickListener() {
            @Override
            public void onAllCommentClickListener() {
                CommunityDetailActivity.start(mContext, bean);
            }
        });
        //关注
        viewHolder.mView.setOnFollowClickListener(new ICommunityItem.OnFollowClickListener() {
            @Override
            public void followClickListener(boolean isFollow) {
                // The follow tap is passed on only when CommonHelper.isLoginOrOpenLogin returns
                // true. The host gets the requested state, the bean, the row view and the bound
                // position, which it can hand back to setFollow.
                if (CommonHelper.isLoginOrOpenLogin(mContext)) {
                    if (mOnFollowListener != null)
                        mOnFollowListener.onFollowListener(isFollow,bean,((ViewHolder) holder).mView,position);
                }
            }
        });
        //点赞
        viewHolder.mView.setOnLikeClickListener(new CommunityItemView.OnLikeClickListener() {
            @Override
            public void onLikeClickListener(boolean isLike) {
                if (CommonHelper.isLoginOrOpenLogin(mContext)) {
                    // isLike true means the post is already liked: a praised toast is shown and
                    // the listener is not called, so this path never removes a like. Only an
                    // unliked post reaches onAddLikeClickListener.
                    if (isLike) {
                        ToastHelper.ShowToast(mContext.getString(R.string.praised), mContext);
                    } else {
                        if (mOnAddLikeClickListener != null)
                            mOnAddLikeClickListener.onAddLikeClickListener(bean);
                    }
                }
            }
        });
        //分享
        viewHolder.mView.setOnShareListener(new CommunityItemView.OnShareListener() {
            @Override
            public void onShareListener() {
                if (mOnShareListener != null)
                    mOnShareListener.onShareListener(bean, position);
            }
        });

        //标签监听
        viewHolder.mView.setOnLabelListener(new CommunityItemView.OnLabelListener() {
            @Override
            public void onLabelListener(boolean hasTag) {
                // The label area opens the post detail only when hasTag is false; when hasTag is
                // true, nothing happens here.
                if (!hasTag)
                    CommunityDetailActivity.start(mContext, bean);
            }
        });
        //点击item
        viewHolder.mView.setOnItemClickListener(new CommunityItemView.OnItemClickListener() {
            @Override
            public void onItemClickListener() {
                CommunityDetailActivity.start(mContext, bean);
            }
        });
        //判断是否显示删除
        if (isShowDelete) {
            viewHolder.mView.showDelete();
            // The delete callback captures this row's bean and its bind-time position.
            viewHolder.mView.setOnDeleteClickListener(new ICommunityItem.OnDeleteClickListener() {
                @Override
                public void onDeleteClickListener() {
                    if (mOnDeleteListener != null)
                        mOnDeleteListener.onDeleteListener(bean, position);
                }
            });
        }
        // Must run after the login block above so that isHideFollow overrides its follow visibility.
        if (isHideFollow) {
            viewHolder.mView.setIsShowFollow(false);
        }
    }

    /**
     * Marks the post at position as followed by giving it a new, empty FollowUserBean, or as not
     * followed by setting follow to null. It then rebinds every row so the follow button is drawn
     * again from bean.isFollow(). position must be a valid index into entities.
     */
    public void setFollow(int position, boolean isFollow) {
        CommunityListBean communityListBean = entities.get(position);
        FollowUserBean bean = new FollowUserBean();
        if (isFollow)
            communityListBean.follow = bean;
        else
            communityListBean.follow = null;

        notifyDataSetChanged();
    }

    public void setHideFollowLayout(boolean isHide) {
        this.isHideFollow = isHide;
    }

    /**
     * All four setters ignore null, so a registered listener can be replaced but never cleared.
     */
    public void setOnShareListener(OnShareListener onShareListener) {
        if (onShareListener != null)
            mOnShareListener = onShareListener;
    }

    public void setOnAddLikeClickListener(OnAddLikeClickListener onAddLikeClickListener) {
        if (onAddLikeClickListener != null)
            mOnAddLikeClickListener = onAddLikeClickListener;
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        if (onFollowListener != null)
            mOnFollowListener = onFollowListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        if (onDeleteListener != null)
            mOnDeleteListener = onDeleteListener;
    }

    /**
     * Share and delete get the bound position. Follow also gets the row view, so the host can
     * update that view directly.
     */
    public interface OnShareListener {
        void onShareListener(CommunityListBean bean, int position);
    }

    public interface OnAddLikeClickListener {
        void onAddLikeClickListener(CommunityListBean bean);
    }

    public interface OnFollowListener {
        void onFollowListener(boolean isFollow, CommunityListBean bean, CommunityItemView followView, int position);
    }

    public interface OnDeleteListener {
        void onDeleteListener(CommunityListBean bean, int position);
    }

    /**
     * Wraps the CommunityItemView made in onMyCreateViewHolder; the constructor's cast fails for
     * any other view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CommunityItemView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (CommunityItemView) itemView;
        }
    }
}
