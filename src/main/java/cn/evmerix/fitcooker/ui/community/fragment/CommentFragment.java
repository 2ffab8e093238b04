/*
 * Shows the comment list of one item, identified by the int id passed through newInstance, with
 * pull-to-refresh and paging from BaseListLoadMoreFragment. onCreateView inflates the layout and
 * reads the id, and onActivityCreated then wires the RecyclerView and adapter before starting the
 * first load, so the adapter exists before any page is requested. Each page comes from
 * CommunityRepository with a callback taken from the base class, and a tapped row is handed to the
 * optional OnReplyClickListener. A RefreshCommentEven on the event bus reloads the list from the
 * first page.
 */
package cn.evmerix.fitcooker.ui.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.community.CommentHistoryListBean;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.community.CommentRVAdapter;
import cn.evmerix.fitcooker.event.RefreshCommentEven;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：评论
 */
public class CommentFragment extends BaseListLoadMoreFragment {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public CommentRVAdapter mAdapter;
    public CommunityRepository mRepository;
    /**
     * Item id, read from the arguments in initView and sent with every page request.
     */
    public int id;

    /**
     * Set by the host to receive the comment a user taps; it may stay null, in which case taps do
     * nothing.
     */
    public interface OnReplyClickListener {
        void onReplyClick(CommentHistoryListBean bean);
    }

    public OnReplyClickListener mReplyClickListener;

    public void setReplyClickListener(OnReplyClickListener replyClickListener) {
        mReplyClickListener = replyClickListener;
    }

    /**
     * The fragment is meant to be built here, because initView reads the "ID" argument that this
     * method puts in the Bundle.
     */
    public static CommentFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("ID", id);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_comment, container, false));
        initView(view);
        getBaseEmptyView().setEmptyView(R.drawable.ic_default_news, getString(R.string.no_comment));
        // Registered so that a RefreshCommentEven reloads the list from the first page; the
        // matching unregister is in onDestroy, so a view made again for the same fragment finds
        // it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    public final void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        mRepository = new CommunityRepository();
        id = getArguments().getInt("ID");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
        firstLoad();
    }

    public final void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).size(1).color(getResources().getColor(R.color.common_background)).build());
        mAdapter = new CommentRVAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(mAdapter);
        // The refresh layout and adapter are handed to the base class, whose first-load and
        // load-more callbacks are passed to the repository below.
        setRefreshLayout(swipeRefreshLayout);
        setLoadMoreAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CommentRVAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (mReplyClickListener != null) {
                    // position indexes the adapter's entities list, so the listener gets the bean
                    // at that position.
                    mReplyClickListener.onReplyClick(mAdapter.entities.get(position));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RefreshCommentEven messageEvent) {
        firstLoad();
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // The first load always asks for page 0, whatever page the list had reached; loadMore then
        // asks for getPageNumber().
        mRepository.toCommunityDetailComment(id, 0, getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mRepository.toCommunityDetailComment(id, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the repository end its work with this fragment; the unregister pairs with the
        // register in onCreateView.
        mRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
