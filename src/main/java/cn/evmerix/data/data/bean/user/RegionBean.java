package cn.evmerix.data.data.bean.user;

import cn.evmerix.data.data.bean.BaseLinkBean;

/**
 * Element of the region lists; nothing reads its fields.
 */
public class RegionBean extends BaseLinkBean {
}
