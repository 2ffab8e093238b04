/*
 * Collects a new nickname and hands it back without saving it; the caller starts the update. The
 * header's right button calls submitName, which refuses a blank entry with a toast. Otherwise it
 * returns the trimmed name under "username" with RESULT_OK and finishes. The back button finishes
 * with no result.
 */
package cn.evmerix.fitcooker.ui.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.fitcooker.R;

public class ChangeNameActivity extends BaseHeadActivity {

    @BindView(R.id.edName)
    public EditText edName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        // Binding must follow setContentView so that edName resolves in the inflated layout.
        ButterKnife.bind(this);
        initHead();
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.change_name));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getBaseHeadView().showHeadRightButton(getString(R.string.reset_password_yes),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitName();
            }
        });
    }

    public final void submitName() {
        // Emptiness is checked after trimming, so input of only spaces is refused too.
        if (TextUtils.isEmpty(edName.getText().toString().trim())) {
            ToastHelper.ShowToast(getString(R.string.input_nick), this);
        }else {
            String userName = edName.getText().toString().trim();
            Intent result = new Intent();
            result.putExtra("username",userName);
            // UserInfoActivity matches this result by request code 100 and sends the update
            // itself.
            ChangeNameActivity.this.setResult(RESULT_OK,result);
            finish();
        }
    }

}
