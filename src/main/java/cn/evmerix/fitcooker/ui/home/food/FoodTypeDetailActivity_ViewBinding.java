/*
 * Looks up the food-type detail activity's name text and recycler view from a root view and stores
 * them in the activity; unbind() nulls both and throws on a repeat call.
 */
package cn.evmerix.fitcooker.ui.home.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class FoodTypeDetailActivity_ViewBinding implements Unbinder {
    public FoodTypeDetailActivity target;

    @UiThread
    public FoodTypeDetailActivity_ViewBinding(FoodTypeDetailActivity target) {
        // The decor view is the root, so call this after setContentView or the required lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodTypeDetailActivity_ViewBinding(FoodTypeDetailActivity target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodTypeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the binding as spent.
        this.target = null;

        target.name = null;
        target.recyclerView = null;
    }
}
