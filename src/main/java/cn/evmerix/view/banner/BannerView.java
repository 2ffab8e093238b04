/*
 * Auto-scrolling image carousel made of a ViewPager and a row of dot ImageViews. start() supplies
 * the image URLs and the dot and placeholder drawables, rebuilds the dots and restarts the timer;
 * the mTurning runnable then advances one page every TURNING_TIME milliseconds, wrapping to the
 * first, and the page-change listener keeps the selected dot in step. Attaching to the window
 * restarts the timer and detaching stops it, while BannerAdapter loads each page with Glide and
 * reports taps by index.
 */
package cn.evmerix.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evmerix.base.R;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: pages turn every TURNING_TIME ms, the dots below show the current page, a tap
 * reports the page index.
 */
public class BannerView extends FrameLayout {

    public static final long TURNING_TIME = 4000;

    public ViewPager mViewPager;
    public LinearLayout mIndicator;
    /**
     * Empty until start(), so the adapter reports no pages; start() keeps the caller's list object
     * itself.
     */
    public List<String> mImages = new ArrayList<>();
    public int mIndicatorNormal;
    public int mIndicatorSelected;
    public int mPlaceholder;
    public OnItemClickListener mOnItemClickListener;

    public Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            // With three images the pages go 0, 1, 2, 0; with one or none nothing moves, yet the
            // runnable still reposts itself until removed.
            if (mImages.size() > 1) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size());
            postDelayed(this, TURNING_TIME);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.lib_view_banner, this);
        mViewPager = findViewById(R.id.lib_banner_pager);
        mIndicator = findViewById(R.id.lib_banner_indicator);
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void start(List<String> images, int indicatorNormal, int indicatorSelected, int placeholder) {
        mImages = images;
        mIndicatorNormal = indicatorNormal;
        mIndicatorSelected = indicatorSelected;
        mPlaceholder = placeholder;
        // getItemPosition answers POSITION_NONE, so this rebuilds every page from the new list.
        mViewPager.getAdapter().notifyDataSetChanged();
        mIndicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            mIndicator.addView(dot);
        }
        // The pager may keep its earlier current item, so the highlighted dot is taken from it
        // rather than assumed to be 0.
        showIndicator(mViewPager.getCurrentItem());
        // Removing first keeps a single pending turn; without it each start() would add another
        // chain and pages would turn faster.
        removeCallbacks(mTurning);
        postDelayed(mTurning, TURNING_TIME);
    }

    public void setBannerClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final void showIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(i == position ? mIndicatorSelected : mIndicatorNormal);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Same removal here, since start() may already have posted a turn before attachment.
        removeCallbacks(mTurning);
        postDelayed(mTurning, TURNING_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable for a detached view.
        removeCallbacks(mTurning);
        super.onDetachedFromWindow();
    }

    public class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(mImages.get(position)).placeholder(mPlaceholder).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index into mImages captured when the page was created.
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
