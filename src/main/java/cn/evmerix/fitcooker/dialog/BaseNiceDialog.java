/*
 * Base DialogFragment that lets subclasses supply and fill a layout, while it sizes and styles the
 * dialog window from chained setter values. onCreate takes the layout id from setLayoutRes, and
 * onCreateView inflates it and calls convertView once per view creation. onStart calls initParams,
 * which runs bindView and then applies gravity, size, dim, alpha and cancelability to the window.
 * Setters only store fields, so values set after onStart take effect the next time the dialog
 * starts. show adds the fragment through a new transaction only when it is not already added.
 */
package cn.evmerix.fitcooker.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.fitcooker.R;

public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * Height in dp; 0 means wrap content and -1 means match parent.
     */
    public int height;
    /**
     * Width in dp; 0 means wrap content and -1 means the screen width minus margin on both sides.
     */
    public int width;
    /**
     * Side margin in dp, used only when width is -1.
     */
    public int margin;
    public float dimAmount = 0.5f;
    public float alpha = 1.0f;
    /**
     * Passed to setCancelable; false blocks cancelling by back press and outside touch.
     */
    public boolean outCancel = true;
    @LayoutRes
    public int layoutId;
    public View mView;
    public boolean showBottom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so the subclass layout is known before onCreateView inflates it.
        layoutId = setLayoutRes();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(layoutId, container, false);
        // A new holder is made for each view creation, so its cache never outlives the view.
        ViewHolder viewHolder = ViewHolder.create(mView);
        convertView(viewHolder, this);
        return mView;
    }

    public View getLayoutView() {
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    public final void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // bindView gets a fresh holder on the same view at each start, and it runs before the
            // window attributes are set.
            bindView(ViewHolder.create(mView), this, window);
            WindowManager.LayoutParams params = window.getAttributes();
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
            }
            if (width != -1) {
                if (width != 0) {
                    params.width = (int) CommonUtil.convertDpToPixel(width, getContext());
                } else {
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            } else {
                // 屏幕宽度减去两侧边距
                DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                // The cast applies to the converted margin before doubling. If 45 dp converts to
                // 135 px on a 1080 px wide screen, the width is 1080 - 270 = 810 px.
                params.width = screenWidth - (int) CommonUtil.convertDpToPixel(margin, getContext()) * 2;
            }
            if (height != -1) {
                if (height != 0) {
                    params.height = (int) CommonUtil.convertDpToPixel(height, getContext());
                } else {
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            } else {
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            }

            params.dimAmount = dimAmount;
            params.alpha = alpha;
            window.setAttributes(params);
        }
        // This runs even when there is no window, so cancelability always follows outCancel.
        setCancelable(outCancel);
    }

    public abstract int setLayoutRes();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    public abstract void bindView(ViewHolder holder, BaseNiceDialog dialog, Window window);

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog showBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public void show(FragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (!isAdded()) {
            // The tag is the current time in milliseconds, so each show call gets its own tag;
            // commit schedules the add rather than running it at once.
            transaction.add(this, String.valueOf(System.currentTimeMillis())).commit();
        }
    }

    public void show(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (!isAdded()) {
            transaction.add(this, String.valueOf(System.currentTimeMillis())).commit();
        }
    }

    @Override
    public void dismiss() {
        // A fragment that is not added has nothing to remove, so the call is skipped.
        if (!isAdded()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity's state may already be saved here, as when the screen turns.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
