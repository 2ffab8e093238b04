package cn.evmerix.data.data.bean;

import cn.evmerix.data.data.bean.social.FollowUserBean;

/**
 * The follow record of a follow message.
 */
public class FollowLinkBean extends FollowUserBean {
}
