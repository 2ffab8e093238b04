/*
 * Holds one translated name of a level as a plain field.
 */
package cn.evmerix.data.data.bean.vip;

public class LevelI18nBean {
    public String name;
}
