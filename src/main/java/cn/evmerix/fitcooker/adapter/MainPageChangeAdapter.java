package cn.evmerix.fitcooker.adapter;

import android.support.v4.view.ViewPager;

/**
 * Page listener of MainActivity's pager; callers override only what they need.
 */
public class MainPageChangeAdapter extends ViewPager.SimpleOnPageChangeListener {
}
