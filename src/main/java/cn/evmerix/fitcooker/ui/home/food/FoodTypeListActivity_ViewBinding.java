/*
 * Stores the food-type list activity's swipe-refresh layout and recycler view, found in a root
 * view, into its fields; unbind() sets them back to null and throws if it is called twice.
 */
package cn.evmerix.fitcooker.ui.home.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class FoodTypeListActivity_ViewBinding implements Unbinder {
    public FoodTypeListActivity target;

    @UiThread
    public FoodTypeListActivity_ViewBinding(FoodTypeListActivity target) {
        // Because the root is the decor view, the layout must be set before binding, or the first
        // required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodTypeListActivity_ViewBinding(FoodTypeListActivity target, View source) {
        this.target = target;

        // A view under this id that is not a SwipeRefreshLayout throws at bind time rather than at
        // first use.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodTypeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
