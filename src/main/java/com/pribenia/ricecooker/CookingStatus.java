package com.pribenia.ricecooker;

/**
 * Read back as CurrentStatusInfo. errorId keeps the two error bytes signed.
 */
public class CookingStatus {
    public byte[] errorId;
    public int leftStatus;
    public int rightStatus;

    public void setErrorId(byte[] errorId) {
        this.errorId = errorId;
    }

    public void setLeftStatus(int leftStatus) {
        this.leftStatus = leftStatus;
    }

    public void setRightStatus(int rightStatus) {
        this.rightStatus = rightStatus;
    }
}
