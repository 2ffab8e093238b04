/*
 * Lists three styles of cooking: rice, cookbook and program.
 */
package cn.evmerix.fitcooker.ui.cooker;

public enum CookerStyle {

    COOKRICE(),
    COOKBOOK(),
    PROGRAM();

    CookerStyle() {
    }
}
