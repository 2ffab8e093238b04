/*
 * The home page hot-recommendation item that implements IItemHomeView: it inflates its layout into
 * itself, binds the views through ButterKnife, and switches between a label panel and a recipe
 * panel. Text setters ignore null, and image setters ignore null or empty URLs and pass the screen
 * width from MyApp to the loader. Taps on either panel go through onViewClicked to the matching
 * listener, which callers register through the two setters. With no listener set, a tap does
 * nothing.
 */
package cn.evmerix.fitcooker.view.itemHomeView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;
import cn.evmerix.fitcooker.ui.MyApp;

/**
 * @ 描述:首页热门推荐item的Layout
 **/
public class ItemHomeView extends RelativeLayout implements IItemHomeView {
    /**
     * The fields are public because the binding class assigns them directly.
     */
    @BindView(R.id.iv_bg)
    public ImageView      ivBg;
    @BindView(R.id.labelName)
    public TextView       labelName;
    @BindView(R.id.labelContent)
    public TextView       labelContent;
    @BindView(R.id.labelLayout)
    public RelativeLayout labelLayout;
    @BindView(R.id.foodNumber)
    public TextView       foodNumber;
    @BindView(R.id.foodName)
    public TextView       foodName;
    @BindView(R.id.foodLayout)
    public RelativeLayout foodLayout;
    @BindView(R.id.labelImage)
    public ImageView      labelImage;
    @BindView(R.id.foodImages)
    public ImageView      foodImages;
    public Context mContext;

    public ItemHomeView(Context context) {
        super(context);
        init(context);
    }

    public ItemHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_view, this);
        ButterKnife.bind(this, view);
        // Stored after binding for the image loader calls in setFoodImage and setLabelImage.
        mContext = context;
    }

    @OnClick({R.id.labelLayout, R.id.foodLayout})
    public void onViewClicked(View view) {
        // Only the two panel ids are wired to this method, and there is no default branch, so any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.labelLayout:
                // 标签点击事件
                if (mOnLabelLayoutListener!=null){
                    mOnLabelLayoutListener.onLabelLayoutListener();
                }
                break;
            case R.id.foodLayout:
                // 食谱点击事件
                if (mOnFoodLayoutListener!=null){
                    mOnFoodLayoutListener.onFoodLayoutListener();
                }
                break;
        }
    }

    @Override
    public void showLabelLayout() {
        // The two show methods always set opposite visibilities, leaving one panel visible and the
        // other removed from layout.
        labelLayout.setVisibility(VISIBLE);
        foodLayout.setVisibility(GONE);
    }

    @Override
    public void showFoodLayout() {
        labelLayout.setVisibility(GONE);
        foodLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setLabelName(String labelNameStr) {
        if (labelNameStr != null) {
            labelName.setText(labelNameStr);
        }
    }

    @Override
    public void setLabelContent(String labelContentStr) {
        if (labelContentStr != null) {
            labelContent.setText(labelContentStr);
        }
    }

    @Override
    public void setFoodNumber(final String foodNumberStr) {
        // Null leaves the previous text in place instead of clearing it.
        if (foodNumberStr != null) {
            foodNumber.setText(foodNumberStr);
        }
    }

    @Override
    public void setFoodName(String foodNameStr) {
        if (foodNameStr != null) {
            foodName.setText(foodNameStr);
        }
    }

    @Override
    public void setFoodImage(String foodImage) {
        if (!TextUtils.isEmpty(foodImage)){
            // The screen width from the app instance goes to the loader together with the
            // default_square_image_big placeholder.
            int screenWidth = MyApp.getInstance().getScreenWidth();
            ImageLoaderHelper.load(mContext, foodImage, ivBg, R.drawable.default_square_image_big, screenWidth);
        }
    }

    @Override
    public void setLabelImage(String labelImage) {
        // Same empty check and loader call as setFoodImage, drawing into ivBg.
        if (!TextUtils.isEmpty(labelImage)){
            int screenWidth = MyApp.getInstance().getScreenWidth();
            ImageLoaderHelper.load(mContext, labelImage, ivBg, R.drawable.default_square_image_big, screenWidth);
        }
    }

    public OnLabelLayoutListener mOnLabelLayoutListener;

    @Override
    public void setOnLabelLayoutListener(OnLabelLayoutListener onLabelLayoutListener) {
        // Null is ignored, so an existing listener stays in place.
        if (onLabelLayoutListener!=null){
            mOnLabelLayoutListener = onLabelLayoutListener;
        }
    }

    public OnFoodLayoutListener mOnFoodLayoutListener;

    @Override
    public void setOnFoodLayoutListener(OnFoodLayoutListener onFoodLayoutListener) {
        if (onFoodLayoutListener!=null){
            mOnFoodLayoutListener = onFoodLayoutListener;
        }
    }




}
