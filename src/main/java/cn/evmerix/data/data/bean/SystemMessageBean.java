package cn.evmerix.data.data.bean;

import cn.evmerix.data.data.bean.user.UserLinkBean;

/**
 * One message as seen by its receiver; send carries the receiver's read state.
 */
public class SystemMessageBean extends BaseLinkBean {
    public String title;
    public String summary;
    public String text;
    public UserLinkBean user;
    public SendLinkBean send;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getText() {
        return text;
    }

    public UserLinkBean getUser() {
        return user;
    }

    public SendLinkBean getSend() {
        return send;
    }
}
