package cn.evmerix.fitcooker.ble.bean;

import java.io.Serializable;

/**
 * A paired cooker: BLE name, MAC address, the name shown in the app and the 6-byte pairing
 * password as 12 hex chars (set only for cookers read from BlueToothDao).
 */
public class DevicesInfoBean implements Serializable {
    public String blueName;
    public String blueAddress;
    public String blueOtherName;
    public String bluetoothPwd;

    public String getBlueName() {
        return blueName;
    }

    public void setBlueName(String blueName) {
        this.blueName = blueName;
    }

    public String getBlueAddress() {
        return blueAddress;
    }

    public void setBlueAddress(String blueAddress) {
        this.blueAddress = blueAddress;
    }

    public String getBlueOtherName() {
        return blueOtherName;
    }

    public void setBlueOtherName(String blueOtherName) {
        this.blueOtherName = blueOtherName;
    }

    public String getBluetoothPwd() {
        return bluetoothPwd;
    }

    public void setBluetoothPwd(String bluetoothPwd) {
        this.bluetoothPwd = bluetoothPwd;
    }
}
