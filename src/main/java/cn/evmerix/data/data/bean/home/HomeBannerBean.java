/*
 * Gson model of one home-page banner entry, extending BaseLinkBean. Annotated fields map to JSON
 * keys of the same name, the banner link object sits in banner, and most fields also have a plain
 * getter and setter.
 */
package cn.evmerix.data.data.bean.home;

import cn.evmerix.data.data.bean.BaseLinkBean;

import com.google.gson.annotations.SerializedName;

public class HomeBannerBean extends BaseLinkBean {
    public BannerBean banner;
    @SerializedName("createTime")
    public String createTime;
    /**
     * Declared as Object, so Gson fills it with whatever generic JSON form arrives, such as a map,
     * a list, a string or a number.
     */
    @SerializedName("image")
    public Object image;
    @SerializedName("moduleType")
    public String moduleType;
    @SerializedName("rank")
    public int rank;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public int id;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
