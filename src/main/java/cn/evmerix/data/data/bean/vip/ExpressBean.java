package cn.evmerix.data.data.bean.vip;

import cn.evmerix.data.data.bean.BaseLinkBean;

/**
 * A created express address; its "expressAddress" link is sent on.
 */
public class ExpressBean extends BaseLinkBean {
}
