/*
 * Serializable holder of left and right status strings plus an array of error ids.
 */
package cn.evmerix.fitcooker.ble.bean;

import java.io.Serializable;

public class CurrentStatusInfo implements Serializable {
    public String leftStatus;
    public String rightStatus;
    public int[] errorId;
}
