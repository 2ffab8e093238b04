/*
 * Topic detail screen. It reads a topic id from the intent and fetches the topic through
 * SocialRepository. On success it fills the header and loads a paged list of posts found by the
 * topic's name through CommunityRepository. firstLoad is called from the topic callback rather
 * than onCreate, because the search needs the title that initHead sets. Each row supports like,
 * follow or unfollow, and share. Every successful like, follow or unfollow posts a FollowEven on
 * EventBus and reloads the first page. The list also reloads in onRestart, activity results are
 * forwarded to UMShareAPI, and both repositories are released in onDestroy.
 */
package cn.evmerix.fitcooker.ui.home.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.community.CommunityListBean;
import cn.evmerix.data.data.bean.community.ShareBean;
import cn.evmerix.data.data.bean.social.ReadTopicBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.SocialRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.community.SquareAdapter;
import cn.evmerix.fitcooker.dialog.ShareDialog;
import cn.evmerix.fitcooker.event.FollowEven;
import cn.evmerix.fitcooker.helper.LabelHelper;
import cn.evmerix.fitcooker.ui.community.PublishCommunityActivity;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;
import cn.evmerix.fitcooker.view.labelView.LabelView;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

/**
 * 话题
 */

public class LabelDetailActivity extends BaseListLoadMoreActivity<CommunityListBean> {

