package cn.evmerix.fitcooker.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.fitcooker.R;

/**
 * A system notice: its title in the head and its text, HTML, in a web view.
 */
public class MessageWebActivity extends BaseHeadActivity {
    public WebView webView;

    public static void start(Context context, String title, String text) {
        Intent intent = new Intent(context, MessageWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_web);
        webView = findViewById(R.id.misc_web_view);
        getBaseHeadView().showTitle(getIntent().getStringExtra("title"));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Relative links in the notice resolve against the API host, as in the recipe detail.
        webView.loadDataWithBaseURL(ApiConfig.getBaseApiUrl(), getIntent().getStringExtra("text"), "text/html", "utf-8", null);
    }
}
