/*
 * Plain data holder for one prize, with getters for title, description, image, worth text and the
 * claim flag; the _embedded field has no getter and is read directly.
 */
package cn.evmerix.data.data.bean.vip;

import cn.evmerix.data.data.bean.BaseLinkBean;

/**
 * obtain is true while the user has not yet claimed the prize.
 */
public class PrizesBean extends BaseLinkBean {
    public String title;
    public String description;
    public String image;
    public String worth;
    public boolean obtain;
    public PrizesEmbedded _embedded;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getWorth() {
        return worth;
    }

    public boolean isObtain() {
        return obtain;
    }
}
