/*
 * Plain per-language step values with no link map, used as the entries of DishProgramStepBean's
 * i18ns list.
 */
package cn.evmerix.data.data.bean.cookBook;

public class DishLanguageBean {

    public int id;
    public String language;
    public String createTime;
    public String undateTime;


    public String name; // 标题
    public int duration;  // 时长
    public String temperature; // 温度
    public boolean denyReservation; // 拒绝预约
    public int code;

}
