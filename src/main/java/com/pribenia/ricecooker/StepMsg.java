/*
 * Plain bean for one step: condition, temperature and time as ints with getters and setters; no
 * units or ranges are checked here.
 */
package com.pribenia.ricecooker;

public class StepMsg {
    public int condition;
    public int temp;
    public int time;

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
