/*
 * Binds the food-book detail activity's header, ingredient views, web view, bowl labels, bottom
 * layouts and cooking and add buttons from a root view into fourteen fields. Five of them, the
 * back button, both bottom layouts, the start-cooking image and the add-food-type text, send
 * clicks to the same onViewClicked(View), which receives the clicked view. unbind() clears all
 * fourteen fields, then removes the five listeners through the views kept here, and throws if the
 * binding was already cleared.
 */
package cn.evmerix.fitcooker.ui.home.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.view.itemFoodMaterial.ItemFoodMaterialView;
import cn.evmerix.fitcooker.view.sweetmeatitem.SweetmeatItemView;
import de.hdodenhof.circleimageview.CircleImageView;

public class FoodBookDetailActivity_ViewBinding implements Unbinder {
    public FoodBookDetailActivity target;

    /**
     * One kept view per clickable field; unbind() needs them because the target's fields are
     * nulled before the listeners are removed.
     */
    public View viewHeadBackButton;
    public View viewBottomLayoutOne;
    public View viewBottomLayoutTwo;
    public View viewStartCooking;
    public View viewAddFoodType;

    @UiThread
    public FoodBookDetailActivity_ViewBinding(FoodBookDetailActivity target) {
        // Taking the decor view as root means this constructor only works once the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodBookDetailActivity_ViewBinding(final FoodBookDetailActivity target, View source) {
        this.target = target;

        View view;
        // If the layout lacks headBackButton or it is not an ImageButton, binding stops with an
        // exception naming the field and the handler.
        view = Utils.findRequiredView(source, R.id.headBackButton, "field 'headBackButton' and method 'onViewClicked'");
        target.headBackButton = Utils.castView(view, R.id.headBackButton, "field 'headBackButton'", ImageButton.class);
        viewHeadBackButton = view;
        // Each debouncing listener drops taps that come in quick succession, so one double tap
        // does not run the shared handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", TextView.class);
        // The field name differs from the id here: allCheckItem is found under
        // itemFoodMaterialView, and ingredientsTitle below under textView2, so renaming an id
        // means changing both the lookup and its message string.
        target.allCheckItem = Utils.findRequiredViewAsType(source, R.id.itemFoodMaterialView, "field 'allCheckItem'", ItemFoodMaterialView.class);
        target.sweetmeatItemView = Utils.findRequiredViewAsType(source, R.id.sweetmeatItemView, "field 'sweetmeatItemView'", SweetmeatItemView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ingredientsTitle = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'ingredientsTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        // bowlOne and bowlTwo are found as TextViews, while the bottom layouts are bound
        // separately below with click handling.
        target.bowlOne = Utils.findRequiredViewAsType(source, R.id.bowlOne, "field 'bowlOne'", TextView.class);
        target.bowlTwo = Utils.findRequiredViewAsType(source, R.id.bowlTwo, "field 'bowlTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bottomLayoutOne, "field 'bottomLayoutOne' and method 'onViewClicked'");
        target.bottomLayoutOne = Utils.castView(view, R.id.bottomLayoutOne, "field 'bottomLayoutOne'", LinearLayout.class);
        viewBottomLayoutOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottomLayoutTwo, "field 'bottomLayoutTwo' and method 'onViewClicked'");
        target.bottomLayoutTwo = Utils.castView(view, R.id.bottomLayoutTwo, "field 'bottomLayoutTwo'", LinearLayout.class);
        viewBottomLayoutTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.startCooking, "field 'startCooking' and method 'onViewClicked'");
        target.startCooking = Utils.castView(view, R.id.startCooking, "field 'startCooking'", CircleImageView.class);
        viewStartCooking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.addFoodType, "field 'addFoodType' and method 'onViewClicked'");
        target.addFoodType = Utils.castView(view, R.id.addFoodType, "field 'addFoodType'", TextView.class);
        viewAddFoodType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // divider is kept as a plain View with no cast, so any view type under that id is
        // accepted.
        target.divider = Utils.findRequiredView(source, R.id.view, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodBookDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This null check and assignment make unbind() a one-shot call; a second call throws
        // IllegalStateException.
        this.target = null;

        target.headBackButton = null;
        target.headTitle = null;
        target.allCheckItem = null;
        target.sweetmeatItemView = null;
        target.recyclerView = null;
        target.ingredientsTitle = null;
        target.webView = null;
        target.bowlOne = null;
        target.bowlTwo = null;
        target.bottomLayoutOne = null;
        target.bottomLayoutTwo = null;
        target.startCooking = null;
        target.addFoodType = null;
        target.divider = null;

        // Removing the listeners lets the views drop the anonymous handlers that hold the
        // activity.
        viewHeadBackButton.setOnClickListener(null);
        viewHeadBackButton = null;
        viewBottomLayoutOne.setOnClickListener(null);
        viewBottomLayoutOne = null;
        viewBottomLayoutTwo.setOnClickListener(null);
        viewBottomLayoutTwo = null;
        viewStartCooking.setOnClickListener(null);
        viewStartCooking = null;
        viewAddFoodType.setOnClickListener(null);
        viewAddFoodType = null;
    }
}
