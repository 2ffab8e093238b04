/*
 * A minimal recipe row: it inflates item_food_view into itself, binds the name text and the item
 * container, and lets callers set only the displayed name.
 */
package cn.evmerix.fitcooker.view.itemFoodView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.fitcooker.R;

/**
 * @ 描述:食谱item的view
 **/
public class ItemFoodView extends RelativeLayout {

    @BindView(R.id.name)
    public TextView       name;
    @BindView(R.id.item)
    public LinearLayout item;

    public ItemFoodView(Context context) {
        super(context);
        init(context);
    }

    public ItemFoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemFoodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // Children attach under this view because it is passed as the parent. Binding must follow
        // inflation, or name stays null and setName throws.
        View view = LayoutInflater.from(context).inflate(R.layout.item_food_view, this);
        ButterKnife.bind(this, view);
    }

    public void setName(String nameStr) {
        name.setText(nameStr);
    }

}
