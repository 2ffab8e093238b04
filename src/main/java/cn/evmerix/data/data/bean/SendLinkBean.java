/*
 * Linked record with an id, a status and a creation Date, plus BaseLinkBean's link lookups.
 */
package cn.evmerix.data.data.bean;

import java.util.Date;

public class SendLinkBean extends BaseLinkBean {
    public int id;
    public int status;
    public Date createTime;
}
