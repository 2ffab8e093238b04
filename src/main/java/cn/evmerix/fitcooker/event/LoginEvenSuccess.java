package cn.evmerix.fitcooker.event;

/**
 * 登录成功
 */
public class LoginEvenSuccess {
}
