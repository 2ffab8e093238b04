/*
 * Contract for the home page recommendation item. It shows either a label panel or a recipe panel
 * at a time and takes text and image URL strings for each. It reports taps on each panel through
 * that panel's own single-method listener.
 */
package cn.evmerix.fitcooker.view.itemHomeView;

public interface IItemHomeView {

    /**
     * 显示标签内容
     */
    void showLabelLayout();

    /**
     * 显示食谱内容
     */
    void showFoodLayout();

    /**
     * 设置显示标签名字
     */
    void setLabelName(String labelName);

    /**
     * 设置显示标签内容个数
     */
    void setLabelContent(String labelNumber);

    /**
     * 设置显示食谱数量
     */
    void setFoodNumber(String foodNumber);

    /**
     * 设置显示食谱名字
     */
    void setFoodName(String foodName);

    /**
     * 设置食谱背景
     */
    void setFoodImage(String foodImage);

    /**
     * 设置标签背景
     */
    void setLabelImage(String labelImage);

    /**
     * 设置标签点击监听器
     */
    void setOnLabelLayoutListener(OnLabelLayoutListener onLabelLayoutListener);

    /**
     * 设置食谱监听器
     */
    void setOnFoodLayoutListener(OnFoodLayoutListener onFoodLayoutListener);



    /**
     * 标签布局监听
     */
    interface OnLabelLayoutListener{
        /**
         * Called with no arguments, so the listener must already know which item it belongs to.
         */
        void onLabelLayoutListener();
    }

    /**
     * 食谱布局监听
     */
    interface OnFoodLayoutListener {
        void onFoodLayoutListener();
    }

}
