/*
 * Linked ingredient with a rank, a float total, a MaterialBean, a MeasurementBean and an isClick
 * flag.
 */
package cn.evmerix.data.data.bean.cookBook;

import cn.evmerix.data.data.bean.BaseLinkBean;

public class IngredientBean extends BaseLinkBean {

    // 本地用参数
    public boolean isClick;

    public int rank;
    public float total;
    public MaterialBean material;
    public int id;
    public MeasurementBean measurement;


}
