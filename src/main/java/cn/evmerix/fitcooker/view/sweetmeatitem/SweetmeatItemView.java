/*
 * Card view for one dessert item, showing an image, name, time and like and collect check boxes,
 * and implementing SweetmeatItemViewInter. Each text and image setter ignores null or empty input,
 * leaving earlier content in place. Like and collect taps are caught on separate click views and
 * forwarded with the matching check box, so the listener decides the new state, while
 * setLikeStatus and setCollectStatus set checked states from data. The immersive-header methods of
 * the interface do nothing here.
 */
package cn.evmerix.fitcooker.view.sweetmeatitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;
import cn.evmerix.fitcooker.ui.MyApp;

/**
 * description:显示Item
 * 1,图片
 * 2,名字
 * 3,时间
 * 4,喜欢和收藏
 */
public class SweetmeatItemView extends RelativeLayout implements SweetmeatItemViewInter {

    public Context mContext;
    public ImageView ivSweetmeats;
    public TextView tvSweetmeatsName;
    public TextView tvSweetmeatsTime;
    public CheckBox cbLikeCount;
    public CheckBox cbCollectCount;
    public TextView likeClickLayout;
    public TextView collectClickLayout;

    public SweetmeatItemView(Context context) {
        this(context, null);
    }

    public SweetmeatItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SweetmeatItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as parent but without attaching builds the layout's root parameters
        // for a RelativeLayout; children are looked up on the returned view before addView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_sweetmeat_item, this, false);
        this.mContext = context;
        ivSweetmeats = view.findViewById(R.id.iv_sweetmeats);
        tvSweetmeatsName = view.findViewById(R.id.tv_sweetmeats_name);
        tvSweetmeatsTime = view.findViewById(R.id.tv_sweetmeats_time);
        cbLikeCount = view.findViewById(R.id.cb_like_count);
        cbCollectCount = view.findViewById(R.id.cb_collect_count);
        likeClickLayout = view.findViewById(R.id.likeClickLayout);
        collectClickLayout = view.findViewById(R.id.collectClickLayout);
        addView(view);
    }

    @Override
    public void setSweetmeatImageUrl(String url) {
        if (url != null) {
            // A null url keeps the current image; otherwise loading uses a placeholder drawable
            // and passes the screen width to the helper.
            ImageLoaderHelper.load(mContext, url, ivSweetmeats, R.drawable.default_img_big, MyApp.getInstance().getScreenWidth());
        }
    }

    @Override
    public void setSweetmeatName(String name) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither clears the name.
        if (!TextUtils.isEmpty(name)) {
            tvSweetmeatsName.setText(name);
        }
    }

    /**
     * Nothing in this class makes the name visible again.
     */
    public void hideSweetmeatName() {
        tvSweetmeatsName.setVisibility(GONE);
    }


    @Override
    public void setSweetmeatTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            tvSweetmeatsTime.setText(time);
        }
    }

    @Override
    public void setSweetmeatCollect(String count) {
        if (!TextUtils.isEmpty(count)) {
            cbCollectCount.setText(count);
        }
    }

    @Override
    public void setSweetmeatLike(String count) {
        if (!TextUtils.isEmpty(count)) {
            cbLikeCount.setText(count);
        }
    }

    @Override
    public void setLikeStatus(boolean select) {
        // Any check-change listener is cleared first, so setting the state from data does not fire
        // a change callback.
        cbLikeCount.setOnCheckedChangeListener(null);
        cbLikeCount.setChecked(select);
    }

    @Override
    public void setCollectStatus(boolean select) {
        cbCollectCount.setOnCheckedChangeListener(null);
        cbCollectCount.setChecked(select);

    }

    @Override
    public void setOnCollectCheckListener(final OnCollectCheckListener onCollectCheckListener) {
        if (onCollectCheckListener != null) {
            // Taps land on the separate click view, and the listener gets the check box and must
            // change it itself; a null listener leaves any earlier click handler in place.
            collectClickLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCollectCheckListener.onCollectCheck(cbCollectCount);
                }
            });
        }
    }

    @Override
    public void setOnLikeCheckListener(final OnLikeCheckListener onLikeCheckListener) {
        if (onLikeCheckListener != null) {
            // Same pattern as collect: the like check box is handed over and its state is left to
            // the listener.
            likeClickLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLikeCheckListener.onLikeCheck(cbLikeCount);
                }
            });
        }
    }

    /**
     * The three immersive-header methods are empty because this card has no header.
     */
    @Override
    public void setImmersiveName(String name) {
        //此视图没有沉浸式头部，不做处理
    }

    @Override
    public void showImmersiveHeadBackButton() {
        //此视图没有沉浸式头部，不做处理
    }

    @Override
    public void setOnHeadBackButtonClickListener(OnHeadBackButtonClickListener listener) {
        //此视图没有沉浸式头部，不做处理

    }
}
