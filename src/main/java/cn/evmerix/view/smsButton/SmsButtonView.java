/*
 * Button whose startCountTime() runs a 60-second countdown, showing the seconds left and then
 * restoring the saved label. Every setEnabled request is recorded in isEnabledWanted, but the
 * override keeps the button disabled while isCounting is set, and onFinish applies the last
 * request.
 */
package cn.evmerix.view.smsButton;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.evmerix.base.R;

/**
 * Button for requesting an SMS code: startCountTime() disables it for 60 s and shows the seconds
 * left; setEnabled(true) has no effect until then, the last setEnabled wins afterwards.
 */
public class SmsButtonView extends AppCompatButton {

    public static final long COUNT_TIME = 60 * 1000L;

    public CountDownTimer mTimer;
    public CharSequence mText;
    public boolean isCounting;
    public boolean isEnabledWanted;

    public SmsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isEnabledWanted = isEnabled();
        if (TextUtils.isEmpty(getText())) setText(R.string.base_sms_get_code);
    }

    public void startCountTime() {
        // A second call mid-countdown is ignored, so mText keeps the original label.
        if (isCounting) return;
        isCounting = true;
        mText = getText();
        // super is used so the forced disable does not overwrite isEnabledWanted.
        super.setEnabled(false);
        mTimer = new CountDownTimer(COUNT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows 60 and 1 ms shows 1.
                setText(getContext().getString(R.string.base_sms_count_down, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                isCounting = false;
                setText(mText);
                setEnabled(isEnabledWanted);
            }
        }.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        isEnabledWanted = enabled;
        super.setEnabled(enabled && !isCounting);
    }
}
