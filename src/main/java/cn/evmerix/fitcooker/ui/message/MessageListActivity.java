package cn.evmerix.fitcooker.ui.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.SystemMessageBean;
import cn.evmerix.data.data.bean.MessageReadPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.MessageRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.event.MessageEvent;
import cn.evmerix.fitcooker.event.UnReadMessageEvent;

import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One kind of message, like PraiseActivity: the listed messages are marked read, and the unread
 * counts follow.
 */
public abstract class MessageListActivity<T extends SystemMessageBean> extends BaseListLoadMoreActivity<T> {
    public RecyclerView rvMessage;
    public MessageRepository mRepository;
    public SwipeRefreshLayout swipeRefreshLayout;
    // 未读消息总数
    public int mCount;

    public abstract int getTitleRes();

    public abstract int getEmptyRes();

    public abstract RecyclerLoadMoreBaseAdapter createAdapter(RecyclerView recyclerView);

    /** Asks the repository for this kind of message. */
    public abstract void load(DataListCallBack<T> callBack);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initHead();
        initListener();
        getBaseLoadingView().showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        firstLoad();
    }

    public final void initView() {
        setContentView(R.layout.activity_message_list);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        rvMessage = findViewById(R.id.rv_message);
        mRepository = new MessageRepository();
        getBaseEmptyView().setEmptyView(R.drawable.ic_default_news,getString(getEmptyRes()));
        mCount = getIntent().getIntExtra("count",-1);
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(getTitleRes()));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initListener() {
        rvMessage.setLayoutManager(new LinearLayoutManager(this));

        RecyclerLoadMoreBaseAdapter adapter = createAdapter(rvMessage);
        rvMessage.setAdapter(adapter);
        setLoadMoreAdapter(adapter);

        setRefreshLayout(swipeRefreshLayout);

        loadListSuccess();
    }

    public final void loadListSuccess() {
        setLoadCallback(new DataListCallBack<T>() {
            @Override
            public void onSuccess(List<T> data, boolean isHasMore) {
                if (data != null) {
                    final int length = data.size();
                    final int[] ids = new int[length];
                    for (int i = 0; i < length; i++) {
                        ids[i] = data.get(i).getSend().id;
                    }
                    // 设置消息状态为已读
                    setMessageRead(ids);
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), MessageListActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void setMessageRead(final int[] ids) {
        MessageReadPostBean messageReadPostBean = new MessageReadPostBean();
        messageReadPostBean.ids = ids;
        // status 2：已读
        messageReadPostBean.status = 2;
        mRepository.setMessageRead(messageReadPostBean, new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                refreshRedDot(ids);
            }

            @Override
            public void onError(ApiErrorBean error) {
                if ("End of input at line 1 column 1 path $".equals(error.getInfo())) {
                    refreshRedDot(ids);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void refreshRedDot(int[] ids) {
        if(mCount - ids .length >= 0) {
            EventBus.getDefault().postSticky(new UnReadMessageEvent(mCount - ids.length));
        }
        EventBus.getDefault().postSticky(new MessageEvent());
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        load(getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        load(getLoadMoreCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRepository.onDestroy();
    }
}
