/*
 * Lets the user pick or create a community topic tag and return it to PublishCommunityActivity as
 * a result. On open it shows a paged list of hot topics. Typing in the query box switches the same
 * RecyclerView to a second adapter holding paged search results, and emptying the box switches
 * back. Both lists share one page counter: each refresh resets it to 0 and each full page advances
 * it. Every reply is checked against the current trimmed box text (mTitle) before it touches an
 * adapter, so a late reply for an older state is dropped.
 */
package cn.evmerix.fitcooker.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.evmerix.fitcooker.adapter.AddTagRVAdapter;

import java.util.List;

public class AddTagActivity extends BaseHeadActivity {
    /**
     * Result code passed to setResult when the typed text is returned as a new tag.
     */
    public static final int CREATE_TAG = 502;
    public TextView hotTitle;
    public TextView createTitle;
    public EditText etQuery;
    public ImageView clear;
    public Button btnCancel;
    public RecyclerView recyclerView;
    public AddTagRVAdapter hotListAdapter;
    public AddTagRVAdapter searchListAdapter;
    public CommunityRepository mCommunityRepository;
    /**
     * Next page index to request, shared by the hot and search lists. Each refresh resets it to 0,
     * and a full first page sets it to 1.
     */
    public int page = 0;
    /**
     * Page size and also the threshold: a reply with at least this many items is taken to mean
     * another page may follow.
     */
    public int length = 20;
    /**
     * Trimmed text of the query box, updated on each edit; replies compare against it to tell
     * whether they are still current.
     */
    public String mTitle;
    /**
     * Last non-empty query; search load-more asks for further pages of this text.
     */
    public String searchTitle;

    /**
     * The context must be a PublishCommunityActivity, because it is cast to one to start this
     * screen for a result under REQ_TAG_CODE; any other context throws ClassCastException.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddTagActivity.class);
        ((PublishCommunityActivity) context).startActivityForResult(intent, PublishCommunityActivity.REQ_TAG_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    /**
     * setContentView runs first so the findViewById calls below resolve. The repository created
     * here serves every loader in the class.
     */
    public final void initView() {
        setContentView(R.layout.activity_add_tag);
        hotTitle = findViewById(R.id.hotTitle);
        createTitle = findViewById(R.id.createTitle);
        etQuery = findViewById(R.id.et_query);
        clear = findViewById(R.id.clear);
        btnCancel = findViewById(R.id.btn_cancel);
        recyclerView = findViewById(R.id.rv_hot_title);
        mCommunityRepository = new CommunityRepository();
    }

