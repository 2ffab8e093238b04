/*
 * Shows the first-run agreement dialog unless the user has already agreed. It builds a line of
 * text whose two bracketed titles are colored and clickable, each opening AgreementActivity on its
 * own document. It also wires the two buttons: declining closes the activity, and agreeing saves
 * the choice so later calls return at once.
 */
package cn.evmerix.fitcooker.dialog;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.home.AgreementActivity;

/**
 * describe: 弹窗管理
 */

public class DialogManager {

    public static void showAgreementDialog(FragmentActivity context) {
        // Once consent has been saved, the dialog is skipped entirely.
        if (AccountRepository.isAgreement()) {
            return;
        }
        SpannableString spannableString = new SpannableString("同意《服务协议》及《隐私条款》");

        ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue1));
        ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue1));
        // In this 15-character text, offsets 2 to 8 cover 《服务协议》 with its brackets and 9 to 15
        // cover 《隐私条款》. End offsets are exclusive, so the 及 at offset 8 stays plain.
        spannableString.setSpan(span1, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementActivity.start(context, AgreementActivity.USER_AGREEMENT);
            }

            // Left empty so the default link color and underline are not applied, leaving the blue
            // ForegroundColorSpan as the visible style.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementActivity.start(context, AgreementActivity.PRIVACY_AGREEMENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // init already turns off cancelling; show adds the dialog through the activity's support
        // fragment manager.
        new AgreementDialog().setOpenAgreementContent(spannableString).setLeftButton("不同意并退出", new AgreementDialog.LeftListener() {
            @Override
            public void onListener(BaseNiceDialog dialog) {
                dialog.dismiss();
                // Declining closes the host activity after the dialog.
                context.finish();
            }
        }).setRightButton("我同意", new AgreementDialog.RightListener() {
            @Override
            public void onListener(BaseNiceDialog dialog) {
                dialog.dismiss();
                // Saving true makes the next showAgreementDialog call return early.
                AccountRepository.saveAgreement(true);
            }
        }).init().setOutCancel(false).show(context);
    }
}
