/*
 * Declares an empty public class in the view package, with no fields or methods.
 */
package cn.evmerix.fitcooker.view;

public class text {}
