/*
 * Lists the user's baskets with pull-to-refresh and load-more support from
 * BaseListLoadMoreActivity, and fetches the data through HomeRepository. onCreate binds the views,
 * builds the repository and adapter, sets the empty view and shows the loading view. onResume then
 * calls firstLoad, so the list is fetched again every time the screen comes back to the front.
 * Long-pressing a row asks for confirmation, deletes that basket on the server and reloads the
 * list. The repository is released in onDestroy.
 */
package cn.evmerix.fitcooker.ui.home.food;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.basket.BasketListBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.home.HomeRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.home.FoodBookTypeListAdapter;

import com.google.gson.JsonObject;

public class FoodTypeListActivity extends BaseListLoadMoreActivity<BasketListBean> {

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public FoodBookTypeListAdapter adapter;
    public HomeRepository mHomeRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodtype_list_acivity);
        ButterKnife.bind(this);

        getBaseHeadView().showTitle(getString(R.string.basket));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initView creates mHomeRepository. It must run here because the firstLoad call in
        // onResume, which always follows onCreate, uses that repository.
        initView();

        getBaseEmptyView().setEmptyView(R.drawable.ic_default_vegetable_basket, getString(R.string.tv_empty));
        getBaseLoadingView().showLoading();

    }

    @Override
    public void onResume() {
        super.onResume();
        firstLoad();
    }

    public final void initView() {
        mHomeRepository = new HomeRepository();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // adapter初始化
        adapter = new FoodBookTypeListAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Registers the adapter and the refresh layout with the load-more base class, which fills
        // the list through the callbacks it hands out.
        setLoadMoreAdapter(adapter);
        setRefreshLayout(swipeRefreshLayout);


        adapter.setOnLongClickListener(new FoodBookTypeListAdapter.OnLongClickListener() {
            @Override
            public void onLongClickListener(final int position) {
                // The position is captured when the row is long-pressed. The basket id is read
                // from the adapter only when Delete is pressed.
                new AlertDialog.Builder(FoodTypeListActivity.this)
                        .setMessage(R.string.confirm_delete)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // Reads the id from the adapter's current entities at the moment
                                // Delete is pressed.
                                deleteFoodBasket(adapter.entities.get(position).id);

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();

                            }
                        })
                        .show();
            }
        });

    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        mHomeRepository.basketList(getFirstLoadCallback());
    }

    /**
     * Shows a progress dialog while the delete request runs. onComplete closes that dialog. On
     * error, the server's message is shown as a toast.
     */
    public final void deleteFoodBasket(int basketId) {
        showProgressDialog();
        mHomeRepository.deleteBasket(basketId, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Shows the refresh indicator, then reloads the first page so the deleted basket
                // leaves the list.
                swipeRefreshLayout.setRefreshing(true);
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), FoodTypeListActivity.this);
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
        // Releases the repository after the base teardown.
        mHomeRepository.onDestroy();
    }
}
