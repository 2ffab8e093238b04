/*
 * Shows one dish's detail screen: the dish arrives as JSON in the intent, its ingredient list is
 * loaded, and then the full dish is fetched again to fill the title, the like and collect counts
 * and an HTML description in a WebView. Ingredients sit in a RecyclerView with per-item and
 * select-all checking, and the self links of the checked ones go into the basket request. Cooking
 * programs for the dish are fetched at the same time. Starting a cook needs a Bluetooth
 * connection, a free bowl, and a program whose hardware version name occurs in the connected
 * device's name; that program's step is then handed to DiyCookerActivity. The bowl choice lives in
 * isSelectedLeft and is copied into MyApp's shared flags only when cooking starts.
 */
package cn.evmerix.fitcooker.ui.home.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.data.data.bean.cookBook.DishProgramBean;
import cn.evmerix.data.data.bean.cookBook.DishProgramStepBean;
import cn.evmerix.data.data.bean.cookBook.IngredientBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.dish.DishRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.home.FoodBookDetailAdapter;
import cn.evmerix.fitcooker.helper.CommonHelper;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.ui.cooker.DiyCookerActivity;
import cn.evmerix.fitcooker.view.itemFoodMaterial.ItemFoodMaterialView;
import cn.evmerix.fitcooker.view.sweetmeatitem.SweetmeatItemView;
import cn.evmerix.fitcooker.view.sweetmeatitem.SweetmeatItemViewInter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：美食详情
 */
