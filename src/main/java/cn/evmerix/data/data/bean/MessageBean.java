package cn.evmerix.data.data.bean;

/**
 * The send record answered when one message is marked read.
 */
public class MessageBean extends SendLinkBean {
}
