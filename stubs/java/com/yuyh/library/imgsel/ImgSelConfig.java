// Stand-in for ImageSelector (com.yuyh.imgsel), which no registry here serves: the picker's settings.
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {
    public ImageLoader loader;
    /**
     * multiSelect and needCamera start false here, but the library's Builder starts both true, so
     * a caller that never sets them gets single selection without a camera tile.
     */
    public boolean multiSelect;
    public boolean needCrop;
    public boolean needCamera;
    public boolean rememberSelected = true;
    public int maxNum = 9;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 500;
    public int outputY = 500;
    public String title;
    public int titleColor;
    public int titleBgColor;
    public int btnBgColor;
    public int btnTextColor;
    /**
     * statusBarColor and backResId start at 0 here; the library's Builder starts both at -1.
     */
    public int statusBarColor;
    public int backResId;

    public static class Builder {
        public ImgSelConfig config = new ImgSelConfig();

        public Builder(Context context, ImageLoader loader) {
            config.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            config.needCamera = needCamera;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            config.rememberSelected = rememberSelected;
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            config.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder btnBgColor(int color) {
            config.btnBgColor = color;
            return this;
        }

        public Builder btnTextColor(int color) {
            config.btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            config.backResId = resId;
            return this;
        }

        public ImgSelConfig build() {
            return config;
        }
    }
}
