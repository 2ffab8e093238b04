package com.pribenia.ricecooker;

public class PairingStatus {
    /**
     是否在配对
     1 1个字节
     0 不在配对状态
     1 在配对状态
     是否在解配对
     2 1个字节
     0 不在解配对
     1 在解配对模式
     */
    public int pairing;// 是否在配对

    public int unpairing;// 是否在解配对

    public int getPairing() {
        return pairing;
    }

    public void setPairing(int pairing) {
        this.pairing = pairing;
    }

    public int getUnpairing() {
        return unpairing;
    }

    public void setUnpairing(int unpairing) {
        this.unpairing = unpairing;
    }
}
