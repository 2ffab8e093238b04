/*
 * Lets the user type a new email and checks it before accepting it. An empty trimmed entry, or one
 * that RegexUtils.checkEmail rejects, only shows a toast and keeps the screen open. A valid one is
 * returned to the caller under "userMail" with RESULT_OK, is sent to UserInfoUpdateService from
 * this screen, and the screen then finishes.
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
import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.post.PostUserBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.service.UserInfoUpdateService;

public class ChangMailActivity extends BaseHeadActivity {

    @BindView(R.id.et_inputmail)
    public EditText etInputmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_mail);
        // Binding must follow setContentView so that etInputmail can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        initHead();
        initView();
    }


    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.change_mail));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with a cancelled result, so it
                // skips its own update.
                finish();
            }
        });
    }

    public final void initView() {
        getBaseHeadView().showHeadRightButton(getString(R.string.determine), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mail = etInputmail.getText().toString().trim();

                if (!TextUtils.isEmpty(mail)) {
                    if (RegexUtils.checkEmail(mail)) {
                        Intent result = new Intent();
                        result.putExtra("userMail", mail);
                        // The result is set before finish so that it reaches the caller's
                        // onActivityResult under request code 102.
                        ChangMailActivity.this.setResult(RESULT_OK, result);

//                        请求API修改邮箱
                        PostUserBean userBean = new PostUserBean();
                        userBean.email = mail;
                        // The id comes from the stored account, the same source UserInfoActivity
                        // uses.
                        UserInfoUpdateService.start(ChangMailActivity.this, userBean, AccountRepository.getUser().id);
                        finish();
                    } else {
                        ToastHelper.ShowToast(getString(R.string.email_error), ChangMailActivity.this);
                    }
                } else {
                    ToastHelper.ShowToast(getString(R.string.email_empty), ChangMailActivity.this);

                }
            }
        });
    }

}
