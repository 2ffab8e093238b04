/*
 * Lists today's tasks, one ItemTaskView per TaskListBean, built directly on RecyclerView.Adapter
 * instead of the load-more base. setData swaps in a new list and redraws everything. Each bind
 * shows the task name with its limit, the experience reward as text, and the number of times done
 * against the limit.
 */
package cn.evmerix.fitcooker.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.vip.TaskListBean;
import cn.evmerix.fitcooker.view.itemTaskView.ItemTaskView;

import java.util.ArrayList;

public class TodayTaskListAdapter extends RecyclerView.Adapter {
    public Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    public ArrayList<TaskListBean> listData = new ArrayList<>();

    public TodayTaskListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTaskView itemTaskView = new ItemTaskView(mContext);
        return new ViewHolder(itemTaskView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TaskListBean item = listData.get(position);

        viewHolder.itemTaskView.setTip(item.getName(), item.getLimitTimes());
        viewHolder.itemTaskView.setScore(String.valueOf(item.getExperience()));
        viewHolder.itemTaskView.setCount(item.getPeriodExperienceTaskLogsTotal(), item.getLimitTimes());
    }

    public void setData(ArrayList<TaskListBean> listBeans) {
        // The passed list is kept by reference, not copied, and a null list would make
        // getItemCount throw NullPointerException.
        listData = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemTaskView itemTaskView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast expects the ItemTaskView created in onCreateViewHolder.
            itemTaskView = (ItemTaskView) itemView;
        }
    }
}
