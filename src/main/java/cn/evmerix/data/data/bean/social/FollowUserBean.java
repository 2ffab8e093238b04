/*
 * Follow record with creation time, id, status string and memo.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.BaseLinkBean;

public class FollowUserBean  extends BaseLinkBean {

    public String createTime;
    public long id;
    public String status;
    public String memo;


}
