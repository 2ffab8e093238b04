/*
 * Contract for a view that shows one community post, with setters for author, text with tags,
 * follow state, images, time, likes and comments, and nested callback types; CommunityItemView
 * implements it.
 */
package cn.evmerix.fitcooker.view.communityItemView;

import android.widget.CheckBox;

import cn.evmerix.data.data.bean.community.MediasBean;
import cn.evmerix.data.data.bean.community.TagsBean;

import java.util.ArrayList;
import java.util.List;

public interface ICommunityItem {
    void setName(String name);

    void setIcon(String url);

    void setPublishTagAndContent(List<TagsBean> tagsBeanList, String content);

    void setIsFollow(boolean isFollow);

    void setIsShowFollow(boolean isShowFollow);

    void setImage(ArrayList<MediasBean> images);

    void setTime(String timeString);

    void setLikeNumber(int number);

    int getLikeNumber();

    void setCommentNumber(int number);

    void setIsLike(boolean pressed);

    void showDelete();

    CheckBox getLikeStatus();

    void setCommentUserOneName(String name);

    void setCommentUserOneContent(String content);

    void setCommentUserTwoName(String name);

    void setCommentUserTwoContent(String content);

    /**
     * CommunityItemView calls this with its stored follow state, the value before the tap.
     */
    interface OnFollowClickListener {
        void followClickListener(boolean status);
    }

    interface OnShareClickListener {
        void onClick();
    }

    /**
     * Inside CommunityItemView its own nested OnLikeClickListener and OnAllCommentClickListener
     * hide these same-named types.
     */
    interface OnLikeClickListener {
        void onClick();
    }

    interface OnAllCommentClickListener {
        void onClick();
    }

    interface OnDeleteClickListener {
        void onDeleteClickListener();
    }
}
