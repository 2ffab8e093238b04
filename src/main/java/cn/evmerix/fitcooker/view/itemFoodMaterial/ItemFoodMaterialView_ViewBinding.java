/*
 * Binds four views of a food-material row into ItemFoodMaterialView with no click handling;
 * unbind() nulls the same four fields. Each lookup throws if the id is absent or the view is of
 * another class.
 */
package cn.evmerix.fitcooker.view.itemFoodMaterial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ItemFoodMaterialView_ViewBinding implements Unbinder {
    public ItemFoodMaterialView target;

    @UiThread
    public ItemFoodMaterialView_ViewBinding(ItemFoodMaterialView target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
        // No listener is attached here, so the checkbox toggles only through its own default
        // behaviour.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemFoodMaterialView target = this.target;
        // A second unbind() throws here, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.content = null;
        target.item = null;
        target.checkbox = null;
    }
}
