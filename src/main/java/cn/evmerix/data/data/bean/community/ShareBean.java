/*
 * Carries the title, summary, link and logo of shared content, read through plain getters.
 */
package cn.evmerix.data.data.bean.community;

public class ShareBean {
    public String title;
    public String summary;
    public String url;
    public String logo;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
