package cn.evmerix.fitcooker.event;

/**
 * 取消关注
 */
public class FollowCancelEven {
}
