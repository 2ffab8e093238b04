/*
 * A compound row view that inflates its own layout into itself, binds the child views with
 * ButterKnife, and exposes setters for an avatar, a name, a time and an optional picture. Every
 * constructor calls init, so the bound fields exist before any setter runs. Clicks on the item
 * container go to at most one listener.
 */
package cn.evmerix.fitcooker.view.ItemLikeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemLikeView extends RelativeLayout {
    @BindView(R.id.iconView)
    public CircleImageView iconView;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.item)
    public LinearLayout item;
    @BindView(R.id.view)
    public View view;

    /**
     * Set in init and passed to the image loader by setIcon and setImg.
     */
    public Context mContext;
    public OnItemClickListener mOnItemClickListener;

    /**
     * A null url skips loading, so the avatar already shown stays.
     */
    public void setIcon(String url) {
        if (url != null) {
            ImageLoaderHelper.loadAvatar(mContext, url, iconView);
        }
    }

    public void setName(String userName) {
        name.setText(userName);
    }

    public void setTime(String timeText) {
        time.setText(timeText);
    }

    /**
     * A null url hides the picture with INVISIBLE, which keeps its space in the row, where GONE
     * would collapse it.
     */
    public void setImg(String imgUrl) {
        if (imgUrl != null) {
            img.setVisibility(VISIBLE);
            ImageLoaderHelper.load(mContext, imgUrl, img, R.drawable.default_pic_notify);
        } else {
            img.setVisibility(INVISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener();
    }

    /**
     * ButterKnife wires this to the item container during bind; with no listener set, the click
     * does nothing.
     */
    @OnClick(R.id.item)
    public void onViewClicked() {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClickListener();
        }
    }

    /**
     * Null is ignored, so once a listener is set it cannot be cleared this way.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    public ItemLikeView(Context context) {
        super(context);
        init(context);
    }

    public ItemLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Declared final so that calling it from the constructors cannot reach an override. Inflating
     * with this as root and attaching returns this, and bind then fills the annotated fields.
     */
    public final void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_like_view, this);
        ButterKnife.bind(this, view);
    }
}
