/*
 * Defines the setters an award rule card offers, plus a callback type for the obtain button, which
 * is implemented by AwardRuleItemView.
 */
package cn.evmerix.fitcooker.view.awardrule;

import android.view.View;

public interface AwardRuleItemViewInter {

    void setGoodsImageUrl(String url);

    void setGoodsName(String name);

    void setGoodsContent(String content);

    void setLevelAndMoney(String levelAndMoney);

    void setMoney(String money);

    void setObtainStateBG(boolean obtainable);

    void setObtainStateText(String state);

    void setOnObtainClickListener(OnObtainClickListener onObtainClickListener);

    interface OnObtainClickListener {
        void onObtainClick(View v);
    }
}
