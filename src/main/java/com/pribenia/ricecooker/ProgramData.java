/*
 * Holds a running-program report for one cooker, filled by the parser from a 0x5A 0x81 frame of at
 * least eleven bytes and then serialized to JSON. leftOrRight, programId and foodId come from
 * signed bytes, so 0x90 reads as -112. temp and the four hour and minute fields are read unsigned,
 * from 0 to 255.
 */
package com.pribenia.ricecooker;

public class ProgramData {
    public int leftOrRight;

    public int programId;

    public int foodId;

    public int temp;

    public int cookHour;

    public int cookMinute;

    public int workingHour;

    public int workingMinute;

    /**
     * Set true only when its byte is 0x01 to 0x7F, since the byte is compared as signed; 0x80
     * gives false.
     */
    public boolean keepWarm;

    public int getLeftOrRight() {
        return leftOrRight;
    }

    public void setLeftOrRight(int leftOrRight) {
        this.leftOrRight = leftOrRight;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getCookHour() {
        return cookHour;
    }

    public void setCookHour(int cookHour) {
        this.cookHour = cookHour;
    }

    public int getCookMinute() {
        return cookMinute;
    }

    public void setCookMinute(int cookMinute) {
        this.cookMinute = cookMinute;
    }

    public int getWorkingHour() {
        return workingHour;
    }

    public void setWorkingHour(int workingHour) {
        this.workingHour = workingHour;
    }

    public int getWorkingMinute() {
        return workingMinute;
    }

    public void setWorkingMinute(int workingMinute) {
        this.workingMinute = workingMinute;
    }

    public boolean isKeepWarm() {
        return keepWarm;
    }

    public void setKeepWarm(boolean keepWarm) {
        this.keepWarm = keepWarm;
    }
}
