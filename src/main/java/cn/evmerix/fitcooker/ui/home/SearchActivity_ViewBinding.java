/*
 * Connects the search activity's header button, query field, clear icon, mEmpty text, recycler
 * view and progress bar to its fields, and sends clicks on the header button and the clear icon to
 * onViewClicked(View). Unlike the home fragment, the query field here gets no click listener.
 * unbind() clears all six fields and both listeners, and throws when it is called twice.
 */
package cn.evmerix.fitcooker.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity target;

    public View viewHeadRightButton;
    public View viewClear;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // The decor view serves as the root, so bind only after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.headRightButton, "field 'mHeadRightButton' and method 'onViewClicked'");
        target.mHeadRightButton = Utils.castView(view, R.id.headRightButton, "field 'mHeadRightButton'", Button.class);
        viewHeadRightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEditQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'mEditQuery'", EditText.class);
        // The same handler serves both clickable views, and it receives the clicked view as its
        // only way to tell the header button from the clear icon.
        view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onViewClicked'");
        target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each of these three lookups throws if the id is missing or the view found is not the
        // named type, so a layout change must keep them in step.
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadRightButton = null;
        target.mEditQuery = null;
        target.mClear = null;
        target.mEmpty = null;
        target.mRecyclerView = null;
        target.mProgressBar = null;

        // Listeners are removed through the kept views, since the target's copies were nulled just
        // above.
        viewHeadRightButton.setOnClickListener(null);
        viewHeadRightButton = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}
