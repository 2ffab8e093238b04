/*
 * Looks up the DIY cooker activity's view pager and pot selector from a root view and stores them
 * in its fields; unbind() sets both back to null and throws if it is called a second time.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.base.view.CustomViewPager;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.view.cooker.SelectPotView;

public class DiyCookerActivity_ViewBinding implements Unbinder {
    public DiyCookerActivity target;

    @UiThread
    public DiyCookerActivity_ViewBinding(DiyCookerActivity target) {
        // Uses the window's decor view as the root, so this must run after setContentView or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiyCookerActivity_ViewBinding(DiyCookerActivity target, View source) {
        this.target = target;

        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", CustomViewPager.class);
        target.mSelectPotView = Utils.findRequiredViewAsType(source, R.id.selectPotView, "field 'mSelectPotView'", SelectPotView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiyCookerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewpager = null;
        target.mSelectPotView = null;
    }
}
