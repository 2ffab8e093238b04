/*
 * Photo picker grid of local file paths holding at most MAX_COUNT photos. While there are fewer
 * photos than that, an "add" tile follows them. getItemCount and getItemViewType together decide
 * which tiles exist. Photo tiles load their file with Glide and show a delete button. The add tile
 * reports the number of free slots to the Listener. Callers fill photos directly and then notify
 * the adapter.
 */
package cn.evmerix.fitcooker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.fitcooker.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestRVAdapter extends RecyclerView.Adapter {

    public static final int TYPE_ADD = 1;// 添加图标描述 type
    public static final int TYPE_PHOTO = 2;// 图片描述 type

    private static final int MAX_COUNT = 9;// 最大图片数量
    public Context mContext;// Context
    public List<String> photos;// 数据源
    public Listener listener;// 监听器

    public TestRVAdapter(Context context, Listener listener) {
        this.mContext = context;
        this.listener = listener;
        // Starts empty, so the grid first shows only the add tile.
        this.photos = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int type = getItemViewType(position);

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Holders are reused across both types, so each branch resets the delete button's
        // visibility and the item click.
        switch (type) {
            case TYPE_ADD:
                viewHolder.delete.setVisibility(View.GONE);
                viewHolder.icon.setImageResource(R.drawable.ic_add_gray);
                viewHolder.icon.setBackgroundResource(R.drawable.frame_lines);

                // 设置点击选择事件
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Free slots left; for example, with 3 photos the listener receives
                            // onAdd(6).
                            int count = MAX_COUNT - photos.size();
                            listener.onAdd(count);
                        }
                    }
                });
                break;
            // The item click is cleared in this branch so a holder recycled from an add tile does
            // not keep the add listener.
            case TYPE_PHOTO:
                // 设置删除按钮
                viewHolder.delete.setVisibility(View.VISIBLE);
                // 显示图片
                Glide.with(mContext).load(new File(photos.get(position))).into(viewHolder.icon);
                viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // 设置删除事件
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time. notifyDataSetChanged then
                        // rebinds every tile, so each delete listener gets its new position.
                        photos.remove(position);
                        notifyDataSetChanged();
                    }
                });
                // 清除点击事件
                viewHolder.itemView.setOnClickListener(null);
                break;

        }
    }

    /**
     * Example with 4 photos: positions 0–3 are photos and position 4 is the add tile. With 9 or
     * more photos, every position is a photo.
     */
    @Override
    public int getItemViewType(int position) {
        // 如果数据等于最大值
        if (photos.size() >= MAX_COUNT) {
            return TYPE_PHOTO;
        } else {
            // 如果position小于photos.size(),那么就是图片类型
            if (position < photos.size()) {
                return TYPE_PHOTO;
            }
            return TYPE_ADD;
        }
    }

    @Override
    public int getItemCount() {
        // With more than MAX_COUNT photos, only the first MAX_COUNT are shown.
        if (photos.size() >= MAX_COUNT) {
            // At MAX_COUNT photos the add tile is dropped, and any photos beyond MAX_COUNT are not
            // shown.
            return MAX_COUNT;
        } else {
            // The extra item is the add tile; an empty list gives a count of 1.
            return photos.size() + 1;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView delete;
        public SquareImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.delete_photo);
            icon = itemView.findViewById(R.id.squareImageView);
        }
    }

    /**
     * Receives the number of photos that may still be added.
     */
    public interface Listener {
        void onAdd(int count);
    }
}
