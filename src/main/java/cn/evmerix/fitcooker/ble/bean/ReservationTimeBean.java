/*
 * Holds hour and minute values for the left and right side as ints, with plain getters and
 * setters. The setters store any int unchecked, so nothing here keeps hours or minutes within a
 * clock range. The fields default to 0 and are also public, so callers can bypass the accessors.
 */
package cn.evmerix.fitcooker.ble.bean;

public class ReservationTimeBean {
    public int leftHour;
    public int leftMinute;
    public int rightHour;
    public int rightMinute;

    public int getLeftHour() {
        return leftHour;
    }

    public void setLeftHour(int leftHour) {
        this.leftHour = leftHour;
    }

    public int getLeftMinute() {
        return leftMinute;
    }

    public void setLeftMinute(int leftMinute) {
        this.leftMinute = leftMinute;
    }

    public int getRightHour() {
        return rightHour;
    }

    public void setRightHour(int rightHour) {
        this.rightHour = rightHour;
    }

    public int getRightMinute() {
        return rightMinute;
    }

    public void setRightMinute(int rightMinute) {
        this.rightMinute = rightMinute;
    }
}
