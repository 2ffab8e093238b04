/*
 * Plain data holder for one subject: its id, name, image, dish count and translated variants,
 * where name and image also have setters so a caller can replace them.
 */
package cn.evmerix.data.data.bean.home;

import java.util.List;

/**
 * i18ns holds further SubjectBean entries, English first.
 */
public class SubjectBean {
    public int id;
    public String name;
    public String image;
    public int dishesCount;
    public List<SubjectBean> i18ns;

    public int getId() {
        return id;
    }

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

    public int getDishesCount() {
        return dishesCount;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this bean; it is null
     * while never set.
     */
    public List<SubjectBean> getI18ns() {
        return i18ns;
    }
}
