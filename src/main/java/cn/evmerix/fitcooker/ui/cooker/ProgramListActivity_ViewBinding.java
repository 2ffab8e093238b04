/*
 * Binds the program list activity's DIY button and recycler view, and sends DIY clicks to
 * onViewClicked(), which takes no view argument because only one view is clicked here. unbind()
 * nulls the fields, detaches the listener and rejects a repeat call.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ProgramListActivity_ViewBinding implements Unbinder {
    public ProgramListActivity target;

    /**
     * The clicked view is kept separately so its listener can still be removed after the target's
     * field is cleared.
     */
    public View viewDiy;

    @UiThread
    public ProgramListActivity_ViewBinding(ProgramListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProgramListActivity_ViewBinding(final ProgramListActivity target, View source) {
        this.target = target;

        View view;
        // A missing diy id, or a view there that is not a Button, throws with a message naming the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.diy, "field 'mDiy' and method 'onViewClicked'");
        target.mDiy = Utils.castView(view, R.id.diy, "field 'mDiy'", Button.class);
        viewDiy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgramListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDiy = null;
        target.mRecyclerView = null;

        viewDiy.setOnClickListener(null);
        viewDiy = null;
    }
}
