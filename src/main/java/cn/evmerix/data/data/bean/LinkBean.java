/*
 * One named link, its href and a templated flag, as stored in BaseLinkBean._links.
 */
package cn.evmerix.data.data.bean;

public class LinkBean {
    public String href;
    public boolean templated;
}
