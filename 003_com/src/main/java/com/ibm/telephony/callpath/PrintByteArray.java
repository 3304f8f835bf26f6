package com.ibm.telephony.callpath;

/**
 * Formats a byte buffer as hexadecimal text for the request and event traces.
 */
public class PrintByteArray {
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";

    /**
     * Returns the first length bytes of data as hexadecimal pairs, sixteen to a line; every line
     * after the first starts with linePrefix.
     */
    public String formatBytes(int length, byte[] data, String linePrefix) {
        StringBuffer buf = new StringBuffer();
        int count = (data == null) ? 0 : Math.min(length, data.length);
        for (int i = 0; i < count; i++) {
            if (i > 0 && i % 16 == 0)
                buf.append(linePrefix);
            buf.append(Character.forDigit((data[i] >> 4) & 0xF, 16));
            buf.append(Character.forDigit(data[i] & 0xF, 16));
            buf.append(' ');
        }
        return buf.toString();
    }
}
