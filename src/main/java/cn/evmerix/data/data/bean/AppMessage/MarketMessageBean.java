/*
 * Has the same fields as AppMessageBean minus local and i18ns, and is the entry type of that
 * bean's i18ns list.
 */
package cn.evmerix.data.data.bean.AppMessage;

import cn.evmerix.data.data.bean.BaseMultiLanguageBean;

public class MarketMessageBean extends BaseMultiLanguageBean {
    public int id;
    public String language;
    public String createTime;
    public String updateTime;

    public String image;
    public String name;
    public String url;
}
