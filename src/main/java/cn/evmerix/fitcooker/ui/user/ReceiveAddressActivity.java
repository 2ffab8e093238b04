/*
 * Collects a recipient's name, phone, region and street detail to claim a prize that arrives as a
 * JSON extra, then sends three chained server requests. The first creates an address from region
 * URLs and the detail text, the second creates an express address that links the current user to
 * that address, and the third creates the prize claim that links the user, the express address and
 * the prize. The claim button is enabled only while the three text fields are non-empty, and
 * submit re-checks all four values, including the region text. A progress dialog covers the whole
 * chain. It is dismissed when the first or second request fails or when the third completes, and
 * on final success the screen posts TaskRefurbishEven and finishes.
 */
package cn.evmerix.fitcooker.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.post.PostCreateAddressBean;
import cn.evmerix.data.data.bean.post.PostCreatePrizeBean;
import cn.evmerix.data.data.bean.post.PostExpressAddressBean;
import cn.evmerix.data.data.bean.vip.AddressBean;
import cn.evmerix.data.data.bean.vip.ExpressBean;
import cn.evmerix.data.data.bean.vip.PrizeReturnBean;
import cn.evmerix.data.data.bean.vip.PrizesBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.vpi.VipRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.event.TaskRefurbishEven;
import cn.evmerix.fitcooker.helper.RegionHelper;

import org.greenrobot.eventbus.EventBus;

public class ReceiveAddressActivity extends BaseHeadActivity {
    public EditText etName;   //  收货人姓名
    public EditText etPhoneNum;  //   收货人电话
    public RelativeLayout rlReceiveAddress;    // "收货地址" 文字
    public EditText etDescAddress;   //  描述地址
    public TextView tvObtain;          //  领取
    public TextView tvAddress;         //  显示的省市区
    /**
     * These start at 1, 2 and 3 and are passed to the region picker as its initial selection;
     * onSelect overwrites them, and createAddress appends them to createAddressApi.
     */
    public int provinceAddressId = 1; // 省
    public int cityAddressId = 2;   //  市
    public int areaAddressId = 3;    // 区
    public VipRepository mVipRepository;
    public PrizesBean mPrizesBean;
    /**
     * Region ids are appended to this base to form region resource URLs, so province id 1 becomes
     * the base API URL plus "api/address:region/1".
     */
    public String createAddressApi = ApiConfig.getBaseApiUrl() + "api/address:region/";
    /**
     * These four fields are filled with trimmed values by submit; createAddress reads
     * addressDetail, and createExpress reads name and phone after the first request returns.
     */
    public String name;
    public String phone;
    public String address;
    public String addressDetail;
    /**
     * 启动当前页面的方法.
     *
     * @param context 上下文
     */
    public static void start(Context context, String prizes) {
        // The prize is passed as a JSON string under the key EXTRAS_BEAN; initView reads it back
        // from the same key and parses it into a PrizesBean.
        Intent intent = new Intent(context, ReceiveAddressActivity.class);
        intent.putExtra("EXTRAS_BEAN", prizes);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  初始化View
        initView();
        //  初始化标题栏
        initHead();
        //  初始化监听
        initListener();
    }

    /**
     * 初始化View.
     */
    public final void initView() {
        setContentView(R.layout.activity_receive_address);
        etName = findViewById(R.id.et_name);
        etPhoneNum = findViewById(R.id.et_phone_num);
        rlReceiveAddress = findViewById(R.id.rl_receive_address);
        tvAddress = findViewById(R.id.tv_address);
        etDescAddress = findViewById(R.id.et_desc_address);
        tvObtain = findViewById(R.id.tv_obtain);
        //   初始化 Repository
        mVipRepository = new VipRepository();


        String prizesBeanString = getIntent().getStringExtra("EXTRAS_BEAN");
        // The parsed bean is kept only for getPrize, which sends its "self" link as the claimed
        // prize.
        mPrizesBean = GsonUtil.jsonToBean(prizesBeanString, PrizesBean.class);


        // Places each cursor after any text already in its field; initListener repeats the same
        // three calls.
        etName.setSelection(etName.length());
        etPhoneNum.setSelection(etPhoneNum.length());
        etDescAddress.setSelection(etDescAddress.length());
    }

