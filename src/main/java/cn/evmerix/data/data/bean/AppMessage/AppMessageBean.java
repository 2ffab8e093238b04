/*
 * Message entry with link helpers, an id, language tag, timestamps, image, name and url, plus a
 * local MeasurementBean and an i18ns list of MarketMessageBean entries.
 */
package cn.evmerix.data.data.bean.AppMessage;

import cn.evmerix.data.data.bean.BaseMultiLanguageBean;
import cn.evmerix.data.data.bean.cookBook.MeasurementBean;

import java.util.List;

public class AppMessageBean extends BaseMultiLanguageBean {
    public MeasurementBean local;
    public List<MarketMessageBean> i18ns;
    public int id;
    public String language;
    public String createTime;
    public String updateTime;

    public String image;
    public String name;
    public String url;

}
