/*
 * Named material with an id, a language and timestamps. Its local and i18ns fields hold
 * MeasurementBean values, not MaterialBean.
 */
package cn.evmerix.data.data.bean.cookBook;

import cn.evmerix.data.data.bean.BaseMultiLanguageBean;

import java.util.List;

public class MaterialBean extends BaseMultiLanguageBean {

    public MeasurementBean local;
    public List<MeasurementBean> i18ns;

    public int id;
    public String language;
    public String createTime;
    public String updateTime;

    public String name;

}
