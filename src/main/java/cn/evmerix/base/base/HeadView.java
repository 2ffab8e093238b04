/*
 * Wraps an inflated head bar layout, binding its back button, title, right text button, two right
 * image buttons, divider and area in the constructor. Each show method attaches a listener, makes
 * its control visible and sets text or an icon. The other methods switch the bar or divider on and
 * off, or change the background and text colours.
 */
package cn.evmerix.base.base;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.base.R;

public class HeadView {

    public ImageButton headBackButton;
    public TextView headTitle;
    public Button headRightButton;
    public ImageButton headRightImageButton2;
    public ImageButton headRightImageButton;
    public View headDivideLine;
    public RelativeLayout headArea;

    /**
     * findViewById returns null for an id not in the given layout, and any method using that field
     * then throws NullPointerException.
     */
    public final void findViews(View headView) {
        headBackButton = headView.findViewById(R.id.headBackButton);
        headTitle = headView.findViewById(R.id.headTitle);
        headRightButton = headView.findViewById(R.id.headRightButton);
        headRightImageButton2 = headView.findViewById(R.id.HeadRightImageButton2);
        headRightImageButton = headView.findViewById(R.id.HeadRightImageButton);
        headDivideLine = headView.findViewById(R.id.head_divide_line);
        headArea = headView.findViewById(R.id.headArea);
    }

    public ImageButton getHeadBackButton() {
        return headBackButton;
    }

    public ImageButton getHeadRightImageButton2() {
        return headRightImageButton2;
    }

    public ImageButton getHeadRightImageButton() {
        return headRightImageButton;
    }

    public HeadView(View headView) {
        findViews(headView);
    }

    /**
     * 显示头部
     */
    public void showBaseHead() {
        headArea.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏头部
     */
    public void hideBaseHead() {
        headArea.setVisibility(View.GONE);
    }

    /**
     * 显示标题
     */
    public void showTitle(String title) {
        headTitle.setText(title);
    }

    /**
     * Takes a string resource id, which TextView resolves to text.
     */
    public void showTitle(int resTitleId) {
        headTitle.setText(resTitleId);
    }

    /**
     * Returns the text as displayed, so a title set by resource id comes back as its resolved
     * string.
     */
    public String getTitle() {
        return headTitle.getText().toString();
    }

    /**
     * 显示左边的返回按钮
     */
    public void showBackButton(View.OnClickListener onClickListener) {
        headBackButton.setOnClickListener(onClickListener);
        headBackButton.setVisibility(View.VISIBLE);
    }

    /**
     * backIcon is a drawable resource that replaces the layout's default back icon.
     */
    public void showBackButton(int backIcon, View.OnClickListener onClickListener) {
        headBackButton.setOnClickListener(onClickListener);
        headBackButton.setImageResource(backIcon);
        headBackButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右边的文字按钮
     */
    public void showHeadRightButton(String text, View.OnClickListener onClickListener) {
        headRightButton.setOnClickListener(onClickListener);
        headRightButton.setVisibility(View.VISIBLE);
        headRightButton.setText(text);
    }

    /**
     * 显示右边的图片按钮
     */
    public void showHeadRightImageButton(int imageRes, View.OnClickListener onClickListener) {
        headRightImageButton.setOnClickListener(onClickListener);
        headRightImageButton.setVisibility(View.VISIBLE);
        headRightImageButton.setImageResource(imageRes);
    }

    /**
     * 显示右边倒数第二图片按钮
     */
    public void showHeadRightImageButton2(int imageRes, View.OnClickListener onClickListener) {
        headRightImageButton2.setOnClickListener(onClickListener);
        headRightImageButton2.setVisibility(View.VISIBLE);
        headRightImageButton2.setImageResource(imageRes);
    }

    /**
     * 修改背景颜色
     */
    public void changeHeadBackground(int resColor) {
        headArea.setBackgroundResource(resColor);
    }

    /**
     * 透明背景
     */
    public void changeThemeStyle() {
        changeHeadBackground(R.color.transparent);
        changeTitleTextColor(Color.WHITE);
        headBackButton.setImageResource(R.drawable.nav_icon_back);
        hideDivideLine();
    }

    /**
     * 改变标题字体颜色
     */
    public void changeTitleTextColor(int color) {
        headTitle.setTextColor(color);
    }

    /**
     * 改变最右侧的字体颜色
     */
    public void changeTitleRightTextColor(int color) {
        headRightButton.setTextColor(color);
    }

    /**
     * 隐藏分割线
     */
    public void hideDivideLine() {
        headDivideLine.setVisibility(View.GONE);
    }

    /**
     * 显示分割线
     */
    public void showDivideLine() {
        headDivideLine.setVisibility(View.VISIBLE);
    }

}
