/*
 * Butter Knife binding for HimHomeActivity that assigns seven views of its layout to the
 * activity's fields and nulls them in unbind; it sets no listeners.
 */
package cn.evmerix.fitcooker.ui.community.himHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class HimHomeActivity_ViewBinding implements Unbinder {
    public HimHomeActivity target;

    @UiThread
    public HimHomeActivity_ViewBinding(HimHomeActivity target) {
        // Searches the activity's window decor view, so it must run after setContentView or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HimHomeActivity_ViewBinding(HimHomeActivity target, View source) {
        this.target = target;

        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
        // The lookup checks the type, so the layout must declare a CircleImageView or a subclass
        // at this id.
        target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", CircleImageView.class);
        target.lvIcon = Utils.findRequiredViewAsType(source, R.id.lvIcon, "field 'lvIcon'", ImageView.class);
        target.lvName = Utils.findRequiredViewAsType(source, R.id.lvName, "field 'lvName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HimHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call fails at the check above instead
        // of running twice.
        this.target = null;

        target.head = null;
        target.iconView = null;
        target.lvIcon = null;
        target.lvName = null;
        target.recyclerView = null;
        target.name = null;
        target.tvFollow = null;
    }
}