    /**
     * 设置标题栏.
     */
    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.shipping_address));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化监听
     */
    public final void initListener() {

        // One watcher serves all three fields, so a change in any of them re-evaluates the whole
        // set.
        etName.addTextChangedListener(edTextWatcher);
        etPhoneNum.addTextChangedListener(edTextWatcher);
        etDescAddress.addTextChangedListener(edTextWatcher);

        etName.setSelection(etName.length());
        etPhoneNum.setSelection(etPhoneNum.length());
        etDescAddress.setSelection(etDescAddress.length());


        /**
         * 收货地址选择
         */
        rlReceiveAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the currently stored ids, so reopening it shows the last
                // choice. The callback shows the province, city and area names joined with no
                // separator and stores the three ids.
                RegionHelper.showRegionSelect(getSupportFragmentManager(), provinceAddressId, cityAddressId, areaAddressId, getString(R.string.please_address), new RegionHelper.RegionSelectListener() {
                    @Override
                    public void onSelect(int pid, int cid, int aid, String province, String city, String area) {
                        tvAddress.setText(province + city + area);
                        provinceAddressId = pid;
                        cityAddressId = cid;
                        areaAddressId = aid;
                    }
                });

            }
        });
        /**
         * 领取
         */
        tvObtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //    提交
                submit();
            }
        });
    }


    /**
     * 输入框做检查
     */
    public TextWatcher edTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //   得到三个框的字符
            String strName = etName.getText().toString();
            String strPhoneNum = etPhoneNum.getText().toString();
            String strDescAddress = etDescAddress.getText().toString();
            // The region is not part of this check, and untrimmed text counts, so a field holding
            // only spaces still enables the button; submit trims the values and checks them again.
            if (!TextUtils.isEmpty(strName) && !TextUtils.isEmpty(strPhoneNum) && !TextUtils.isEmpty(strDescAddress)) {
                tvObtain.setEnabled(true);
            } else {
                tvObtain.setEnabled(false);
            }
        }
    };


    /**
     * 提交
     */
    public final void submit() {
        /**
         * 交互
         */
        name = etName.getText().toString().trim();
        // Checks run in the order name, phone, region and detail, and the first empty value shows
        // its hint toast and stops the submission.
        phone = etPhoneNum.getText().toString().trim();
        address = tvAddress.getText().toString().trim();
        addressDetail = etDescAddress.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastHelper.ShowToast(getString(R.string.receive_people_hint), this);
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastHelper.ShowToast(getString(R.string.receive_phone_hint), this);
            return;
        }

        // tvAddress is written only by the picker callback shown here, so this check requires a
        // region choice unless the layout already supplies text.
        if (TextUtils.isEmpty(address)) {
            ToastHelper.ShowToast(getString(R.string.please_address), this);
            return;
        }

        if (TextUtils.isEmpty(addressDetail)) {
            ToastHelper.ShowToast(getString(R.string.desc_address_hint), this);
            return;
        }


        //   网络请求
        createAddress();
    }


    /**
     * 创建地址
     */
    public final void createAddress() {
        //  通过Dialog加载数据
        showProgressDialog(getString(R.string.create_order));

        //   基本地址
        PostCreateAddressBean postCreateAddressBean = new PostCreateAddressBean();
        // Each region field is a URL rather than a bare id. For example, after picking ids 11,
        // 1101 and 110101, district becomes createAddressApi + "110101".
        postCreateAddressBean.province = createAddressApi + provinceAddressId;
        postCreateAddressBean.city = createAddressApi + cityAddressId;
        postCreateAddressBean.district = createAddressApi + areaAddressId;
        postCreateAddressBean.detail = addressDetail;


        // onComplete is empty, so the dialog stays up while the chain continues into
        // createExpress; only an error here dismisses it.
        mVipRepository.createAddress(postCreateAddressBean, new DataCallBack<AddressBean>() {
            @Override
            public void onSuccess(AddressBean addressBean) {
                //   创建快递地址
                createExpress(addressBean);
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), ReceiveAddressActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 创建快递地址
     *
     * @param addressBean
     */
    public final void createExpress(AddressBean addressBean) {

        PostExpressAddressBean postExpressAddressBean = new PostExpressAddressBean();
        postExpressAddressBean.name = name;
        // Both links are resource hrefs: the user link comes from the logged-in account, and the
        // address link comes from the AddressBean the previous request returned.
        postExpressAddressBean.user = AccountRepository.getUser().getLinkBean("user").href;
        postExpressAddressBean.phone = phone;
        postExpressAddressBean.address = addressBean.getLinkBean("address").href;
        // On success the chain moves on to getPrize with the new ExpressBean, and on error the
        // dialog is dismissed here.
        mVipRepository.createExpressAddress(postExpressAddressBean, new DataCallBack<ExpressBean>() {
            @Override
            public void onSuccess(ExpressBean expressBean) {
                getPrize(expressBean);///创建获奖
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), ReceiveAddressActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取奖品
     */
    public final void getPrize(ExpressBean expressBean) {

        PostCreatePrizeBean postCreatePrizeBean = new PostCreatePrizeBean();
        postCreatePrizeBean.user = AccountRepository.getUser().getLinkBean("user").href;
        postCreatePrizeBean.expressAddress = expressBean.getLinkBean("expressAddress").href;
        // The prize is identified by the "self" link of the bean parsed from the start extra.
        postCreatePrizeBean.prize = mPrizesBean.getLinkBean("self").href;
        // On success a toast is shown, TaskRefurbishEven is posted so listeners can refresh, and
        // the screen closes. On error only a toast is shown.
        mVipRepository.createPrize(postCreatePrizeBean, new DataCallBack<PrizeReturnBean>() {
            @Override
            public void onSuccess(PrizeReturnBean prizeReturnBean) {
                ToastHelper.ShowToast(getString(R.string.successful_collection), ReceiveAddressActivity.this);
                EventBus.getDefault().post(new TaskRefurbishEven());
                finish();
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), ReceiveAddressActivity.this);
            }

            @Override
            public void onComplete() {
                // This is the only place the dialog is dismissed after the last request; the error
                // branch above leaves that to this callback.
                dismissProgressDialog();

            }
        });
    }
}
