/*
 * Shows the posts of users the signed-in user follows, with pull-to-refresh and paging from
 * BaseListLoadMoreFragment and rows drawn by SquareAdapter. onCreateView binds the views, creates
 * the repository, registers on the event bus, wires the list in initView and starts a load, and
 * onResume loads again. The adapter's like, follow or unfollow, and share callbacks each call the
 * repository; a successful like or follow change shows a toast, posts FollowSuccessEven and
 * reloads from the first page. Follow, login and logout events also reload, and when no one is
 * signed in the empty view is shown instead of making a request.
 */
package cn.evmerix.fitcooker.ui.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.community.CommunityListBean;
import cn.evmerix.data.data.bean.community.ShareBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.community.SquareAdapter;
import cn.evmerix.fitcooker.dialog.ShareDialog;
import cn.evmerix.fitcooker.event.FollowEven;
import cn.evmerix.fitcooker.event.FollowSuccessEven;
import cn.evmerix.fitcooker.event.LogOutSuccessEven;
import cn.evmerix.fitcooker.event.LoginEvenSuccess;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Info: 关注订阅
 */
public class FollowFragment extends BaseListLoadMoreFragment<CommunityListBean> {


    /**
     * Both views are filled by ButterKnife.bind in onCreateView, so they are null before that
     * call.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    public SquareAdapter mAdapter;
    /**
     * Created in onCreateView and released in onDestroyView, together with the bus registration.
     */
    public CommunityRepository mRepository;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_follow, container, false));
        // Binding must come before initView, which uses recyclerView and swipeRefreshLayout.
        ButterKnife.bind(this, view);
        mRepository = new CommunityRepository();
        // Registered on each view creation and unregistered in onDestroyView, so the two stay
        // paired with the view's life.
        EventBus.getDefault().register(this);
        // Empty view with a drawable and a fixed message; firstLoad also shows it directly when no
        // user is signed in.
        getBaseEmptyView().setEmptyView(R.drawable.img_unfollow,
                "\u60a8\u597d\u6ca1\u6709\u5173\u6ce8\u8fc7\u996d\u53cb\u54df\n\u8d76\u7d27\u53bb\u5e7f\u573a\u5173\u6ce8\u5427");
        initView();
        firstLoad();
        return view;
    }

    public final void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SquareAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(swipeRefreshLayout);
        // The divider height is 12 dp converted to pixels for the screen density, so on a 3x
        // screen it is 36 px.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getActivity())
                .size((int) CommonUtil.convertDpToPixel(12, getActivity()))
                .color(ContextCompat.getColor(getActivity(), R.color.common_background))
                .build());
        mAdapter.setOnAddLikeClickListener(new SquareAdapter.OnAddLikeClickListener() {
            @Override
            public void onAddLikeClickListener(CommunityListBean entity) {
                addLike(entity);
            }
        });
        mAdapter.setOnFollowListener(new SquareAdapter.OnFollowListener() {
            @Override
            public void onFollowListener(boolean follow, CommunityListBean entity, CommunityItemView itemView, int position) {
                // true leads to cancelFollow and false to addFollow, so the flag is read as the
                // current follow state of the row's author.
                if (follow) {
                    cancelFollow(entity);
                } else {
                    addFollow(entity);
                }
            }
        });
        mAdapter.setOnShareListener(new SquareAdapter.OnShareListener() {
            @Override
            public void onShareListener(CommunityListBean bean, int position) {
                getShareContent(bean);
            }
        });
    }

    /**
     * Asks the server for share content for the post, passing its id as a string, then opens the
     * share dialog with the returned title, summary, url and logo; every share outcome except
     * start ends in a toast.
     */
    public final void getShareContent(final CommunityListBean bean) {
        mRepository.shareContent(String.valueOf(bean.id), new DataCallBack<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {
                ShareDialog.showShareDialog(getActivity(), shareBean.getTitle(), shareBean.getSummary(), shareBean.getUrl(), shareBean.getLogo(), new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.ShowToast(getString(R.string.share_success), getActivity());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastHelper.ShowToast(getString(R.string.share_failed) + throwable.getMessage(), getActivity());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.ShowToast(getString(R.string.share_cancel), getActivity());
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                });
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Likes a post by sending the post's publication link and the current user's user link; on
     * success it shows a toast, posts FollowSuccessEven and reloads the first page.
     */
    public void addLike(final CommunityListBean entity) {
        mRepository.addLike(entity.getLinkBean("publication").href,
                AccountRepository.getUser().getLinkBean("user").href, new DataCallBack<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        ToastHelper.ShowToast(getString(R.string.praise), getActivity());
                        EventBus.getDefault().post(new FollowSuccessEven());
                        firstLoad();
                    }

                    @Override
                    public void onError(ApiErrorBean error) {
                        ToastHelper.ShowToast(error.getInfo(), getActivity());
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Follows the post's author by sending the current user's user link and the author's self
     * link, with a progress dialog open until onComplete.
     */
    public final void addFollow(CommunityListBean bean) {
        showProgressDialog(getString(R.string.add_attention));
        mRepository.addFollow(AccountRepository.getUser().getLinkBean("user").href, bean.user.getLinkBean("self").href, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                ToastHelper.ShowToast(getString(R.string.concern_success), getActivity());
                EventBus.getDefault().post(new FollowSuccessEven());
                firstLoad();//刷新数据
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Unfollows by the id of the follow record carried on the bean, so bean.follow must be set for
     * posts whose author is followed.
     */
    public final void cancelFollow(final CommunityListBean bean) {
        showProgressDialog(getString(R.string.unsubscribe));
        mRepository.cancelFollow(bean.follow.id, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                ToastHelper.ShowToast(getString(R.string.cancel_success), getActivity());
                EventBus.getDefault().post(new FollowSuccessEven());
                firstLoad();//刷新数据
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads each time the fragment resumes, so changes made on other screens show up on
        // return.
        super.onResume();
        firstLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FollowEven messageEvent) {
        firstLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginEvenSuccess messageEvent) {
        firstLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogOutSuccessEven messageEvent) {
        // After logout, firstLoad finds no signed-in user and shows the empty view.
        firstLoad();
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Only a signed-in user has a follow list; otherwise no request is made and the empty view
        // is shown.
        if (AccountRepository.isLogin()) {
            // The page number is taken from the base class after super.firstLoad() has run.
            mRepository.followToUserCommunityList(getPageNumber(), getPageLength(), getFirstLoadCallback());
        } else {
            getBaseEmptyView().showEmptyView();
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Uses the load-more callback in place of the first-load one; the page number comes from
        // the base class.
        mRepository.followToUserCommunityList(getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view rather than the fragment, matching where the repository and the
        // registration were created in onCreateView.
        mRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
