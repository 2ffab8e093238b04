/*
 * Three display states for each pot slot shown by SelectPotView.
 */
package cn.evmerix.fitcooker.view.cooker;

public enum PotState {
    UNSELECT, SELECTED, START;
}
