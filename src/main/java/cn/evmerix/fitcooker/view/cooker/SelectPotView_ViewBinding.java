/*
 * Binds and releases SelectPotView's four view fields by id for ButterKnife. The constructor fills
 * each field from the source tree, and unbind clears them so the view no longer holds them.
 */
package cn.evmerix.fitcooker.view.cooker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class SelectPotView_ViewBinding implements Unbinder {
    public SelectPotView target;

    @UiThread
    public SelectPotView_ViewBinding(SelectPotView target) {
        // Uses the target itself as the lookup root, which works only once the layout has been
        // added as its child.
        this(target, target);
    }

    @UiThread
    public SelectPotView_ViewBinding(SelectPotView target, View source) {
        this.target = target;

        // Throws if an id is absent or is of another type; the string names the field in that
        // error message.
        target.mImgPot1 = Utils.findRequiredViewAsType(source, R.id.img_pot_1, "field 'mImgPot1'", ImageView.class);
        target.mTvPot1 = Utils.findRequiredViewAsType(source, R.id.tv_pot_1, "field 'mTvPot1'", TextView.class);
        target.mImgPot2 = Utils.findRequiredViewAsType(source, R.id.img_pot_2, "field 'mImgPot2'", ImageView.class);
        target.mTvPot2 = Utils.findRequiredViewAsType(source, R.id.tv_pot_2, "field 'mTvPot2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPotView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgPot1 = null;
        target.mTvPot1 = null;
        target.mImgPot2 = null;
        target.mTvPot2 = null;
    }
}
