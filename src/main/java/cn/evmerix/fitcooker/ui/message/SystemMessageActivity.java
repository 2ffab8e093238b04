/*
 * Shows system messages in a refreshable, paged list and reports each loaded page as read.
 * MessageRepository serves the list through callbacks from the base list activity. The callback
 * set in loadListSuccess turns a page into an id array for setMessageRead, and a successful read
 * request leads to refreshRedDot. That method posts sticky events with the unread total given at
 * launch minus the page size.
 */
package cn.evmerix.fitcooker.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.MessageReadPostBean;
import cn.evmerix.data.data.bean.SystemMessageBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.MessageRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.message.SystemMessageRVAdapter;
import cn.evmerix.fitcooker.event.MessageEvent;
import cn.evmerix.fitcooker.event.UnReadMessageEvent;

import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends BaseListLoadMoreActivity<SystemMessageBean> {

    public RecyclerView rvSystemMessage;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MessageRepository mRepository;

    /**
     * Unread total taken from the launch intent; -1 when start was not used to pass it.
     */
    public int mCount;

    /**
     * The count travels as the "count" extra, which initView reads into mCount.
     */
    public static void start(Context activity, int count) {
        Intent intent = new Intent(activity, SystemMessageActivity.class);
        intent.putExtra("count", count);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initHead();
        initListener();
        // The list itself is requested in onResume, which follows onCreate, so this only shows the
        // loading view until then; each later resume reloads the first page.
        getBaseLoadingView().showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        firstLoad();
    }

    public final void initView() {
        setContentView(R.layout.activity_system_message);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        rvSystemMessage = findViewById(R.id.rv_system_message);
        mRepository = new MessageRepository();
        getBaseEmptyView().setEmptyView(R.drawable.ic_default_news,getString(R.string.no_news));
        mCount = getIntent().getIntExtra("count",-1);
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.tv_system_message));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initListener() {
        rvSystemMessage.setLayoutManager(new LinearLayoutManager(this));
        SystemMessageRVAdapter adapter = new SystemMessageRVAdapter(this, rvSystemMessage);
        rvSystemMessage.setAdapter(adapter);
        // Registering the adapter with setLoadMoreAdapter lets the base class drive paging and
        // refresh through it.
        setLoadMoreAdapter(adapter);

        setRefreshLayout(swipeRefreshLayout);

        // Registers the callback that marks loaded messages as read; it starts no load.
        loadListSuccess();
    }

    public final void loadListSuccess() {
        setLoadCallback(new DataListCallBack<SystemMessageBean>() {
            @Override
            public void onSuccess(List<SystemMessageBean> data, boolean isHasMore) {
                // When the list is null nothing is marked. An empty list still produces a request
                // with zero ids.
                if (data != null) {
                    final int length = data.size();
                    final int[] ids = new int[length];
                    for (int i = 0; i < length; i++) {
                        // The id collected for each item comes from its getSend() object.
                        ids[i] = data.get(i).getSend().id;
                    }
                    // 设置消息状态为已读
                    setMessageRead(ids);
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), SystemMessageActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void setMessageRead(final int[] ids) {
        MessageReadPostBean messageReadPostBean = new MessageReadPostBean();
        // The same array later decides how much refreshRedDot subtracts from the count.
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
                // This exact message is the JSON parser's report for empty input, so a reply with
                // no body is handled as a success. Other failures are ignored without feedback.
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
        // Example: launched with count 4, a page of 6 ids gives -2, so the unread event is
        // skipped. mCount stays 4, so the next call subtracts from 4 again.
        if(mCount - ids .length >= 0) {
            EventBus.getDefault().postSticky(new UnReadMessageEvent(mCount - ids.length));
        }
        // The general MessageEvent goes out on every call, regardless of the count check.
        EventBus.getDefault().postSticky(new MessageEvent());
    }


    @Override
    public void firstLoad() {
        super.firstLoad();
        // After the base class resets for a first load, the request reports to its first-load
        // callback.
        mRepository.getSystemMessageList(getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        // The next page is requested without a page argument, using the base class's load-more
        // callback.
        mRepository.getSystemMessageList(getLoadMoreCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRepository.onDestroy();
    }
}
