/*
 * Declares building a byte array, splitting one into a SendPack, and a bytes-to-long conversion.
 */
package com.pribenia.ricecooker;

public interface FormatUtil {
    byte[] toFormatBaseData(byte startSign, byte type, byte[]... data);
    SendPack cutPack(byte[] sendData);
    long bytes2LongH(byte[] b);
}
