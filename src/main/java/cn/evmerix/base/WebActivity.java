/*
 * Shows a web page whose URL comes from an intent extra, in a WebView under the shared head bar,
 * and can send an X-API-Token header with it. open and openWithToken build the intent, and
 * onCreate reads the extras, fills headers, sets up the WebView and loads the page. The chrome
 * client copies the page title into the head bar. The view client reloads every clicked link
 * itself and attaches headers only when isSameOrigin matches the starting URL. The back button and
 * attemptBack step through WebView history before the activity closes.
 */
package cn.evmerix.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evmerix.base.base.BaseHeadActivity;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseHeadActivity {

    /**
     * No token extra is put, so onCreate finds null and leaves headers empty.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The extra key is the same string onCreate reads back and later uses as the header name.
     */
    public static void openWithToken(Context context, String url, String token) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("X-API-Token", token);
        context.startActivity(intent);
    }

    public WebView mWebView;
    public String oldPageTitle = "";
    public String mToken = "";

    /**
     * Extra request headers, holding at most the token entry; it is filled once in onCreate and
     * reused for the first load and for every same-origin link.
     */
    public Map<String, String> headers = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptBack();
            }
        });
        mWebView = findViewById(R.id.web_view);
        // Null when started through open; TextUtils.isEmpty treats null and "" alike, so neither
        // adds a header.
        mToken = getIntent().getStringExtra("X-API-Token");
        if (!TextUtils.isEmpty(mToken)) {
            headers.put("X-API-Token", mToken);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // android5.0后Https页面不加载Http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.loadUrl(getIntent().getStringExtra("url"), headers);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (oldPageTitle != view.getTitle()) {
                    oldPageTitle = view.getTitle();
                    getBaseHeadView().showTitle(oldPageTitle);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSameOrigin(url)) {
                    mWebView.loadUrl(url,headers);
                } else {
                    mWebView.loadUrl(url);
                }
                return true;
            }
        });
    }

    private boolean isSameOrigin(String url) {
        String base = getIntent().getStringExtra("url");
        // With no start URL to compare against, a link never gets the token.
        if (base == null || url == null) {
            return false;
        }
        Uri baseUri = Uri.parse(base);
        Uri target = Uri.parse(url);
        return baseUri.getHost() != null && baseUri.getHost().equalsIgnoreCase(target.getHost())
                && baseUri.getScheme() != null && baseUri.getScheme().equalsIgnoreCase(target.getScheme())
                && baseUri.getPort() == target.getPort();
    }

    /**
     * Pops one history entry per call and finishes the activity only when none is left.
     */
    public final void attemptBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

}
