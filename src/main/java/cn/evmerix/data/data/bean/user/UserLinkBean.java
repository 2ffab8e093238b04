/*
 * User record with a helper that shows the nickname, or else the phone.
 */
package cn.evmerix.data.data.bean.user;

import android.text.TextUtils;

import cn.evmerix.data.data.bean.BaseLinkBean;

public class UserLinkBean extends BaseLinkBean {
    public long id;
    public String username;
    public String password;
    public String phone;
    public String email;
    public String nickName;
    public String avatar;
    public String createTime;
    public String updateTime;
    public String status;

    /**
     * Autoboxes the primitive id, so the returned Long is never null.
     */
    public Long getId() {
        return id;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either case falls back to phone, which may
     * itself be null.
     */
    public String getDisplayUserName() {
        if (TextUtils.isEmpty(nickName)) {
            return phone;
        } else {
            return nickName;
        }
    }
}
