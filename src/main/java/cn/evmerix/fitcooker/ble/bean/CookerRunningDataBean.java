/*
 * Holds the program name, cooking state and time as text for the left and right side.
 */
package cn.evmerix.fitcooker.ble.bean;

public class CookerRunningDataBean {
    public String programNameLeft;
    public String programNameRight;
    public String leftCookState;
    public String rightCookState;
    public String leftTime;
    public String rightTime;

}
