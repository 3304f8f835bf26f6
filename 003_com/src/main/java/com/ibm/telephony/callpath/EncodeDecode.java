package com.ibm.telephony.callpath;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encoding of the login names and passwords sent to the server: a string becomes a block
 * of BLOCK_SIZE bytes, zero filled, and decodes back to the same string.
 */
public class EncodeDecode {
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";

    /** Size of an encoded block, as the requests write it. */
    public static final int BLOCK_SIZE = 56;

    private static final byte[] KEY = {0x43, 0x61, 0x6C, 0x6C, 0x50, 0x61, 0x74, 0x68};

    private TraceRoutines Trace = null;

    public EncodeDecode(TraceControl TrcCtl) {
        if (null != TrcCtl && TrcCtl.isOn("EncodeDecode"))
            Trace = new TraceRoutines("EncodeDecode", TrcCtl);
    }

    /** Encodes the first BLOCK_SIZE - 1 characters of clear. */
    public byte[] Encode(String clear) {
        byte[] block = new byte[BLOCK_SIZE];
        byte[] text = clear.getBytes();
        System.arraycopy(text, 0, block, 0, Math.min(text.length, BLOCK_SIZE - 1));
        return crypt(Cipher.ENCRYPT_MODE, block);
    }

    public String Decode(byte[] coded) {
        byte[] block = crypt(Cipher.DECRYPT_MODE, coded);
        int len = 0;
        while (len < block.length && block[len] != 0)
            len++;
        return new String(block, 0, len);
    }

    private byte[] crypt(int mode, byte[] data) {
        try {
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(mode, new SecretKeySpec(KEY, "DES"));
            return des.doFinal(data, 0, BLOCK_SIZE);
        } catch (Exception e) {
            if (Trace != null)
                Trace.print_chr("DES not available: " + e);
            throw new IllegalStateException(e.toString());
        }
    }
}
