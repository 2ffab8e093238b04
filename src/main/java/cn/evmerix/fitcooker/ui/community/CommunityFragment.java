/*
 * Hosts the community section: a pager that does not swipe, with a follow feed page and a square
 * page switched by a radio group, plus search and publish buttons. onCreateView binds views with
 * ButterKnife before initView builds the page list and adapter, because initView uses those bound
 * views.
 */
package cn.evmerix.fitcooker.ui.community;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.base.view.CustomViewPager;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.community.fragment.FollowFragment;
import cn.evmerix.fitcooker.ui.community.fragment.SquareFragment;

import java.util.ArrayList;

public class CommunityFragment extends BaseHeadFragment {
    @BindView(R.id.follow)
    public RadioButton follow;
    @BindView(R.id.square)
    public RadioButton square;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;

    @BindView(R.id.search)
    public TextView search;
    @BindView(R.id.add)
    public ImageView add;


    /**
     * Page order must match the radio mapping: follow at index 0, square at index 1.
     */
    public ArrayList<Fragment> fragments;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_community, container, false));
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public final void initView() {

        fragments = new ArrayList<>();
        fragments.add(new FollowFragment());
        fragments.add(new SquareFragment());
        ViewPagerAdapter viewPagerAdapter = new  ViewPagerAdapter(getChildFragmentManager());

        // With swiping off, only the radio group changes pages.
        viewPager.setPagingEnabled(false);
        // A limit of 2 keeps both pages alive while switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);

        // Checked before the listener is attached, so no page change fires; the pager already
        // starts at index 0.
        follow.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.follow://关注
                        // Passing false switches pages without the scroll animation.
                        viewPager.setCurrentItem(0,false);
                        break;
                    case R.id.square://广场
                        viewPager.setCurrentItem(1,false);
                        break;

                    default:
                        break;

                }
            }
        });

    }


    @OnClick({R.id.search, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Search opens the tag search screen; add opens the publish screen.
            case R.id.search://搜索
                SearchTagActivity.start(getActivity());
                break;
            case R.id.add:// 添加
                PublishCommunityActivity.start(getActivity());
                break;
            default:
                break;
        }
    }


    public class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Built with the child fragment manager because the pages are nested inside this fragment.
         */
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
