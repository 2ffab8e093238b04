/*
 * Lists the dishes the user has collected in a refreshable, paged list, and lets a long press
 * remove a dish from the collection. The first page is loaded once from onCreate and later pages
 * through loadMore, both via DishRepository with the base class's callbacks. A long press opens a
 * confirmation dialog, and its positive button cancels the collection with a progress dialog. It
 * then reloads the first page so the removed dish disappears.
 */
package cn.evmerix.fitcooker.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.dish.DishRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.user.MyCollectRVAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import com.google.gson.JsonObject;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseListLoadMoreActivity {
    @BindView(R.id.rv_my_collect)
    public RecyclerView rvMyCollect;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Page index for firstLoad only; it stays 0, while loadMore takes its page from
     * getPageNumber().
     */
    public int page = 0;
    /**
     * Page size used for both the first load and later pages.
     */
    public int size = 20;

    public DishRepository mDishRepository;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, MyCollectActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initHead();
        initData();
        initListener();
        getBaseLoadingView().showLoading();
        // Unlike the message screens, the list is loaded once here rather than in onResume, so
        // returning to this screen does not refresh it.
        firstLoad();
    }

    public final void initView() {
        setContentView(R.layout.activity_my_collect);
        // Binding has to run right after setContentView, because initListener uses the bound
        // RecyclerView and refresh layout.
        ButterKnife.bind(this);
        getBaseEmptyView().setEmptyView(R.drawable.ic_default_collection,
                getString(R.string.collect_detail));
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.tv_my_collect));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initData() {
        mDishRepository = new DishRepository();
    }

    public final void initListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMyCollect.setLayoutManager(layoutManager);
        rvMyCollect.setItemAnimator(new DefaultItemAnimator());
        // Dishes are separated by 12-unit dividers in the common background color.
        rvMyCollect.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.common_background)).size(12).build());
        MyCollectRVAdapter adapter = new MyCollectRVAdapter(this, rvMyCollect);
        rvMyCollect.setAdapter(adapter);
        setLoadMoreAdapter(adapter);

        setRefreshLayout(swipeRefreshLayout);

        // A long press on a collected dish passes its DishBean to the confirmation dialog.
        adapter.setOnItemLongClickListener(new MyCollectRVAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClickListener(DishBean bean) {
                showCancelCollectDialog(bean);
            }
        });
    }

    public final void showCancelCollectDialog(final DishBean dishBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cancel_the_collection);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Confirming starts the cancel request before dismissing the dialog; the negative button
        // only dismisses it.
        builder.setPositiveButton(R.string.btn_positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancelCollect(dishBean);
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    public final void cancelCollect(DishBean dishBean) {
        // The progress dialog stays up until onComplete below dismisses it.
        showProgressDialog(getString(R.string.cancel_favorite));
        // The collection record's id, not the dish's own id, identifies what to cancel, sent as a
        // string.
        mDishRepository.cancelCollect(String.valueOf(dishBean.collection.id), new
                DataCallBack<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // After a successful cancel the list reloads from page 0 instead of
                        // removing the single item.
                        firstLoad();
                    }

                    @Override
                    public void onError(ApiErrorBean error) {
                        ToastHelper.ShowToast(error.getInfo(), MyCollectActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        // Hiding the progress dialog here rather than in onSuccess means it is
                        // dismissed whether the request succeeds or fails.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Always requests page 0 with 20 items, so a refresh restarts the list.
        mDishRepository.getUserCollectDishList(page, size, getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        // The base loadMore runs before getPageNumber is read for the request.
        super.loadMore();
        mDishRepository.getUserCollectDishList(getPageNumber(), size, getLoadMoreCallback());
    }
}
