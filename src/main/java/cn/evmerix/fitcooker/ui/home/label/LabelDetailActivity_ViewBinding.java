package cn.evmerix.fitcooker.ui.home.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.view.labelView.LabelView;

public class LabelDetailActivity_ViewBinding implements Unbinder {
    public LabelDetailActivity target;

    public View viewIntoTopic;

    @UiThread
    public LabelDetailActivity_ViewBinding(LabelDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LabelDetailActivity_ViewBinding(final LabelDetailActivity target, View source) {
        this.target = target;

        View view;
        target.labelView = Utils.findRequiredViewAsType(source, R.id.labeView, "field 'labelView'", LabelView.class);
        view = Utils.findRequiredView(source, R.id.intoTopic, "field 'intoTopic' and method 'onViewClicked'");
        target.intoTopic = Utils.castView(view, R.id.intoTopic, "field 'intoTopic'", Button.class);
        viewIntoTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRegular = Utils.findRequiredViewAsType(source, R.id.regular, "field 'mRegular'", TextView.class);
        target.mReward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'mReward'", TextView.class);
        target.rlDesc = Utils.findRequiredViewAsType(source, R.id.rl_desc, "field 'rlDesc'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LabelDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelView = null;
        target.intoTopic = null;
        target.recyclerView = null;
        target.mRegular = null;
        target.mReward = null;
        target.rlDesc = null;

        viewIntoTopic.setOnClickListener(null);
        viewIntoTopic = null;
    }
}