    @BindView(R.id.labeView)
    public LabelView labelView;
    @BindView(R.id.intoTopic)
    public Button intoTopic;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.regular)
    public TextView mRegular;
    @BindView(R.id.reward)
    public TextView mReward;
    @BindView(R.id.rl_desc)
    public RelativeLayout rlDesc;

    public SquareAdapter adapter;
    /**
     * Topic name taken from the fetched topic. It is null until initHead runs, and it serves both
     * as the post search keyword and as the argument to the publish screen.
     */
    public String title;
    public int id;
    public ReadTopicBean mTopicBean;
    public CommunityRepository mCommunityRepository;
    public SocialRepository mRepository;

    public static void start(Context from, int id) {
        Intent starter = new Intent(from, LabelDetailActivity.class);
        starter.putExtra("id", id);
        from.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_detail);
        ButterKnife.bind(this);
        // Defaults to -1 when the intent carries no id.
        id = getIntent().getIntExtra("id", -1);
        mCommunityRepository = new CommunityRepository();
        mRepository = new SocialRepository();

        initView();

        getBaseLoadingView().showLoading();

        initData();

    }

    public final void initData() {
        mRepository.getTopicData(id, new DataCallBack<ReadTopicBean>() {
            @Override
            public void onSuccess(ReadTopicBean topicBean) {
                // A null topic shows a toast saying the topic does not exist and closes the
                // screen, so no list is requested.
                if (topicBean != null) {
                    mTopicBean = topicBean;
                    initHead();
                    firstLoad();
                } else {
                    ToastHelper.ShowToast("此话题不存在", LabelDetailActivity.this);
                    finish();
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), LabelDetailActivity.this);
                // On error only the loading view is hidden. The screen stays open, and the post
                // list is never requested.
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public final void initHead() {
        title = mTopicBean.getName();
        labelView.setTitle(LabelHelper.labelMark(title));
        labelView.setImg(mTopicBean.getImage());
        String regular = mTopicBean.getDescription();
        if (regular !=null){
            // Splits the description on newline characters. The first line goes to the rules text
            // and the second to the reward text, and any later lines are dropped. For example,
            // "A\nB\nC" shows "A" and "B". A single line leaves the reward text untouched.
            String[] split = regular.split("\\n");
            mRegular.setText(split[0]);
            if (split.length>1){
                mReward.setText(split[1]);
            }
        }else{
            // With no description, the whole description block is hidden.
            rlDesc.setVisibility(View.GONE);
        }
        // Joins the content label, a space and the publication count. A count of 12 shows as the
        // label followed by " 12".
        labelView.setContent(String.format(getString(R.string.content) + " %s", mTopicBean.getPublicationNums()));
        getBaseHeadView().showTitle(LabelHelper.labelMark(title));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public final void initView() {
        // recyclerView 初始化
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SquareAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        setLoadMoreAdapter(adapter);
        // Puts a 12dp gap, converted to pixels, between rows in the common background color.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).size((int) CommonUtil.convertDpToPixel(12, this)).color(ContextCompat.getColor(this, R.color.common_background)).build());
        setAutoEmptyView(false);
        adapter.setOnAddLikeClickListener(new SquareAdapter.OnAddLikeClickListener() {
            @Override
            public void onAddLikeClickListener(CommunityListBean bean) {
                addLike(bean);
            }
        });
        adapter.setOnFollowListener(new SquareAdapter.OnFollowListener() {
            @Override
            public void onFollowListener(boolean isFollow, CommunityListBean bean, CommunityItemView view, int position) {
                // isFollow is the row's current state. Already following leads to an unfollow,
                // otherwise to a follow.
                if (isFollow){
                    cancelFollow(bean);
                } else {
                    addFollow(bean);
                }
            }
        });
        adapter.setOnShareListener(new SquareAdapter.OnShareListener() {
            @Override
            public void onShareListener(CommunityListBean bean, int position) {
                getShareContent(bean);
            }
        });

    }

    /**
     * Fetches share data for the post by its id and opens ShareDialog with the title, summary, url
     * and logo. The share listener reports success, failure with the error message, or cancel
     * through toasts.
     */
    public final void getShareContent(CommunityListBean bean) {
        mCommunityRepository.shareContent(String.valueOf(bean.id), new DataCallBack<ShareBean>() {
            @Override
            public void onSuccess(ShareBean data) {
                ShareDialog.showShareDialog(LabelDetailActivity.this, data.getTitle(), data.getSummary(),
                        data.getUrl(), data.getLogo(), new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastHelper.ShowToast(getString(R.string.share_success), LabelDetailActivity.this);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                ToastHelper.ShowToast(getString(R.string.share_failed) + throwable.getMessage(), LabelDetailActivity.this);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                ToastHelper.ShowToast(getString(R.string.share_cancel), LabelDetailActivity.this);
                            }
                        });
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), LabelDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        firstLoad();
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        mCommunityRepository.searchTopicList(title, getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mCommunityRepository.searchTopicList(title, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    /**
     * 点赞作品
     */
    public void addLike(CommunityListBean communityListBean) {
        // Likes through two links: the post's "publication" link and the current user's "user"
        // link.
        mCommunityRepository.addLike(communityListBean.getLinkBean("publication").href, AccountRepository.getUser().getLinkBean("user").href, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                ToastHelper.ShowToast(getString(R.string.praise), LabelDetailActivity.this);
                // FollowEven is posted so that other subscribers can refresh, and the first page
                // is then reloaded here.
                EventBus.getDefault().post(new FollowEven());
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), LabelDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 关注用户
     */
    public final void addFollow(CommunityListBean bean) {
        showProgressDialog(getString(R.string.add_attention));
        // The follower is the current user's "user" link and the target is the post author's
        // "self" link.
        mCommunityRepository.addFollow(AccountRepository.getUser().getLinkBean("user").href, bean.user.getLinkBean("self").href, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                ToastHelper.ShowToast(getString(R.string.concern_success), LabelDetailActivity.this);
                EventBus.getDefault().post(new FollowEven());
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), LabelDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 取消关注用户
     */
    public final void cancelFollow(CommunityListBean bean) {
        showProgressDialog(getString(R.string.unsubscribe));
        // Unfollowing uses the id of the existing follow record carried on the post.
        mCommunityRepository.cancelFollow(bean.follow.id, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                ToastHelper.ShowToast(getString(R.string.cancel_success), LabelDetailActivity.this);
                EventBus.getDefault().post(new FollowEven());
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), LabelDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both repositories after the base teardown.
        mCommunityRepository.onDestroy();
        mRepository.onDestroy();
    }

    @OnClick(R.id.intoTopic)
    public void onViewClicked() {
        // Opens the publish screen with this topic's title.
        PublishCommunityActivity.start(this,title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results back to the share SDK so it can finish shares that started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
