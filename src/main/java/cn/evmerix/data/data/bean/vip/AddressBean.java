package cn.evmerix.data.data.bean.vip;

import cn.evmerix.data.data.bean.BaseLinkBean;

/**
 * A created delivery address; its "address" link is sent on.
 */
public class AddressBean extends BaseLinkBean {
}
