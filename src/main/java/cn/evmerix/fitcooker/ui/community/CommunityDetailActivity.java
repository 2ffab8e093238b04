/*
 * Shows one community post with comment and praise tabs under it and a box for writing comments or
 * replies. onCreate runs initView, initHead, initData and initListener in that order, so the post
 * id is settled before the fetch and the tabs use it. initData loads the post, fills the item view
 * and stores the publication link that comment posts are built from. Like and follow actions call
 * initData again to redraw from the server. The replyTarget field chooses between a new comment
 * and a reply.
 */
package cn.evmerix.fitcooker.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.InputManager;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.base.util.SystemUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.base.view.CustomViewPager;
import cn.evmerix.data.data.bean.community.CommentHistoryListBean;
import cn.evmerix.data.data.bean.community.CommunityListBean;
import cn.evmerix.data.data.bean.community.ShareBean;
import cn.evmerix.data.data.bean.social.SendCommentBean;
import cn.evmerix.data.data.bean.social.postBean.ReplyCommentPostBean;
import cn.evmerix.data.data.bean.social.postBean.SendCommentPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.SocialRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.dialog.ShareDialog;
import cn.evmerix.fitcooker.event.FollowEven;
import cn.evmerix.fitcooker.event.FollowSuccessEven;
import cn.evmerix.fitcooker.event.RefreshCommentEven;
import cn.evmerix.fitcooker.helper.CommonHelper;
import cn.evmerix.fitcooker.ui.community.fragment.CommentFragment;
import cn.evmerix.fitcooker.ui.community.fragment.PraiseFragment;
import cn.evmerix.fitcooker.ui.community.himHome.HimHomeActivity;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;
import cn.evmerix.fitcooker.view.communityItemView.ICommunityItem;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CommunityDetailActivity extends BaseHeadActivity {

    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public EditText etWriteComment;
    public TextView tvSend;
    public CommunityListBean communityListBean;
    public CommunityItemView communityItemView;
    public CommunityRepository mRepository;
    public SocialRepository mSocialRepository;
    public String mType;
    public RelativeLayout mActivityCommunityDetail;
    /**
     * Trimmed box text, kept current by the text watcher; the send button reads this, not the
     * EditText.
     */
    public String commentContent;
    public CommentFragment mCommentFragment;
    /**
     * Non-null means the send button posts a reply to this comment; null means a new top-level
     * comment.
     */
    public CommentHistoryListBean replyTarget = null;//回复人
    /**
     * Publication link href and post id from the latest successful detail load; sendComment and
     * replyComment join them into the publication path.
     */
    public String mPublication;
    public int mPublicationId;
    /**
     * Resolved in initView from the bean extra or the "id" extra; stays 0 when the intent carries
     * neither.
     */
    public int id;

    /**
     * Opens by id only, so everything shown comes from the server fetch.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The bean travels as JSON; initView takes only its id, and the header is still refetched.
     */
    public static void start(Context context, CommunityListBean bean) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("EXTRAS_BEAN", GsonUtil.objectToJson(bean));
        context.startActivity(intent);
    }

    /**
     * A type of "praise" makes initListener open the praise tab first.
     */
    public static void start(Context context, int id, String type) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initHead();
        initData();
        initListener();
    }

    public final void initView() {
        setContentView(R.layout.activity_community_detail);
        mActivityCommunityDetail = findViewById(R.id.activity_community_detail);
        communityItemView = findViewById(R.id.community_item_view);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        etWriteComment = findViewById(R.id.et_write_comment);
        tvSend = findViewById(R.id.tv_send);
        // The bean extra is read first, so a present "id" extra below overrides the bean's id.
        communityListBean = GsonUtil.jsonToBean(getIntent().getStringExtra("EXTRAS_BEAN"), CommunityListBean.class);
        if (communityListBean != null) {
            id = communityListBean.id;
        }
        mRepository = new CommunityRepository();
        mSocialRepository = new SocialRepository();
        // The hasExtra check keeps the bean's id when only the bean started the screen; the -1
        // default is unreachable because the extra exists.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id", -1);
        }
        mType = getIntent().getStringExtra("type");
        communityItemView.setShareShow(false);
        communityItemView.setCommentShow(false);
        // Detects whether the soft keyboard is up by comparing heights on every layout pass.
        mActivityCommunityDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Example: root 1920 px and layout 1100 px give 820; at density 3, dp200 is 600
                // px, so 820 > 600 counts as the keyboard being open.
                int heightDiff = mActivityCommunityDetail.getRootView().getHeight() - mActivityCommunityDetail.getHeight();

                float dp200 = CommonUtil.convertDpToPixel(200.0F, CommunityDetailActivity.this);
                //输入框是否关闭
                if (heightDiff > dp200) {
                } else {
                    String text = etWriteComment.getText().toString();
                    // Only an empty box resets, so closing the keyboard on a half-written reply
                    // keeps the reply target and its hint.
                    if (StringUtils.isEmpty(text)) {
                        etWriteComment.setHint(R.string.et_write_comment);
                        replyTarget = null;
                    }
                }
            }
        });
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.meal_detail));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showHeadRightImageButton(R.drawable.ic_rice_circle_big_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares by the post's id, which the screen has from its bean or its "id" extra,
                // so a tap before the detail arrives, or after it failed, still gets an answer.
                getShareContent(communityListBean);
            }
        });
    }

    /**
     * Fetches title, summary, url and logo for the current id, then opens the share dialog; each
     * share outcome ends in a toast.
     */
    public final void getShareContent(CommunityListBean bean) {
        mRepository.shareContent(String.valueOf(id), new DataCallBack<ShareBean>() {
            @Override
            public void onSuccess(ShareBean bean) {
                ShareDialog.showShareDialog(CommunityDetailActivity.this, bean.getTitle(), bean.getSummary(), bean.getUrl(), bean.getLogo(), new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.ShowToast(getString(R.string.share_success), CommunityDetailActivity.this);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The failure toast appends the throwable's message to the localized text.
                        ToastHelper.ShowToast(getString(R.string.share_failed) + throwable.getMessage(), CommunityDetailActivity.this);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.ShowToast(getString(R.string.share_cancel), CommunityDetailActivity.this);
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                });
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), CommunityDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public final void initData() {
        // The empty view covers the screen until onComplete, which hides it on success and failure
        // alike.
        getBaseEmptyView().showEmptyView();
        mRepository.communityDetail(id, new DataCallBack<CommunityListBean>() {
            @Override
            public void onSuccess(CommunityListBean bean) {
                // Read by sendComment and replyComment; until this first succeeds they hold null
                // and 0.
                mPublication = bean.getLinkBean("publication").href;
                mPublicationId = bean.id;
                communityListBean = bean;
                communityItemView.setIcon(bean.user.avatar);
                communityItemView.setIcon(bean.user.avatar);
                communityItemView.setName(bean.user.nickName);
                communityItemView.setIsFollow(bean.isFollow());
                communityItemView.setPublishTagAndContent(bean.tags, bean.article.content);
                communityItemView.setImage((ArrayList) bean.article.medias);
                communityItemView.setTime(DateSnsFormatUtils.getTimestampString(CommunityDetailActivity.this, bean.article.createTime));
                communityItemView.setLikeNumber(bean.favorNum);
                communityItemView.setCommentNumber(bean.commentNum);
                communityItemView.setCommentShow(false);
                communityItemView.setIsLike(bean.isFavor());
                // Tapping the author area opens the author's home by user id.
                communityItemView.setOnTopicUserNameLayoutListener(new CommunityItemView.OnTopicUserNameLayoutListener() {
                    @Override
                    public void onTopicUserNameLayoutListener() {

                        HimHomeActivity.start(CommunityDetailActivity.this, bean.user.id);
                    }
                });
                // Hides the follow button on the viewer's own post; isLogin is checked first so
                // getUser is only read when signed in.
                if (AccountRepository.isLogin() && bean.user.id == AccountRepository.getUser().id){
                    communityItemView.setIsShowFollow(false);
                }
                communityItemView.setOnFollowClickListener(new ICommunityItem.OnFollowClickListener() {
                    @Override
                    public void followClickListener(boolean isFollow) {
                        if (CommonHelper.isLoginOrOpenLogin(CommunityDetailActivity.this)) {
                            if (isFollow) {
                                cancelFollow(bean);
                            } else {
                                addFollow(bean);
                            }
                        }
                    }
                });
                communityItemView.setOnLikeClickListener(new CommunityItemView.OnLikeClickListener() {
                    @Override
                    public void onLikeClickListener(boolean isFavor) {
                        if (CommonHelper.isLoginOrOpenLogin(CommunityDetailActivity.this)) {
                            // There is no unlike path: tapping an already-liked post only shows a
                            // toast.
                            if (isFavor) {
                                ToastHelper.ShowToast(getString(R.string.praised), CommunityDetailActivity.this);
                            } else {
                                addLike(bean);
                            }
                        }
                    }
                });

                ArrayList<String> photo = new ArrayList<>();
                for (int i = 0; i < bean.article.medias.size(); i++) {
                    photo.add(bean.article.medias.get(i).uri);
                }

            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), CommunityDetailActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseEmptyView().hideEmptyView();
            }
        });
    }

    public final void initListener() {
        etWriteComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only text count as empty; the setText("") after a send
                // sets this back to "".
                commentContent = etWriteComment.getText().toString().trim();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out tap opens login and sends nothing.
                if (CommonHelper.isLoginOrOpenLogin(CommunityDetailActivity.this)) {
                    if (!TextUtils.isEmpty(commentContent)) {
                        if (replyTarget != null) {//回复评论
                            replyComment();
                        } else {//发布评论
                            sendComment();
                        }
                    } else {
                        ToastHelper.ShowToast(getString(R.string.content_detail), CommunityDetailActivity.this);
                    }
                }

            }
        });

        // Tab 0 is comments and tab 1 is praise, as CommentFragmentFactory maps them.
        CommentAdapter commentAdapter = new CommentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(commentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps both tabs built while the other is shown.
        viewPager.setOffscreenPageLimit(2);
        if ("praise".equals(mType)) {
            viewPager.setCurrentItem(1);
        }

        // The factory returns this same instance for position 0, so the reply listener attached
        // here belongs to the comment tab.
        mCommentFragment = CommentFragment.newInstance(id);
        mCommentFragment.setReplyClickListener(new CommentFragment.OnReplyClickListener() {
            @Override
            public void onReplyClick(CommentHistoryListBean bean) {
                // Sets the hint to the replied user's nickname, records the target and raises the
                // keyboard for typing.
                etWriteComment.setHint("回复:" + bean.user.nickName);
                replyTarget = bean;
                SystemUtils.showSoftInputMethod(CommunityDetailActivity.this, etWriteComment);
            }
        });
    }

    public final void sendComment() {
        SendCommentPostBean postBean = new SendCommentPostBean();
        // Example: a publication href of P and post id 42 give "P/42".
        postBean.publication = mPublication + "/" + mPublicationId;
        // The user link href and the user id are joined with no separator.
        postBean.user = AccountRepository.getUser().getLinkBean("user").href + AccountRepository.getUser().id;
        postBean.content = commentContent;
        // The dialog stays up until onComplete, after success or error.
        showProgressDialog(getString(R.string.send_comment));
        mSocialRepository.sendComment(postBean, new DataCallBack<SendCommentBean>() {
            @Override
            public void onSuccess(SendCommentBean bean) {
                ToastHelper.ShowToast(getString(R.string.comment_success), CommunityDetailActivity.this);
                // Hides the keyboard and clears the box; the layout listener then sees a closed
                // keyboard with empty text and resets the hint and replyTarget.
                InputManager.getInstance(CommunityDetailActivity.this).hideSoftInput(etWriteComment);
                // Broadcast on the default EventBus after the comment is saved.
                EventBus.getDefault().post(new RefreshCommentEven());
                etWriteComment.setText("");
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), CommunityDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public final void replyComment() {
        ReplyCommentPostBean postBean = new ReplyCommentPostBean();
        postBean.publication = mPublication + "/" + mPublicationId;
        postBean.user = AccountRepository.getUser().getLinkBean("user").href + AccountRepository.getUser().id;
        postBean.content = commentContent;
        // Identifies the replied comment by its self link; tvSend calls this only when replyTarget
        // is non-null.
        postBean.replyComment = replyTarget.getSelf().href;
        showProgressDialog(getString(R.string.send_comment));
        mSocialRepository.replyComment(postBean, new DataCallBack<SendCommentBean>() {
            @Override
            public void onSuccess(SendCommentBean bean) {
                ToastHelper.ShowToast(getString(R.string.comment_success), CommunityDetailActivity.this);
                InputManager.getInstance(CommunityDetailActivity.this).hideSoftInput(etWriteComment);
                EventBus.getDefault().post(new RefreshCommentEven());
                etWriteComment.setText("");
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), CommunityDetailActivity.this);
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
        mRepository.onDestroy();
    }

    //点赞
    public void addLike(final CommunityListBean bean) {

        // Sends the post's publication link and the current user's link.
        mRepository.addLike(bean.getLinkBean("publication").href, AccountRepository.getUser().getLinkBean("user").href, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                ToastHelper.ShowToast(getString(R.string.praise), CommunityDetailActivity.this);
                // Posts both follow events, then reloads the detail so the like state and count
                // come from the server.
                EventBus.getDefault().post(new FollowEven());
                EventBus.getDefault().post(new FollowSuccessEven());
                initData();
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), CommunityDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public final void addFollow(final CommunityListBean bean) {
        showProgressDialog(getString(R.string.add_attention));
        // The follower is the current user's link and the followee is the author's self link.
        mRepository.addFollow(AccountRepository.getUser().getLinkBean("user").href, bean.user.getLinkBean("self").href, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                ToastHelper.ShowToast(getString(R.string.concern_success), CommunityDetailActivity.this);
                EventBus.getDefault().post(new FollowEven());
                EventBus.getDefault().post(new FollowSuccessEven());
                initData();
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), CommunityDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public final void cancelFollow(CommunityListBean bean) {
        showProgressDialog(getString(R.string.unsubscribe));
        // Removes the follow record by the id carried in the loaded post.
        mRepository.cancelFollow(bean.follow.id, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                ToastHelper.ShowToast(getString(R.string.cancel_success), CommunityDetailActivity.this);
                EventBus.getDefault().post(new FollowEven());
                EventBus.getDefault().post(new FollowSuccessEven());
                initData();
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), CommunityDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });

    }

    /**
     * 评论、赞 Fragment 工厂方法
     */
    public class CommentFragmentFactory {

        /**
         * @param position Fragment 在ViewPager 的下标位置
         */
        public Fragment getFragment(int position) {
            // Position 0 reuses the shared mCommentFragment, position 1 builds a new
            // PraiseFragment, and any other position builds a new CommentFragment for the same
            // post id.
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = mCommentFragment;
                    break;
                case 1:
                    fragment = PraiseFragment.newInstance(id);
                    break;
                default:
                    fragment = CommentFragment.newInstance(id);
                    break;
            }
            return fragment;
        }

    }


    /**
     * FragmentPagerAdapter calls getItem only for positions whose fragment the manager does not
     * already hold.
     */
    public class CommentAdapter extends FragmentPagerAdapter {

        public CommentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return new CommentFragmentFactory().getFragment(i);
        }

        @Override
        public int getCount() {
            // The tab count and titles come from the same detail_titles array, index for index.
            return getResources().getStringArray(R.array.detail_titles).length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getStringArray(R.array.detail_titles)[position];
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish shares that return through another
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
