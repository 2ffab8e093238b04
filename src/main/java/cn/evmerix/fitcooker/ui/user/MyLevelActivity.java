/*
 * Builds the level screen from several repository calls and pages the prize list by hand in this
 * class rather than through a base class. The page and limit fields are shared: taskList and
 * refresh both reset page to 0, each full prize page advances it, and loadMore requests whatever
 * page it holds. The activity registers with the default EventBus in initView and unregisters in
 * onDestroy. While it is registered, a TaskRefurbishEven reloads the first prize page on the main
 * thread.
 */
package cn.evmerix.fitcooker.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.vip.ExperienceLevelBean;
import cn.evmerix.data.data.bean.vip.PrizesBean;
import cn.evmerix.data.data.bean.vip.TaskListBean;
import cn.evmerix.data.data.bean.vip.UserExperienceBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.vpi.VipRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.user.AwardRuleRVAdapter;
import cn.evmerix.fitcooker.adapter.user.TodayTaskListAdapter;
import cn.evmerix.fitcooker.event.TaskRefurbishEven;
import cn.evmerix.fitcooker.view.levelView.LevelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows level progress, today's tasks and the prize list. Data loads as a chain: allLevel, then
 * userLv, then taskList, then refresh. A failure at any step stops the later steps and hides the
 * loading view.
 */
public class MyLevelActivity extends BaseHeadActivity {

    public TextView tvCookDes;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public LevelView levelView;
    public RecyclerView taskList;
    public TodayTaskListAdapter mTodayTaskListAdapter;
    public RecyclerView rvAwardRule;
    public AwardRuleRVAdapter mAdapter;
    public VipRepository mVipRepository;
    /**
     * Initial list handed to the prize adapter; a non-empty refresh replaces the adapter's list
     * with the fetched one, after which this field is no longer what the adapter shows.
     */
    public List<PrizesBean> prizes = new ArrayList<>();
    /**
     * Next prize page to request, counted from zero; taskList also passes it as the task page
     * after resetting it.
     */
    public int page = 0;
    /**
     * Page size for prizes and tasks; a returned page with at least this many items is taken to
     * mean more may follow.
     */
    public int limit = 20;
    /**
     * Set by allLevel's success and read by userLv, which only continues to the task list when it
     * is non-empty.
     */
    public List<ExperienceLevelBean> mLevelList;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyLevelActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it sets the content view and looks up the views that initHead
        // and initListener use.
        initView();
        initHead();
        initListener();
    }

    public final void initView() {
        setContentView(R.layout.activity_award_rule);
        tvCookDes = findViewById(R.id.tv_cook_des);
        TextView tvScore = findViewById(R.id.tv_score);
        TextView tvTaskCount = findViewById(R.id.tv_count);
        levelView = findViewById(R.id.levelView);
        taskList = findViewById(R.id.taskList);

        rvAwardRule = findViewById(R.id.rv_award_rule);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mVipRepository = new VipRepository();

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        EventBus.getDefault().register(this);
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.my_rank));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initListener() {
        rvAwardRule.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AwardRuleRVAdapter(this, rvAwardRule);
        mAdapter.entities = prizes;
        rvAwardRule.setAdapter(mAdapter);

        // Reaching the end of the prize list pulls the next page through loadMore; pulling down
        // reloads page 0 through refresh.
        mAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Starts the load chain, which ends in refresh hiding the loading view.
        allLevel();

        taskList.setLayoutManager(new LinearLayoutManager(this));
        mTodayTaskListAdapter = new TodayTaskListAdapter(this);
        taskList.setAdapter(mTodayTaskListAdapter);
    }

    public final void userLv() {
        mVipRepository.userExperience(AccountRepository.getUser().id, new DataCallBack<UserExperienceBean>() {
            @Override
            public void onSuccess(UserExperienceBean userExperienceBean) {
                tvCookDes.setText(getString(R.string.cooking_skill) + userExperienceBean.ammount);
                if (mLevelList != null && mLevelList.size() > 0) {
                    // Redraws the levels with the experience condition of the user's current
                    // level, replacing the 0 that allLevel passed; only then does the chain go on
                    // to the task list.
                    levelView.setData(mLevelList, userExperienceBean.experienceLevel.experienceCondition);
                    taskList();
                } else {
                    // With no levels the chain stops here: neither tasks nor prizes load, though a
                    // pull-to-refresh or task event can still load prizes.
                    getBaseLoadingView().hideLoading();
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), MyLevelActivity.this);
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void allLevel() {
        getBaseLoadingView().showLoading();
        mVipRepository.allLv(new DataListCallBack<ExperienceLevelBean>() {
            @Override
            public void onSuccess(List<ExperienceLevelBean> entities, boolean hasMore) {
                mLevelList = entities;
                // Draws the levels with 0 progress so the view has content before the user's
                // experience arrives.
                levelView.setData(entities, 0);
                userLv();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), MyLevelActivity.this);
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 兑换中心 添加数据
     */
    public final void refresh() {
        // Every refresh restarts prize paging; the request itself passes 0 directly.
        page = 0;
        mVipRepository.prizeList(0, limit, new DataListCallBack<PrizesBean>() {
            @Override
            public void onSuccess(List<PrizesBean> entities, boolean hasMore) {
                // An empty first page keeps the current entities.
                if (entities.size() > 0) {
                    mAdapter.entities = entities;
                    mAdapter.notifyDataSetChanged();

                    // A full page means more may exist, and the hasMore flag is not consulted.
                    // With limit 20, 20 items move page to 1 and enable load more, while 7 items
                    // end loading.
                    if (entities.size() >= limit) {
                        mAdapter.enableLoadMore();
                        page++;
                        mAdapter.notifyDataChanged();
                    } else {
                        mAdapter.onLoadEnd();
                    }
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), MyLevelActivity.this);
            }

            @Override
            public void onComplete() {
                // Hides the loading view shown at the start of allLevel, and the pull spinner.
                getBaseLoadingView().hideLoading();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 添加更多数据
     */
    public final void loadMore() {
        mVipRepository.prizeList(page, limit, new DataListCallBack<PrizesBean>() {
            @Override
            public void onSuccess(List<PrizesBean> entities, boolean hasMore) {
                // An empty page changes nothing, including the footer state.
                if (entities.size() > 0) {
                    // Same full-page rule as refresh: 20 items on page 1 move page to 2, and fewer
                    // end loading.
                    if (entities.size() >= limit) {
                        mAdapter.onLoadingMoreComplete();
                        page++;
                    } else {
                        mAdapter.onLoadEnd();
                        mAdapter.notifyDataSetChanged();
                    }
                    // Appends in place to the adapter's current list, which is the one refresh
                    // assigned, or prizes before any refresh.
                    mAdapter.entities.addAll(entities);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), MyLevelActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void taskList() {
        // Resets the shared page counter, so tasks are always fetched from page 0 and the refresh
        // that follows starts prizes from 0 as well.
        page = 0;
        mVipRepository.taskList(AccountRepository.getUser().id, page, limit, new DataListCallBack<TaskListBean>() {
            @Override
            public void onSuccess(List<TaskListBean> entities, boolean hasMore) {
                if (entities != null) {
                    // The task adapter is filled before refresh starts, and refresh is the step
                    // that finally hides the loading view.
                    mTodayTaskListAdapter.setData((ArrayList) entities);
                    refresh();
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), MyLevelActivity.this);
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TaskRefurbishEven message) {
        // Reloads only the prize list; levels, experience and tasks are not fetched again.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, so no further TaskRefurbishEven reaches this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
