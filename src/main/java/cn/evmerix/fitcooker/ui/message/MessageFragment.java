package cn.evmerix.fitcooker.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.MessageUnReadsBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.MessageRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.event.LogOutSuccessEven;
import cn.evmerix.fitcooker.event.LoginEvenSuccess;
import cn.evmerix.fitcooker.event.MessageEvent;
import cn.evmerix.fitcooker.event.UnReadMessageEvent;
import cn.evmerix.fitcooker.helper.CommonHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The messages tab: the unread count of each kind, each row opening its list, and the total on
 * the tab badge through UnReadMessageEvent. Logged out it shows no counts and offers the login.
 */
public class MessageFragment extends BaseHeadFragment implements View.OnClickListener {
    // Message types of the unread list
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_PRAISE = 3;
    public static final int TYPE_FOLLOW = 4;

    public TextView tvLogin;
    public TextView tvSystemCount;
    public TextView tvPraiseCount;
    public TextView tvCommentCount;
    public TextView tvFollowCount;
    public MessageRepository mRepository;
    public SparseIntArray mCounts = new SparseIntArray();
    // 未读消息总数
    public int mTotal;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_message, container, false));
        initView(view);
        getBaseHeadView().showTitle(getString(R.string.misc_title_message));
        EventBus.getDefault().register(this);
        return view;
    }

    public final void initView(View view) {
        tvLogin = view.findViewById(R.id.misc_tv_message_login);
        tvSystemCount = view.findViewById(R.id.misc_tv_system_count);
        tvPraiseCount = view.findViewById(R.id.misc_tv_praise_count);
        tvCommentCount = view.findViewById(R.id.misc_tv_comment_count);
        tvFollowCount = view.findViewById(R.id.misc_tv_follow_count);
        tvLogin.setOnClickListener(this);
        view.findViewById(R.id.misc_rl_system).setOnClickListener(this);
        view.findViewById(R.id.misc_rl_praise).setOnClickListener(this);
        view.findViewById(R.id.misc_rl_comment).setOnClickListener(this);
        view.findViewById(R.id.misc_rl_follow).setOnClickListener(this);
        mRepository = new MessageRepository();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUnRead();
    }

    public final void loadUnRead() {
        if (!AccountRepository.isLogin()) {
            tvLogin.setVisibility(View.VISIBLE);
            mCounts.clear();
            showCounts(0);
            return;
        }
        tvLogin.setVisibility(View.GONE);
        mRepository.getUnReadMessageList(new DataListCallBack<MessageUnReadsBean>() {
            @Override
            public void onSuccess(List<MessageUnReadsBean> data, boolean isHasMore) {
                // An answer that arrives after a logout is not shown.
                if (!AccountRepository.isLogin()) {
                    return;
                }
                mCounts.clear();
                int total = 0;
                for (MessageUnReadsBean bean : data) {
                    mCounts.put(bean.type, bean.unReadCount);
                    total += bean.unReadCount;
                }
                showCounts(total);
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void showCounts(int total) {
        mTotal = total;
        showCount(tvSystemCount, mCounts.get(TYPE_SYSTEM));
        showCount(tvPraiseCount, mCounts.get(TYPE_PRAISE));
        showCount(tvCommentCount, mCounts.get(TYPE_COMMENT));
        showCount(tvFollowCount, mCounts.get(TYPE_FOLLOW));
        EventBus.getDefault().post(new UnReadMessageEvent(total));
    }

    public final void showCount(TextView countView, int count) {
        countView.setText(String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (!CommonHelper.isLoginOrOpenLogin(getActivity())) {
            return;
        }
        // The lists take the total: they post it less what they mark read.
        switch (v.getId()) {
            case R.id.misc_rl_system:
                SystemMessageActivity.start(getActivity(), mTotal);
                break;
            case R.id.misc_rl_praise:
                PraiseActivity.start(getActivity(), mTotal);
                break;
            case R.id.misc_rl_comment:
                CommentActivity.start(getActivity(), mTotal);
                break;
            case R.id.misc_rl_follow:
                FollowActivity.start(getActivity(), mTotal);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginEvenSuccess even) {
        loadUnRead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogOutSuccessEven even) {
        loadUnRead();
    }

    /**
     * Posted by the lists once they have marked their messages read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        loadUnRead();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRepository.onDestroy();
    }
}
