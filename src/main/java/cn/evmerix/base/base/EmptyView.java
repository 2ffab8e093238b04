/*
 * Holds the container, image and text of an inflated empty-state layout and switches the
 * container's visibility. The constructor runs findViews, which the other methods need for their
 * fields.
 */
package cn.evmerix.base.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.base.R;

public class EmptyView {

    public View baseEmptyArea;
    public ImageView baseEmptyImage;
    public TextView baseEmptyText;

    public final void findViews(View baseEmptyView) {
        baseEmptyArea = baseEmptyView.findViewById(R.id.base_empty_area);
        baseEmptyImage = baseEmptyView.findViewById(R.id.base_empty_image);
        baseEmptyText = baseEmptyView.findViewById(R.id.base_empty_text);
    }

    public EmptyView(View baseEmptyView) {
        findViews(baseEmptyView);
    }

    /**
     * 设置空页面的图片和文字
     */
    public void setEmptyView(int imageRes, String text) {
        baseEmptyImage.setImageResource(imageRes);
        baseEmptyText.setText(text);
    }

    /**
     * 显示空页面
     */
    public void showEmptyView() {
        baseEmptyArea.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空页面
     */
    public void hideEmptyView() {
        // GONE rather than INVISIBLE, so the hidden area takes no space in its parent layout.
        baseEmptyArea.setVisibility(View.GONE);
    }
}
