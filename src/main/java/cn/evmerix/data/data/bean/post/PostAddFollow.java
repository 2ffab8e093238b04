/*
 * Plain request body of two strings, user and followUser.
 */
package cn.evmerix.data.data.bean.post;

public class PostAddFollow {

    public String user;
    public String followUser;
}
