/*
 * Declares no fields or methods, so instances carry no data.
 */
package cn.evmerix.data.data.bean;

public class TextBean {
}
