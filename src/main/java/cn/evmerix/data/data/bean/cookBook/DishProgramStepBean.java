/*
 * Linked step with the same value fields as DishLanguageBean, plus a rank, a local
 * MeasurementBean, a HardwareVersion and an i18ns list of DishLanguageBean entries.
 */
package cn.evmerix.data.data.bean.cookBook;

import cn.evmerix.data.data.bean.BaseLinkBean;

import java.util.List;

public class DishProgramStepBean extends BaseLinkBean {
    public int id;
    public MeasurementBean local;
    public List<DishLanguageBean> i18ns;
    public String language;
    public String createTime;
    public String undateTime;

    public String name; // 标题
    public int duration;  // 时长
    public String temperature; // 温度
    public boolean denyReservation; // 拒绝预约
    public int code;
    public int rank;

    public HardwareVersion hardwareVersion;
}
