/*
 * Binds cells of a photo grid that has two cell kinds, chosen by the adapter's view type. Picked
 * photos load from local file paths and show a delete button. The "add photo" cell shows a framed
 * add icon. Deleting a photo and opening the picker both work through the shared photos list,
 * whose size limits how many more photos can be picked.
 */
package cn.evmerix.fitcooker.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewAdapter;
import cn.evmerix.fitcooker.base.MyBaseRecyclerViewHolder;
import cn.evmerix.fitcooker.bean.AlbumBean;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class CommunityRVHolder extends MyBaseRecyclerViewHolder<AlbumBean> {
    public SquareImageView squareImageView;
    public ImageView deletePhoto;
    /**
     * May be null; taps on the add cell are then ignored.
     */
    public OnAddPhotoListener mPhotoListener;
    /**
     * The caller's list is kept by reference, so removals here change the caller's list too.
     */
    public List<String> photos;
    /**
     * Kept so binding and tap handling can query getMyViewType and request a refresh after a
     * delete.
     */
    public MyBaseRecyclerViewAdapter adapter;

    public CommunityRVHolder(Context context, ViewGroup parent, MyBaseRecyclerViewAdapter<AlbumBean> adapter, int viewType, OnAddPhotoListener photoListener, List<String> photos) {
        super(context, parent, adapter, viewType, R.layout.item_photo);
        mPhotoListener = photoListener;
        this.photos = photos;
        this.adapter = adapter;
    }

    @Override
    public void onFindViews(View itemView) {
        squareImageView = itemView.findViewById(R.id.squareImageView);
        deletePhoto = itemView.findViewById(R.id.delete_photo);
    }

    @Override
    public void onRefreshView(AlbumBean data, final int position) {
        // Types other than 1 and 2 leave the cell as it is.
        int type = adapter.getMyViewType(position);
        switch (type) {
            // picked photo
            case 2:
                deletePhoto.setVisibility(View.VISIBLE);
                // Uses position as the index into photos, so picked-photo cells must come first in
                // the grid, in list order.
                Glide.with(context).load(new File(photos.get(position))).into(squareImageView);
                squareImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                deletePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The removal shifts later photos down one index, and the refresh rebinds
                        // the cells so their delete buttons use their new positions.
                        photos.remove(position);
                        adapter.notifyDataChanged();
                    }
                });
                break;
            // "add photo" cell; a tap on it reaches onItemClick through the row listener
            case 1:
                deletePhoto.setVisibility(View.GONE);
                squareImageView.setImageResource(R.drawable.img_add_pic);
                squareImageView.setBackgroundResource(R.drawable.frame_lines);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, AlbumBean data) {
        // Only the "add photo" cell opens the picker; a tap on a picked photo does nothing.
        if (mPhotoListener != null && adapter.getMyViewType(position) == 1) {
            // The cap is nine photos in total; with 3 already picked, maxNumber is 6.
            int maxNumber = 9 - photos.size();
            mPhotoListener.onAddPhoto(maxNumber);
        }
    }

    public interface OnAddPhotoListener {
        void onAddPhoto(int maxNumber);
    }
}
