/*
 * Butter Knife view binding for CommunityFragment: the constructor looks up the fragment's views
 * in the given root, stores them in its fields and wires the search and add views to
 * onViewClicked, and unbind undoes all of it. viewSearch and viewAdd keep the clickable views so
 * unbind can still detach their listeners after the target's fields are nulled.
 */
package cn.evmerix.fitcooker.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.base.view.CustomViewPager;
import cn.evmerix.fitcooker.R;

public class CommunityFragment_ViewBinding implements Unbinder {
    public CommunityFragment target;

    public View viewSearch;
    public View viewAdd;

    @UiThread
    public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout change without matching ids fails here at bind time.
        target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", RadioButton.class);
        target.square = Utils.findRequiredViewAsType(source, R.id.square, "field 'square'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
        viewSearch = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Search and add share this handler, which receives the clicked view.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
        target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.follow = null;
        target.square = null;
        target.radioGroup = null;
        target.viewPager = null;
        target.search = null;
        target.add = null;

        // Listeners are removed through the stored views because target.search and target.add were
        // nulled just above.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
