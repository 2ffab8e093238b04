/*
 * Tag that joins a topic to a position index, with its own id.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.BaseLinkBean;

public class TagBean extends BaseLinkBean {
    public long id;
    public int index;
    public TopicBean topic;
}
