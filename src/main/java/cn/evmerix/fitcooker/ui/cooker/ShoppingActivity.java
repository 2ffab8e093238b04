/*
 * Opens the shop page: the activity asks the repository for the market address and loads the first
 * returned URL into a JavaScript-enabled web view. The header back button walks the page's own
 * history before leaving, and onDestroy hands cleanup to the repository.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.AppMessage.AppMessageBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.AppMessage.AppMessageRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;

import java.util.List;

/**
 * The shop: the page at the market address from the server, shown in a web view.
 */
public class ShoppingActivity extends BaseHeadActivity {
    public WebView mWebView;
    public AppMessageRepository mRepository;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShoppingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        getBaseHeadView().showTitle(getString(R.string.cooker_shop));
        // Back goes one page back while the web view has history, for example from a product page
        // to the shop front; only on the first page does it close the activity.
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mWebView = findViewById(R.id.cooker_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the page, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mRepository = new AppMessageRepository();
        // The callback touches mWebView, which is assigned above, so the view lookup has to stay
        // before this request.
        mRepository.getMarketAddress(new DataListCallBack<AppMessageBean>() {
            @Override
            public void onSuccess(List<AppMessageBean> data, boolean isEnd) {
                // A null or empty list leaves the web view blank with no message, and entries
                // after the first are ignored.
                if (data != null && !data.isEmpty()) {
                    mWebView.loadUrl(data.get(0).url);
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), ShoppingActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRepository.onDestroy();
    }
}
