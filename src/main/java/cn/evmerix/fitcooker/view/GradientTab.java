/*
 * A tab widget that inflates its own layout and keeps two icon ids and two title colours. It swaps
 * between them when the selection changes, and a separate unread count drives the badge.
 */
package cn.evmerix.fitcooker.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.fitcooker.R;

/**
 * Bottom tab of MainActivity: icon over title and an unread badge. While selected it shows the
 * pressed icon and the title in the highlight colour.
 */
public class GradientTab extends FrameLayout {
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvUnread;
    public int mIcon;
    public int mIconSelected;
    public int mHighlightColor;
    public int mNormalColor;

    public GradientTab(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_gradient_tab, this, true);
        ivIcon = findViewById(R.id.misc_tab_icon);
        tvTitle = findViewById(R.id.misc_tab_title);
        tvUnread = findViewById(R.id.misc_tab_unread);
        // The layout's own text colour becomes the unselected colour; it is read here, before any
        // selection can change it.
        mNormalColor = tvTitle.getCurrentTextColor();
    }

    public void setHighlightColor(int color) {
        mHighlightColor = color;
    }

    public void setTextAndIcon(String title, int icon, int iconSelected) {
        tvTitle.setText(title);
        mIcon = icon;
        mIconSelected = iconSelected;
        ivIcon.setImageResource(icon);
    }

    /**
     * Relies on setTextAndIcon and setHighlightColor having been called first; until then the icon
     * ids and the highlight colour are 0.
     */
    public void setTabSelected(boolean selected) {
        ivIcon.setImageResource(selected ? mIconSelected : mIcon);
        tvTitle.setTextColor(selected ? mHighlightColor : mNormalColor);
    }

    public void setUnreadCount(int count) {
        tvUnread.setText(String.valueOf(count));
        // The text is set even when the badge is hidden; zero or negative counts hide it.
        tvUnread.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
