/*
 * Holds one experience task's name, experience value, limit count and current-period completion
 * count, each read through a getter with no setters.
 */
package cn.evmerix.data.data.bean.vip;

import cn.evmerix.data.data.bean.BaseLinkBean;

/**
 * periodExperienceTaskLogsTotal counts the user's completions in the current period.
 */
public class TaskListBean extends BaseLinkBean {
    public String name;
    public int experience;
    public int limitTimes;
    public int periodExperienceTaskLogsTotal;

    public String getName() {
        return name;
    }

    public int getExperience() {
        return experience;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    public int getPeriodExperienceTaskLogsTotal() {
        return periodExperienceTaskLogsTotal;
    }
}
