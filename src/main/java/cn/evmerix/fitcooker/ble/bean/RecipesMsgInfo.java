/*
 * Serializable recipe record holding names, steps and descriptions in two language variants, along
 * with material, image and time fields and its electric cooker steps.
 */
package cn.evmerix.fitcooker.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecipesMsgInfo implements Serializable {
    public String id;
    public String menuName;
    public String enMenuName;
    public String step;
    public String image;
    public String description;
    public String timeNum;
    public String enDescription;
    public String enStep;
    public String materialId;
    public String materialName;
    /**
     * Starts as an empty list, so reading it on a fresh object never meets null.
     */
    public List<ElectricCookerStep> electriccookerSteps = new ArrayList<>();
    public String dImg;
}
