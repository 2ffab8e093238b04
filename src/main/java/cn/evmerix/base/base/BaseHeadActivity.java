/*
 * Wraps every screen layout in a shared root that holds a content frame and three view stubs.
 * setContentView(int) builds this root and finds the stubs. The IBaseHead getters turn each stub
 * into its view holder the first time it is asked for. The stub fields are set only by
 * setContentView(int), so a getter called before it meets null fields.
 */
package cn.evmerix.base.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import cn.evmerix.base.R;

/**
 * Activity twin of BaseHeadFragment: the layout goes under the head, with the loading and empty
 * views over it; all three are inflated on first use.
 */
public class BaseHeadActivity extends AppCompatActivity implements IBaseHead {

    public ViewStub viewStubBaseHead;
    public ViewStub viewStubBaseLoading;
    public ViewStub viewStubBaseEmpty;
    public FrameLayout contentArea;
    public View baseRootView;

    public HeadView baseHeadView;
    public LoadingView baseLoadingView;
    public EmptyView baseEmptyView;
    public ProgressDialog progressDialog;

    /**
     * Caches the stubs and the content frame from the inflated root; the getters below read these
     * fields.
     */
    public final void findViews(View baseRootView) {
        viewStubBaseHead = baseRootView.findViewById(R.id.view_stub_base_head);
        contentArea = baseRootView.findViewById(R.id.contentArea);
        viewStubBaseLoading = baseRootView.findViewById(R.id.view_stub_base_loading);
        viewStubBaseEmpty = baseRootView.findViewById(R.id.view_stub_base_empty);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, because this root itself becomes the window content below.
        baseRootView = getLayoutInflater().inflate(R.layout.base_head_activity, null);
        findViews(baseRootView);
        // Index 0 puts the screen layout below any children the frame already has, since later
        // children of a FrameLayout draw on top.
        contentArea.addView(getLayoutInflater().inflate(layoutResID, contentArea, false), 0);
        super.setContentView(baseRootView);
    }

    @Override
    public LoadingView getBaseLoadingView() {
        if (baseLoadingView == null) {
            // A ViewStub can inflate only once, so the cached holder keeps later calls from
            // inflating again.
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

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.base_loading));
    }

    public void showProgressDialog(int messageRes) {
        showProgressDialog(getString(messageRes));
    }

    public void showProgressDialog(String message) {
        // One dialog per activity, reused, so a repeated call only changes the message of the
        // dialog already showing.
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
