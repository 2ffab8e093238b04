/*
 * LinearLayout pairing a password EditText with a text toggle: each tap flips between showing and
 * masking the characters and relabels the toggle with the opposite action.
 */
package cn.evmerix.view.passwordInputView;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.base.R;

/**
 * Password field with a show / hide switch.
 */
public class PasswordInputView extends LinearLayout {

    public EditText mPasswordEdit;
    public TextView mToggle;
    public boolean isShowPassword;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.lib_view_password_input, this);
        mPasswordEdit = findViewById(R.id.lib_password_edit);
        mToggle = findViewById(R.id.lib_password_toggle);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag starts false, so the first tap switches to visible text.
                isShowPassword = !isShowPassword;
                mPasswordEdit.setTransformationMethod(isShowPassword
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Moves the cursor to the end after swapping the transformation, so typing
                // continues after the last character.
                mPasswordEdit.setSelection(mPasswordEdit.length());
                mToggle.setText(isShowPassword ? R.string.base_password_hide : R.string.base_password_show);
            }
        });
    }

    /**
     * Gives callers the inner field to read or configure the text.
     */
    public EditText getPasswordInputView() {
        return mPasswordEdit;
    }
}
