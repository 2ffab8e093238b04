/*
 * Empty subclass of BaseLinkBean, so extending it gives only the _links helpers.
 */
package cn.evmerix.data.data.bean;

public class BaseMultiLanguageBean extends BaseLinkBean {
}
