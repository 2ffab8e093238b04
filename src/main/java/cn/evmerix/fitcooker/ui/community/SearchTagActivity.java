/*
 * Lets the user browse hot topics or search topics by name, and page through either list. One
 * RecyclerView shows whichever of two HotListAdapter instances answered last: hotRefresh and
 * hotLoadMoreList feed the hot list while the box is empty, and searchTopicRefresh and
 * searchTopicLoadMore feed the search list while it holds text. Every edit of the box reruns the
 * matching refresh, and each reply checks the box's current text and drops itself if that text no
 * longer fits. The two lists share one page counter: each refresh resets it to 0, and each
 * load-more asks for the current page and advances it after a full reply.
 */
package cn.evmerix.fitcooker.ui.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.home.TopicBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.community.adapter.HotListAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 搜索tag活动页面
 */
public class SearchTagActivity extends BaseHeadActivity {

    public EditText etQuery;
    public ImageView ivClear;
    public Button btnCancel;
    public RecyclerView recyclerView;
    public TextView hotTitle;
    /**
     * Both adapters are built on the same recyclerView, and whichever reply lands swaps its
     * adapter in with setAdapter.
     */
    public HotListAdapter hotListAdapter, searchListAdapter;
    public CommunityRepository mCommunityRepository;
    /**
     * page is the page the next load-more asks for; length is both the page size and the threshold
     * for a full page.
     */
    public int page = 0;
    public int length = 20;
    public String searchTitle;     //搜索的tag

