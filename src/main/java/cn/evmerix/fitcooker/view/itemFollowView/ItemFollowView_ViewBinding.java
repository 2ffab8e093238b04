/*
 * Binds a follow-list row into ItemFollowView: five display views plus two clickable ones, the
 * follow control and the row container, both feeding the same onViewClicked(v). Lookups are
 * required and class-checked, so the constructor throws on any missing id or mismatched view.
 * unbind() nulls the seven fields, detaches both listeners through the references kept here, and
 * throws on a second call.
 */
package cn.evmerix.fitcooker.view.itemFollowView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class ItemFollowView_ViewBinding implements Unbinder {
    public ItemFollowView target;

    /**
     * Holds the two clickable views so their listeners can be removed after the item's fields are
     * cleared.
     */
    public View viewFollowClickLayout;
    public View viewItem;

    @UiThread
    public ItemFollowView_ViewBinding(final ItemFollowView target, View source) {
        this.target = target;

        View view;
        target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", CircleImageView.class);
        target.haveFollow = Utils.findRequiredViewAsType(source, R.id.haveFollow, "field 'haveFollow'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.notFollow = Utils.findRequiredViewAsType(source, R.id.notFollow, "field 'notFollow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.followClickLayout, "field 'followClickLayout' and method 'onViewClicked'");
        // followClickLayout must be a TextView in the layout, or castView throws.
        target.followClickLayout = Utils.castView(view, R.id.followClickLayout, "field 'followClickLayout'", TextView.class);
        viewFollowClickLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners pass the tapped view, so onViewClicked tells the follow control
                // from the row by v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item, "field 'item' and method 'onViewClicked'");
        target.item = Utils.castView(view, R.id.item, "field 'item'", RelativeLayout.class);
        viewItem = view;
        // If the follow control sits inside the row, a tap on it is consumed there and does not
        // also reach this row listener.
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
        ItemFollowView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.haveFollow = null;
        target.name = null;
        target.time = null;
        target.notFollow = null;
        target.followClickLayout = null;
        target.item = null;

        viewFollowClickLayout.setOnClickListener(null);
        viewFollowClickLayout = null;
        viewItem.setOnClickListener(null);
        viewItem = null;
    }
}
