/*
 * Binds a topic row that shows the topic name in hash marks and its content count. Tapping a row
 * returns the chosen topic to the calling screen as an activity result and closes the screen. The
 * context must therefore be an Activity.
 */
package cn.evmerix.fitcooker.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.data.data.bean.home.TopicBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;

public class AddTagRVHolder extends MyBaseRecyclerViewHolder<TopicBean> {
    /**
     * Result code the calling screen checks to recognise a picked tag.
     */
    public static final int REP_TAG_CODE = 100;
    public TextView tvTagName;
    public TextView tvTagCount;

    public AddTagRVHolder(Context context, ViewGroup parent, MyBaseRecyclerViewAdapter<TopicBean> adapter, int viewType, int layoutId) {
        super(context, parent, adapter, viewType, layoutId);
    }

    @Override
    public void onFindViews(View itemView) {
        tvTagName = itemView.findViewById(R.id.tv_tag_name);
        tvTagCount = itemView.findViewById(R.id.tv_tag_count);
    }

    @Override
    public void onRefreshView(TopicBean data, int position) {
        tvTagName.setText("#"+data.getName()+"#");
        // For example, num 12 shows "12" followed by a space and the contents string resource.
        tvTagCount.setText(data.getNum()+" "+ context.getString(R.string.contents));
    }

    @Override
    public void onItemClick(View view, int position, TopicBean data) {
        Intent intent = new Intent();
        intent.putExtra("tag",data.getName());
        // The index is the name's hashCode, so two topics with equal names give the same index.
        intent.putExtra("index",data.getName().hashCode());
        ((Activity)context).setResult(REP_TAG_CODE,intent);
        ((Activity)context).finish();
    }
}
