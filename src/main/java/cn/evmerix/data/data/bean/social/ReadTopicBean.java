package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.home.TopicBean;

/**
 * A topic with its description: the rule text, a line break, then the reward text.
 */
public class ReadTopicBean extends TopicBean {
    public String description;

    public String getDescription() {
        return description;
    }
}
