/*
 * Contract for dessert item views: setters for the image, name, time, counts and checked states,
 * plus three callback interfaces for back-button, collect and like taps. The collect and like
 * callbacks receive the check box, so the handler can read or change its state.
 */
package cn.evmerix.fitcooker.view.sweetmeatitem;

import android.widget.CheckBox;

public interface SweetmeatItemViewInter {
    void setSweetmeatImageUrl(String url);
    void setSweetmeatName(String name);
    /**
     * Implementations without an immersive header may leave this and the other header methods
     * empty, as SweetmeatItemView does.
     */
    void setImmersiveName(String name);
    void setOnHeadBackButtonClickListener(OnHeadBackButtonClickListener listener);
    void showImmersiveHeadBackButton();
    void setSweetmeatTime(String time);
    void setSweetmeatCollect(String count);
    void setSweetmeatLike(String count);
    void setLikeStatus(boolean select);
    void setCollectStatus(boolean select);
    void setOnCollectCheckListener(SweetmeatItemViewInter.OnCollectCheckListener onCollectCheckListener);
    void setOnLikeCheckListener(SweetmeatItemViewInter.OnLikeCheckListener onLikeCheckListener);
    interface  OnHeadBackButtonClickListener{
        void onHeadBackButtonListener();
    }
    interface OnCollectCheckListener{
        void onCollectCheck(CheckBox checkBox);
    }
    interface OnLikeCheckListener{
        void onLikeCheck(CheckBox checkBox);
    }
}
