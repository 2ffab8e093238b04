/*
 * A recipe list cell that inflates its own layout and fills the photo, name, time and counts
 * through the DishesItemViewInter setters. Every setter skips null or empty input and leaves
 * whatever the view last showed, so a cell that is filled again must be given real values or it
 * keeps the old ones.
 */
package cn.evmerix.fitcooker.view.dishesitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;

public class DishesItemView extends RelativeLayout implements DishesItemViewInter {
    public ImageView ivDishesPhoto;
    public TextView tvDishesName;
    public TextView tvDishesTime;
    public TextView tvDishesMsg;
    public Context mContext;

    public DishesItemView(Context context) {
        // Both shorter constructors funnel into the three-argument one, so inflation happens
        // exactly once per instance.
        this(context, null);
    }

    public DishesItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DishesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dishes_item, this, false);
        ivDishesPhoto = view.findViewById(R.id.iv_dishes_photo);
        tvDishesName = view.findViewById(R.id.tv_dishes_name);
        tvDishesTime = view.findViewById(R.id.tv_dishes_time);
        tvDishesMsg = view.findViewById(R.id.tv_dishes_msg);
        mContext = context;
        addView(view);
    }

    @Override
    public void setDishesImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Passes the placeholder drawable and a 74dp size converted to pixels with this view's
            // context.
            ImageLoaderHelper.load(mContext, imageUrl, ivDishesPhoto, R.drawable.default_square_image_small, (int) CommonUtil.convertDpToPixel(74, mContext));
        }
    }

    @Override
    public void setDishesName(String dishesName) {
        if (!TextUtils.isEmpty(dishesName)) {
            tvDishesName.setText(dishesName);
        }
    }

    @Override
    public void setDishesTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            tvDishesTime.setText(time);
        }
    }

    @Override
    public void setCollectCountAndLikeCount(String collectCount, String likeCount) {
        // Both counts must be non-empty. With collectCount "12" and likeCount "30", the text reads
        // the favorite label, two spaces, 12, seven spaces, the like label, two spaces, 30.
        if (!TextUtils.isEmpty(collectCount) && !TextUtils.isEmpty(likeCount)) {
            tvDishesMsg.setText(mContext.getString(R.string.favorite) + "  " + collectCount + "       " +
                    mContext.getString(R.string.tv_click_like) + "  " + likeCount);
        }
    }
}
