/*
 * Lists the signed-in user's own community posts in a pull-to-refresh list, paged through the base
 * class's load-more support, with delete and like actions on each row. initView builds the
 * repository and adapter, hands the adapter and the refresh layout to the base class, then starts
 * the first load. firstLoad and loadMore ask the repository for the user's posts at the base
 * class's page number and length. Deleting (after a confirm dialog) and liking both call the
 * repository and, on success, reload from the first page so the list reflects the change.
 */
package cn.evmerix.fitcooker.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.community.CommunityListBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.community.SquareAdapter;
import cn.evmerix.fitcooker.event.FollowEven;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

public class MyCommunityActivity extends BaseListLoadMoreActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shown with row delete controls on, and given to the base class through setLoadMoreAdapter.
     */
    public SquareAdapter adapter;
    /**
     * Must exist before firstLoad runs, since both loaders and both row actions call it; released
     * in onDestroy.
     */
    public CommunityRepository mCommunityRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCommunityActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_community);
        // Binding follows setContentView so the annotated views resolve, and precedes initView,
        // which uses them at once.
        ButterKnife.bind(this);

        initHead();
        initView();
        getBaseEmptyView().setEmptyView(R.drawable.ic_default_empty, getString(R.string.tv_empty));

    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.tv_my_rice));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initView() {
        mCommunityRepository = new CommunityRepository();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divide_line)
                .size(1)
                .build());
        adapter = new SquareAdapter(this, recyclerView);
        adapter.showDelete(true);
        recyclerView.setAdapter(adapter);

        // The base class owns paging state from here, read back through getPageNumber and
        // getPageLength.
        setLoadMoreAdapter(adapter);
        setRefreshLayout(swipeRefreshLayout);

        adapter.setOnDeleteListener(new SquareAdapter.OnDeleteListener() {
            @Override
            public void onDeleteListener(CommunityListBean communityListBean, int position) {
                showDeleteDialog(communityListBean);
            }
        });

        adapter.setOnAddLikeClickListener(new SquareAdapter.OnAddLikeClickListener() {
            @Override
            public void onAddLikeClickListener(CommunityListBean communityListBean) {
                addLike(communityListBean);
            }
        });

        // Runs last so the repository, adapter and row listeners are all in place before the first
        // page is requested.
        firstLoad();
    }

    public final void showDeleteDialog(final CommunityListBean communityListBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.sure_to_delete);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.btn_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes at once; the progress dialog shown by deleteItem stays up
                // until the request completes.
                deleteItem(communityListBean);
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    public final void deleteItem(CommunityListBean communityListBean) {
        showProgressDialog(getString(R.string.processing));
        // onComplete dismisses the progress dialog after either outcome; only success reloads from
        // the first page, which drops the removed post from the list.
        mCommunityRepository.deleteCommunity(communityListBean.id, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                ToastHelper.ShowToast(getString(R.string.delete_success), MyCommunityActivity.this);

                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), MyCommunityActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 点赞数据
     */
    public void addLike(CommunityListBean item) {//发布的文章想要的数据
        // Sends the href of the post's publication link and of the signed-in user's user link; on
        // success it posts a FollowEven on the default EventBus for subscribers elsewhere and
        // reloads this list from the first page.
        mCommunityRepository.addLike(item.getLinkBean("publication").href, AccountRepository.getUser().getLinkBean("user").href,
                new DataCallBack<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject bean) {
                        ToastHelper.ShowToast(getString(R.string.praise), MyCommunityActivity.this);
                        EventBus.getDefault().post(new FollowEven());
                        firstLoad();
                    }

                    @Override
                    public void onError(ApiErrorBean apiErrorBean) {
                        ToastHelper.ShowToast(apiErrorBean.getInfo(), MyCommunityActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void firstLoad() {
        // The base call runs before the request, so the page number read next is the one the base
        // class holds for a first load.
        super.firstLoad();
        mCommunityRepository.toUserCommunityList(AccountRepository.getUser().id, getPageNumber()
                , getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Same request as firstLoad, at the base class's current page, with results routed to the
        // load-more callback.
        mCommunityRepository.toUserCommunityList(AccountRepository.getUser().id, getPageNumber()
                , getPageLength(), getLoadMoreCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCommunityRepository.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each activity result to the Umeng share API, which needs it to finish share
        // flows that return to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
