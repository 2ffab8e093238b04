/*
 * Searches dishes by the text in the query field and shows paged results with load-more. firstLoad
 * and loadMore both send the trimmed query, the base class's page number and the page length to
 * DishRepository, passing the base class's first-load or load-more callback. The callback set in
 * initRecyclerView toggles the empty message and hides the progress bar. A search runs on every
 * onResume and on the keyboard's search action, and the clear button empties both the field and
 * the list.
 */
package cn.evmerix.fitcooker.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.util.SystemUtils;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.dish.DishRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.DishesAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 食谱搜索。
 */
public class SearchActivity extends BaseListLoadMoreActivity<DishBean> {

    @BindView(R.id.headRightButton) public Button mHeadRightButton;
    @BindView(R.id.edit_query) public EditText mEditQuery;
    @BindView(R.id.clear) public ImageView mClear;
    @BindView(R.id.empty) public TextView mEmpty;
    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.progressBar) public ProgressBar mProgressBar;//进度条
    public DishesAdapter mAdapter;

    public DishRepository mDishRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mDishRepository = new DishRepository();
        init();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Searching again on every resume means the results always follow the current field text;
        // on first launch this searches with whatever the field initially holds.
        firstLoad();
    }

    public final void init() {
        mEditQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按了搜索之后加载数据并关闭输入法键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    firstLoad();
                    SystemUtils.hideKeyBoard(SearchActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * 列表初始化。
     */
    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.divide_line)).size(1).build());
        mAdapter = new DishesAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        // With the automatic empty view turned off, mEmpty is shown and hidden by the callback
        // below instead.
        setAutoEmptyView(false);//取消自动加载界面
        // 分页数据返回回调。
        setLoadCallback(new DataListCallBack<DishBean>() {
            @Override
            public void onSuccess(List<DishBean> entityList, boolean haveMore) {
                // 如果为第一页，并且没有数据时
                if (getPageNumber() == 0 && entityList.size() == 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
            }

            @Override
            public void onComplete() {
                // Hides the progress bar that firstLoad shows; loadMore never shows it.
                dismissProgressDialog();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void firstLoad() {
        // super.firstLoad() runs before getPageNumber() is read, so any page state it sets applies
        // to this request.
        super.firstLoad();
        mProgressBar.setVisibility(View.VISIBLE);
        // Because of trim(), a query made only of spaces is sent as an empty string.
        mDishRepository.searchDishList(mEditQuery.getText().toString().trim(), getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Reads the field again, so text edited without pressing search changes what later pages
        // are fetched for.
        mDishRepository.searchDishList(mEditQuery.getText().toString().trim(), getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @OnClick({R.id.headRightButton, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headRightButton:// back
                finish();
                break;
            case R.id.clear:// 清空
                // Clears the field and the adapter's items locally without any request, then opens
                // the keyboard on the field so a new query can be typed.
                mEditQuery.setText("");
                mAdapter.entities.clear();
                mAdapter.notifyDataChanged();
                SystemUtils.showSoftInputMethod(this, mEditQuery);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts the repository down with the activity, matching its creation in onCreate.
        mDishRepository.onDestroy();
    }
}
