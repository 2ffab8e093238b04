/*
 * Compound task row that inflates its layout into itself, binds four text views and exposes
 * setters that update them. The title starts hidden and only appears once a non-null title is
 * passed to setTitle; each of the other setters skips the update on null or zero input, so the
 * previous text stays.
 */
package cn.evmerix.fitcooker.view.itemTaskView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.fitcooker.R;

public class ItemTaskView extends RelativeLayout {

    @BindView(R.id.todayTaskTitle)
    public TextView todayTaskTitle;
    @BindView(R.id.tv_today_tip)
    public TextView tvTodayTip;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_score)
    public TextView tvScore;

    public ItemTaskView(Context context) {
        super(context);
        init(context);
    }

    public ItemTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout to this RelativeLayout, so the bind call
     * finds the child views through it; all three constructors route here, so the title is hidden
     * before any setter runs.
     */
    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_view, this);
        ButterKnife.bind(this, view);
        todayTaskTitle.setVisibility(GONE);
    }

    public void setTitle(String title) {
        // A null title leaves the title hidden, or showing whatever text it had before.
        if (title != null) {
            todayTaskTitle.setVisibility(VISIBLE);
            todayTaskTitle.setText(title);
        }
    }

    /**
     * textColor is never applied; only the tip text changes, and null keeps the previous text.
     */
    public void setTip(String tip, int textColor) {
        if (tip != null) {
            tvTodayTip.setText(tip);
        }
    }

    public void setScore(String score) {
        if (score != null) {
            // The score gets a plus sign, so "5" is shown as "+5".
            tvScore.setText("+" + score);
        }
    }

    public void setCount(int num, int total) {
        // A zero total skips the update and keeps the old text; otherwise num 2 and total 5 show
        // "2/5".
        if (total != 0) {
            tvCount.setText(num + "/" + total);
        }
    }
}
