package cn.evmerix.fitcooker.event;

/**
 * 注销成功
 */
public class LogOutSuccessEven {
}
