/*
 * Agreement prompt dialog built on BaseNiceDialog. Callers set texts and button callbacks through
 * chained setters, and convertView copies those values into the inflated dialog_agreement layout
 * when the view is created. The setters only store fields, so they must be called before the view
 * is built for their values to show. Each button passes the dialog itself to its listener, which
 * leaves dismissal and any follow-up to the caller.
 */
package cn.evmerix.fitcooker.dialog;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.evmerix.fitcooker.R;

public class AgreementDialog extends BaseNiceDialog {
    /**
     * Button labels and plain body text; a label left null leaves its button without text.
     */
    public String mLeftButton, mRightButton, mContent;
    /**
     * Styled body text, and the clickable agreement line shown below it.
     */
    public SpannableString mSpannableContent, mOpenAgreementContent;
    public String mTitle = "协议条款提示";
    public LeftListener mLeftListener;
    public RightListener mRightListener;

    public AgreementDialog setLeftButton(String leftButton, LeftListener leftListener) {
        mLeftButton = leftButton;
        mLeftListener = leftListener;
        return this;
    }

    public AgreementDialog setRightButton(String rightButton, RightListener rightListener) {
        mRightButton = rightButton;
        mRightListener = rightListener;
        return this;
    }

    public AgreementDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public AgreementDialog setContent(SpannableString content) {
        mSpannableContent = content;
        return this;
    }

    public AgreementDialog setOpenAgreementContent(SpannableString openAgreementContent) {
        this.mOpenAgreementContent = openAgreementContent;
        return this;
    }

    public AgreementDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    @Override
    public int setLayoutRes() {
        return R.layout.dialog_agreement;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        Button cancel = (Button) holder.getView(R.id.cancel);
        TextView openAgreement = (TextView) holder.getView(R.id.tv_open_agreement);
        Button continueRecharge = (Button) holder.getView(R.id.continue_recharge);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView content = (TextView) holder.getView(R.id.content);
        cancel.setText(mLeftButton);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are optional; if none is set, a tap does nothing and the dialog stays
                // open.
                if (mLeftListener != null) {
                    mLeftListener.onListener(dialog);
                }
            }
        });
        continueRecharge.setText(mRightButton);
        continueRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightListener != null) {
                    mRightListener.onListener(dialog);
                }
            }
        });
        // Plain text is applied only when non-empty. A styled body is set afterwards, so when both
        // are present the SpannableString wins.
        if (!TextUtils.isEmpty(mContent)) {
            content.setText(mContent);
        }
        if (mSpannableContent != null) {
            content.setText(mSpannableContent);
        }

        // LinkMovementMethod lets ClickableSpans in the text respond to taps, and the transparent
        // highlight hides the tap background.
        openAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        openAgreement.setHighlightColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        openAgreement.setText(mOpenAgreementContent);

        title.setText(mTitle);
    }

    @Override
    public void bindView(ViewHolder holder, BaseNiceDialog dialog, Window window) {

    }

    public interface LeftListener {
        void onListener(BaseNiceDialog dialog);
    }

    public interface RightListener {
        void onListener(BaseNiceDialog dialog);
    }

    /**
     * Makes the dialog non-cancelable by back press or outside touch. Width -1 makes initParams
     * use the screen width minus 45 dp on each side, and height stays 0, so the dialog wraps its
     * content.
     */
    public AgreementDialog init() {
        setOutCancel(false).setWidth(-1).setMargin(45);
        return this;
    }
}
