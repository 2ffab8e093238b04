package cn.evmerix.fitcooker.ui.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.CommentMessageBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.message.CommentRVAdapter;

public class CommentActivity extends MessageListActivity<CommentMessageBean> {

    public static void start(Context activity, int count) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("count", count);
        activity.startActivity(intent);
    }

    @Override
    public int getTitleRes() {
        return R.string.misc_title_comment;
    }

    @Override
    public int getEmptyRes() {
        return R.string.misc_no_comment;
    }

    @Override
    public RecyclerLoadMoreBaseAdapter createAdapter(RecyclerView recyclerView) {
        return new CommentRVAdapter(this, recyclerView);
    }

    @Override
    public void load(DataListCallBack<CommentMessageBean> callBack) {
        mRepository.getCommentMessageList(callBack);
    }
}
