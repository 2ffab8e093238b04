/*
 * Experience level with a name, start and end experience conditions, and per-language i18ns
 * entries, extending BaseMultiLanguageBean.
 */
package cn.evmerix.data.data.bean.vip;

import cn.evmerix.data.data.bean.BaseMultiLanguageBean;

import java.util.ArrayList;

public class ExperienceLevelBean extends BaseMultiLanguageBean{

    public int id;
    public String name;
    public int experienceCondition;
    public int experienceEndCondition;
    public ArrayList<LevelI18nBean> i18ns;
}
