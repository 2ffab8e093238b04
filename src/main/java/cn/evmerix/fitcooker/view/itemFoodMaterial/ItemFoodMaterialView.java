/*
 * A row view for one ingredient: it inflates its layout into itself and binds the name, the
 * content, the row container and a checkbox. It offers setters for the two texts, the row
 * background and the checkbox. Both setShowCheckbox and setCheckbox change the checkbox's
 * visibility, so whichever is called later decides it.
 */
package cn.evmerix.fitcooker.view.itemFoodMaterial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.fitcooker.R;

/**
 * @ 描述:食材item的view
 **/
public class ItemFoodMaterialView extends RelativeLayout {
    @BindView(R.id.name)
    public TextView     name;
    @BindView(R.id.content)
    public TextView     content;
    @BindView(R.id.item)
    public RelativeLayout item;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    public ItemFoodMaterialView(Context context) {
        super(context);
        init(context);
    }

    public ItemFoodMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemFoodMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_food_materia, this);
        ButterKnife.bind(this, view);
    }


    public void setName(String nameStr) {
        // The text goes straight to setText with no null check.
        name.setText(nameStr);
    }

    public void setBg(int drawableRes) {
        // Expects a drawable resource id, not a color value.
        item.setBackgroundResource(drawableRes);
    }

    public void setContent(String contentStr) {
        content.setText(contentStr);
    }

    /**
     * 是否需要显示checkbox
     *
     * @param isShow true表示显示，flase表示不显示
     */
    public void setShowCheckbox(boolean isShow) {
        if (isShow) {
            checkbox.setVisibility(VISIBLE);
        } else {
            checkbox.setVisibility(GONE);
        }
    }

    /**
     * 设置checkbox是否为选中状态
     *
     * @param isSelect true表示选中，反之无选中
     */
    public void setCheckbox(boolean isSelect) {
        // Because the box is made visible here, setting its checked state also shows it, even
        // after setShowCheckbox(false).
        checkbox.setVisibility(VISIBLE);
        checkbox.setChecked(isSelect);
    }

}
