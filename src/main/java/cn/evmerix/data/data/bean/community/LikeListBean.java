/*
 * Like entry with an id, a creation Date, a user and a follow string.
 */
package cn.evmerix.data.data.bean.community;

import android.text.TextUtils;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

import java.util.Date;

public class LikeListBean extends BaseLinkBean {
    public int id;
    public Date createTime;
    public UserLinkBean user;
    public String follow;
    // 是否为关注
    public boolean isFollow(){
        return !TextUtils.isEmpty(follow);
    }
}
