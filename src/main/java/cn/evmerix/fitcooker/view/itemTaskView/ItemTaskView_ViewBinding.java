/*
 * Binds four text views of a task item into ItemTaskView fields, with no click handling. unbind()
 * clears them and throws if called twice.
 */
package cn.evmerix.fitcooker.view.itemTaskView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ItemTaskView_ViewBinding implements Unbinder {
    public ItemTaskView target;

    @UiThread
    public ItemTaskView_ViewBinding(ItemTaskView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if its id is absent from the source tree, so
        // all four must exist there.
        target.todayTaskTitle = Utils.findRequiredViewAsType(source, R.id.todayTaskTitle, "field 'todayTaskTitle'", TextView.class);
        target.tvTodayTip = Utils.findRequiredViewAsType(source, R.id.tv_today_tip, "field 'tvTodayTip'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemTaskView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call fails at the check above.
        this.target = null;

        target.todayTaskTitle = null;
        target.tvTodayTip = null;
        target.tvCount = null;
        target.tvScore = null;
    }
}
