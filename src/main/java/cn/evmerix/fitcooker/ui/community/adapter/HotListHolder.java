/*
 * Row holder for a topic tag. onFindViews looks up the two text views once, onRefreshView fills
 * them from a TopicBean, and onItemClick opens LabelDetailActivity for the tapped topic using the
 * context kept in mContext.
 */
package cn.evmerix.fitcooker.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.data.data.bean.home.HomeTopicBean;
import cn.evmerix.data.data.bean.home.TopicBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.ui.home.label.LabelDetailActivity;

public class HotListHolder extends MyBaseRecyclerViewHolder<TopicBean> {
    public TextView tvTagName;
    public TextView tvTagCount;
    public Context mContext;
    public static final int REP_TAG_CODE = 100;

    public HotListHolder(Context context, ViewGroup parent, MyBaseRecyclerViewAdapter<TopicBean> adapter, int viewType, int layoutId) {
        super(context, parent, adapter, viewType, layoutId);
        mContext = context;
    }

    @Override
    public void onFindViews(View itemView) {
        tvTagName = itemView.findViewById(R.id.tv_tag_name);
        tvTagCount = itemView.findViewById(R.id.tv_tag_count);
    }

    @Override
    public void onRefreshView(TopicBean entity, int position) {
        // The name is wrapped in hash marks and the count is followed by a space and the contents
        // string, so a topic named soup with 12 publications shows #soup# and "12 " plus that
        // string.
        tvTagName.setText("#" + entity.getName() + "#");
        tvTagCount.setText(entity.getPublicationNums() + " " + context.getString(R.string.contents));
    }

    @Override
    public void onItemClick(View view, int position, TopicBean entity) {
        HomeTopicBean topicBean = new HomeTopicBean();
        // topic refers to the row's own entity, so setNum below writes the count onto that entity,
        // and getId returns the entity's id.
        topicBean.topic = entity;
        topicBean.setName(entity.getName());
        topicBean.topic.setNum(entity.getPublicationNums());
        topicBean.setImage(entity.getImage());
        LabelDetailActivity.start(mContext, topicBean.topic.getId());
    }
}
