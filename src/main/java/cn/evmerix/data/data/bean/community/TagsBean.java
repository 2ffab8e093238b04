/*
 * Ties a TopicBean to an id and an index position.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.BaseLinkBean;

public class TagsBean extends BaseLinkBean {
    public TopicBean topic;
    public int id;
    public int index;
}
