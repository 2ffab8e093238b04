// Stand-in for PhotoPicker's photo pager (me.iwf.photopicker), which no registry here serves: pages through
// extra "photos" from extra "current_item" with Glide.
package me.iwf.photopicker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.fitcooker.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {
    public ArrayList<String> photos;
    public ViewPager pager;
    public TextView counter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_photo_pager);
        // Only the photos and current_item extras are read; the library's pager also reads
        // show_delete to offer deleting and returns the remaining photos as its result, which this
        // stub never sets.
        photos = getIntent().getStringArrayListExtra("photos");
        pager = (ViewPager) findViewById(R.id.stub_pager);
        counter = (TextView) findViewById(R.id.stub_counter);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoPagerActivity.this);
                Glide.with(PhotoPagerActivity.this).load(photos.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("current_item", 0), false);
        showCounter();
    }

    public final void showCounter() {
        counter.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
    }
}
