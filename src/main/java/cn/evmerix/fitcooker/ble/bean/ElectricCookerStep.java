/*
 * Serializable record of one cooking step, with its name, rank, total time, details, temperature
 * and image, plus a nested recipe record.
 */
package cn.evmerix.fitcooker.ble.bean;

import java.io.Serializable;

public class ElectricCookerStep implements Serializable {
    public String id;
    public String stepName;
    public String rank;
    public String timeTotal;
    public String particular;
    public String temperature;
    public String imageUrl;
    public RecipesMenu menu;


    /**
     * This is an inner, non-static class, so each instance needs an enclosing ElectricCookerStep,
     * and Java serialization of it also writes that outer object.
     */
    public class RecipesMenu implements Serializable {
        public String id;
        public String dImg;
        public String menuName;
        public String image;
        public String step;
        public String type;
        public String userId;
        public String description;
    }
}
