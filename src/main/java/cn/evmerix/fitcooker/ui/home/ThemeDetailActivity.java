/*
 * Shows the dishes of one home-page subject, passed in as JSON, with pull-to-refresh, load-more,
 * and like and collect toggles for each dish. initView parses the JSON into mHomeSubjectBean,
 * which initHead, firstLoad and loadMore all read, so initView must run first. Each like or
 * collect change sends one DishRepository request behind a progress dialog. On success it reloads
 * from the first page, so the list shows the server's state. Loading starts on every onResume and
 * onRestart.
 */
package cn.evmerix.fitcooker.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.data.data.bean.home.HomeSubjectBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.dish.DishRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.home.ThemeDetailRVAdapter;

import com.google.gson.JsonObject;

/**
 * 主题详情页面
 */

public class ThemeDetailActivity extends BaseListLoadMoreActivity {

    public DishRepository mDishRepository;
    public ThemeDetailRVAdapter detailRVAdapter;
    public RecyclerView rvThemeDetail;
    public SwipeRefreshLayout mSwipeRefreshLayout;//刷新控件
    /**
     * Page index passed by firstLoad; loadMore uses getPageNumber() instead.
     */
    public int page = 0;
    /**
     * Fixed size of 20 items per request, used by both firstLoad and loadMore.
     */
    public int pageSize = 20;
    public HomeSubjectBean mHomeSubjectBean;//上一页传递过来的数据

    /**
     * The subject is passed as a JSON string and parsed back into a HomeSubjectBean in initView.
     */
    public static void start(Context context, String bean) {
        Intent intent = new Intent(context, ThemeDetailActivity.class);
        intent.putExtra("EXTRAS_BEAN", bean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initHead();
        // Shows the loading view before the first request. The empty view is set to the food icon
        // and the empty-text string, for a subject with no dishes.
        getBaseLoadingView().showLoading();
        getBaseEmptyView().setEmptyView(R.drawable.ic_default_food, getString(R.string.tv_empty));

    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化加载数据
        firstLoad();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this activity runs onRestart and then onResume, and each of them calls
        // firstLoad.
        firstLoad();
    }

    public final void initView() {
        // The content view must be set before findViewById, and the adapter must exist before
        // setLoadMoreAdapter hands it to the base class.
        setContentView(R.layout.activity_theme_detail);
        rvThemeDetail = findViewById(R.id.rv_theme_detail);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        rvThemeDetail.setLayoutManager(new LinearLayoutManager(this));
        detailRVAdapter = new ThemeDetailRVAdapter(this, rvThemeDetail);
        rvThemeDetail.setAdapter(detailRVAdapter);
        mDishRepository = new DishRepository();
        setRefreshLayout(mSwipeRefreshLayout);
        setLoadMoreAdapter(detailRVAdapter);

        //上一页面传过来的数据
        String beanJson = getIntent().getStringExtra("EXTRAS_BEAN");
        // Parsed here because initHead, called next in onCreate, reads the subject name from this
        // bean.
        mHomeSubjectBean = GsonUtil.jsonToBean(beanJson, HomeSubjectBean.class);
        //菜式收藏
        detailRVAdapter.setOnCollectClickListener(new ThemeDetailRVAdapter.OnCollectClickListener() {
            @Override
            public void onCollectClickListener(DishBean dishBean, CheckBox checkBox) {
                // A checked box sends the remove request and an unchecked one sends the add
                // request. The box is not changed here; the list reloads after a successful
                // request.
                if (checkBox.isChecked()) {
                    cancelCollect(dishBean);
                } else {
                    collect(dishBean);
                }
            }
        });
        //点赞
        detailRVAdapter.setOnLikeClickListener(new ThemeDetailRVAdapter.OnLikeClickListener() {
            @Override
            public void onLikeClickListener(DishBean dishBean, CheckBox checkBox) {
                if (checkBox.isChecked()) {
                    cancelLike(dishBean);
                } else {
                    like(dishBean);
                }
            }
        });

    }

    //点赞
    public final void like(DishBean dishBean) {
        showProgressDialog(getString(R.string.add_like));
        // Sends the current user's "user" link and the dish's "dishes" link. Success reloads the
        // list, failure shows the server's info text, and the dialog closes in onComplete.
        mDishRepository.like(AccountRepository.getUser().getLinkBean("user").href, dishBean.getLinkBean("dishes").href, new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), ThemeDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    //取消点赞
    public final void cancelLike(DishBean dishBean) {
        showProgressDialog(getString(R.string.cancel_like));
        // Removing a like takes the id of the dish's favor record rather than its link, so favor
        // must be non-null on the bean.
        mDishRepository.cancelLike(String.valueOf(dishBean.favor.id), new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), ThemeDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public final void collect(DishBean dishBean) {
        showProgressDialog(getString(R.string.add_favorite));
        mDishRepository.collect(AccountRepository.getUser().getLinkBean("user").href, dishBean.getLinkBean("dishes").href, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), ThemeDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public final void cancelCollect(DishBean dishBean) {
        showProgressDialog(getString(R.string.cancel_favorite));
        // As with likes, removal takes the id of the dish's collection record, while collect sends
        // the user and dish links.
        mDishRepository.cancelCollect(String.valueOf(dishBean.collection.id), new DataCallBack<JsonObject>() {

            @Override
            public void onSuccess(JsonObject jsonObject) {
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), ThemeDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Requests page index page, which starts at 0, with pageSize items, through the base
        // class's first-load callback.
        mDishRepository.getDishListBySubject(mHomeSubjectBean.subject.getId(), page, pageSize, getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Later pages come from getPageNumber(), which the base class manages, while the size
        // stays at pageSize.
        mDishRepository.getDishListBySubject(mHomeSubjectBean.subject.getId(), getPageNumber(), pageSize, getLoadMoreCallback());
    }

    public final void initHead() {
        // The header title is the subject's name, read from the bean parsed in initView.
        getBaseHeadView().showTitle(mHomeSubjectBean.getName());
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDishRepository.onDestroy();
    }
}
