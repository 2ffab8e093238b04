/*
 * Binds the liked-item row's views into ItemLikeView fields and forwards taps on the row container
 * to it. The caller supplies the root to search, and each lookup throws if the id is missing or
 * the view has the wrong class. Only the row container gets a listener, which is kept here so
 * unbind() can detach it. unbind() nulls the bound fields and throws if called twice.
 */
package cn.evmerix.fitcooker.view.ItemLikeView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class ItemLikeView_ViewBinding implements Unbinder {
    public ItemLikeView target;

    public View viewItem;

    @UiThread
    public ItemLikeView_ViewBinding(final ItemLikeView target, View source) {
        this.target = target;

        View view;
        target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.item, "field 'item' and method 'onViewClicked'");
        target.item = Utils.castView(view, R.id.item, "field 'item'", LinearLayout.class);
        viewItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no View, so in this binding only the row container triggers
                // it.
                target.onViewClicked();
            }
        });
        // Bound as a plain View with no class check.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemLikeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.name = null;
        target.time = null;
        target.img = null;
        target.item = null;
        target.view = null;

        // Detached through the reference held here, because target.item is already null at this
        // point.
        viewItem.setOnClickListener(null);
        viewItem = null;
    }
}
