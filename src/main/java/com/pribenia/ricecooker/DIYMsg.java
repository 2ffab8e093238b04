/*
 * Carries one decoded DIY-program report for the left or right cooker. ResponseMsgTransformerUtils
 * fills it from a 0x5A 0x30 frame and sends it on as JSON. classify tells which part holds data: 1
 * means currentStep and allStep are set and all three lists stay null. 2, 3 and 4 mean that only
 * first5Step, second5Step or third5Step holds five steps.
 */
package com.pribenia.ricecooker;

import java.util.List;

public class DIYMsg {
    /**
     * 1：当前步骤/总步骤；2：前五步；3：中间五步；4：最后五步
     */
    public int classify;
    /**
     *左：1 右：2
     */
    public int leftOrRight;
    /**
     当前步骤
     */
    public int currentStep;
    /**
     总步骤数
     */
    public int allStep;

    /**
     前五步工序，每步依次为
     1 Condition
     2 Temp
     3 Time
     */
    public List<StepMsg> first5Step;

    /**
     中间五步
     */
    public List<StepMsg> second5Step;

    /**
     最后五步
     */
    public List<StepMsg> third5Step;

    /**
     * Reads 0 when the parser met an unknown sub-kind; in that case no step counter or list is
     * set.
     */
    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public int getLeftOrRight() {
        return leftOrRight;
    }

    public void setLeftOrRight(int leftOrRight) {
        this.leftOrRight = leftOrRight;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getAllStep() {
        return allStep;
    }

    public void setAllStep(int allStep) {
        this.allStep = allStep;
    }

    public List<StepMsg> getFirst5Step() {
        return first5Step;
    }

    public void setFirst5Step(List<StepMsg> first5Step) {
        this.first5Step = first5Step;
    }

    public List<StepMsg> getSecond5Step() {
        return second5Step;
    }

    public void setSecond5Step(List<StepMsg> second5Step) {
        this.second5Step = second5Step;
    }

    public List<StepMsg> getThird5Step() {
        return third5Step;
    }

    public void setThird5Step(List<StepMsg> third5Step) {
        this.third5Step = third5Step;
    }
}
