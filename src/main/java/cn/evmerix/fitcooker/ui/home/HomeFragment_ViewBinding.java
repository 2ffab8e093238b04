/*
 * Binds the home fragment's header button, recycler view, search box and clear icon from a root
 * view, and sends clicks on the header button and on the search box to onViewClicked(View). The
 * search box is wired by click, not by text input, so tapping it reaches the handler like a
 * button. unbind() empties the fields, drops both listeners and fails if it is repeated.
 */
package cn.evmerix.fitcooker.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    /**
     * These two views hold the click listeners; unbind() uses them because the target's fields are
     * already null by then.
     */
    public View viewHeadRightImageButton;
    public View viewEditQuery;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.headRightImageButton, "field 'mHeadRightImageButton' and method 'onViewClicked'");
        target.mHeadRightImageButton = Utils.castView(view, R.id.headRightImageButton, "field 'mHeadRightImageButton'", ImageButton.class);
        viewHeadRightImageButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.edit_query, "field 'mEditQuery' and method 'onViewClicked'");
        target.mEditQuery = Utils.castView(view, R.id.edit_query, "field 'mEditQuery'", EditText.class);
        viewEditQuery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The clear icon gets a field but no listener here, so any click handling for it lies
        // outside this binding.
        target.mClear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mClear'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the field loop is what makes a repeated unbind() throw above.
        this.target = null;

        target.mHeadRightImageButton = null;
        target.mRecyclerView = null;
        target.mEditQuery = null;
        target.mClear = null;

        viewHeadRightImageButton.setOnClickListener(null);
        viewHeadRightImageButton = null;
        viewEditQuery.setOnClickListener(null);
        viewEditQuery = null;
    }
}
