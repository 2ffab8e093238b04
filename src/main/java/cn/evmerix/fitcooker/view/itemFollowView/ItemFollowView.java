/*
 * A list-row view for a user who can be followed: it inflates its layout into itself, binds the
 * child views by id, and offers setters for the avatar, nickname and time text. The boolean
 * followStatus decides which of the two labels is visible, haveFollow or notFollow, and
 * setFollowStatus writes it and swaps the labels. A tap on the follow button flips that state and
 * reports the new value through OnFollowChangeStatusListener. A tap on the row goes to
 * OnItemClickListener. The setters use the bound fields, so they work only after a constructor has
 * run init.
 */
package cn.evmerix.fitcooker.view.itemFollowView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @ 描述:关注
 **/
public class ItemFollowView extends RelativeLayout {

    @BindView(R.id.iconView)
    public CircleImageView iconView;
    @BindView(R.id.haveFollow)
    public TextView        haveFollow;
    @BindView(R.id.name)
    public TextView        name;
    @BindView(R.id.time)
    public TextView        time;
    @BindView(R.id.notFollow)
    public TextView        notFollow;
    @BindView(R.id.followClickLayout)
    public TextView followClickLayout;
    @BindView(R.id.item)
    public RelativeLayout  item;
    /**
     * Kept from init for setIconView, which passes a Context to the image loader.
     */
    public Context mContext;

    public ItemFollowView(Context context) {
        super(context);
        init(context);
    }

    public ItemFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        mContext = context;
        // Inflating with this as the parent attaches the layout's children under this
        // RelativeLayout, so the view itself is the row. Binding must come after inflation so the
        // annotated fields and click handlers exist.
        View view = LayoutInflater.from(context).inflate(R.layout.item_follow_view, this);
        ButterKnife.bind(this, view);
    }

    // 是否已经关注，默认未关注
    public boolean followStatus = false;

    @OnClick({R.id.followClickLayout, R.id.item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener();
                }
                break;
            case R.id.followClickLayout:
                // Toggle before updating the labels and notifying. For example, false becomes
                // true, haveFollow shows, notFollow hides, and the listener receives true.
                followStatus = !followStatus;
                // 设置状态
                setFollowStatus(followStatus);
                // 通知外部状态改变
                if (mOnFollowChangeStatusListener != null) {
                    mOnFollowChangeStatusListener.changeStatus(followStatus);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 设置关注状态
     *
     * @param followStatus true为已关注，false为未关注，默认为false
     */
    public void setFollowStatus(boolean followStatus) {
        // Storing the value means the next tap toggles from it, so toggles by click stay in step
        // with state set from outside.
        this.followStatus = followStatus;
        if (followStatus) {
            haveFollow.setVisibility(View.VISIBLE);
            notFollow.setVisibility(View.GONE);
        } else {
            haveFollow.setVisibility(View.GONE);
            notFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关注状态监听器
     */
    public OnFollowChangeStatusListener mOnFollowChangeStatusListener;

    /**
     * 设置关注状态监听器
     *
     * @param onFollowChangeStatusListener 监听器
     */
    public void setOnFollowChangeStatusListener(OnFollowChangeStatusListener onFollowChangeStatusListener) {
        // A null argument is ignored, so a listener once set cannot be cleared through this
        // method.
        if (onFollowChangeStatusListener != null) {
            mOnFollowChangeStatusListener = onFollowChangeStatusListener;
        }
    }


    public OnItemClickListener mOnItemClickListener;

    /**
     * 设置item监听器
     *
     * @param onItemClickListener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * item点击监听器
     */
    public interface OnItemClickListener {
        /**
         * 回调方法
         */
        void onItemClickListener();
    }


    /**
     * 关注状态监听器
     */
    public interface OnFollowChangeStatusListener {
        /**
         * 回调方法
         *
         * @param followStatus true为已关注，false为未关注
         */
        void changeStatus(boolean followStatus);
    }

    public void setIconView(String iconUrl) {
        if (iconUrl != null) {
            // A null URL is skipped, leaving the icon view unchanged.
            ImageLoaderHelper.loadAvatar(mContext, iconUrl, iconView);
        }
    }

    public void setNickName(String nickName) {
        if (nickName != null) {
            name.setText(nickName);
        }
    }

    public void setTime(String timeStr) {
        if (timeStr != null) {
            time.setText(timeStr);
        }
    }

    public void setFollowNotClick(boolean isNotClick) {
        // true removes the follow button from layout, so its click handler can no longer toggle
        // followStatus. false shows it again.
        followClickLayout.setVisibility(isNotClick?View.GONE:View.VISIBLE);
    }

}
