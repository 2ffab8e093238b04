/*
 * Dialog fragment that picks an hour and a minute on two NumberPickers and reports both to a
 * listener. The build() overloads pack the start time, title and largest hour into the fragment
 * arguments; onCreateDialog() reads them back to set each picker's range and value, and OK passes
 * the two values on while Cancel only closes.
 */
package cn.evmerix.fitcooker.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.NumberPicker;

import cn.evmerix.fitcooker.R;

/**
 * Hour and minute picker. The listener gets both as decimal strings.
 */
public class TimeSelectDialog extends AppCompatDialogFragment {

    public interface Listener {
        void onSelect(String hour, String minute);
    }

    public Listener mListener;
    public NumberPicker hourView;
    public NumberPicker minuteView;

    /**
     * Hours 0 to 23, starting at hour:minute.
     */
    public static TimeSelectDialog build(int hour, int minute, String title) {
        // Delegates with 23 as the largest hour, so hours run 0 to 23.
        return build(hour, minute, title, 23);
    }

    /**
     * Hours 0 to maxHour, starting at hour:minute.
     */
    public static TimeSelectDialog build(int hour, int minute, String title, int maxHour) {
        TimeSelectDialog dialog = new TimeSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("hour", hour);
        bundle.putInt("minute", minute);
        bundle.putString("title", title);
        // Everything onCreateDialog needs is kept in the arguments so it survives the fragment
        // being recreated.
        bundle.putInt("maxHour", maxHour);
        dialog.setArguments(bundle);
        return dialog;
    }

    public TimeSelectDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_time_select, null);
        hourView = view.findViewById(R.id.cooker_hour);
        minuteView = view.findViewById(R.id.cooker_minute);
        hourView.setMinValue(0);
        // The maximum is set before the value, so a starting hour up to maxHour fits the range it
        // is checked against.
        hourView.setMaxValue(getArguments().getInt("maxHour"));
        hourView.setValue(getArguments().getInt("hour"));
        minuteView.setMinValue(0);
        minuteView.setMaxValue(59);
        // Minutes always span 0 to 59 whatever maxHour is.
        minuteView.setValue(getArguments().getInt("minute"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Values are not padded: 9:05 arrives as "9" and "5".
                        if (mListener != null) {
                            mListener.onSelect(String.valueOf(hourView.getValue()), String.valueOf(minuteView.getValue()));
                        }
                    }
                }).create();
    }
}
