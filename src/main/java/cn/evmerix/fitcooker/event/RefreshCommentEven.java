package cn.evmerix.fitcooker.event;

/**
 * 刷新评论列表
 */
public class RefreshCommentEven {
}
