/*
 * Serializable holder of four temperature strings: top and bottom for the left and right side.
 */
package cn.evmerix.fitcooker.ble.bean;

import java.io.Serializable;

public class CurrentTempInfo implements Serializable {
    public String leftTop;
    public String leftBottom;
    public String rightTop;
    public String rightBottom;
}
