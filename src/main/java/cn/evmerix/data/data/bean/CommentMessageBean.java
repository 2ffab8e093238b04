/*
 * SystemMessageBean subclass that adds a publication. The SerializedName annotation ties the field
 * to the JSON key "publication", so renaming the field does not break parsing.
 */
package cn.evmerix.data.data.bean;

import cn.evmerix.data.data.bean.social.PublicationBean;

import com.google.gson.annotations.SerializedName;

public class CommentMessageBean extends SystemMessageBean {
    @SerializedName("publication")
    public PublicationBean publication;

    public PublicationBean getPublication() {
        return publication;
    }

    public void setPublication(PublicationBean publication) {
        this.publication = publication;
    }
}
