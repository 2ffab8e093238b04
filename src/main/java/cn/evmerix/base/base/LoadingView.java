/*
 * Wraps an inflated loading layout and toggles the visibility of its loading area.
 */
package cn.evmerix.base.base;

import android.view.View;
import android.widget.FrameLayout;

import cn.evmerix.base.R;

public class LoadingView {

    public FrameLayout baseLoadingArea;

    public final void findViews(View baseLoadingView){
        baseLoadingArea = baseLoadingView.findViewById(R.id.base_loading_area);
    }

    public LoadingView(View baseLoadingView) {
        findViews(baseLoadingView);
    }

    /**
     * 显示加载loading
     */
    public void showLoading(){
        baseLoadingArea.setVisibility(View.VISIBLE);
    }
    /**
     * 隐藏加载loading
     */
    public void hideLoading(){
        // GONE removes the area from layout, so it takes no space.
        baseLoadingArea.setVisibility(View.GONE);
    }

}
