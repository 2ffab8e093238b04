/*
 * Home variant of the community topic: it adds an image and a publication count and re-exposes the
 * inherited id, name and num, of which only num is writable here.
 */
package cn.evmerix.data.data.bean.home;

/**
 * Adds the image and the publication count to the community topic.
 */
public class TopicBean extends cn.evmerix.data.data.bean.community.TopicBean {
    public String image;
    public int publicationNums;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImage() {
        return image;
    }

    public int getPublicationNums() {
        return publicationNums;
    }
}
