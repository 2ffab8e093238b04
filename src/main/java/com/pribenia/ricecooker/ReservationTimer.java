/*
 * Holds the reservation hour and minute for the left and right cooker. The values are copied from
 * four frame bytes as signed values, so 0xC8 arrives as -56 rather than 200.
 */
package com.pribenia.ricecooker;

public class ReservationTimer {
    /**
     预约定时
     1 1个字节 左电饭煲 小时
     2 1个字节 左电饭煲 分钟
     3 1个字节 右电饭煲 小时
     4 1个字节 右电饭煲 分钟
     */

    public int leftHour;
    public int leftMinute;
    /**
     * The right-side values follow the two left-side bytes in the frame.
     */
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
