/*
 * Gates both touch handling and touch interception on one flag, so a disabled pager neither
 * scrolls nor takes gestures from its children.
 */
package cn.evmerix.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; on by default.
 */
public class CustomViewPager extends ViewPager {

    public boolean isPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        isPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // False leaves the events to the child views, so taps on page content keep working while
        // swiping is off.
        return isPagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
