/*
 * Wires an ItemHomeView to its layout. ButterKnife.bind finds this class by the target's class
 * name and builds it. The constructor then finds each required child by id, casts it and stores it
 * in the target's public fields. The two panels also get click listeners that forward to
 * target.onViewClicked. unbind reverses all of this once, using the panel views kept here to
 * detach their listeners.
 */
package cn.evmerix.fitcooker.view.itemHomeView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ItemHomeView_ViewBinding implements Unbinder {
  public ItemHomeView target;

  public View labelLayoutView;
  public View foodLayoutView;

  @UiThread
  public ItemHomeView_ViewBinding(ItemHomeView target) {
    // Uses the target itself as the root for view lookups.
    this(target, target);
  }

  @UiThread
  public ItemHomeView_ViewBinding(final ItemHomeView target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.labelName = Utils.findRequiredViewAsType(source, R.id.labelName, "field 'labelName'", TextView.class);
    target.labelContent = Utils.findRequiredViewAsType(source, R.id.labelContent, "field 'labelContent'", TextView.class);
    // Looked up as a plain View first because it serves both as the cast field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.labelLayout, "field 'labelLayout' and method 'onViewClicked'");
    target.labelLayout = Utils.castView(view, R.id.labelLayout, "field 'labelLayout'", RelativeLayout.class);
    labelLayoutView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.foodNumber = Utils.findRequiredViewAsType(source, R.id.foodNumber, "field 'foodNumber'", TextView.class);
    target.foodName = Utils.findRequiredViewAsType(source, R.id.foodName, "field 'foodName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.foodLayout, "field 'foodLayout' and method 'onViewClicked'");
    target.foodLayout = Utils.castView(view, R.id.foodLayout, "field 'foodLayout'", RelativeLayout.class);
    foodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.labelImage = Utils.findRequiredViewAsType(source, R.id.labelImage, "field 'labelImage'", ImageView.class);
    target.foodImages = Utils.findRequiredViewAsType(source, R.id.foodImages, "field 'foodImages'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemHomeView target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.labelName = null;
    target.labelContent = null;
    target.labelLayout = null;
    target.foodNumber = null;
    target.foodName = null;
    target.foodLayout = null;
    target.labelImage = null;
    target.foodImages = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the target.
    labelLayoutView.setOnClickListener(null);
    labelLayoutView = null;
    foodLayoutView.setOnClickListener(null);
    foodLayoutView = null;
  }
}