    public static void start(Context context) {
        // The cast requires context to be an Activity; the result goes back to it under request
        // code 99.
        Intent intent = new Intent(context, SearchTagActivity.class);
        ((Activity) context).startActivityForResult(intent, 99);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    public final void initView() {
        setContentView(R.layout.activity_search_tag);
        etQuery = findViewById(R.id.et_query);
        ivClear = findViewById(R.id.iv_clear);
        btnCancel = findViewById(R.id.btn_cancel);
        recyclerView = findViewById(R.id.rv_search_tag);
        hotTitle = findViewById(R.id.hotTitle);
        mCommunityRepository = new CommunityRepository();
    }

    public final void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.divide_line))
                .size(1).build());
        hotListAdapter = new HotListAdapter(this, recyclerView);
        searchListAdapter = new HotListAdapter(this, recyclerView);

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") itself fires afterTextChanged, whose empty-text branch loads the hot
                // list and shows the hot title.
                etQuery.setText("");
                hotRefresh();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hotListAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                hotLoadMoreList();
            }
        });

        searchListAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // searchTitle is the last non-empty query set in afterTextChanged; the reply is
                // dropped if the box has changed since.
                searchTopicLoadMore(searchTitle);
            }
        });

        queryListener();

        // The hot list loads once at start, while the box is still empty.
        hotRefresh();
    }

    public final void queryListener() {
        etQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchName = etQuery.getText().toString().trim();
                    //判断数据是否为空
                    if (!TextUtils.isEmpty(searchName)) {
                        // afterTextChanged has already run this query and set searchTitle when the
                        // text last changed; the search key runs it again.
                        searchTopicRefresh(searchName);
                    }
                }
                // Returning false leaves the action to the editor's default handling.
                return false;
            }
        });
        etQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit queries again: non-empty text searches and hides the hot title, and
                // empty text reloads hot topics and shows it.
                String searchName = etQuery.getText().toString().trim();
                if (!TextUtils.isEmpty(etQuery.getText().toString().trim())) {
                    searchTitle = searchName;
                    searchTopicRefresh(searchName);
                    hotTitle.setVisibility(View.GONE);
                } else {
                    hotRefresh();
                    hotTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Restarts from page 0. A full page (at least length, 20) means more may exist, so page moves
     * to 1, however many refreshes answer, and load-more is enabled. A shorter page ends paging.
     * An empty result leaves the old entries shown.
     */
    public final void hotRefresh() {
        page = 0;
        mCommunityRepository.hotTopicList(page, length, new DataListCallBack<TopicBean>() {

            @Override
            public void onSuccess(List<TopicBean> entities, boolean hasNextPage) {
                // A reply that comes after the box got text is late; the search answers for the box.
                if (!TextUtils.isEmpty(etQuery.getText().toString().trim())) {
                    return;
                }
                recyclerView.setAdapter(hotListAdapter);
                if (entities.size() > 0) {
                    hotListAdapter.entities = entities;
                    hotListAdapter.notifyDataSetChanged();
                    if (entities.size() >= length) {
                        hotListAdapter.enableLoadMore();
                        page = 1;
                        hotListAdapter.notifyDataChanged();
                    } else {
                        hotListAdapter.onLoadEnd();
                    }
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), SearchTagActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void hotLoadMoreList() {
        mCommunityRepository.hotTopicList(page, length, new DataListCallBack<TopicBean>() {
            @Override
            public void onSuccess(List<TopicBean> entities, boolean hasNextPage) {
                if (!TextUtils.isEmpty(etQuery.getText().toString().trim())) {
                    return;
                }
                // Example: a load-more at page 1 that returns 20 entries moves page to 2 and keeps
                // load-more on, while one returning 7 ends paging; either way the entries are
                // appended.
                if (entities.size() >= length) {
                    hotListAdapter.enableLoadMore();
                    page++;
                } else {
                    hotListAdapter.onLoadEnd();
                    hotListAdapter.notifyDataSetChanged();
                }
                // New entries go onto the adapter's existing list object in place, after the
                // entries already shown.
                List<TopicBean> datas = hotListAdapter.entities;
                datas.addAll(entities);
                hotListAdapter.entities = datas;
                hotListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), SearchTagActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same paging as hotRefresh, but over the search results, and an empty result empties the
     * list; page is shared with the hot list.
     */
    public final void searchTopicRefresh(String name) {
        page = 0;
        mCommunityRepository.findTopic(name, page, length, new DataListCallBack<TopicBean>() {
            @Override
            public void onSuccess(List<TopicBean> entities, boolean hasNextPage) {
                // A reply for a query the box no longer holds is late and is dropped.
                if (!name.equals(etQuery.getText().toString().trim())) {
                    return;
                }
                // The search adapter replaces whatever the view showed, even when the result is
                // empty.
                recyclerView.setAdapter(searchListAdapter);
                searchListAdapter.entities = entities;
                searchListAdapter.notifyDataSetChanged();
                if (entities.size() > 0) {
                    if (entities.size() >= length) {
                        searchListAdapter.enableLoadMore();
                        page = 1;
                        searchListAdapter.notifyDataChanged();
                    } else {
                        searchListAdapter.onLoadEnd();
                    }
                } else {
                    // No match: no page follows, so the footer an earlier query left goes.
                    searchListAdapter.onLoadEnd();
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), SearchTagActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

        });
    }

    public final void searchTopicLoadMore(String key) {
        mCommunityRepository.findTopic(key, page, length, new DataListCallBack<TopicBean>() {
            @Override
            public void onSuccess(List<TopicBean> entities, boolean hasNextPage) {
                // key was captured when load-more fired; the reply is dropped if the box text now
                // differs.
                if (!key.equals(etQuery.getText().toString().trim())) {
                    return;
                }
                // Same page arithmetic as hotLoadMoreList, except that a full page calls
                // onLoadingMoreComplete rather than enableLoadMore.
                if (entities.size() >= length) {
                    searchListAdapter.onLoadingMoreComplete();
                    page++;
                } else {
                    searchListAdapter.onLoadEnd();
                    searchListAdapter.notifyDataSetChanged();
                }
                // Appended in place onto the current search list, as in hotLoadMoreList.
                List<TopicBean> datas = searchListAdapter.entities;
                datas.addAll(entities);
                searchListAdapter.entities = datas;
                searchListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), SearchTagActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the repository together with the page.
        mCommunityRepository.onDestroy();
    }
}
