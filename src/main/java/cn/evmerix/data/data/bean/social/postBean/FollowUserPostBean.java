/*
 * Request body pairing user and followUser strings, the same shape as PostAddFollow.
 */
package cn.evmerix.data.data.bean.social.postBean;

public class FollowUserPostBean {

    public String user;
    public String followUser;

}
