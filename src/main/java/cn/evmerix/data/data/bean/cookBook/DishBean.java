/*
 * Dish with links, text, timing, counters and an i18ns list whose entries are DishBean themselves,
 * so dishes can nest. The collection and favor records, when present, mark the dish as collected
 * or favored through isCollected and isFavored, which check only for non-null.
 */
package cn.evmerix.data.data.bean.cookBook;

import cn.evmerix.data.data.bean.BaseMultiLanguageBean;

import java.util.Date;
import java.util.List;

public class DishBean extends BaseMultiLanguageBean {
    public int id;
    public String image;
    public String description;
    public Date createTime;
    public Date updateTime;
    public MeasurementBean local;
    public List<DishBean> i18ns;
    public String name;
    public int cookMinutes;
    public int favorCount;
    public int collectionCount;
    public String language;
    // 是否收藏
    public DishCollectionBean collection;
    public DishFavorBean favor;

    public boolean isCollected(){
        return collection != null;
    }
    public boolean isFavored(){
        return favor != null;
    }


}
