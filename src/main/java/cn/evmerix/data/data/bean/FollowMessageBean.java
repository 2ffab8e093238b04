/*
 * SystemMessageBean subclass that adds a follow link. It is read from the JSON key "follow", which
 * the annotation keeps fixed if the field is renamed.
 */
package cn.evmerix.data.data.bean;

import com.google.gson.annotations.SerializedName;

public class FollowMessageBean extends SystemMessageBean {
    @SerializedName("follow")
    public FollowLinkBean follow;

    public FollowLinkBean getFollow() {
        return follow;
    }

    public void setFollow(FollowLinkBean follow) {
        this.follow = follow;
    }
}
