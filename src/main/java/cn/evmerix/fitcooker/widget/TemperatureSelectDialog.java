/*
 * Dialog fragment that lets the user pick a whole-number temperature on a NumberPicker and passes
 * the choice to a listener. build() stores the title in the fragment arguments, setListener()
 * attaches the receiver, and onCreateDialog() reads the title back, sets up the picker and wires
 * OK; Cancel only closes.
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
 * Cooking temperature picker, 30 to 100 ℃, starting at the DIY default of 50. The listener gets
 * the degrees as a decimal string.
 */
public class TemperatureSelectDialog extends AppCompatDialogFragment {

    public interface Listener {
        void onSelect(String temperature);
    }

    public Listener mListener;
    public NumberPicker temperatureView;

    /**
     * The title lives in the arguments Bundle, not a field, so onCreateDialog can still read it
     * after the fragment is recreated.
     */
    public static TemperatureSelectDialog build(String title) {
        TemperatureSelectDialog dialog = new TemperatureSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    public TemperatureSelectDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_temperature_select, null);
        temperatureView = view.findViewById(R.id.cooker_temperature);
        temperatureView.setMinValue(30);
        temperatureView.setMaxValue(100);
        // Both bounds are inclusive, giving 71 choices; 50 is selected every time the dialog is
        // created.
        temperatureView.setValue(50);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener OK only dismisses; a pick of 75 arrives as "75".
                        if (mListener != null) {
                            mListener.onSelect(String.valueOf(temperatureView.getValue()));
                        }
                    }
                }).create();
    }
}
