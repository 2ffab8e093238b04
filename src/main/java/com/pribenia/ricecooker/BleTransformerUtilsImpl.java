/*
 * Builds command frames for a Bluetooth LE cooker and splits them into chunks for sending. Most
 * command methods put a payload into toFormatBaseData, which prepends the start byte 0xAC, a
 * two-byte big-endian total length and a type byte. They then pass the frame to cutPack, which
 * slices it into chunks of at most 20 bytes, adds an 0xEB prefix where a later chunk would open
 * with a marker byte, and wraps the list in a SendPack. cutData separately splits a firmware image
 * into 512-byte indexed blocks, and bytes2LongH decodes big-endian replies. No mutable state is
 * kept, so the result of each call depends only on its arguments.
 */
package com.pribenia.ricecooker;

import java.util.ArrayList;
import java.util.List;

public class BleTransformerUtilsImpl implements BleTransformerUtils, FormatUtil {

    /**
     * These three opcodes are shared by updateFirmwareRequest, sendFirmwareRequest and
     * implementFirmwareUpdate, and by the sendUpdatePack4Cooker1 to 3 methods, which send
     * caller-built content under the same types.
     */
    public static final byte UPDATE_ORDER_REQUEST = 0x10;//升级软件包请求
    public static final byte UPDATE_ORDER_TRANSMITS = 0x11;//传输升级软件包
    public static final byte UPDATE_ORDER_UPDATE = 0x12;//执行升级命令

