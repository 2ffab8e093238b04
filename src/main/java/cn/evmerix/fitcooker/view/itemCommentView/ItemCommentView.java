/*
 * A comment row showing an avatar, name, text, time and an optional picture, with one tap callback
 * for the whole row. init inflates the layout straight into this view, so ButterKnife binds
 * against the view itself, and the @OnClick on the row forwards to the stored listener.
 */
package cn.evmerix.fitcooker.view.itemCommentView;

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

public class ItemCommentView extends RelativeLayout {
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.iconView)
    public CircleImageView iconView;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.comment)
    public TextView comment;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.item)
    public LinearLayout item;

    public Context mContext;
    public OnItemClickListener mOnItemClickListener;

    public ItemCommentView(Context context) {
        super(context);
        init(context);
    }

    public ItemCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflating with this as root attaches the layout and returns this, so no separate addView is
     * needed. Being final, the method that the constructors call cannot be overridden.
     */
    public final void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_view, this);
        ButterKnife.bind(this, view);
    }

    public void setIcon(String iconUrl) {
        // A null URL skips the load and leaves the previous avatar in place.
        if (iconUrl != null)
            ImageLoaderHelper.loadAvatar(mContext, iconUrl, iconView);
    }

    public void setName(String userName) {
        name.setText(userName);
    }

    public void setComment(String comment) {
        this.comment.setText(comment);
    }

    public void setTime(String time) {
        this.time.setText(time);
    }

    /**
     * A null URL hides the image but keeps its space in the layout; a URL shows it again.
     */
    public void setImg(String imgUrl) {
        if (imgUrl != null) {
            // Visibility is reset before loading because an earlier null call leaves the image
            // INVISIBLE.
            img.setVisibility(VISIBLE);
            ImageLoaderHelper.load(mContext, imgUrl, img, R.drawable.default_pic_notify);
        } else {
            img.setVisibility(INVISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Null is ignored, so once a listener is set it cannot be cleared through this setter.
        if (listener != null) {
            mOnItemClickListener = listener;
        }
    }

    @OnClick(R.id.item)
    public void onViewClicked() {
        // Taps made before any listener is set are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClickListener();
        }
    }
}