    public final void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Two adapters share one RecyclerView, and the view shows whichever adapter the latest
        // accepted reply sets. The hot list is attached first.
        hotListAdapter = new AddTagRVAdapter(this, recyclerView);
        searchListAdapter = new AddTagRVAdapter(this, recyclerView);
        recyclerView.setAdapter(hotListAdapter);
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
                searchTopicLoadMore(searchTitle);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which restores the hot header
                // and hides the create line.
                etQuery.setText("");
                hotRefresh();
            }
        });
        // Initial hot load. The box is still empty, so mTitle is null and the reply passes the
        // emptiness check.
        hotRefresh();
        queryListener();
    }

    public final void queryListener() {
        etQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key acts, and an empty or all-space query does nothing.
                // Returning false leaves the IME's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = etQuery.getText().toString().trim();
                    if (!TextUtils.isEmpty(query)) {
                        searchTopicRefresh(query);
                    }
                }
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
            public void afterTextChanged(Editable editable) {
                // Each edit starts a fresh search. Typing "ab" sends requests for "a" and then
                // "ab", and the reply for "a" is dropped because mTitle is then "ab".
                mTitle = etQuery.getText().toString().trim();
                if (!TextUtils.isEmpty(etQuery.getText().toString().trim())) {
                    searchTitle = mTitle;
                    searchTopicRefresh(mTitle);
                    hotTitle.setVisibility(View.GONE);
                    createTitle.setVisibility(View.VISIBLE);
                    // The create line shows the create string followed by the typed text between #
                    // signs.
                    createTitle.setText(String.format(getString(R.string.create) + " #%s#", mTitle));
                } else {
                    // An empty box brings back the hot list and its header and hides the create
                    // line.
                    hotRefresh();
                    hotTitle.setVisibility(View.VISIBLE);
                    createTitle.setVisibility(View.GONE);
                }
            }
        });
        createTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddTagActivity.this, PublishCommunityActivity.class);
                intent.putExtra("CREATE_TAG", mTitle);
                // The tag id is the text's hashCode, so equal text always gives an equal id.
                intent.putExtra("TAG_ID", mTitle.hashCode());
                setResult(CREATE_TAG, intent);
                finish();
            }
        });
    }

    public final void hotRefresh() {
        page = 0;
        mCommunityRepository.hotTopicList(0, length, new DataListCallBack<TopicBean>() {
            @Override
            public void onSuccess(List<TopicBean> list, boolean haveNextPage) {
                // The adapter is swapped only when a reply arrives; a reply that comes after the
                // box got text is late, and the search answers for the box.
                if (!TextUtils.isEmpty(mTitle)) {
                    return;
                }
                recyclerView.setAdapter(hotListAdapter);
                // An empty reply leaves the hot adapter's earlier entries and footer as they were.
                if (list.size() > 0) {
                    hotListAdapter.entities = list;
                    hotListAdapter.notifyDataSetChanged();
                    // Whether more pages exist is judged from the size alone. With length 20, a
                    // reply of 20 items enables load-more and moves page to 1, however many
                    // refreshes answer. A reply of 19 ends paging.
                    if (list.size() >= length) {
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
                ToastHelper.ShowToast(error.getInfo(), AddTagActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests the hot page at index page and appends the reply to the entries already shown. The
     * hot adapter's load-more listener calls it.
     */
    public final void hotLoadMoreList() {
        mCommunityRepository.hotTopicList(page, length, new DataListCallBack<TopicBean>() {
            @Override
            public void onSuccess(List<TopicBean> list, boolean haveNextPage) {
                // Dropped once the box has text, since the search list then owns the view.
                if (!TextUtils.isEmpty(mTitle)) {
                    return;
                }
                // Example: page is 1 and 20 items arrive, so loading completes and page becomes 2.
                // If 5 items arrive instead, the footer ends and page stays 1.
                if (list.size() >= length) {
                    hotListAdapter.onLoadingMoreComplete();
                    page++;
                } else {
                    hotListAdapter.onLoadEnd();
                    hotListAdapter.notifyDataSetChanged();
                }
                // The reply is added to the adapter's existing list object in place, so earlier
                // pages stay on screen.
                List topics = hotListAdapter.entities;
                topics.addAll(list);
                hotListAdapter.entities = topics;
                hotListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), AddTagActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void searchTopicRefresh(String query) {
        page = 0;
        mCommunityRepository.findTopic(query, 0, length, new DataListCallBack<TopicBean>() {
            @Override
            public void onSuccess(List<TopicBean> list, boolean haveNextPage) {
                // A reply for a query the box no longer holds is late and is dropped.
                if (!query.equals(mTitle)) {
                    return;
                }
                recyclerView.setAdapter(searchListAdapter);
                // Unlike the hot refresh, entries are replaced even by an empty reply, so a query
                // with no match clears the previous results.
                searchListAdapter.entities = list;
                searchListAdapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    if (list.size() >= length) {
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
                ToastHelper.ShowToast(error.getInfo(), AddTagActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Uses the page left by the last full search page. The reply survives only if the query still
     * equals mTitle, which holds while searchTitle tracks the box.
     */
    public final void searchTopicLoadMore(String query) {
        mCommunityRepository.findTopic(query, page, length, new DataListCallBack<TopicBean>() {
            @Override
            public void onSuccess(List<TopicBean> list, boolean haveNextPage) {
                if (!query.equals(mTitle)) {
                    return;
                }
                // Same paging rule as the hot list: a full page of 20 advances page, and a shorter
                // reply ends load-more.
                if (list.size() >= length) {
                    searchListAdapter.onLoadingMoreComplete();
                    page++;
                } else {
                    searchListAdapter.onLoadEnd();
                    searchListAdapter.notifyDataSetChanged();
                }
                // Appends in place to the search adapter's current list, keeping earlier result
                // pages visible.
                List topics = searchListAdapter.entities;
                topics.addAll(list);
                searchListAdapter.entities = topics;
                searchListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), AddTagActivity.this);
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
        // Passes the destroy on to the repository after the base class's own onDestroy.
        mCommunityRepository.onDestroy();
    }

}
