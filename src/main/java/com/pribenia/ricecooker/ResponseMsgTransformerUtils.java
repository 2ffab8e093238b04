/*
 * Converts one raw frame from the cooker into a JSON string for the caller. transformerMsg reads
 * the first byte as the frame family (0xA5 acknowledgements, 0x5A status reports, 0xA9 results)
 * and the second byte as the kind. It decodes the payload from byte 2 on into a data object and
 * serializes that with Gson as the content of a ResponseMsg with a numeric id, then serializes the
 * wrapper again. normalResponse supplies the status text for acknowledgements, and an empty string
 * stands for a frame that matched nothing or was too short.
 */
package com.pribenia.ricecooker;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ResponseMsgTransformerUtils {

    /**
     * Each report branch checks the minimum length it reads before indexing, and a failed check
     * breaks out with content still empty. Report content is JSON text nested as a string inside
     * the outer JSON.
     */
    public String transformerMsg(byte[] data) {

        // Shared wrapper for every branch except the listed 0xA5 kinds, which build their own
        // wrapper with the same id.
        ResponseMsg msg = new ResponseMsg();

        String content = "";

        Gson gson = new Gson();

        // Guards the reads of data[0] and data[1], so the branches below may assume at least two
        // bytes.
        if (data == null || data.length < 2) {
            return content;
        }

        // The cast is needed because Java bytes are signed: without it 0xA5 would be the int 165,
        // which no byte equals.
        if (data[0] == (byte) 0xA5) {
            // All listed kinds get id 1 and a status from normalResponse, which reads this same
            // data[1]. Kind 0x01 yields "1", 0x02 yields "2", and any other listed kind, or 0x5A,
            // yields "0".
            switch (data[1]) {
                case 0x01:// join
                case 0x02:// respon
                case 0x03:// check
                case 0x04:// disconnect
                case 0x05:// heart
                case 0x06:// terminal
                case 0x07:// schedule
                case 0x08:// working reserve
                case 0x09:// working
                case 0x0A:// get working reserve
                case 0x0B:// get reserve
                case 0x0C:// set language/change language
                case 0x0D:// get cur language
                case 0x0E:// machine control
                case 0x0F:// set env keeper status
                case 0x10:// get env keeper status
                case 0x11:// get program name
                case 0x12:// get cuisine data
                case 0x13:// get cook version
                case 0x14:// 下位机通讯
                    ResponseMsg responseMsg = new ResponseMsg();
                    responseMsg.setId(1);
                    responseMsg.setContent(normalResponse(data));
                    content = gson.toJson(responseMsg);
                    break;
                case (byte) 0x5A:
                    msg.setId(1);
                    msg.setContent(normalResponse(data));
                    content = gson.toJson(msg);
                    break;
                default:
                    break;
            }
        } else if (data[0] == 0x5A) {
            switch (data[1]) {
                case (byte) 0x80:// date
                    if (data.length < 9) break;
                    TimeAndDate date = new TimeAndDate();
                    // The year is big-endian over two bytes; the mask drops the sign bits that a
                    // high byte of 0x80 or more would spread, so 0x01 0x02 gives 256 + 2 = 258.
                    date.setYear(((data[2] << 8) & 0xFFFF) + (data[3] & 0xFF));
                    // Month through second are copied as signed bytes without masking.
                    date.setMonth(data[4]);
                    date.setDay(data[5]);
                    date.setHour(data[6]);
                    date.setMinute(data[7]);
                    date.setSecond(data[8]);
                    msg.setId(2);
                    msg.setContent(gson.toJson(date));
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x81:// working
                    // Eleven bytes cover indexes 2 to 10, one per field.
                    if (data.length < 11) break;
                    ProgramData program = new ProgramData();
                    program.setLeftOrRight(data[2]);
                    program.setProgramId(data[3]);
                    program.setFoodId(data[4]);
                    // From here the fields are masked to read 0 to 255; the side, program and food
                    // ids above stay signed.
                    program.setTemp(data[5] & 0xFF);
                    program.setCookHour(data[6] & 0xFF);
                    program.setCookMinute(data[7] & 0xFF);
                    program.setWorkingHour(data[8] & 0xFF);
                    program.setWorkingMinute(data[9] & 0xFF);
                    // Signed comparison: only 0x01 to 0x7F count as keep-warm on.
                    program.setKeepWarm(data[10] > 0 ? true : false);
                    msg.setId(3);
                    msg.setContent(gson.toJson(program));
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x82:// get temp
                    if (data.length < 6) break;
                    TempData tempData = new TempData();
                    tempData.setLeftBottom(data[2] & 0xFF);
                    tempData.setLeftTop(data[3] & 0xFF);
                    tempData.setRightBottom(data[4] & 0xFF);
                    tempData.setRightTop(data[5] & 0xFF);
                    msg.setId(4);
                    msg.setContent(gson.toJson(tempData));
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x83:// fm
                    // Two header bytes, status and index, then nine channels of two bytes each: 4
                    // + 9 × 2 = 22.
                    if (data.length < 22) break;
                    FmData fmData = new FmData();
                    fmData.setStatus(data[2]);
                    fmData.setChannelIndex(data[3]);
                    List<FmChannelMsg> channels = new ArrayList<>();
                    int index = 4;
                    int length = 9;
                    // index advances twice per channel, so channel i reads bytes 4 + 2i and 5 +
                    // 2i, ending at 20 and 21.
                    for (int i = 0; i < length; i++) {
                        FmChannelMsg channel = new FmChannelMsg();
                        channel.setUpperChannel(data[index++]);
                        channel.setLowerChannel(data[index++]);
                        channels.add(channel);
                    }
                    fmData.setChannels(channels);
                    msg.setId(5);
                    msg.setContent(gson.toJson(fmData));
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x84:// reserve timer
                    if (data.length < 6) break;
                    ReservationTimer timer = new ReservationTimer();
                    timer.setLeftHour(data[2]);
                    timer.setLeftMinute(data[3]);
                    timer.setRightHour(data[4]);
                    timer.setRightMinute(data[5]);
                    msg.setId(6);
                    msg.setContent(gson.toJson(timer));
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x85:// cooking status
                    if (data.length < 6) break;
                    CookingStatus cookingStatus = new CookingStatus();
                    // The two error bytes go into a fresh two-byte array rather than passing the
                    // frame itself.
                    byte[] errorId = new byte[2];
                    errorId[0] = data[2];
                    errorId[1] = data[3];
                    cookingStatus.setErrorId(errorId);
                    cookingStatus.setLeftStatus(data[4]);
                    cookingStatus.setRightStatus(data[5]);
                    msg.setId(7);
                    msg.setContent(gson.toJson(cookingStatus));
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x86:// get env keeper
                    if (data.length < 3) break;
                    // Builds a LanguageData holding only data[2], sent under id 8.
                    LanguageData language = new LanguageData();
                    language.setIndex(data[2]);
                    msg.setId(8);
                    msg.setContent(gson.toJson(language));
                    content = gson.toJson(msg);
                    break;
                // There is no length check here: the earlier guard leaves at least two bytes, so
                // an empty payload yields an empty name. Every byte after the header is taken as
                // UTF-8 text.
                case (byte) 0x87:// get program name
                    ProgramName programName = new ProgramName();
                    byte[] programs = new byte[data.length - 2];
                    System.arraycopy(data, 2, programs, 0, data.length - 2);
                    String name = "";

                    // The charset-name constructor declares this checked exception; UTF-8 is a
                    // charset every Java platform must support, so name stays empty only on that
                    // path.
                    try {
                        name = new String(programs, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    programName.setProgramName(name);
                    msg.setId(9);
                    msg.setContent(gson.toJson(programName));
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x88:// get fm version
                    if (data.length < 10) break;
                    FirmwareVersion version = new FirmwareVersion();
                    // Frame number, received-frame count and version are big-endian 16-bit values
                    // with each byte masked first, so 0x01 0x02 gives 258. updateStatus and
                    // verifyResult are single signed bytes.
                    version.setFrameVersion(((data[2] & 0xFF) << 8) + (data[3] & 0xFF));
                    version.setUpdateStatus(data[4]);
                    version.setReceiveFrame(((data[5] & 0xFF) << 8) + (data[6] & 0xFF));
                    version.setVerifyResult(data[7]);
                    version.setVersion(((data[8] & 0xFF) << 8) + (data[9] & 0xFF));
                    msg.setId(10);
                    msg.setContent(gson.toJson(version));
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x89:// get weight
                    if (data.length < 6) break;
                    WeightData weightData = new WeightData();
                    // Each weight is a big-endian unsigned 16-bit value from 0 to 65535.
                    weightData.setLeftWeight(((data[2] & 0xFF) << 8) + (data[3] & 0xFF));
                    weightData.setRightWeight(((data[4] & 0xFF) << 8) + (data[5] & 0xFF));
                    msg.setId(11);
                    msg.setContent(gson.toJson(weightData));
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x8A:// mute
                    if (data.length < 4) break;
                    VolumeData volumeData = new VolumeData();
                    // buz is on only for 0x01 to 0x7F because the byte is compared as signed;
                    // volume is copied signed.
                    volumeData.setBuz(data[2] > 0 ? true : false);
                    volumeData.setVolume(data[3]);
                    msg.setId(12);
                    msg.setContent(gson.toJson(volumeData));
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x8B:// pairing
                    if (data.length < 4) break;
                    PairingStatus pairingStatus = new PairingStatus();
                    pairingStatus.setPairing(data[2]);
                    pairingStatus.setUnpairing(data[3]);
                    msg.setId(13);
                    msg.setContent(gson.toJson(pairingStatus));
                    content = gson.toJson(msg);
                    break;
                // 0x30 is a DIY report: data[2] is the side, and data[3] picks which part follows,
                // 0x10 for step counters and 0x11 to 0x13 for the first, middle or last five
                // steps. An unknown part still sends id 14, with classify 0 and no steps.
                case 0x30:
                    if (data.length < 4) break;
                    DIYMsg diy = new DIYMsg();
                    diy.setLeftOrRight(data[2]);
                    List<StepMsg> fiveSteps = new ArrayList<>();
                    switch (data[3]) {
                        case 0x10:
                            // Short sub-frames return the empty string at once instead of
                            // breaking, so no id-14 message is built.
                            if (data.length < 6) return content;
                            diy.setClassify(1);
                            diy.setCurrentStep(data[4]);
                            diy.setAllStep(data[5]);
                            break;
                        case 0x11:
                            // Four header bytes plus five steps of three bytes (condition, temp
                            // and time) need 4 + 15 = 19; step i reads bytes 4 + 3i to 6 + 3i.
                            if (data.length < 19) return content;
                            diy.setClassify(2);
                            for (int i = 0, mIndex = 4; i < 5; i++) {
                                StepMsg step = new StepMsg();
                                step.setCondition(data[mIndex++]);
                                step.setTemp(data[mIndex++]);
                                step.setTime(data[mIndex++]);
                                fiveSteps.add(step);
                            }
                            diy.setFirst5Step(fiveSteps);
                            break;
                        case 0x12:
                            if (data.length < 19) return content;
                            diy.setClassify(3);
                            for (int i = 0, mIndex = 4; i < 5; i++) {
                                StepMsg step = new StepMsg();
                                step.setCondition(data[mIndex++]);
                                step.setTemp(data[mIndex++]);
                                step.setTime(data[mIndex++]);
                                fiveSteps.add(step);
                            }
                            diy.setSecond5Step(fiveSteps);
                            break;
                        case 0x13:
                            if (data.length < 19) return content;
                            diy.setClassify(4);
                            for (int i = 0, mIndex = 4; i < 5; i++) {
                                StepMsg step = new StepMsg();
                                step.setCondition(data[mIndex++]);
                                step.setTemp(data[mIndex++]);
                                step.setTime(data[mIndex++]);
                                fiveSteps.add(step);
                            }
                            diy.setThird5Step(fiveSteps);
                            break;
                        default:
                            break;
                    }
                    msg.setId(14);
                    msg.setContent(gson.toJson(diy));
                    content = gson.toJson(msg);
                    break;
                default:
                    break;
            }
        } else if ((data[0] & 0xFF) == 0xA9) {
            // Only 0x00 and 0x01 produce output, both under id 15 with content "0" or "1"; any
            // other byte leaves the result empty.
            switch (data[1]) {
                case (byte) 0x00:// 失败
                    msg.setId(15);
                    msg.setContent("0");
                    content = gson.toJson(msg);
                    break;
                case (byte) 0x01:// 成功
                    msg.setId(15);
                    msg.setContent("1");
                    content = gson.toJson(msg);
                    break;
                default:
                    break;
            }
        }

        return content;
    }

    public String specialResponse(byte[] data) {
        return null;
    }

    /**
     * Reads only data[1], so the caller must pass at least two bytes. 0xF6 maps to "4", 0xF9 to
     * "3", 0x00 to 0x02 to the same digit, and anything else to "0".
     */
    public String normalResponse(byte[] data) {
        String content = "0";
        switch (data[1]) {
            case (byte) 0xF6:
                content = "4";
                break;
            case (byte) 0xF9:
                content = "3";
                break;
            case (byte) 0x00:
                content = "0";
                break;
            case (byte) 0x01:
                content = "1";
                break;
            case (byte) 0x02:
                content = "2";
                break;
            default:
                break;
        }

        return content;
    }

    /**
     * Prints the JSON of a ResponseMsg with id 1 and empty content; it calls no other member of
     * this class.
     */
    public static void main(String[] args) {
        ResponseMsg msg = new ResponseMsg();
        msg.setId(1);
        msg.setContent("");
        Gson gson = new Gson();
        String content = gson.toJson(msg);
        System.out.println(content);
    }
}
