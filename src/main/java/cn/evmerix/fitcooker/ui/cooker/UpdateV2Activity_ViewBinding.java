/*
 * Finds the progress TextView of UpdateV2Activity and stores it into its field; by default the
 * lookup searches under the window's decor view. unbind nulls the field and throws
 * IllegalStateException if it is called again.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class UpdateV2Activity_ViewBinding implements Unbinder {
    public UpdateV2Activity target;

    @UiThread
    public UpdateV2Activity_ViewBinding(UpdateV2Activity target) {
        // Must run after setContentView, or the id will not be found under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateV2Activity_ViewBinding(UpdateV2Activity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view found is not a TextView.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateV2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgress = null;
    }
}
