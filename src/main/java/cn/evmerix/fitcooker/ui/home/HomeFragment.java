/*
 * Builds the home tab: a list filled from one HomeRepository request, a search field that acts as
 * a button, and a header button. onCreateView inflates and binds the views and creates the
 * repository and adapter. onViewCreated then calls refresh, which needs both of them to exist.
 * onDestroyView unbinds the views and calls onDestroy on the repository, and the next onCreateView
 * creates a new one.
 */
package cn.evmerix.fitcooker.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.data.data.bean.home.HomeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.home.HomeRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.home.HomeAdapter;
import cn.evmerix.fitcooker.helper.CommonHelper;
import cn.evmerix.fitcooker.ui.home.food.FoodTypeListActivity;

/**
 * 首页。
 */
public class HomeFragment extends BaseHeadFragment {

    @BindView(R.id.headRightImageButton) public ImageButton mHeadRightImageButton;
    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.edit_query) public EditText mEditQuery;
    @BindView(R.id.clear) public ImageView mClear;

    public HomeRepository mHomeRepository;
    public HomeAdapter adapter;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_home, container, false));
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    public final void init() {
        // Making the field unfocusable keeps the keyboard from opening here, so a tap reaches
        // onViewClicked and opens SearchActivity instead.
        mEditQuery.setFocusable(false);//不可编辑
        mHomeRepository = new HomeRepository();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomeAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has returned, so mHomeRepository and adapter are already set
        // when refresh uses them.
        refresh();
    }

    /**
     * 刷新。
     */
    public final void refresh() {
        getBaseLoadingView().showLoading();
        // The whole HomeBean replaces the adapter's data and the full list is redrawn. An error
        // changes nothing and leaves the previous contents in place, and onComplete hides the
        // loading view shown at the start.
        mHomeRepository.homeList(new DataCallBack<HomeBean>() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                adapter.setData(homeBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {

            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mHomeRepository.onDestroy();
    }

    @OnClick({R.id.headRightImageButton, R.id.edit_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headRightImageButton:
                // FoodTypeListActivity opens only when isLoginOrOpenLogin returns true; otherwise
                // nothing more happens in this handler.
                if (CommonHelper.isLoginOrOpenLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), FoodTypeListActivity.class));
                }
                break;
            case R.id.edit_query:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }
}
