/*
 * Turns a string into a scrambled byte array and back, using the static tables macKey and xorDiv,
 * which both methods must share unchanged. encode runs a forward chain in which each byte is mixed
 * with table entries picked by the previous output byte. It then runs a backward pass from the
 * last byte that masks each byte with an entry picked by the byte after it. decode undoes the
 * backward pass first and then the forward chain.
 */
package com.pribenia.ricecooker;

import java.nio.charset.Charset;

// 编码解码类
public class DeEnCode {

    public static final Charset charset = Charset.forName("UTF-8");
    public static char[] macKey = {};
    public static char[] xorDiv = {};

    public static byte[] encode(String plaintext) {// 编码并返回
        byte[] plainBytes = plaintext.getBytes(charset);
        byte[] cipherBytes = new byte[plainBytes.length];

        // Byte 0 has no predecessor, so it is masked with the first entry of both tables; the
        // input must yield at least one byte.
        int pre = plainBytes[0] ^ macKey[0];
        cipherBytes[0] = (byte) ((byte) pre ^ xorDiv[0]);
        for (int idx = 1; idx < plainBytes.length; idx++) {
            int prevCipher = cipherBytes[idx - 1] & 0xFF;
            pre = plainBytes[idx] ^ xorDiv[prevCipher];

            // the key operation is chosen by the previous cipher byte
            int xorIdx = prevCipher & 7;
            // Only the low three bits choose the step: 0x0E gives 6, so no macKey step is applied,
            // while 0xB3 gives 3, so macKey[3] is added.
            if (xorIdx < 3) pre = (byte) (macKey[xorIdx] ^ pre);
            else if (xorIdx < 6) pre = (byte) (pre + macKey[xorIdx]);
            cipherBytes[idx] = (byte) pre;
        }

        byte lastPlain = cipherBytes[0];
        for (int idx = plainBytes.length - 1; idx >= 1; idx--) {
            byte cipherByte = cipherBytes[idx];
            lastPlain = (byte) (xorDiv[(lastPlain ^ 0xFF) & 0xFF] ^ cipherByte);
            cipherBytes[idx] = lastPlain;
        }

        return cipherBytes;
    }

    public static String decode(byte[] cipherBytes) {// 解码并返回
        byte[] plainBytes = new byte[cipherBytes.length];

        // part-1
        plainBytes[0] = (byte) (cipherBytes[0] ^ macKey[0]);
        plainBytes[0] = (byte) (plainBytes[0] ^ xorDiv[0]);

        // part-2
        byte lastPlain = cipherBytes[0];
        for (int idx = cipherBytes.length - 1; idx >= 1; idx--) {
            byte cipherByte = cipherBytes[idx];
            plainBytes[idx] = (byte) (cipherByte ^ xorDiv[(lastPlain ^ 0xFF) & 0xFF]);
            lastPlain = cipherByte;
        }

        int pre = cipherBytes[0] & 0xFF;
        for (int idx = 1; idx < cipherBytes.length; idx++) {
            pre = pre & 0xFF;
            byte plainByte = (byte) (plainBytes[idx] & 0xFF);

            int xorIdx = pre & 7;
            if (xorIdx < 3) plainByte = (byte) (plainByte ^ macKey[xorIdx]);
            else if (xorIdx < 6) plainByte = (byte) (plainByte - macKey[xorIdx]);

            plainByte = (byte) (plainByte ^ xorDiv[pre]);

            pre = plainBytes[idx];
            plainBytes[idx] = plainByte;
        }

        return new String(plainBytes);
    }
}
