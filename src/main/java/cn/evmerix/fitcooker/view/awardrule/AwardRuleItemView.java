/*
 * Shows one award rule card, with a goods image, name and description, a level line, a
 * struck-through money value and an award button. The constructor inflates the layout, looks up
 * the children and adds it as the only child. Most setters skip null or empty input, so the
 * earlier text stays. setObtainStateBG and setObtainStateText both write the award button's text,
 * and the later call wins.
 */
package cn.evmerix.fitcooker.view.awardrule;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.utils.CommonUtil;

public class AwardRuleItemView extends RelativeLayout implements AwardRuleItemViewInter {

    public ImageView ivGoods;
    public TextView tvGoodsName;
    public TextView tvGoodsContent;
    public TextView tvLevel;
    public TextView tvMoney;
    public TextView tvAward;
    public Context mContext;

    /**
     * Both shorter constructors chain into the three-argument one with null attrs and style 0.
     */
    public AwardRuleItemView(Context context) {
        this(context, null);
    }

    public AwardRuleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AwardRuleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Passing this as parent with attachToRoot false gives the inflated root layout params
        // from the XML. It is then attached explicitly by addView after the lookups.
        View inflate = CommonUtil.getInflate().inflate(R.layout.view_award_rule, this, false);
        ivGoods = inflate.findViewById(R.id.iv_goods);
        tvGoodsName = inflate.findViewById(R.id.tv_goods_name);
        tvGoodsContent = inflate.findViewById(R.id.tv_goods_content);
        tvLevel = inflate.findViewById(R.id.tv_level);
        tvMoney = inflate.findViewById(R.id.tv_money);
        tvAward = inflate.findViewById(R.id.tv_award);

        addView(inflate);
    }

    @Override
    public void setGoodsImageUrl(String url) {
        if (url != null) {
            ImageLoaderHelper.load(mContext, url, ivGoods, R.drawable.default_img_big, MyApp.getInstance().getScreenWidth());
        }
    }

    @Override
    public void setGoodsName(String name) {
        if (!TextUtils.isEmpty(name)) {
            tvGoodsName.setText(name);
        }
    }

    @Override
    public void setGoodsContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvGoodsContent.setText(content);
        }
    }

    @Override
    public void setLevelAndMoney(String levelAndMoney) {
        if (!TextUtils.isEmpty(levelAndMoney)) {
            // The value is appended to the level_point string, e.g. a prefix "P" and "3" give
            // "P3".
            tvLevel.setText(mContext.getString(R.string.level_point) + levelAndMoney);
        }
    }

    @Override
    public void setMoney(String money) {
        if (!TextUtils.isEmpty(money)) {
            tvMoney.setText(money);
            // The strike-through is added to the paint's flags; an empty value leaves both text
            // and flags unchanged.
            tvMoney.getPaint().setFlags(tvMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * The button text comes from resources, and the button is enabled only when obtainable is
     * true, so a disabled button shows the already-received text.
     */
    @Override
    public void setObtainStateBG(boolean obtainable) {
        if (obtainable) {
            tvAward.setText(mContext.getString(R.string.tv_get_awards));
        } else {
            tvAward.setText(R.string.already_received);
        }
        tvAward.setEnabled(obtainable);
    }

    /**
     * This changes only the text; the enabled state from setObtainStateBG is kept.
     */
    @Override
    public void setObtainStateText(String state) {
        if (!TextUtils.isEmpty(state)) {
            tvAward.setText(state);
        }
    }

    /**
     * A null listener leaves any earlier one in place. A non-null one replaces the button's click
     * listener and receives the clicked view.
     */
    @Override
    public void setOnObtainClickListener(OnObtainClickListener onObtainClickListener) {
        if (onObtainClickListener != null) {
            tvAward.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onObtainClickListener.onObtainClick(v);
                }
            });
        }
    }
}
