/*
 * Shows the community feed as a paged list with pull-to-refresh. From each post the user can like
 * it, follow or unfollow its author, or share it. onCreateView builds the list and adapter, hands
 * them to the load-more base class, and sends the adapter's callbacks to the repository calls
 * below. Each successful like, follow or unfollow posts a FollowEven on the EventBus and reloads
 * the first page. A FollowSuccessEven and every onResume also reload it. The repository and the
 * EventBus registration are set up in onCreateView and released in onDestroyView.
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
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page number, the page length and the callbacks passed to the repository come from the base
 * class through getPageNumber, getPageLength, getFirstLoadCallback and getLoadMoreCallback.
 */
public class SquareFragment extends BaseListLoadMoreFragment<CommunityListBean> {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initView. It reports like, follow and share taps back to this fragment.
     */
    public SquareAdapter mAdapter;
    /**
     * Every request in this fragment goes through this repository. It is created in onCreateView
     * and released in onDestroyView.
     */
    public CommunityRepository mRepository;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated layout goes through the base class's setContentView, and its return value
        // is the view this method returns.
        View view = setContentView(inflater.inflate(R.layout.fragment_square, container, false));
        ButterKnife.bind(this, view);

        // Must exist before firstLoad at the end of this method, which calls communityList on it
        // straight away.
        mRepository = new CommunityRepository();

        // Registered here and unregistered in onDestroyView, so FollowSuccessEven reaches
        // onMessage between those two points.
        EventBus.getDefault().register(this);

        initView();
        // onResume calls firstLoad again after this, so the first page is also requested when the
        // fragment resumes.
        firstLoad();
        return view;
    }

    public final void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new SquareAdapter(getActivity(), recyclerView);

        recyclerView.setAdapter(mAdapter);

        // The base class gets the adapter and refresh layout here, before firstLoad runs.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(swipeRefreshLayout);

        // The gap between items is 12 dp, converted to pixels for the screen density and drawn in
        // the common background colour.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .size((int) CommonUtil.convertDpToPixel(12, getActivity()))
                .color(ContextCompat.getColor(getActivity(), R.color.common_background))
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        mAdapter.setOnAddLikeClickListener(new SquareAdapter.OnAddLikeClickListener() {
            @Override
            public void onAddLikeClickListener(CommunityListBean bean) {
                addLike(bean);
            }
        });

        mAdapter.setOnFollowListener(new SquareAdapter.OnFollowListener() {
            @Override
            public void onFollowListener(boolean isFollower, CommunityListBean dataBean, CommunityItemView itemView, int position) {
                // isFollower is the author's current state. true means already followed, so the
                // tap unfollows; false means the tap follows.
                if (isFollower == true) {
                    cancelFollow(dataBean, itemView, position);
                } else {
                    addFollow(dataBean, itemView, position);
                }
            }
        });
        mAdapter.setOnShareListener(new SquareAdapter.OnShareListener() {
            @Override
            public void onShareListener(CommunityListBean bean, int position) {

                // The share content is fetched from the server first, and the share dialog opens
                // only after it arrives.
                getShareContent(bean);
            }
        });

    }

    /**
     * Shows a progress dialog and asks the server for the post's share title, summary, link and
     * logo by its id. On success it opens the share dialog with them. onComplete hides the
     * progress dialog.
     */
    public final void getShareContent(CommunityListBean bean) {
        showProgressDialog(getString(R.string.loading));
        mRepository.shareContent(String.valueOf(bean.id), new DataCallBack<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {

                // The listener reports the share result with a toast. onError appends the
                // throwable's message to the failure text, and onStart does nothing.
                ShareDialog.showShareDialog(getActivity(),shareBean.getTitle(), shareBean.getSummary(), shareBean.getUrl(), shareBean.getLogo(), new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastHelper.ShowToast(getString(R.string.share_success), getActivity());
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastHelper.ShowToast( getString(R.string.share_failed) + t.getMessage(), getActivity());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastHelper.ShowToast(getString(R.string.share_cancel), getActivity());
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }


                });
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 点赞
     */
    public void addLike(final CommunityListBean bean) {
        showProgressDialog("点赞...");
        // Sends the post's "publication" link and the signed-in user's "user" link. getUser() is
        // dereferenced directly, so this relies on a signed-in user.
        mRepository.addLike(bean.getLinkBean("publication").href, AccountRepository.getUser().getLinkBean("user").href, new DataCallBack<JsonObject>() {

            @Override
            public void onSuccess(JsonObject jsonObject) {
                ToastHelper.ShowToast(getString(R.string.praise), getActivity());
                EventBus.getDefault().post(new FollowEven());
                // Reloading the first page replaces the list with the server's state after the
                // like.
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 关注
     */
    public final void addFollow(CommunityListBean bean, final CommunityItemView itemView, final int position) {
        showProgressDialog(getString(R.string.add_attention));
        // The follower is the signed-in user's "user" link and the target is the post author's
        // "self" link. Like addLike, this depends on a signed-in user.
        mRepository.addFollow(AccountRepository.getUser().getLinkBean("user").href, bean.user.getLinkBean("self").href, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                ToastHelper.ShowToast(getString(R.string.concern_success), getActivity());
                EventBus.getDefault().post(new FollowEven());
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 取关
     */
    public final void cancelFollow(CommunityListBean bean, final CommunityItemView itemView, final int position) {
        showProgressDialog(getString(R.string.unsubscribe));
        // Unfollows by the id of the follow record on the post. bean.follow is dereferenced, and
        // the follow listener calls this only when isFollower is true.
        mRepository.cancelFollow(bean.follow.id, new DataCallBack<JsonObject>() {

            @Override
            public void onSuccess(JsonObject jsonObject) {
                ToastHelper.ShowToast(getString(R.string.cancel_success), getActivity());
                EventBus.getDefault().post(new FollowEven());
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Delivered on the main thread. Reloads the first page when a follow succeeds elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FollowSuccessEven even) {
        firstLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        firstLoad();
    }

    @Override
    public void firstLoad() {
        // The base call runs before the request, so the page number read next is the one the base
        // class sets for a first load.
        super.firstLoad();
        mRepository.communityList(getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        // The base call runs first here too, so getPageNumber gives the page the base class sets
        // for loading more.
        super.loadMore();
        mRepository.communityList(getPageNumber(), getPageLength(), getLoadMoreCallback());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both were set up in onCreateView, so a recreated view sets them up again.
        mRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
