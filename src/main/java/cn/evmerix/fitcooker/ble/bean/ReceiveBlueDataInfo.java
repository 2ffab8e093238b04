/*
 * Serializable pair of an integer id and a text content.
 */
package cn.evmerix.fitcooker.ble.bean;

import java.io.Serializable;

public class ReceiveBlueDataInfo implements Serializable {
    public int id;
    public String content;
}
