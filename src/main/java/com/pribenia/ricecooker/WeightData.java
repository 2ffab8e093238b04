/*
 * A left and a right weight as ints, each set separately; no unit is fixed here.
 */
package com.pribenia.ricecooker;

public class WeightData {
    public int leftWeight;
    public int rightWeight;

    public void setLeftWeight(int leftWeight) {
        this.leftWeight = leftWeight;
    }

    public void setRightWeight(int rightWeight) {
        this.rightWeight = rightWeight;
    }
}
