/*
 * Reads a whole file into memory and turns a hex string into bytes; the two static helpers share
 * no state.
 */
package cn.evmerix.fitcooker.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

    public static byte[] toByteArray(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            // readFully throws EOFException if the file holds fewer bytes than the length measured
            // above; the finally block still closes the stream.
            in.readFully(data);
        } finally {
            in.close();
        }
        return data;
    }

    /**
     * Two hex digits per byte, e.g. "0aff" gives {0x0A, 0xFF}.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Values above 0x7F wrap to negative bytes, so "ff" parses to 255 and is stored as -1.
            // An odd last digit is dropped because the halved length rounds down.
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
