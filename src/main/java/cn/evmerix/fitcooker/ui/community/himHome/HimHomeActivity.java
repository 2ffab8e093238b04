/*
 * Shows another user's profile (level name and badge, avatar, nickname and a follow button) above
 * a list of that user's posts. The screen is started through start, with the user id in the "ID"
 * extra. onCreate sets up the header, the list and the button, and loadData then fetches all
 * levels. On success it requests the profile (loadLevelData) and the first 20 posts (loadListData)
 * one after the other. The follow button stays disabled until the profile arrives and changes its
 * look as soon as it is tapped. A failed request puts the look back. A success stores or clears
 * the follow record on the profile and reloads the posts.
 */
package cn.evmerix.fitcooker.ui.community.himHome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.community.CommunityListBean;
import cn.evmerix.data.data.bean.social.FollowUserBean;
import cn.evmerix.data.data.bean.vip.ExperienceLevelBean;
import cn.evmerix.data.data.bean.vip.UserExperienceBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.vpi.VipRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.community.SquareAdapter;
import cn.evmerix.fitcooker.event.FollowEven;
import cn.evmerix.fitcooker.helper.CommonHelper;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HimHomeActivity extends BaseHeadActivity {

    @BindView(R.id.head)
    public RelativeLayout head;
    @BindView(R.id.iconView)
    public CircleImageView iconView;
    @BindView(R.id.lvIcon)
    public ImageView lvIcon;
    @BindView(R.id.lvName)
    public TextView lvName;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;

    /**
     * One badge per level. The index is the position of the user's level in the server's level
     * list, clamped to 3.
     */
    public int[] levelIcons = {R.drawable.ic_mine_class1_small,R.drawable.ic_mine_class2_small,R.drawable.ic_mine_class3_small,R.drawable.ic_mine_class4_small};

    public VipRepository mVipRepository;
    public CommunityRepository mRepository;
    /**
     * Null until loadLevelData succeeds. Its follow field is the record that unfollow sends, and
     * it is replaced by a follow reply or cleared by an unfollow reply.
     */
    public UserExperienceBean mUserExperienceBean;
    public SquareAdapter adapter;
    /**
     * Holds the first post of the most recent non-empty post list.
     */
    public CommunityListBean mCommunityBean;
    /**
     * Read from the "ID" extra in initHead, and -1 when the extra is missing.
     */
    public long targetId;
    /**
     * The state a tap moves the button to. toggle sets it to the opposite of the button's selected
     * state.
     */
    public boolean isSelected = false;

    /**
     * The id travels in the "ID" extra, which initHead reads back.
     */
    public static void start(Context context, long targetId) {
        Intent starter = new Intent(context, HimHomeActivity.class);
        starter.putExtra("ID", targetId);
        context.startActivity(starter);
    }

    public long getTargetId() {
        return targetId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_him_home);
        // The views must be bound before initHead reads tvFollow. initHead also creates the
        // repositories that loadData uses, so these calls keep this order.
        ButterKnife.bind(this);
        initHead();
        initView();
        initListener();
        loadData();
    }

    public final void initHead() {
        getBaseHeadView().changeHeadBackground(R.color.yellow1);
        getBaseHeadView().changeTitleTextColor(Color.WHITE);
        getBaseHeadView().getHeadBackButton().setImageResource(R.drawable.ic_nav_left_arrow_white);
        getBaseHeadView().hideDivideLine();
        getBaseHeadView().showTitle(R.string.activity_people_home);
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        targetId = getIntent().getLongExtra("ID", -1);
        mRepository = new CommunityRepository();
        mVipRepository = new VipRepository();
        // Stays disabled until the profile has loaded, because following needs the profile user's
        // link and unfollowing needs the follow record taken from that profile.
        tvFollow.setEnabled(false);
    }

    public final void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SquareAdapter(this, recyclerView);
        // The follow control on each post is hidden, and following is done with tvFollow on this
        // screen.
        adapter.setHideFollowLayout(true);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .size((int) CommonUtil.convertDpToPixel(12, this))
                .colorResId(R.color.common_background)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
    }

    public final void initListener() {
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a signed-out user this opens login and stops. The requests below dereference
                // getUser().
                if (!CommonHelper.isLoginOrOpenLogin(HimHomeActivity.this)) {
                    return;
                }
                // Disabled while the request runs, and enabled again when it ends. A failed request
                // puts back the state from before the tap.
                tvFollow.setEnabled(false);
                // For example, if tvFollow is selected (following), isSelected becomes false and
                // the else branch unfollows.
                toggle(tvFollow.isSelected());
                if (isSelected) {

                    // The button shows the new state before the request returns, and onError puts
                    // it back.
                    tvFollow.setSelected(true);
                    tvFollow.setText(getString(R.string.tv_followed));

                    showProgressDialog(getString(R.string.add_attention));
                    if (mUserExperienceBean != null) {
                        mRepository.addFollow(AccountRepository.getUser().getLinkBean("user").href, mUserExperienceBean.user.getLinkBean("self").href, new DataCallBack<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                ToastHelper.ShowToast(getString(R.string.concern_success), HimHomeActivity.this);
                                EventBus.getDefault().post(new FollowEven());
                                // The reply is the new follow record, which a later unfollow sends.
                                mUserExperienceBean.follow = new Gson().fromJson(jsonObject, FollowUserBean.class);
                                // Reloads the posts after the follow has changed.
                                loadListData();
                            }

                            @Override
                            public void onError(ApiErrorBean apiErrorBean) {
                                ToastHelper.ShowToast(apiErrorBean.getInfo(), HimHomeActivity.this);
                                tvFollow.setSelected(false);
                                tvFollow.setText(getString(R.string.not_have_follow));
                            }

                            @Override
                            public void onComplete() {
                                dismissProgressDialog();
                                tvFollow.setEnabled(true);
                            }
                        });
                    }
                } else {
                    // The button shows "not followed" before the request returns, and onError
                    // selects it again.
                    tvFollow.setSelected(false);
                    tvFollow.setText(getString(R.string.not_have_follow));


                    showProgressDialog(getString(R.string.unsubscribe));
                    if (mUserExperienceBean != null) {
                        // The follow record id comes from the profile loaded by loadLevelData, or
                        // from the reply of a follow made on this screen, so a user with no posts
                        // can be unfollowed too.
                        mRepository.cancelFollow(mUserExperienceBean.follow.id, new DataCallBack<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                ToastHelper.ShowToast(getString(R.string.cancel_success), HimHomeActivity.this);
                                EventBus.getDefault().post(new FollowEven());
                                // Cleared so the profile matches the button, and the next tap
                                // follows again.
                                mUserExperienceBean.follow = null;
                                loadListData();
                            }

                            @Override
                            public void onError(ApiErrorBean apiErrorBean) {
                                ToastHelper.ShowToast(apiErrorBean.getInfo(), HimHomeActivity.this);
                                tvFollow.setSelected(true);
                                tvFollow.setText(getString(R.string.tv_followed));
                            }

                            @Override
                            public void onComplete() {
                                dismissProgressDialog();
                                tvFollow.setEnabled(true);
                            }
                        });
                    }
                }

            }
        });

    }

    /**
     * Only inverts the given state. The click handler passes tvFollow.isSelected().
     */
    public final void toggle(boolean selected) {
        isSelected = !selected;
    }

    /**
     * Shows the loading view and fetches all levels. With that list it then loads the profile and
     * the posts. The loading view is hidden by loadLevelData's onComplete, or in onError here when
     * the level request fails.
     */
    public final void loadData() {
        getBaseLoadingView().showLoading();
        mVipRepository.allLv(new DataListCallBack<ExperienceLevelBean>() {
            @Override
            public void onSuccess(List<ExperienceLevelBean> list, boolean hasNext) {
                // The level list is needed only to pick the badge index in loadLevelData.
                loadLevelData(list);
                loadListData();
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), HimHomeActivity.this);
                // Nothing else is requested, so the loading view is hidden here.
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the target user's profile, fills in the level, badge, avatar and name, and sets the
     * follow button from the profile's follow record.
     */
    public final void loadLevelData(final List<ExperienceLevelBean> levelBeanList) {
        mVipRepository.userExperience(getTargetId(), new DataCallBack<UserExperienceBean>() {
            @Override
            public void onSuccess(UserExperienceBean userExperienceBean) {
                mUserExperienceBean = userExperienceBean;
                //等级
                lvName.setText(getResources().getString(R.string.level) + "： " + userExperienceBean.experienceLevel.name);
                // Index into the four-entry levelIcons array: the position of the user's own level
                // in the level list, as the mine tab picks its badge. It stays 0 when the list is
                // null or holds no level of that name.
                int levelIndex = 0;
                if (levelBeanList != null) {
                    for (int i = 0; i < levelBeanList.size(); i++) {
                        // Names are compared with equals. For example, with five levels and the
                        // user at the fifth, i = 4, and the clamp below gives badge index 3.
                        if (levelBeanList.get(i).name.equals(userExperienceBean.experienceLevel.name)) {
                            levelIndex = i;
                            // Clamped to 3 so that levelIcons[levelIndex] stays in bounds
                            // whatever the number of levels.
                            if (levelIndex > 3) {
                                levelIndex = 3;
                            }
                        }
                    }
                }
                lvIcon.setImageResource(levelIcons[levelIndex]);
                ImageLoaderHelper.loadAvatar(HimHomeActivity.this,userExperienceBean.user.avatar,iconView);
                name.setText(userExperienceBean.user.nickName);
                FollowUserBean follow = userExperienceBean.follow;
                // On one's own profile the button is made INVISIBLE, so it keeps its space. The
                // isLogin check comes first, so getUser() is read only for a signed-in user.
                if (AccountRepository.isLogin() && targetId == AccountRepository.getUser().id) {
                    tvFollow.setVisibility(View.INVISIBLE);
                } else {
                    tvFollow.setVisibility(View.VISIBLE);
                    // A null follow record means the signed-in user does not follow this user.
                    if (follow == null) {
                        tvFollow.setSelected(false);
                        tvFollow.setText(getString(R.string.not_have_follow));
                    } else {
                        tvFollow.setSelected(true);
                        tvFollow.setText(getString(R.string.tv_followed));
                    }
                }
                // Enabled only now, because follow and unfollow need this profile.
                tvFollow.setEnabled(true);
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), HimHomeActivity.this);
            }

            @Override
            public void onComplete() {
                // Hides the loading view that loadData showed.
                getBaseLoadingView().hideLoading();
            }
        });
    }

    /**
     * Fetches the target user's posts at offset 0, up to 20, and replaces the adapter's contents
     * with them. Called after the levels load and after each successful follow or unfollow.
     */
    public final void loadListData() {
        //加载列表
        mRepository.toUserCommunityList(targetId, 0, 20, new DataListCallBack<CommunityListBean>() {
            @Override
            public void onSuccess(List<CommunityListBean> list, boolean hasNext) {
                // An empty reply leaves mCommunityBean unchanged.
                if (list.size() > 0) {
                    mCommunityBean = list.get(0);
                }
                // Both branches end with the adapter holding exactly the new list. Clearing only
                // matters when it already has entries.
                if (adapter.entities.size() > 0) {
                    adapter.entities.clear();
                    adapter.entities.addAll(list);
                    adapter.notifyDataChanged();
                } else {
                    adapter.entities.addAll(list);
                    adapter.notifyDataChanged();
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), HimHomeActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both repositories created in initHead.
        mVipRepository.onDestroy();
        mRepository.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Umeng share API so it can finish share flows started from
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
