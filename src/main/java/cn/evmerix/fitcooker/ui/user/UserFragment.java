/*
 * Builds the "my" tab: it shows the nickname and avatar or a not-logged-in state, loads all
 * experience levels and then the user's own experience, and draws the level bar and badge. The
 * agreement line is one SpannableString whose two halves open the user agreement and the privacy
 * page. Login, logout and user-info events re-run showLogin, and task completion re-fetches the
 * user's level. The fragment registers with EventBus once in onCreateView and unregisters in
 * onDestroy. Every tap first passes through CommonHelper.isLoginOrOpenLogin, and a false result
 * ignores the tap.
 */
package cn.evmerix.fitcooker.ui.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.bean.vip.ExperienceLevelBean;
import cn.evmerix.data.data.bean.vip.UserExperienceBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.vpi.VipRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.event.CompleteTaskEven;
import cn.evmerix.fitcooker.event.LogOutSuccessEven;
import cn.evmerix.fitcooker.event.LoginEvenSuccess;
import cn.evmerix.fitcooker.event.UserInfoUpdateEven;
import cn.evmerix.fitcooker.helper.CommonHelper;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;
import cn.evmerix.fitcooker.ui.home.AgreementActivity;
import cn.evmerix.fitcooker.view.levelView.LevelView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseHeadFragment implements View.OnClickListener {

    public RelativeLayout rlLoginBar;  //   点击去登录条
    public CircleImageView civMyHead;  //   我的头像
    public TextView tvLogin;           //   去登录
    public TextView tvCookDes;         //   烹饪技巧
    public TextView tvMyRice;          //   我的米饭
    public TextView tvMyCollect;       //   我的收藏
    public TextView tvSetting;         //   设置
    public TextView tvAgreement;                  //协议

    public RelativeLayout rlMyLevel;   //    我的等级
    public VipRepository mVipRepository;
    /**
     * Filled by allLevel; userLv needs it to draw the bar, and showLevel maps a name's position in
     * it to a badge.
     */
    public List<ExperienceLevelBean> mLevelList;   //  所有等级集合
    /**
     * Set by userLv before showLevel runs, and showLevel reads experienceLevel.name from it.
     */
    public UserExperienceBean mUserExperienceBean;
    public ImageView ivLevel;               //会员等级显示
    public LevelView levelView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_my, container, false));
        //  初始化View
        initView(view);
        //   初始化协议
        initAgreement();
        //  初始化标题
        initHead();
        //   登录
        showLogin();
        //   注册EventBus, once: the view can be made again before the fragment is destroyed
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 初始化协议
     */
    public final void initAgreement() {

        // The character ranges are "服务协议" at 0 to 4, " | " at 4 to 7 and "隐私条款" at 7 to 11, which
        // is the whole length of 11; the span offsets below depend on this exact text.
        SpannableString agreementText = new SpannableString("服务协议 | 隐私条款");                ///     重点

        /**
         * 服务协议
         */
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue1));
        // Span end offsets are exclusive, so 0 to 4 covers the four characters of the first title.
        agreementText.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /**
         * 隐私条款
         */
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue1));
        agreementText.setSpan(foregroundColorSpan1, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /**
         * 服务协议
         */
        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AgreementActivity.start(getContext(), AgreementActivity.USER_AGREEMENT);
            }

            // An empty override keeps ClickableSpan from applying its default link colour and
            // underline, so the blue from the colour span stays and no underline is drawn.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        };
        agreementText.setSpan(click1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /**
         * 隐私条款
         */

        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AgreementActivity.start(getContext(), AgreementActivity.PRIVACY_AGREEMENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        };

        agreementText.setSpan(click2, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick, and a transparent
        // highlight hides the pressed background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        tvAgreement.setText(agreementText);
    }

    /**
     * 初始化View.
     *
     * @param view
     */
    public final void initView(View view) {
        rlLoginBar = view.findViewById(R.id.rl_login_bar);
        civMyHead = view.findViewById(R.id.civ_my_head);
        ivLevel = view.findViewById(R.id.iv_level);
        tvLogin = view.findViewById(R.id.tv_login);
        LinearLayout llLogined = view.findViewById(R.id.ll_logined);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        TextView tvLevel = view.findViewById(R.id.tv_level);
        rlMyLevel = view.findViewById(R.id.rl_my_level);
        tvCookDes = view.findViewById(R.id.tv_cook_des);
        tvMyRice = view.findViewById(R.id.tv_my_rice);
        tvMyCollect = view.findViewById(R.id.tv_my_collect);
        tvSetting = view.findViewById(R.id.tv_setting);
        tvAgreement = view.findViewById(R.id.tv_agreement);
        levelView = view.findViewById(R.id.levelView);

        //  初始化Repository
        mVipRepository = new VipRepository();


    }

    /**
     * 初始化Head
     */
    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.title_my));
    }

    /**
     * 根据登录状态来显示
     */

    public final void showLogin() {
        // When logged in, the nickname and avatar are shown and the levels are loaded. Otherwise
        // the skill text shows 0, the default avatar is set, the level bar is still filled from
        // the level list and the badge is hidden.
        if (AccountRepository.isLogin()) {
            UserLinkBean userLinkBean = AccountRepository.getUser();

            //  用户名
            tvLogin.setText(userLinkBean.nickName);
            System.out.println(" user.avatar-->" + userLinkBean.avatar);
            //   显示头像
            ImageLoaderHelper.loadAvatar(getActivity(), userLinkBean.avatar, civMyHead);


            allLevel();
        } else {
            tvLogin.setText(R.string.not_login);
            tvCookDes.setText(getString(R.string.cooking_skill) + "0");

            civMyHead.setImageResource(R.drawable.default_img_avatar_100);

            allLevel();
            hideLevel();
        }

    }

    /**
     * 获取所有等级
     */
    public final void allLevel() {
        // On success the list is stored and the bar is drawn with progress 0. The user's level is
        // fetched only after this, and only if logged in, so userLv normally finds the list ready.
        // On error a toast is shown.
        mVipRepository.allLv(new DataListCallBack<ExperienceLevelBean>() {
            @Override
            public void onSuccess(List<ExperienceLevelBean> listInfo, boolean isLastPage) {
                mLevelList = listInfo;
                levelView.setData(listInfo, 0);

                //     等级的颜色和图片
                if (AccountRepository.isLogin()) {
                    userLv();   // 获取用户的等级
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(),getActivity());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取用户等级
     */
    public final void userLv() {

        // CompleteTaskEven also calls this directly, possibly before allLevel has succeeded, which
        // is what the guard below covers.
        mVipRepository.userExperience(AccountRepository.getUser().id, new DataCallBack<UserExperienceBean>() {
            @Override
            public void onSuccess(UserExperienceBean userExperienceBean) {
                tvCookDes.setText(getString(R.string.cooking_skill) + userExperienceBean.ammount);
                mUserExperienceBean = userExperienceBean;

                // Without levels the skill amount text and the stored bean are still updated, but
                // the bar and badge are left as they are.
                if (mLevelList == null || mLevelList.size() <= 0) {
                    return;
                } else {
                    // The bar receives the experienceCondition of the user's current level as its
                    // value, replacing the 0 set in allLevel.
                    levelView.setData(mLevelList, userExperienceBean.experienceLevel.experienceCondition);
                    showLevel();
                }
            }

            @Override
            public void onError(ApiErrorBean error) {

            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * 显示级别
     */
    public void showLevel() {
        // Badges match level names by position: the n-th name in mLevelList maps to the n-th
        // drawable. For example, if the user's level name equals the second entry, the class2
        // badge is shown.
        List<String> allLevel = new ArrayList<>();
        for (int i = 0; i < mLevelList.size(); i++) {
            allLevel.add(mLevelList.get(i).name);
        }
        List<Integer> currentLevel = new ArrayList<>();
        currentLevel.add(R.drawable.ic_mine_class1_pressed_big);
        currentLevel.add(R.drawable.ic_mine_class2_pressed_big);
        currentLevel.add(R.drawable.ic_mine_class3_pressed_big);
        currentLevel.add(R.drawable.ic_mine_class4_pressed_big);
        for (int k = 0; k < allLevel.size(); k++) {
            if (allLevel.get(k).equals(mUserExperienceBean.experienceLevel.name)) {
                ivLevel.setVisibility(View.VISIBLE);
                ivLevel.setImageResource(currentLevel.get(k));
            }
        }
    }

    /**
     * 隐藏级别
     */
    public final void hideLevel() {
        // GONE removes the badge from layout, and showLevel makes it visible again on a name
        // match.
        ivLevel.setVisibility(View.GONE);
    }


    /**
     * 登录成功--刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginEvenSuccess even) {
        // MAIN thread mode delivers these events on the UI thread, so the handlers can update
        // views directly.
        showLogin();

    }


    /**
     * 退出-刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogOutSuccessEven even) {
        showLogin();
    }

    /**
     * 完成任务--等级变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CompleteTaskEven even) {
        userLv();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Listeners are attached here, after onCreateView has run and the view fields are set.
        super.onActivityCreated(savedInstanceState);
        // 初始化监听
        initListener();
    }

    /**
     * 初始化监听
     */
    public final void initListener() {
        rlLoginBar.setOnClickListener(this);
        rlMyLevel.setOnClickListener(this);
        tvMyCollect.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvMyRice.setOnClickListener(this);
    }

    /**
     * 更新用户信息--刷新
     *
     * @param even
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserInfoUpdateEven even) {
        showLogin();
    }


    @Override
    public void onClick(View view) {

        // The login check runs before the id switch, so every listed target requires it to return
        // true.
        if (!CommonHelper.isLoginOrOpenLogin(getActivity())) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_login_bar:  //  我的个人资料
                UserInfoActivity.start(getActivity());
                break;
            case R.id.rl_my_level:     //   点击进入等级列表
                MyLevelActivity.start(getActivity());
                break;
            case R.id.tv_my_collect:
                MyCollectActivity.start(getActivity());
                break;
            case R.id.tv_my_rice:
                MyCommunityActivity.start(getActivity());
                break;
            case R.id.tv_setting:
                SettingActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the one-time registration in onCreateView; the repository's onDestroy is
        // then called as well.
        EventBus.getDefault().unregister(this);
        mVipRepository.onDestroy();
    }
}