    @Override
    public SendPack setDateAndTime(int year, int month, int day, int hour, int minute, int second) {
        // The year goes out high byte first so values above 255 survive. Every other int keeps
        // only its low 8 bits. The 7-byte payload gives an 11-byte frame, which fits in one chunk.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x01, new byte[][]{{(byte) (year >> 8), (byte) year, (byte) month, (byte) day,
                (byte) hour, (byte) minute, (byte) second}});
        return cutPack(sendData);
    }

    @Override
    public SendPack selectProgramBeforeRun(int pot, int programId, int foodId, int hour, int minute, int temp, boolean keepWarm) {
        // Seven payload bytes, each int truncated to its low 8 bits; keepWarm becomes 0x01 or
        // 0x00.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x02, new byte[][]{{(byte) pot, (byte) programId, (byte) foodId, (byte) hour, (byte) minute,
                (byte) temp, (byte) (keepWarm ? 0x01 : 0x00)}});
        return cutPack(sendData);
    }

    @Override
    public SendPack changeProgramWhenCooking(int pot, int hour, int minute, int temp, boolean keepWarm) {
        // Same seven-byte layout as type 0x02, but the program and food slots are sent as zero.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x03, new byte[][]{{(byte) pot, 0x00, 0x00, (byte) hour,
                (byte) minute, (byte) temp, (byte) (keepWarm ? 0x01 : 0x00)}});
        return cutPack(sendData);
    }

    @Override
    public SendPack setReservationTime(int pot, int hour, int minute, boolean b, boolean b1) {
        // Five payload bytes; the two flags become 0x01 for true and 0x00 for false, in argument
        // order.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x04, new byte[][]{{(byte) pot, (byte) hour, (byte) minute, (byte) (b ? 0x01 : 0x00), (byte) (b1 ? 0x01 : 0x00)}});
        return cutPack(sendData);
    }

    @Override
    public SendPack startCooking(int pot) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x05, new byte[][]{{(byte) pot}});
        return cutPack(sendData);
    }

    @Override
    public SendPack stopCooking(int pot) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x06, new byte[][]{{(byte) pot}});
        return cutPack(sendData);
    }

    @Override
    public SendPack setFmMessage(FmChannelMsg... msg) {
        // The leading count byte keeps only the low 8 bits of the array length.
        byte length = (byte) msg.length;
        // One count byte plus two bytes per channel; for example, 3 channels give 7 payload bytes
        // and an 11-byte frame.
        byte[] data = new byte[msg.length * 2 + 1];
        data[0] = length;
        int index = 1;
        for (FmChannelMsg channelMsg : msg) {
            data[index++] = channelMsg.getUpperChannel();
            data[index++] = channelMsg.getLowerChannel();
        }
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x07, new byte[][]{data});
        return cutPack(sendData);
    }

    @Override
    public SendPack switchFm(boolean b, boolean b1) {
        //未知
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x08, new byte[][]{});
        return cutPack(sendData);
    }

    @Override
    public SendPack setVolume(boolean buz, int volume) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x09, new byte[][]{{(byte) (buz ? 0x01 : 0x00), (byte) volume}});
        return cutPack(sendData);
    }

    @Override
    public SendPack setLanguage(int index) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x0A, new byte[][]{{(byte) index}});
        return cutPack(sendData);
    }

    @Override
    public SendPack setConsoleMode(boolean b) {
        // The flag is inverted on the wire: true sends 0x00 and false sends 0x01.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x0B, new byte[][]{{(byte) (b ? 0x00 : 0x01)}});
        return cutPack(sendData);
    }

    @Override
    public SendPack setText(String text) {
        // No frame is built; the returned SendPack never has setList called on it.
        return new SendPack();
    }

    @Override
    public SendPack setProduct(int len, int index) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x0D, new byte[][]{{(byte) len, (byte) index}});
        return cutPack(sendData);
    }

    @Override
    public SendPack setCookingTime(int pot, int hour, int minute, boolean b) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x0E, new byte[][]{{(byte) pot, (byte) hour, (byte) minute, (byte) (b ? 0x01 : 0x00)}});
        return cutPack(sendData);
    }

    @Override
    public SendPack setTemp(int pot, int temp) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x0F, new byte[][]{{(byte) pot, (byte) temp}});
        return cutPack(sendData);
    }

    @Override
    public SendPack updateFirmwareRequest(int version, int packCount) {
        // Version and pack count each take two big-endian bytes, so values above 65535 lose their
        // high bits.
        byte[] sendData = toFormatBaseData((byte) 0xAC, UPDATE_ORDER_REQUEST, new byte[][]{{(byte) (version >> 8), (byte) version, (byte) (packCount >> 8), (byte) packCount}});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendFirmwareRequest(int packIndex, byte[] data) {
        // Two extra bytes for the big-endian pack index ahead of the data; for example, packIndex
        // 300 (0x012C) gives 0x01, 0x2C.
        byte[] addIndex = new byte[data.length + 2];
        addIndex[0] = (byte) (packIndex >> 8);
        addIndex[1] = (byte) (packIndex);
        System.arraycopy(data, 0, addIndex, 2, data.length);
        byte[] sendData = toFormatBaseData((byte) 0xAC, UPDATE_ORDER_TRANSMITS, new byte[][]{addIndex});
        return cutPack(sendData);
    }

    @Override
    public SendPack implementFirmwareUpdate(byte[] data) {
        // The data is copied once here and copied again into the frame by toFormatBaseData.
        byte[] updateCommand = new byte[data.length];
        System.arraycopy(data, 0, updateCommand, 0, data.length);
        byte[] sendData = toFormatBaseData((byte) 0xAC, UPDATE_ORDER_UPDATE, new byte[][]{updateCommand});
        return cutPack(sendData);
    }

    @Override
    public SendPack resetPairingStatus() {
        // The varargs call passes no arrays, so the frame is only the 4-byte header.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x13);
        return cutPack(sendData);
    }

    @Override
    public SendPack setFmAutoSeek(boolean isNext) {
        // isNext is not encoded; the frame is header-only.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x14, new byte[][]{});
        return cutPack(sendData);
    }

    @Override
    public byte[] toFormatBaseData(byte startSign, byte type, byte[]... data) {
        // The length field counts the header itself: a 2-byte payload as in setTemp gives
        // totalLength 6, written as 0x00, 0x06.
        int totalLength = 2 + 2;//起始符号1+总长度2+类型1
        for (byte[] tempData : data) {
            totalLength += tempData.length;
        }
        byte[] sendData = new byte[totalLength];
        sendData[0] = startSign;
        // High byte then low byte; a total above 65535 keeps only its low 16 bits.
        sendData[1] = (byte) (totalLength >> 8);
        sendData[2] = (byte) totalLength;
        sendData[3] = type;
        int tempIndex = 4;
        // Payload arrays are concatenated in argument order straight after the type byte.
        for (byte[] tempData : data) {
            int tempLength = tempData.length;
            System.arraycopy(tempData, 0, sendData, tempIndex, tempLength);
            tempIndex += tempLength;
        }
        return sendData;
    }

    @Override
    public SendPack cutPack(byte[] sendData) {
        // At most 28 chunks are produced, so at most 560 bytes of a frame are carried. For
        // example, a 45-byte frame whose byte 20 is 0xAC gives bytes 0–19, then 0xEB plus bytes
        // 20–38, then a trimmed 6-byte chunk with bytes 39–44.
        SendPack pack = new SendPack();
        int sendIndex = 0;
        List<byte[]> sendList = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            byte[] data = new byte[20];
            boolean finished = false;//数据是否已全部分包
            // Only the first byte of each chunk after the first is checked. The frame's own
            // leading 0xAC is left as it is because sendIndex is 0 there, and bytes inside a chunk
            // are never prefixed.
            if (sendIndex > 0 && (sendData[sendIndex] == (byte) 0xBE || sendData[sendIndex] == (byte) 0xAC ||
                    sendData[sendIndex] == (byte) 0xEB)) {
                //分包首字节为特殊符号时先加0xEB
                data[0] = (byte) 0xEB;
                // The prefix takes slot 0, so an escaped chunk carries only 19 frame bytes.
                int tempIndex = 1;
                for (int j = 0; j < 19; j++) {
                    data[tempIndex++] = sendData[sendIndex++];
                    if (sendIndex >= sendData.length) {
                        // Only a final short chunk is trimmed; when the frame ends exactly at the
                        // 20th byte, tempIndex is 20 and the full array is kept.
                        if (tempIndex < 20) {
                            byte[] temp = new byte[tempIndex];
                            System.arraycopy(data, 0, temp, 0, temp.length);
                            // Two copies leave data exactly tempIndex bytes long, with no zero
                            // padding.
                            data = new byte[temp.length];
                            System.arraycopy(temp, 0, data, 0, temp.length);
                        }
                        finished = true;
                        break;
                    }
                }
            } else {
                //分包时常规从最后位置传入
                int tempIndex = 0;
                // An unescaped chunk takes up to 20 frame bytes.
                for (int j = 0; j < 20; j++) {
                    data[tempIndex++] = sendData[sendIndex++];
                    if (sendIndex >= sendData.length) {
                        if (tempIndex < 20) {
                            byte[] temp = new byte[tempIndex];
                            System.arraycopy(data, 0, temp, 0, temp.length);
                            data = new byte[temp.length];
                            System.arraycopy(temp, 0, data, 0, temp.length);
                        }
                        finished = true;
                        break;
                    }
                }
            }
            // The chunk is added before the finished check, so the last partial chunk is included
            // in the list.
            sendList.add(data);
            if (finished) {
                break;
            }
        }
        pack.setList(sendList);
        return pack;
    }

    @Override
    public long bytes2LongH(byte[] b) {
        // Bytes are read big-endian, and & 0xff stops sign extension; for example, {0x01, 0x2C}
        // gives 300. An empty array gives 0, and beyond 8 bytes the earliest bytes are shifted
        // out.
        long value = 0;
        for (int i = 0; i < b.length; i++) {
            value = (value << 8) | (b[i] & 0xff);
        }
        return value;
    }

    @Override
    public SendPack getAllCookbook() {
        return new SendPack();
    }

    @Override
    public SendPack getCurrentStatus(int i) {
        return new SendPack();
    }

    @Override
    public CurrentStatus transform2CurrentStatus(byte[] content) {
        // The content is not parsed; a new, unpopulated CurrentStatus is returned.
        return new CurrentStatus();
    }

    @Override
    public SendPack getDateAndTime() {
        // Query types 0x80 and up are mostly header-only 4-byte frames; getProgramData alone adds
        // the pot byte.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x80);
        return cutPack(sendData);
    }

    @Override
    public SendPack getProgramData(int pot) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x81, new byte[][]{{(byte) pot}});
        return cutPack(sendData);
    }

    @Override
    public SendPack getTemp() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x82);
        return cutPack(sendData);
    }

    @Override
    public SendPack getFmData() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x83);
        return cutPack(sendData);
    }

    @Override
    public SendPack getReservationTimer() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x84);
        return cutPack(sendData);
    }

    @Override
    public SendPack getCookingStatus() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x85);
        return cutPack(sendData);
    }

    @Override
    public SendPack getLanguage() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x86);
        return cutPack(sendData);
    }

    @Override
    public SendPack getProgramName() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x87);
        return cutPack(sendData);
    }

    @Override
    public SendPack getFirmwareVersion() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x88);
        return cutPack(sendData);
    }

    @Override
    public SendPack getWeight() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x89);
        return cutPack(sendData);
    }

    @Override
    public SendPack getVolume() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x8A);
        return cutPack(sendData);
    }

    @Override
    public SendPack getPairingStatus() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x8B);
        return cutPack(sendData);
    }

    @Override
    public List<byte[]> cutData(byte[] firmwareData) {
        List<byte[]> sends = new ArrayList<>();
        int totalLength = firmwareData.length;
        // Only whole 512-byte blocks are counted here; the remainder is handled after the loop.
        // For example, 1300 bytes give blocks 0 and 1 plus a 276-byte block 2.
        int packCount = totalLength / 512;
        int packIndex = 0;
        for (int i = 0; i < packCount; i++) {
            int sendLength = 512 + 2 + 2;
            // Each block is a two-byte big-endian index, two zero bytes, then 512 data bytes: 516
            // bytes in all.
            byte[] data = new byte[sendLength];
            data[0] = (byte) (i >> 8);
            data[1] = (byte) i;
            data[2] = (byte) 0;
            data[3] = (byte) 0;
            System.arraycopy(firmwareData, packIndex, data, 4, 512);
            // packIndex tracks the read offset into firmwareData, so the tail copy starts right
            // after the last full block.
            packIndex += 512;
            sends.add(data);
        }

        // The tail block uses packCount as its index, so indexes stay consecutive. An empty image
        // gives an empty list, and an exact multiple of 512 adds no tail.
        int remainder = totalLength % 512;
        if (remainder > 0) {
            byte[] data = new byte[remainder + 2 + 2];
            data[0] = (byte) (packCount >> 8);
            data[1] = (byte) packCount;
            data[2] = (byte) 0;
            data[3] = (byte) 0;
            System.arraycopy(firmwareData, packIndex, data, 4, remainder);
            sends.add(data);
        }
        return sends;
    }

    @Override
    public SendPack sendUpdatePackHead(byte[] data) {
        // The data is framed as given, with no index added. A 516-byte block framed this way is
        // 520 bytes, which fits in 26 chunks when no chunk needs the 0xEB prefix.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x21, new byte[][]{data});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendUpdatePackContent(byte[] data) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x22, new byte[][]{data});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendUpdatePackCheck() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x23);
        return cutPack(sendData);
    }

    @Override
    public SendPack sendUpdatePackConfirm() {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x24);
        return cutPack(sendData);
    }

    @Override
    public SendPack send5StepFirstPart(int setNum, List<StepMsg> steps) {
        // Sixteen bytes hold the set number and five steps of condition, temp and time. Unused
        // step slots stay zero, and more than five steps throws ArrayIndexOutOfBoundsException.
        byte[] first = new byte[16];
        first[0] = (byte) setNum;
        int index = 1;
        for (int i = 0; i < steps.size(); i++) {
            StepMsg stepMsg = steps.get(i);
            first[index++] = (byte) stepMsg.getCondition();
            first[index++] = (byte) stepMsg.getTemp();
            first[index++] = (byte) stepMsg.getTime();
        }
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x31, new byte[][]{first});
        return cutPack(sendData);
    }

    @Override
    public SendPack send5StepSecondPart(int setNum, List<StepMsg> steps) {
        // Same 16-byte layout as send5StepFirstPart, sent under type 0x32.
        byte[] first = new byte[16];
        first[0] = (byte) setNum;
        int index = 1;
        for (int i = 0; i < steps.size(); i++) {
            StepMsg stepMsg = steps.get(i);
            first[index++] = (byte) stepMsg.getCondition();
            first[index++] = (byte) stepMsg.getTemp();
            first[index++] = (byte) stepMsg.getTime();
        }
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x32, new byte[][]{first});
        return cutPack(sendData);
    }

    @Override
    public SendPack send5StepThirdPart(int setNum, List<StepMsg> steps) {
        // Same 16-byte layout, sent under type 0x33.
        byte[] first = new byte[16];
        first[0] = (byte) setNum;
        int index = 1;
        for (int i = 0; i < steps.size(); i++) {
            StepMsg stepMsg = steps.get(i);
            first[index++] = (byte) stepMsg.getCondition();
            first[index++] = (byte) stepMsg.getTemp();
            first[index++] = (byte) stepMsg.getTime();
        }
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x33, new byte[][]{first});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendStartDIY(int setNum, int leftOrRight) {
        // Type 0x30 is shared by the DIY methods, and the second payload byte tells them apart.
        // Stop uses 0x00 and the queries use 0x10 to 0x14, so leftOrRight 0 produces the same
        // bytes as sendStopDIY.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x30, new byte[][]{{(byte) setNum, (byte) leftOrRight}});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendStopDIY(int compose) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x30, new byte[][]{{(byte) compose, 0x00}});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendGetCurrentDIYStep(int compose) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x30, new byte[][]{{(byte) compose, 0x10}});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendGetDIYFirst5Step(int peimi) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x30, new byte[][]{{(byte) peimi, 0x11}});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendGetDIYSecond5Step(int peimi) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x30, new byte[][]{{(byte) peimi, 0x12}});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendGetDIYThird5Step(int peimi) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x30, new byte[][]{{(byte) peimi, 0x13}});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendModifyDeviceName(String newName) {
        // getBytes uses the platform default charset, which is UTF-8 on Android, so the payload
        // length is the encoded byte count, not the character count.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0xFF, new byte[][]{newName.getBytes()});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendSelectLeftOrRight(int compose) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0x30, new byte[][]{{(byte) compose, 0x14}});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendUpdatePack4Cooker1(byte[] statusContent) {
        // Uses the same opcode as updateFirmwareRequest, but sends the caller's bytes unchanged
        // instead of building a version and count payload.
        byte[] sendData = toFormatBaseData((byte) 0xAC, UPDATE_ORDER_REQUEST, new byte[][]{statusContent});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendUpdatePack4Cooker2(byte[] statusContent) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, UPDATE_ORDER_TRANSMITS, new byte[][]{statusContent});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendUpdatePack4Cooker3(byte[] statusContent) {
        byte[] sendData = toFormatBaseData((byte) 0xAC, UPDATE_ORDER_UPDATE, new byte[][]{statusContent});
        return cutPack(sendData);
    }

    @Override
    public SendPack sendDevicePassword(byte[] password) {
        // The password bytes are framed unchanged under type 0xFE.
        byte[] sendData = toFormatBaseData((byte) 0xAC, (byte) 0xFE, new byte[][]{password});
        return cutPack(sendData);
    }
}
