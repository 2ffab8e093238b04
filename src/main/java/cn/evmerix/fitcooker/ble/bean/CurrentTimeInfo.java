/*
 * Serializable holder for one side's program, food, temperature, keep-warm flag and times, all
 * stored as strings except the flag.
 */
package cn.evmerix.fitcooker.ble.bean;

import java.io.Serializable;

public class CurrentTimeInfo implements Serializable {
    public String leftOrRight; //左炉或者右炉
    public String programId;
    public String foodId;
    public String temp;
    public boolean keepWarm;
    public String cookHour; //炒时
    public String cookMinute; //炒分
    public String workingHour; //这里是小时
    public String workingMinute; //这里是分
}
