package cn.evmerix.fitcooker.event;

/**
 * 电磁炉结束烹饪发送的数据
 */
public class CookerFinishEvent {
}
