/*
 * Two-option toggle between a comment tab and a like tab. The constructor inflates the layout,
 * routes clicks on both text views to this view and starts with the comment tab selected.
 * isComment records the active tab; onClick ignores taps on the active tab and otherwise swaps the
 * selected states, flips the flag and reports the new value to the listener if one is set.
 */
package cn.evmerix.fitcooker.view.segmentcontrolview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.fitcooker.R;

/**
 *  description：分段控制器
 */
public class SegmentControlView extends LinearLayout implements View.OnClickListener {

    /**
     * True while the comment tab is selected; the constructor and onClick keep it in step with the
     * two views' selected states.
     */
    public boolean isComment = true;
    public TextView tvComment;
    public TextView tvClickLike;

    public  OnSelectedListeren onSelectedListeren;
    public interface OnSelectedListeren{
        void onSelected(boolean isComment);
    }

    public SegmentControlView(Context context) {
        // Both shorter constructors chain to the three-argument one, so setup happens in one
        // place.
        this(context, null);
    }

    public SegmentControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate attaches the layout to this view, so findViewById on this finds both tabs.
        inflate(context, R.layout.view_segment_control, this);
        tvComment = findViewById(R.id.tv_comment);
        tvClickLike = findViewById(R.id.tv_click_like);
        //设置监听
        tvComment.setOnClickListener(this);
        tvClickLike.setOnClickListener(this);
        //在创建的时候选中评论
        tvComment.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already active returns early, so the listener only hears about
        // real changes.
        if (isComment) {
            if (v.getId() == R.id.tv_comment) {
                return;
            } else if (v.getId() == R.id.tv_click_like) {
                tvClickLike.setSelected(true);
                tvComment.setSelected(false);
                isComment = false;
                if (onSelectedListeren != null) {
                    // The listener receives the new value, here false for the like tab.
                    onSelectedListeren.onSelected(isComment);
                }
            }
        } else {
            if (v.getId() == R.id.tv_click_like) {
                return;
            } else if (v.getId() == R.id.tv_comment) {
                tvComment.setSelected(true);
                tvClickLike.setSelected(false);
                isComment = true;
                if (onSelectedListeren!=null) {
                    onSelectedListeren.onSelected(isComment);
                }
            }
        }
    }

    /**
     * Passing null removes the callback; onClick checks for null before calling it.
     */
    public void setOnSelectedListeren(OnSelectedListeren onSelectedListeren) {
        this.onSelectedListeren = onSelectedListeren;
    }
}
