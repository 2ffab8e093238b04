/*
 * Four int readings, bottom and top for the left and right sides, each with a setter only, so
 * readers use the public fields.
 */
package com.pribenia.ricecooker;

public class TempData {
    public int leftBottom;
    public int leftTop;
    public int rightBottom;
    public int rightTop;

    public void setLeftBottom(int leftBottom) {
        this.leftBottom = leftBottom;
    }

    public void setLeftTop(int leftTop) {
        this.leftTop = leftTop;
    }

    public void setRightBottom(int rightBottom) {
        this.rightBottom = rightBottom;
    }

    public void setRightTop(int rightTop) {
        this.rightTop = rightTop;
    }
}
