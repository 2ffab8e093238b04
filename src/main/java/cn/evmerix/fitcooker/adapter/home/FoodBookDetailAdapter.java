/*
 * Shows a recipe's ingredients as ItemFoodMaterialView rows with a checkbox, a name and an amount
 * on striped backgrounds. A row tap goes to a registered OnItemClickListener, which gets the whole
 * list and the tapped position.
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

import java.util.List;

/**
 * The base adapter is used raw, so each entry is cast to IngredientBean when bound, and entities
 * is handed to the listener unchecked as a List<IngredientBean>.
 */
public class FoodBookDetailAdapter extends RecyclerLoadMoreBaseAdapter {

    public OnItemClickListener mOnItemClickListener;

    public FoodBookDetailAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemFoodMaterialView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        IngredientBean bean = (IngredientBean) entities.get(position);
        // The checkbox only mirrors bean.isClick; the click handler below does not change it, so
        // the box changes only once isClick is updated and the row is bound again.
        viewHolder.itemFoodMaterialView.setCheckbox(bean.isClick);
        viewHolder.itemFoodMaterialView.setName(bean.material.name);
        // The unit name follows the formatted total with no space between them: a total that
        // formats as 200 with unit g shows 200g.
        viewHolder.itemFoodMaterialView.setContent(StringUtils.formatNumberFloat(bean.total) + bean.measurement.name);
        viewHolder.itemFoodMaterialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClickListener(entities, position);
            }
        });
        // Odd positions get common_background and even positions white, also on a recycled view.
        if (position % 2 == 1)
            viewHolder.itemFoodMaterialView.setBg(R.color.common_background);
        else
            viewHolder.itemFoodMaterialView.setBg(R.color.white);
    }

    /**
     * Null is ignored, so a registered listener can be replaced but not cleared.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null)
            mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(List<IngredientBean> mBeenList, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemFoodMaterialView itemFoodMaterialView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemFoodMaterialView = (ItemFoodMaterialView) itemView;
        }
    }
}
