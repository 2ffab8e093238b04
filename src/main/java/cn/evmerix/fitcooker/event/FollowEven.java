package cn.evmerix.fitcooker.event;

/**
 * 关注
 */
public class FollowEven {
}
