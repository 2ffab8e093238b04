/*
 * Request body for a topic: name, image, hot and description, all strings.
 */
package cn.evmerix.data.data.bean.community.postBean;

public class PostTopicsBean {
    public String name;
    public String image;
    public String hot;
    public String description;
}
