/*
 * Serializable set of strings for an update exchange: frame counts, version, verify result and
 * update status.
 */
package cn.evmerix.fitcooker.ble.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    public String receiveFrame; //待接收帧数
    public String frameVersion; //帧数
    public String version; //版本号
    public String verifyResult; //校验结果
    public String updateStatus;
}
