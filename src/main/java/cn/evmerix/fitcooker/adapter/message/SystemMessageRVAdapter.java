/*
 * Shows system messages in a load-more list whose rows are inflated from item_system_message. Each
 * row shows the send time, title and summary. Tapping a row opens MessageWebActivity with the
 * message title and full text. onMyBindView first runs the base class's bind, then the holder
 * fills the text views and sets the row's click listener.
 */
package cn.evmerix.fitcooker.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.data.data.bean.SystemMessageBean;
import cn.evmerix.data.data.provider.user.MessageRepository;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.message.MessageWebActivity;

public class SystemMessageRVAdapter extends RecyclerLoadMoreBaseAdapter<SystemMessageBean> {

    public SystemMessageRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        new MessageRepository();
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the layout's own parameters apply, and false leaves it to
        // RecyclerView to attach the row.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_system_message, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.initData(position);
        viewHolder.initListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View mItemView;
        public TextView tvMessageTime;
        public TextView tvTitle;
        public TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;

            // The three text views are looked up once per holder and reused on every later bind.
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        public void initData(int position) {
            tvMessageTime.setText(DateSnsFormatUtils.getTimestampString(mContext, entities.get(position).getSend().createTime));
            tvTitle.setText(entities.get(position).getTitle());
            // The list shows only the summary; the full text is handed to the web screen when the
            // row is tapped.
            tvContent.setText(entities.get(position).getSummary());
        }

        /**
         * position is captured by the click listener and used to read entities again when the tap
         * happens.
         */
        public void initListener(final int position) {
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageWebActivity.start(mContext, entities.get(position).getTitle(), entities.get(position).getText());
                }
            });
        }
    }
}
