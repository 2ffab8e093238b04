/*
 * Shows one of two agreement texts in a single TextView under a titled header with a back button.
 * Callers open it through start with a type code stored as the "type" extra. onCreate reads that
 * code once, and both initHead and initView branch on it, so it must be set before either runs.
 */
package cn.evmerix.fitcooker.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.fitcooker.R;

/**
 * 用户使用条款
 */

public class AgreementActivity extends BaseHeadActivity {

    public static final int USER_AGREEMENT = 101;//服务协议
    public static final int PRIVACY_AGREEMENT = 102;//隐私条款

    @BindView(R.id.textView) public TextView textView;

    public int currentType;//当前界面

    /**
     * Opens the screen from any Context; type is expected to be USER_AGREEMENT or
     * PRIVACY_AGREEMENT.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        // A missing extra yields 0, which falls into the privacy branches below, just as 102 does.
        currentType = getIntent().getIntExtra("type", 0);
        initHead();
        initView();
    }

    public final void initView() {
        // Only 101 selects the service agreement text; any other value, including 0, shows the
        // privacy text.
        if (currentType == USER_AGREEMENT) {
            textView.setText(getString(R.string.agreement_user));
        } else {
            textView.setText(getString(R.string.agreement_pravicy));
        }
    }

    public final void initHead() {
        if (currentType == USER_AGREEMENT) {
            getBaseHeadView().showTitle("服务协议");
        } else {
            getBaseHeadView().showTitle("隐私条款");
        }
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
