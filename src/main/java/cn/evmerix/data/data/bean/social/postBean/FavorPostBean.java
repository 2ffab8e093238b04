/*
 * Plain request body pairing user and publication strings.
 */
package cn.evmerix.data.data.bean.social.postBean;

public class FavorPostBean {

    public String user;
    public String publication;
}
