package com.pribenia.ricecooker;

public class FirmwareVersion {
    /**
     1 2个字节 帧数据的帧号 (占2个字节，高字节在前，低字节在后。

     升级状态
     2 1个字节 盖板给MCU的升级状态 0，成功 1，等待MCU回复

     3已已经收到的帧数
     已经收到的帧数 4 2个字节 已经收到的帧数 （占2个字节，高字节在前，低字节在后。

     下位机判断该升级包的结果
     6 1个字节 下位机判断该升级包的结果 0，成功 1，失败

     7 当前版本号
     当前版本号	8	2个字节	字节顺序与帧号一致。

     */

    public int frameVersion;// 帧数据的帧号
    public int updateStatus;// 盖板给MCU的升级状态
    public int receiveFrame;// 已经收到的帧数
    public int verifyResult;// 下位机判断该升级包的结果
    public int version;// 当前版本号

    public int getFrameVersion() {
        return frameVersion;
    }

    public void setFrameVersion(int frameVersion) {
        this.frameVersion = frameVersion;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getReceiveFrame() {
        return receiveFrame;
    }

    public void setReceiveFrame(int receiveFrame) {
        this.receiveFrame = receiveFrame;
    }

    public int getVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(int verifyResult) {
        this.verifyResult = verifyResult;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
