package cn.evmerix.fitcooker.event;

/**
 * 用户信息更改
 */
public class UserInfoUpdateEven {
}
