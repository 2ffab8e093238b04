/*
 * Declares an empty class with no fields or methods.
 */
package cn.evmerix.fitcooker.ui.home;

public class TestDishesBean {
}
