/*
 * Lists ingredients as read-only ItemFoodMaterialView rows that show a name and an amount on
 * alternating backgrounds. It sets no checkbox and no click handling, so rows only display data.
 */
package cn.evmerix.fitcooker.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.data.data.bean.cookBook.IngredientBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.view.itemFoodMaterial.ItemFoodMaterialView;

public class FoodBookTypeDetailAdapter extends RecyclerLoadMoreBaseAdapter<IngredientBean> {

    public FoodBookTypeDetailAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemFoodMaterialView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        IngredientBean bean = entities.get(position);
        viewHolder.itemFoodMaterialView.setName(bean.material.name);
        // Amount text is the formatted total with the unit name appended directly, no separator.
        viewHolder.itemFoodMaterialView.setContent(StringUtils.formatNumberFloat(bean.total) + bean.measurement.name);
        // Position 0 and every other even position get common_background, and odd positions get
        // white: rows 0, 2 and 4 are tinted, 1 and 3 are white.
        if (position == 0 )
            viewHolder.itemFoodMaterialView.setBg(R.color.common_background);
        else if (position % 2 == 0)
            viewHolder.itemFoodMaterialView.setBg(R.color.common_background);
        else
            viewHolder.itemFoodMaterialView.setBg(R.color.white);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemFoodMaterialView itemFoodMaterialView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemFoodMaterialView = (ItemFoodMaterialView) itemView;
        }
    }
}
