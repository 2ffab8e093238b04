/*
 * Gives fragments a shared frame: onCreateView inflates a root layout with a content area and
 * stubs for a head bar, a loading overlay and an empty view. A subclass passes its own view to
 * setContentView, which inserts it and binds the stubs. The getters then inflate each stub on
 * first use and cache its wrapper. The getters depend on setContentView having run first, since
 * the stub fields are set only in findViews.
 */
package cn.evmerix.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import cn.evmerix.base.R;

public class BaseHeadFragment extends BaseFragment implements IBaseHead{

    public ViewStub viewStubBaseHead;
    public ViewStub viewStubBaseLoading;
    public ViewStub viewStubBaseEmpty;
    public FrameLayout contentArea;
    public View baseRootView;

    public HeadView baseHeadView;
    public LoadingView baseLoadingView;
    public EmptyView baseEmptyView;

    public final void findViews(View baseRootView) {
        viewStubBaseHead = baseRootView.findViewById(R.id.view_stub_base_head);
        contentArea = baseRootView.findViewById(R.id.contentArea);
        viewStubBaseLoading = baseRootView.findViewById(R.id.view_stub_base_loading);
        viewStubBaseEmpty = baseRootView.findViewById(R.id.view_stub_base_empty);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        baseRootView = inflater.inflate(R.layout.base_head_activity,container,false);
        contentArea= baseRootView.findViewById(R.id.contentArea);
        return baseRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public View setContentView(View view){
        // Index 0 draws the content first in the FrameLayout, so head, loading or empty views
        // inflated later sit above it.
        contentArea.addView(view,0);
        findViews(baseRootView);
        return baseRootView;
    }

    @Override
    public LoadingView getBaseLoadingView() {
        // The cache also stops the ViewStub from being inflated a second time, which a ViewStub
        // allows only once.
        if (baseLoadingView == null) {
            View view = viewStubBaseLoading.inflate();
            baseLoadingView = new LoadingView(view);
        }
        return baseLoadingView;
    }

    @Override
    public EmptyView getBaseEmptyView() {
        if (baseEmptyView == null) {
            View view = viewStubBaseEmpty.inflate();
            baseEmptyView = new EmptyView(view);
        }
        return baseEmptyView;
    }

    @Override
    public HeadView getBaseHeadView() {
        if (baseHeadView == null) {
            View view = viewStubBaseHead.inflate();
            baseHeadView = new HeadView(view);
        }
        return baseHeadView;
    }
}
