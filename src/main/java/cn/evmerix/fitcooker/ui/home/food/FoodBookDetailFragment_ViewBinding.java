/*
 * Binds the food-book detail fragment's icon, ingredient views, add-food-type text, web view and
 * recycler view from the fragment's root view, and routes clicks on the icon and the add text to
 * onViewClicked(View). The root must already contain every id, since each lookup is required.
 * unbind() nulls the six fields, detaches both listeners and throws if the binding was cleared
 * before.
 */
package cn.evmerix.fitcooker.ui.home.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.view.itemFoodMaterial.ItemFoodMaterialView;
import cn.evmerix.fitcooker.view.sweetmeatitem.SweetmeatItemView;
import de.hdodenhof.circleimageview.CircleImageView;

public class FoodBookDetailFragment_ViewBinding implements Unbinder {
    public FoodBookDetailFragment target;

    /**
     * The two kept views are the click targets; their listeners are removed after the fragment's
     * fields are nulled.
     */
    public View viewAddFoodType;
    public View viewIconView;

    @UiThread
    public FoodBookDetailFragment_ViewBinding(final FoodBookDetailFragment target, View source) {
        this.target = target;

        View view;
        // The icon is bound first here, though it is declared second among the fields above; the
        // order only matters in that a failed lookup stops every later binding.
        view = Utils.findRequiredView(source, R.id.iconView, "field 'iconView' and method 'onViewClicked'");
        target.iconView = Utils.castView(view, R.id.iconView, "field 'iconView'", CircleImageView.class);
        viewIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // As in the activity binding, allCheckItem is looked up under the itemFoodMaterialView id.
        target.allCheckItem = Utils.findRequiredViewAsType(source, R.id.itemFoodMaterialView, "field 'allCheckItem'", ItemFoodMaterialView.class);
        target.sweetmeatItemView = Utils.findRequiredViewAsType(source, R.id.sweetmeatItemView, "field 'sweetmeatItemView'", SweetmeatItemView.class);
        view = Utils.findRequiredView(source, R.id.addFoodType, "field 'addFoodType' and method 'onViewClicked'");
        target.addFoodType = Utils.castView(view, R.id.addFoodType, "field 'addFoodType'", TextView.class);
        viewAddFoodType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodBookDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what turns a second unbind() into an exception.
        this.target = null;

        target.iconView = null;
        target.allCheckItem = null;
        target.sweetmeatItemView = null;
        target.addFoodType = null;
        target.webView = null;
        target.recyclerView = null;

        viewAddFoodType.setOnClickListener(null);
        viewAddFoodType = null;
        viewIconView.setOnClickListener(null);
        viewIconView = null;
    }
}
