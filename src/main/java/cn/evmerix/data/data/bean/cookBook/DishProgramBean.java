package cn.evmerix.data.data.bean.cookBook;

import cn.evmerix.data.data.bean.BaseLinkBean;

/**
 * A dish's program for one hardware version: the step to run with this dish's duration and
 * temperature.
 */
public class DishProgramBean extends BaseLinkBean {
    public int duration;
    public String temperature;
    public DishProgramStepBean progressConfig;

    public int getDuration() {
        return duration;
    }

    public String getTemperature() {
        return temperature;
    }

    public DishProgramStepBean getProgressConfig() {
        return progressConfig;
    }
}
