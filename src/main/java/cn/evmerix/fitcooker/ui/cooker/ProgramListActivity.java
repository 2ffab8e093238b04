/*
 * Shows a vertical list of programs fetched from DishRepository for the current Bluetooth device
 * name, plus a DIY button that closes the screen with result code 1. onCreate binds the views,
 * creates the repository, sets up the header and RecyclerView in init, then starts the load in
 * initData. The repository's callbacks fill the adapter or show an error toast, and onComplete
 * hides the empty view shown while the load runs. onDestroy releases the repository.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.cookBook.DishProgramStepBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.dish.DishRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.ProgramAdapter;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.List;

public class ProgramListActivity extends BaseHeadActivity {


    @BindView(R.id.diy)
    public Button mDiy;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Created in init and filled only from the repository callback in initData.
     */
    public ProgramAdapter mAdapter;
    /**
     * Created in onCreate before initData uses it, and shut down in onDestroy.
     */
    public DishRepository mRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the views up in that
        // content. init must set mAdapter before initData's callback can use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_list);
        ButterKnife.bind(this);
        mRepository = new DishRepository();
        init();
        initData();
    }

    public final void init() {
        getBaseHeadView().showTitle(getString(R.string.program));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 使用默认的ItemAnimator
        DefaultItemAnimator animator = new DefaultItemAnimator();

        // 使用LinearLayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(animator);

        //分隔线
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                                                .Builder(this)
                                                .color(getResources().getColor(R.color.divide_line))
                                                .size(1)
                                                .build());
        mAdapter = new ProgramAdapter(this);
        mRecyclerView.setAdapter(mAdapter);


    }

    public final void initData() {
        getBaseEmptyView().showEmptyView();
        // Asks for offset 0 and a count of 100 from the system dish list, keyed by MyApp.blueName,
        // so no more than what this single request returns is ever shown.
        mRepository.getSystemDishList(MyApp.blueName, 0, 100, new DataListCallBack<DishProgramStepBean>() {
            @Override
            public void onSuccess(List<DishProgramStepBean> data, boolean isFirstPage) {
                // The whole list is handed to the adapter, and the entire RecyclerView is redrawn,
                // because no changed item ranges are tracked.
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiErrorBean error) {
                // On failure the error text is shown as a toast, and the adapter keeps whatever
                // data it already had.
                ToastHelper.ShowToast(error.getInfo(), ProgramListActivity.this);
            }

            @Override
            public void onComplete() {
                // Hides the empty view that initData showed before the request.
                getBaseEmptyView().hideEmptyView();
            }
        });
    }

    @OnClick(R.id.diy)
    public void onViewClicked() {
        // Result code 1 is returned with no intent data, so the caller learns only that DIY was
        // pressed.
        setResult(1);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The repository is released after the base class teardown, and no callback from it is
        // expected afterwards.
        mRepository.onDestroy();
    }
}
