/*
 * Declares an empty class with no fields or methods.
 */
package cn.evmerix.fitcooker.bean;

public class SearchTagBean {

}
