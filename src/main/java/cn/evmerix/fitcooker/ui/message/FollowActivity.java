package cn.evmerix.fitcooker.ui.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.FollowMessageBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.message.FollowRVAdapter;

public class FollowActivity extends MessageListActivity<FollowMessageBean> {

    public static void start(Context activity, int count) {
        Intent intent = new Intent(activity, FollowActivity.class);
        intent.putExtra("count", count);
        activity.startActivity(intent);
    }

    @Override
    public int getTitleRes() {
        return R.string.misc_title_follow;
    }

    @Override
    public int getEmptyRes() {
        return R.string.misc_no_follow;
    }

    @Override
    public RecyclerLoadMoreBaseAdapter createAdapter(RecyclerView recyclerView) {
        return new FollowRVAdapter(this, recyclerView);
    }

    @Override
    public void load(DataListCallBack<FollowMessageBean> callBack) {
        mRepository.getFollowMessageList(callBack);
    }
}
