/*
 * Plain request body of two strings, user and experienceTask.
 */
package cn.evmerix.data.data.bean.post;

public class PostCompleteTaskBean {

    public String user;
    public String experienceTask;
}
