/*
 * Plain request body pairing user and publication strings.
 */
package cn.evmerix.data.data.bean.post;

public class PostLikeCommunityBean {

    public String user;
    public String publication;
}
