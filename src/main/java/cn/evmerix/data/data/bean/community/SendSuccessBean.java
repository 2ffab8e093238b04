package cn.evmerix.data.data.bean.community;

/**
 * The publication created by a publish request.
 */
public class SendSuccessBean extends CommunityListBean {
}
