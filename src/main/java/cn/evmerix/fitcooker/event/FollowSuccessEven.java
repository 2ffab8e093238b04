package cn.evmerix.fitcooker.event;

/**
 * 关注成功
 */
public class FollowSuccessEven {
}
