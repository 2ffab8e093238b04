/*
 * Holds a banner's image and link strings, each read through a plain getter.
 */
package cn.evmerix.data.data.bean.home;

public class BannerBean {
    public String image;
    public String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
