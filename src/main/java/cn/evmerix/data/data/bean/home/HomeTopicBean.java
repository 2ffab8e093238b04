/*
 * Home topic entry extending ModuleTypeBean that carries one TopicBean.
 */
package cn.evmerix.data.data.bean.home;

public class HomeTopicBean extends ModuleTypeBean {
    public TopicBean topic;
}