public class FoodBookDetailActivity extends BaseHeadActivity {
    @BindView(R.id.headBackButton)
    public ImageButton headBackButton;
    @BindView(R.id.headTitle)
    public TextView headTitle;
    /**
     * The select-all row; init turns on its checkbox and allCheck attaches its click handler.
     */
    @BindView(R.id.itemFoodMaterialView)
    public ItemFoodMaterialView allCheckItem;
    @BindView(R.id.sweetmeatItemView)
    public SweetmeatItemView sweetmeatItemView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.textView2)
    public TextView ingredientsTitle;
    @BindView(R.id.web_view)
    public WebView webView;
    @BindView(R.id.bowlOne)
    public TextView bowlOne;
    @BindView(R.id.bowlTwo)
    public TextView bowlTwo;
    @BindView(R.id.bottomLayoutOne)
    public LinearLayout bottomLayoutOne;
    @BindView(R.id.bottomLayoutTwo)
    public LinearLayout bottomLayoutTwo;
    @BindView(R.id.startCooking)
    public CircleImageView startCooking;
    @BindView(R.id.addFoodType)
    public TextView addFoodType;
    @BindView(R.id.view)
    public View divider;

    //1号炉：true 2号炉：false
    public boolean isSelectedLeft = true;
    /**
     * Holds the value the select-all click last applied to every ingredient.
     */
    public boolean allCheck = false;

    public DishRepository mDishRepository;
    /**
     * Starts as the copy parsed from the intent; initData replaces it with the server's copy after
     * each refresh.
     */
    public DishBean mDishBean;
    public FoodBookDetailAdapter mFoodBookDetailAdapter;
    /**
     * Stays null until getProgramData gets a non-empty list; startCooker checks for that null.
     */
    public List<DishProgramBean> mDishProgramBeans;
    /**
     * The same list object as the adapter's entities, so isClick flips made through the adapter
     * show up here too.
     */
    public List<IngredientBean> mIngredientBeans;

    /**
     * The key "EXTRAS_BEAN" must match the one init reads back with GsonUtil.
     */
    public static void start(Context context, DishBean dishBean) {
        Intent intent = new Intent(context, FoodBookDetailActivity.class);
        intent.putExtra("EXTRAS_BEAN", new Gson().toJson(dishBean));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_book_detail);
        // Binding must come first because defaultIcon and init touch the bound views.
        ButterKnife.bind(this);
        defaultIcon();
        // init must run before materialList and getProgramData, since it creates mDishRepository
        // and parses mDishBean, which both requests use.
        init();
        materialList(); //所需材料列表
        getProgramData(); //获取菜谱程序数据
        // Runs after defaultIcon so that its green highlight of the chosen bowl is not reset to
        // white.
        initCooker();
    }

    /**
     * 种类,食材选择
     */
    public final void materialList() {
        getBaseLoadingView().showLoading();
        // The loading view shown here is hidden by initData's callbacks, and initData runs only
        // after a non-empty ingredient list arrives; a failed request hides it at once.
        mDishRepository.getDishIngredientListBean(mDishBean.getLinkBean("self").href, mDishBean.id, new DataListCallBack<IngredientBean>() {
            @Override
            public void onSuccess(List<IngredientBean> ingredientBeanList, boolean hasNextPage) {
                // An empty list is treated as a broken dish: a toast is shown and the screen
                // closes, so initData is never reached.
                if (ingredientBeanList.size() > 0) {
                    mIngredientBeans = ingredientBeanList;
                    mFoodBookDetailAdapter.entities = ingredientBeanList;
                    mFoodBookDetailAdapter.notifyDataSetChanged();
                    initData();
                } else {
                    ToastHelper.ShowToast(getString(R.string.goods_exception), FoodBookDetailActivity.this);
                    finish();
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                // On failure the screen stays open with an empty list, and since initData and
                // initView never run, the header is not filled.
                ToastHelper.ShowToast(apiErrorBean.getInfo(), FoodBookDetailActivity.this);
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 将当前菜式所需材料加入购物车
     *
     * @param list
     */
    public final void addBasket(ArrayList<String> list) {
        showProgressDialog(getString(R.string.add_basket)); //添加中
        // Sends the user link, the dish's self link and the self links of the selected
        // ingredients. The returned list is ignored, success only shows a toast, and onComplete
        // dismisses the dialog opened above.
        mDishRepository.addBasket(AccountRepository.getUser().getLinkBean("user").href, mDishBean.getLinkBean("self").href, list, new DataListCallBack<IngredientBean>() {
            @Override
            public void onSuccess(List<IngredientBean> entities, boolean isEnd) {
                ToastHelper.ShowToast(getString(R.string.add_success), FoodBookDetailActivity.this);
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), FoodBookDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public final void init() {
        mDishRepository = new DishRepository();
        mDishBean = GsonUtil.jsonToBean(getIntent().getStringExtra("EXTRAS_BEAN"), DishBean.class);

        // Sets up the select-all row with its label, background and a visible checkbox.
        allCheckItem.setName(getString(R.string.all));
        allCheckItem.setBg(R.color.common_background);
        allCheckItem.setContent(getString(R.string.choose_all));
        allCheckItem.setShowCheckbox(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mFoodBookDetailAdapter = new FoodBookDetailAdapter(this, recyclerView);
        recyclerView.setAdapter(mFoodBookDetailAdapter);

        mFoodBookDetailAdapter.setOnItemClickListener(new FoodBookDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(List<IngredientBean> datas, int position) {
                // Toggles the tapped ingredient, then recomputes the select-all box. Any unchecked
                // entry sets it false, and it is set true only when the count of checked entries
                // reaches the list size. Example with 3 items where the tap checks the last
                // unchecked one: number reaches 3 at i=2 and the box turns on. If item 1 is still
                // unchecked, the box is set off at i=1 and number stops at 2.
                datas.get(position).isClick = !datas.get(position).isClick;
                mFoodBookDetailAdapter.notifyDataSetChanged();
                int number = 0;
                for (int i = 0; i < datas.size(); i++) {
                    if (!datas.get(i).isClick) {
                        allCheckItem.setCheckbox(datas.get(i).isClick);
                    } else {
                        number++;
                        if (number == datas.size()) {
                            allCheckItem.setCheckbox(datas.get(i).isClick);
                        }
                    }
                }
            }
        });
        // The list does not scroll on its own; scroll gestures go to its parent instead.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // JavaScript is needed for the window.onload padding script in the page that
        // webViewLoadData builds.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Only registers the select-all click listener; nothing is checked yet.
        allCheck();
    }

    public final void initView() {
        // Without a dish nothing is shown, and the like and collect listeners stay unset.
        if (mDishBean == null) return;
        topMessage(); //食品信息
        // Both listeners first pass the login gate; when isLoginOrOpenLogin returns false, no
        // request is sent. A checked box leads to the cancel call and an unchecked one to the add
        // call. Each success runs initData, so the counts and status are redrawn from the server.
        sweetmeatItemView.setOnLikeCheckListener(new SweetmeatItemViewInter.OnLikeCheckListener() {
            @Override
            public void onLikeCheck(CheckBox like) {
                if (CommonHelper.isLoginOrOpenLogin(FoodBookDetailActivity.this)) {
                    if (like.isChecked()) {
                        cancelLike(mDishBean);
                    } else {
                        like(mDishBean);
                    }
                }
            }
        });
        sweetmeatItemView.setOnCollectCheckListener(new SweetmeatItemViewInter.OnCollectCheckListener() {
            @Override
            public void onCollectCheck(CheckBox collect) {
                if (CommonHelper.isLoginOrOpenLogin(FoodBookDetailActivity.this)) {
                    if (collect.isChecked()) {
                        cancelCollect(mDishBean);
                    } else {
                        collect(mDishBean);
                    }
                }
            }
        });
    }

    public final void topMessage() {
        headTitle.setText(mDishBean.name);
        sweetmeatItemView.hideSweetmeatName();
        sweetmeatItemView.setSweetmeatTime(mDishBean.cookMinutes + " " + getString(R.string.minutes));
        sweetmeatItemView.setSweetmeatLike(String.valueOf(mDishBean.favorCount));
        sweetmeatItemView.setSweetmeatCollect(String.valueOf(mDishBean.collectionCount));
        sweetmeatItemView.setSweetmeatImageUrl(mDishBean.image);
        sweetmeatItemView.setLikeStatus(mDishBean.isFavored());
        sweetmeatItemView.setCollectStatus(mDishBean.isCollected());
        // Loads the raw description first; the webViewLoadData call on the next line then loads it
        // again inside the styled page with the API base URL, and that later load replaces this
        // one.
        webView.loadData(mDishBean.description, "text/html", "utf-8");
        webViewLoadData(mDishBean.description);
    }

    public final void allCheck() {
        allCheckItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all flips what its box shows and copies that value into every entry's
                // isClick, overwriting individual choices.
                allCheck = !allCheckItem.checkbox.isChecked();
                allCheckItem.setCheckbox(allCheck);
                for (int i = 0; i < mFoodBookDetailAdapter.entities.size(); i++) {
                    // entities holds the list handed over in materialList, so the cast matches
                    // what was stored there.
                    IngredientBean entry = (IngredientBean) mFoodBookDetailAdapter.entities.get(i);
                    entry.isClick = allCheck;
                    mFoodBookDetailAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Wraps the HTML fragment in a full page. The viewport is pinned to the device width with zoom
     * capped at 1, and images and videos are stretched to full width. After load, a script adds
     * 12px left and right padding to every p element that holds no img, iframe or video, and to
     * every element with tag name h. The text is inserted as-is between the body tags.
     */
    public final void webViewLoadData(String text) {
        String data =
                "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\">\n" +
                        "    <title></title>\n" +
                        "    <style type=\"text/css\">\n" +
                        "        body{\n" +
                        "        margin:8px}\n" +
                        "        img{\n" +
                        "        height:auto;\n" +
                        "        text-align:center;\n" +
                        "        width:100%;\n" +
                        "        max-width:100%;\n" +
                        "        margin:0px\n" +
                        "        }\n" +
                        "        video{\n" +
                        "        text-align:center;\n" +
                        "        width:100%;\n" +
                        "        margin:0px\n" +
                        "        max-width:100%;\n" +
                        "        }\n" +
                        "\n" +
                        "    </style>\n" +
                        "<script type=\"text/javascript\">\n" +
                        "window.onload =function(){\n" +
                        "    var list =  document.getElementsByTagName(\"p\");\n" +
                        "       \n" +
                        "      for (var i = 0; i < list.length; i++) {\n" +
                        "           var  item = list[i];\n" +
                        "            var has_img = item.getElementsByTagName('img');\n" +
                        "            var has_iframe = item.getElementsByTagName('iframe');\n" +
                        "            var has_video = item.getElementsByTagName('video');\n" +
                        "            if(has_img.length>0||has_iframe.length>0||has_video.length>0){\n" +
                        "               \n" +
                        "            }else{\n" +
                        "                 item.style.paddingLeft=\"12px\";\n" +
                        "                  item.style.paddingRight=\"12px\";\n" +
                        "            }\n" +
                        "      }\n" +
                        "       var list =  document.getElementsByTagName(\"h\");\n" +
                        "           for (var i = 0; i < list.length; i++) {\n" +
                        "             var  item = list[i];\n" +
                        "               item.style.paddingLeft=\"12px\";\n" +
                        "                  item.style.paddingRight=\"12px\";\n" +
                        "           }\n" +
                        "}\n" +
                        "     \n" +
                        "</script>\n" +
                        "</head>\n" +
                        "<body>" + text +
                        "</body>\n" +
                        "</html>";
        // Using the API base URL as the base lets relative src and href paths in the description
        // resolve against that server.
        webView.loadDataWithBaseURL(ApiConfig.getBaseApiUrl(), data, "text/html", "utf-8", null);
    }

    /**
     * 加入购物车
     */
    public final void addBasket() {
        // num counts unchecked entries, and the toast fires only when every entry is unchecked.
        // Example with 4 entries and none checked: num reaches 4 on the last entry, the toast
        // shows, the list stays empty and no request is made. With 0 entries the loop never runs,
        // so there is neither a toast nor a request.
        int num = 0;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mFoodBookDetailAdapter.entities.size(); i++) {
            IngredientBean ingredientBean = (IngredientBean) mFoodBookDetailAdapter.entities.get(i);
            if (!ingredientBean.isClick) {
                num++;
                if (num == mFoodBookDetailAdapter.entities.size()) {
                    ToastHelper.ShowToast(getString(R.string.select_ingredients), this);
                }
            } else {
                list.add(ingredientBean.getLinkBean("self").href);
            }
        }
        if (list.size() > 0) {
            addBasket(list);
        }
    }

    @OnClick({R.id.headBackButton, R.id.bottomLayoutOne, R.id.bottomLayoutTwo, R.id.startCooking, R.id.addFoodType})
    public void onViewClicked(View view) {
        // A bowl row that initCooker disabled because its bowl is running does not deliver clicks,
        // so only free bowls can be chosen here.
        switch (view.getId()) {
            case R.id.headBackButton:
                finish();
                break;
            case R.id.bottomLayoutOne:
                // Both rows are reset to white and disabled before one is highlighted, so at most
                // one bowl appears selected.
                defaultIcon();
                bottomLayoutOneClick();
                break;
            case R.id.bottomLayoutTwo:
                defaultIcon();
                bottomLayoutTwoClick();
                break;
            case R.id.startCooking:
                startCooker();
                break;
            case R.id.addFoodType:
                // Adding to the basket requires login; without it, nothing is collected or sent.
                if (CommonHelper.isLoginOrOpenLogin(this)) addBasket();
                break;
        }
    }

    /**
     * 设置底下状态:一号碗
     */
    public final void bottomLayoutOneClick() {
        // Marks bowl one as chosen with a green background and an enabled label. This choice stays
        // local until startCooker copies it into MyApp.
        bottomLayoutOne.setBackgroundColor(ContextCompat.getColor(this, R.color.green1));
        bowlOne.setEnabled(true);
        isSelectedLeft = true;
    }

    /**
     * 设置底下状态:二号碗
     */
    public final void bottomLayoutTwoClick() {
        // The counterpart for bowl two; it sets isSelectedLeft false.
        bottomLayoutTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.green1));
        bowlTwo.setEnabled(true);
        isSelectedLeft = false;
    }

    public final void defaultIcon() {
        // Resets both bowl rows to white with disabled labels, leaving no bowl highlighted.
        bottomLayoutOne.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        bottomLayoutTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        bowlOne.setEnabled(false);
        bowlTwo.setEnabled(false);
    }

    //获取当前菜式对应的菜谱数据
    public final void getProgramData() {
        //同一个菜式有不同硬件版本所支持的程序
        mDishRepository.getDishProgram(mDishBean.getSelf().href, new DataListCallBack<DishProgramBean>() {
            @Override
            public void onSuccess(List<DishProgramBean> datas, boolean hasNextPage) {
                // The list is stored only when it is non-empty, so an empty or failed response
                // leaves mDishProgramBeans null and startCooker reports goods_not_present.
                if (datas.size() > 0) {
                    if (datas.size() > 0) {
                        mDishProgramBeans = datas;
                    }
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), FoodBookDetailActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 进入界面时初始化两个碗的状态
     */
    public final void initCooker() {
        // Rows for running bowls are disabled. The highlight prefers the bowl chosen last time; if
        // that bowl is running, it falls back to the other one if that one is free. Example:
        // isLeftSelected is true, the left bowl is running and the right is idle, so bowl two is
        // highlighted and isSelectedLeft becomes false. If both bowls are running, or neither flag
        // is set, nothing is highlighted and isSelectedLeft keeps its default of true.
        bottomLayoutOne.setEnabled(!MyApp.isBowLeftRun); //是否在运行中
        bottomLayoutTwo.setEnabled(!MyApp.isBowRightRun);
        if (MyApp.isLeftSelected) {
            if (!MyApp.isBowLeftRun) {
                bottomLayoutOneClick();
            } else {
                if (!MyApp.isBowRightRun) {
                    bottomLayoutTwoClick();
                }
            }
        } else if (MyApp.isRightSelected) {
            if (!MyApp.isBowRightRun) {
                bottomLayoutTwoClick();
            } else {
                if (!MyApp.isBowLeftRun) {
                    bottomLayoutOneClick();
                }
            }
        }
    }

    /**
     * 启动烹饪
     */
    public final void startCooker() {
        //判断是否连接设备
        if (MyApp.isBlueConnect) {
            //判断炉子是否运行中
            if (MyApp.isBowLeftRun && MyApp.isBowRightRun) {
                ToastHelper.ShowToast(getString(R.string.not_free_time_device), this);
            } else {
                //匹配该设备支持的菜式
                if (mDishProgramBeans == null) {
                    ToastHelper.ShowToast(getString(R.string.goods_not_present), this);
                    return;
                }
                //同一个菜式有可能不同蓝牙版本拥有不同的菜式流程
                DishProgramBean dishProgramBean = findProgramForCurrentHardware();
                if (dishProgramBean != null) {
                    DishProgramStepBean step = dishProgramBean.getProgressConfig();//获取该菜式的流程
                    // The program's duration and temperature are written onto the step before it
                    // is handed over.
                    step.duration = dishProgramBean.getDuration();
                    step.temperature = dishProgramBean.getTemperature();
                    // The choice is saved globally so that the next visit's initCooker highlights
                    // the same bowl.
                    MyApp.isLeftSelected = isSelectedLeft; //碗状态
                    MyApp.isRightSelected = !isSelectedLeft;
                    DiyCookerActivity.start(this, isSelectedLeft, step);
                } else {
                    ToastHelper.ShowToast(getString(R.string.the_dish_progress_not_quiet_fit), this);
                }
            }
        } else {
            ToastHelper.ShowToast(getString(R.string.not_connected_device), this);
        }
    }

    /**
     * 该设备是否支持当前菜式
     *
     * @return
     */
    public final DishProgramBean findProgramForCurrentHardware() {
        // Returns the first program, in list order, whose hardware version name is a substring of
        // the connected device name. For example, a version name "V2" matches a device named
        // "Cooker-V2". Any exception in the loop, such as a missing config or name, is caught and
        // treated as no match, giving null.
        try {
            for (DishProgramBean programBean : mDishProgramBeans) {
                if (MyApp.blueName.contains(programBean.getProgressConfig().hardwareVersion.name)) {
                    return programBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void initData() {
        // Fetches the full dish by id, then replaces mDishBean and runs initView again, which
        // refills the header and sets new listeners. It runs after the ingredients load and after
        // each like or collect change. On error only a toast is shown, and the loading view is
        // hidden in onComplete.
        mDishRepository.getDish(mDishBean.id, new DataCallBack<DishBean>() {
            @Override
            public void onSuccess(DishBean data) {
                getBaseLoadingView().hideLoading();
                mDishBean = data;
                initView();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), FoodBookDetailActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    public final void like(DishBean dishBean) {
        showProgressDialog(getString(R.string.add_like)); //点赞
        // Likes the dish using the user link and the dish's "dishes" link, not its self link.
        mDishRepository.like(AccountRepository.getUser().getLinkBean("user").href, dishBean.getLinkBean("dishes").href, new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastHelper.ShowToast(getString(R.string.praised), FoodBookDetailActivity.this);
                initData();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), FoodBookDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public final void cancelLike(DishBean dishBean) {
        showProgressDialog(getString(R.string.cancel_like)); //取消点赞中
        // Cancelling works by the favor record's id taken from the current dish, which comes from
        // the latest initData refresh.
        mDishRepository.cancelLike(String.valueOf(dishBean.favor.id), new DataCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastHelper.ShowToast(getString(R.string.cancel_liked), FoodBookDetailActivity.this);
                initData();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), FoodBookDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public final void collect(DishBean dishBean) {
        showProgressDialog(getString(R.string.add_favorite));//收藏
        // Collects the dish using the same user link and "dishes" link that like uses.
        mDishRepository.collect(AccountRepository.getUser().getLinkBean("user").href, dishBean.getLinkBean("dishes").href, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                ToastHelper.ShowToast(getString(R.string.add_success), FoodBookDetailActivity.this);//添加成功
                initData();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), FoodBookDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public final void cancelCollect(DishBean dishBean) {
        showProgressDialog(getString(R.string.cancel_favorite)); //取消收藏
        // Cancelling works by the collection record's id from the current dish.
        mDishRepository.cancelCollect(String.valueOf(dishBean.collection.id), new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                ToastHelper.ShowToast(getString(R.string.cancel_success), FoodBookDetailActivity.this);//取消成功
                initData();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), FoodBookDetailActivity.this);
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
        // Releases the repository and destroys the WebView after the base class has torn down.
        mDishRepository.onDestroy();
        webView.destroy();
    }

}
