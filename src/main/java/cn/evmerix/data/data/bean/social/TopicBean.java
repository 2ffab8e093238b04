/*
 * Topic with a name, a count num and an id, extending BaseLinkBean.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.BaseLinkBean;

public class TopicBean extends BaseLinkBean {
    public String name;
    public int num;
    public long id;
}
