/*
 * Hosts the app's five main pages in a pager driven by a bottom tab bar built in code, plus a
 * separate cooker button that jumps to the middle page. onCreate starts BlueToothService, builds
 * the views and listeners, asks for storage and location permissions, shows the agreement dialog
 * and, if a user is logged in, refreshes them through UserInfoLoadService. Tab clicks move the
 * pager, and the pager's page-change callback moves the highlight, so clicks and switches made in
 * code both keep the tabs in step. EventBus events update the unread badge on tab 3 and restart
 * the screen when a TokenOverEvent arrives.
 */
package cn.evmerix.fitcooker.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evmerix.base.view.CustomViewPager;
import cn.evmerix.data.TokenOverEvent;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.MainPageChangeAdapter;
import cn.evmerix.fitcooker.adapter.MainPagerAdapter;
import cn.evmerix.fitcooker.dialog.DialogManager;
import cn.evmerix.fitcooker.event.LogOutSuccessEven;
import cn.evmerix.fitcooker.event.UnReadMessageEvent;
import cn.evmerix.fitcooker.service.BlueToothService;
import cn.evmerix.fitcooker.service.UserInfoLoadService;
import cn.evmerix.fitcooker.utils.CommonUtil;
import cn.evmerix.fitcooker.view.GradientTab;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    public CustomViewPager viewPager;
    public LinearLayout llTabLayout;
    public ImageView ivMainCooker;

    /**
     * The highlighted tab. onTabSelected deselects it before swapping in the new one, so exactly
     * one tab is selected at a time.
     */
    public GradientTab mCurrentTab;

    /**
     * icons, iconsSelected and titles are indexed together by tab position, so each icon array
     * needs at least as many entries as titles.
     */
    public int[] icons = new int[]{
            R.drawable.ic_tab_home_normal,
            R.drawable.ic_tab_rice_circle_normal,
            R.drawable.ic_tab_cooker_normal,
            R.drawable.ic_tab_message_normal,
            R.drawable.ic_tab_mine_normal
    };
    public int[] iconsSelected = new int[]{
            R.drawable.ic_tab_home_pressed,
            R.drawable.ic_tab_rice_circle_pressed,
            R.drawable.ic_tab_cooker_pressing,
            R.drawable.ic_tab_message_pressed,
            R.drawable.ic_tab_mine_pressed
    };
    public String[] titles = CommonUtil.getStringArray(R.array.main_titles);
    /**
     * Has a fixed five slots, and initTabs loops over titles.length, so the title array must not
     * have more than five entries.
     */
    public GradientTab[] mTabs = new GradientTab[5];
    public  int MAIN_TAB_COUNT = 5;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startServiceIntent = new Intent(this, BlueToothService.class);
        startService(startServiceIntent);

        initView();

        initListener();

        initPermissions();

        DialogManager.showAgreementDialog(this);
        if (AccountRepository.isLogin()) {// 更新用户信息
            UserInfoLoadService.start(this, AccountRepository.getUser().id);
        }
    }

    public final void initView() {

        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewpager);
        llTabLayout = findViewById(R.id.main_tabs);
        ivMainCooker = findViewById(R.id.iv_main_cooker);

        // Registered here and unregistered in onDestroy, so it matches the activity's lifetime.
        EventBus.getDefault().register(this);
        initTabs();
        initViewPager();
    }

    public final void initTabs() {
        int parentPadding = CommonUtil.dp2px(12);
        for (int i = 0; i < titles.length; i++) {
            LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            parentParams.weight = 1f;

            final GradientTab tab = new GradientTab(this);
            mTabs[i] = tab;
            // The tag holds the tab's index so the click handler can read which page to open; for
            // i = 3 a click calls setCurrentItem(3, false).
            tab.setTag(i);

            // Top and bottom padding are 2dp less than the 12dp on the sides.
            tab.setPadding(parentPadding, parentPadding - CommonUtil.dp2px(2), parentPadding, parentPadding - CommonUtil.dp2px(2));

            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) tab.getTag();
                    // 切换页面，不使用滑动动画
                    viewPager.setCurrentItem(index, false);
                }
            });

            tab.setHighlightColor(getResources().getColor(R.color.colorPrimary));
            tab.setTextAndIcon(titles[i], icons[i], iconsSelected[i]);

            // Tab 2, the middle one, gets a fixed 80dp height aligned to the bottom instead of
            // matching the bar's height.
            if (i == 2) {
                parentParams.height = CommonUtil.dp2px(80);
                parentParams.gravity = Gravity.BOTTOM;
            } else {
                parentParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            llTabLayout.addView(tab, parentParams);

        }
        // The first tab starts highlighted, which matches the pager's default page 0.
        mCurrentTab = mTabs[0];
        mCurrentTab.setTabSelected(true);
    }

    public final void initViewPager() {
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), titles.length);
        viewPager.setPagingEnabled(false);
        // An offscreen limit of MAIN_TAB_COUNT covers all five pages, so switching tabs does not
        // destroy and rebuild their fragments.
        viewPager.setOffscreenPageLimit(MAIN_TAB_COUNT);
        viewPager.setAdapter(adapter);
    }

    public final void initListener() {
        viewPager.addOnPageChangeListener(new MainPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        ivMainCooker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while page 2 shows, so repeat taps do nothing.
                // onTabSelected re-enables it and resets its image when any other page is chosen.
                viewPager.setCurrentItem(2, false);
                ivMainCooker.setImageResource(R.drawable.ic_tab_cooker_pressing);
                ivMainCooker.setClickable(false);
            }
        });
    }

    public final void onTabSelected(int position) {

        mCurrentTab.setTabSelected(false);
        mCurrentTab = mTabs[position];
        mCurrentTab.setTabSelected(true);
        // Selecting page 2 leaves the button as it is, so it shows the pressing image only when
        // the button, not tab 2, opened the page.
        if (position != 2) {
            ivMainCooker.setImageResource(R.drawable.ic_tab_cooker_normal);
            ivMainCooker.setClickable(true);
        }
    }


    public final void initPermissions() {
        new TedPermission(this)
                .setPermissionListener(listener)
                .setGotoSettingButton(true)
                .setGotoSettingButtonText(R.string.goto_setting)
                .setDeniedCloseButtonText(R.string.cancel)
                .setDeniedMessage(R.string.need_authority)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    /**
     * Both callbacks are empty, so the permission result changes nothing here; a denial only shows
     * the denied message with a settings button.
     */
    public PermissionListener listener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }

    };

    public void updateUnreadLabel(int count) {
        mTabs[3].setUnreadCount(count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnReadMessageEvent event) {
        // Both branches end in setUnreadCount with the event's count, and a count of zero clears
        // the badge.
        if (event.count == 0) {
            mTabs[3].setUnreadCount(0);
        } else {
            updateUnreadLabel(event.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenOverEvent event) {
        // CLEAR_TASK together with NEW_TASK drops every activity in the task and starts a fresh
        // MainActivity. finish then closes this instance, and its onDestroy unregisters it from
        // EventBus.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogOutSuccessEven even) {
        mTabs[3].setUnreadCount(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the share SDK's screens come back to this activity, so they are forwarded
        // to UMShareAPI to finish its flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
