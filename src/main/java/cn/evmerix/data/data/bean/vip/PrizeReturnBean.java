package cn.evmerix.data.data.bean.vip;

import cn.evmerix.data.data.bean.BaseLinkBean;

/**
 * The log created by a prize claim or a completed task; nothing reads its fields.
 */
public class PrizeReturnBean extends BaseLinkBean {
}
