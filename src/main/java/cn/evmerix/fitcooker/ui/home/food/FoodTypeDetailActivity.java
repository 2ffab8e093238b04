/*
 * Shows one basket's dish name and its ingredient list. start() passes the basket as a JSON string
 * in the "EXTRAS_BEAN" extra, and onCreate parses it back with GsonUtil. onCreate then sets up the
 * header, the list and the data in that order. initData needs both the adapter built by initView
 * and the parsed bean.
 */
package cn.evmerix.fitcooker.ui.home.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.bean.basket.BasketListBean;
import cn.evmerix.data.data.provider.dish.DishRepository;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.home.FoodBookTypeDetailAdapter;

public class FoodTypeDetailActivity extends BaseHeadActivity {

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public FoodBookTypeDetailAdapter adapter;
    public BasketListBean mBasketListBean;

    /**
     * Callers pass the basket already serialized as JSON. The extra key must match the one read in
     * onCreate.
     */
    public static void start(Context context, String json) {
        Intent starter = new Intent(context, FoodTypeDetailActivity.class);
        starter.putExtra("EXTRAS_BEAN", json);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_type_detail);
        ButterKnife.bind(this);
        // The basket is rebuilt from the intent before any view is filled. initData reads
        // dishes.name and ingredients from it.
        mBasketListBean = GsonUtil.jsonToBean(getIntent().getStringExtra("EXTRAS_BEAN"),BasketListBean.class);

        new DishRepository();

        initHead();
        // initView must come before initData, because initData writes into the adapter that
        // initView creates.
        initView();
        initData();
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.basket));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public final void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FoodBookTypeDetailAdapter(this,recyclerView);
        recyclerView.setAdapter(adapter);
    }

    public final void initData() {
        name.setText(mBasketListBean.dishes.name);
        // The ingredient list is handed to the adapter as is. The adapter's own notifyDataChanged
        // then redraws the rows.
        adapter.entities = mBasketListBean.ingredients;
        adapter.notifyDataChanged();
    }

}
