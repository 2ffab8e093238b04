package cn.evmerix.data.data.bean.home;

/**
 * The name and image shown for one home page row.
 */
public class ModuleTypeBean {
    public String name;
    public String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
