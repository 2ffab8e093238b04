/*
 * Builds a food book detail screen that binds its views, sets up a "select all" row, fills a list
 * of selectable entries and loads a fixed web page into the embedded WebView. The list holds five
 * entries created in init, each with the same fixed name and checked set to false. Clicking the
 * select-all row flips the shared allCheck flag and copies it into every entry. The add button
 * counts unchecked entries and shows a toast only when none is checked. init reads bound views, so
 * it must run after ButterKnife.bind.
 */
package cn.evmerix.fitcooker.ui.home.food;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.TextBean;
import cn.evmerix.fitcooker.adapter.home.FoodBookDetailAdapter;
import cn.evmerix.fitcooker.view.itemFoodMaterial.ItemFoodMaterialView;
import cn.evmerix.fitcooker.view.sweetmeatitem.SweetmeatItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FoodBookDetailFragment extends BaseHeadFragment {

    @BindView(R.id.iconView)
    public CircleImageView iconView;
    @BindView(R.id.itemFoodMaterialView)
    public ItemFoodMaterialView allCheckItem;
    @BindView(R.id.sweetmeatItemView)
    public SweetmeatItemView sweetmeatItemView;
    @BindView(R.id.addFoodType)
    public TextView addFoodType;

    @BindView(R.id.web_view)
    public WebView webView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public FoodBookDetailAdapter mFoodBookDetailAdapter;
    public ArrayList<TextBean> textBeans;

    /**
     * Shared select-all state. It starts false, so the first click on the row checks every entry
     * and the second click unchecks them all.
     */
    public boolean allCheck = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setContentView from the base fragment returns the view handed back to the system.
        // Binding must target this view before init() touches any bound field, or those fields are
        // still null.
        View baseView = setContentView(inflater.inflate(R.layout.fragment_food_book_detail, container, false));
        ButterKnife.bind(this, baseView);
        init();
        return baseView;
    }

    public final void init() {
        allCheckItem.setName(getString(R.string.all));
        allCheckItem.setBg(R.color.common_background);
        allCheckItem.setContent(getString(R.string.choose_all));
        allCheckItem.setShowCheckbox(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created before the entries exist. Its entities are filled in below and
        // then refreshed by hand.
        mFoodBookDetailAdapter = new FoodBookDetailAdapter(getActivity(), recyclerView);

        // 测试数据
        textBeans = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TextBean textBean = new TextBean();
            textBean.name = "66";
            textBean.checked = false;
            textBeans.add(textBean);
        }
        recyclerView.setAdapter(mFoodBookDetailAdapter);
        // Entities are assigned straight onto the adapter field, so notifyDataSetChanged is what
        // makes the list draw them.
        mFoodBookDetailAdapter.entities = textBeans;
        mFoodBookDetailAdapter.notifyDataSetChanged();
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling stops the RecyclerView from starting nested scrolling of
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        webView.loadUrl("http://www.jianshu.com/p/21096b0cf832");
        // Registers the row's click listener. The method shares its name with the allCheck field,
        // but the two are separate members.
        allCheck();
    }

    public final void allCheck() {
        allCheckItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag first, so the row's checkbox and every entry receive the same
                // new value.
                allCheck = !allCheck;
                allCheckItem.setCheckbox(allCheck);
                for (int i = 0; i < mFoodBookDetailAdapter.entities.size(); i++) {
                    // The entries are the same objects the adapter draws, so setting checked here
                    // changes the rows on the next refresh.
                    TextBean textBean = (TextBean) mFoodBookDetailAdapter.entities.get(i);
                    textBean.checked = allCheck;
                    mFoodBookDetailAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.addFoodType, R.id.iconView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addFoodType:
                addFood();
                break;
            case R.id.iconView:
                break;
        }
    }

    /**
     * Counts unchecked entries and shows the toast only when the count reaches the list size,
     * which means nothing is selected. With 5 entries and none checked, count reaches 5 on the
     * last pass and the toast shows once. With one checked, count stops at 4 and nothing happens.
     * An empty list never enters the loop, so no toast appears.
     */
    public final void addFood() {
        int count = 0;
        for (int i = 0; i < mFoodBookDetailAdapter.entities.size(); i++) {
            TextBean textBean = (TextBean) mFoodBookDetailAdapter.entities.get(i);
            if (!textBean.checked) {
                count++;
                if (count == mFoodBookDetailAdapter.entities.size()) {
                    ToastHelper.ShowToast(getString(R.string.select_ingredients), getActivity());
                }
            }
        }
    }

}
