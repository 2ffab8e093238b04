/*
 * Shows the list of likes on one item, identified by the int id passed through newInstance, with
 * pull-to-refresh and paging from BaseListLoadMoreFragment. The views and the id are read in
 * onCreateView, and onActivityCreated wires the RecyclerView and LikeRVAdapter before starting the
 * first load. Pages come from CommunityRepository through the base class callbacks, and the
 * fragment does not listen on the event bus.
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

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.community.LikeRVAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

/**
 * 类说明：点赞
 */
public class PraiseFragment extends BaseListLoadMoreFragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public LikeRVAdapter mAdapter;
    public CommunityRepository mRepository;
    /**
     * Item id from the "ID" argument, sent with each page request; the fragment must be made by
     * newInstance for that argument to exist.
     */
    public int id;

    public static PraiseFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("ID", id);
        PraiseFragment fragment = new PraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_like, container, false));
        initView(view);
        getBaseEmptyView().setEmptyView(R.drawable.ic_default_news, getString(R.string.no_praise));
        return view;
    }

    public final void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        id = getArguments().getInt("ID");
        mRepository = new CommunityRepository();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
        firstLoad();
    }

    public final void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LikeRVAdapter(getActivity(), recyclerView);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getResources().getColor(R.color.common_background)).size(1).build());
        recyclerView.setAdapter(mAdapter);
        setRefreshLayout(swipeRefreshLayout);
        setLoadMoreAdapter(mAdapter);
        // Routes the adapter's load-more request to this fragment's loadMore, which asks for the
        // next page of likes.
        mAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                PraiseFragment.this.loadMore();
            }
        });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // The first load always requests page 0; later pages use getPageNumber() in loadMore.
        mRepository.communityDetailLikeList(id, 0, getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mRepository.communityDetailLikeList(id, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the repository end its work with this fragment once the fragment is destroyed.
        mRepository.onDestroy();
    }
}
