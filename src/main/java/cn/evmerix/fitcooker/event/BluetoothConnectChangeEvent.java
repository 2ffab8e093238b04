package cn.evmerix.fitcooker.event;

/**
 * 用于通知蓝牙连接改变的事件
 */
public class BluetoothConnectChangeEvent {
}
