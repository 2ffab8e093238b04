/*
 * Binds the name text and container of a food row into ItemFoodView, with no listeners. unbind()
 * clears both fields once and throws if called again.
 */
package cn.evmerix.fitcooker.view.itemFoodView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ItemFoodView_ViewBinding implements Unbinder {
    public ItemFoodView target;

    @UiThread
    public ItemFoodView_ViewBinding(ItemFoodView target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        // This is a required lookup with a class check, so a layout whose item id is not a
        // LinearLayout or a subclass fails here.
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemFoodView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.item = null;
    }
}
