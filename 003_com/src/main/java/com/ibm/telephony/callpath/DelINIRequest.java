/*
 * Builds a request that deletes an INI item, given a section and optionally a key and a value. It
 * sends an offset table followed by three zero-terminated strings. getReqSize and calculateOffsets
 * use the same layout, so the sizes sent match the bytes writeReqMessage produces. readResponse
 * reads nothing from the stream and only stores a return code.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DelINIRequest extends INIRequest {
    static public final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    String section = "";
    String key     = "";
    String value   = "";

    /**
     * Offsets is sized from numParameters during field initialisation, so numParameters must stay
     * declared above it.
     */
    int numParameters = 3;
    int Offsets[]     = new int[numParameters];

    public DelINIRequest(
        String section,
        String key,
        String value,
        TraceControl theTrc) {
        super();

        this.section = section;
        this.key     = key;
        this.value   = value;
        TrcCtl = theTrc;
        if (null != TrcCtl) {
            if (TrcCtl.isOn("DelINIRequest")) IsTrace = true;
        }

        if (IsTrace) {
            Trace = new TraceRoutines("DelINIRequest", TrcCtl);
            Trace.print_chr(
                "\n| DelINIRequest:"
                    + "\n|     Section-["
                    + section
                    + "]"
                    + "\n|     Key-["
                    + key
                    + "]"
                    + "\n|     Value-["
                    + value
                    + "]");
        }
    }

    /**
     * The shorter constructors fill a missing key or value with an empty string, which is still
     * sent as a single zero byte.
     */
    public DelINIRequest(String section, String key, TraceControl theTrc) {
        this(section, key, "", theTrc);
    }

    public DelINIRequest(String section, TraceControl theTrc) {
        this(section, "", "", theTrc);
    }

    /**
     * Without an explicit code, the return code is recorded as 510; nothing is read from the
     * stream.
     */
    public void readResponse(DataInputStream tadsIn) {
        if (IsTrace)
            Trace.print_chr("Called wrong version of readResponse.");
        readResponse(tadsIn, (short)510);
    }

    public void readResponse(DataInputStream tadsIn, short RC) {
        returnCode = RC;
    }

    public short getBufOutSize() {
        return 0;
    }

    /**
     * The size is the offset table at 4 bytes per parameter, plus each string and its terminator.
     * For section "Main", key "Port" and an empty value: 12 + 5 + 5 + 1 = 23.
     */
    public short getReqSize() {
        return (short) (numParameters * 4
            + 1   // 0 terminator
            + (section.length())
            + 1
            + (key.length())
            + 1
            + (value.length()));
    }

    public String getFunctionName() {
        return "ProfRPCDelINIItem";
    }

    /**
     * Each offset counts from the start of the table, so the strings begin after its 12 bytes;
     * with the example above the offsets are 12, 17 and 22.
     */
    private void calculateOffsets() {
        int tempInt = 0;

        tempInt = numParameters * 4;

        Offsets[0] = tempInt + 0;

        Offsets[1] = tempInt + (section.length() + 1);

        Offsets[2] = tempInt + (section.length() + 1) + (key.length() + 1);

    }

    /**
     * Each offset is passed through Endian.xlt.swap before being written as an int. A write
     * failure is traced when tracing is enabled, and returns false.
     */
    private boolean writeOffsets(DataOutputStream tadsOut) {
        try {
            for (int i = 0; i < numParameters; i++) {
                tadsOut.writeInt(Endian.xlt.swap(Offsets[i]));
            }
        } catch (IOException io) {
            if (IsTrace) {
                Trace.print_chr("Error writing offsets");
                io.printStackTrace();
            }
            return false;
        }

        return true;
    }

    private void clearBuffer(byte arr1[]) {
        int tsize = arr1.length;
        for (int count = 0; count < tsize; count++) {
            arr1[count] = 0;
        }
    }

    /**
     * The buffer must hold the longest string plus its zero terminator, and the second extra byte
     * is spare; for lengths 4, 4 and 0 it is 6 bytes.
     */
    private int getBufferSize() {
        int Size = 0;
        int Size1, Size2, Size3;
        Size1 = this.section.length();
        Size2 = this.key.length();
        Size3 = this.value.length();
        if (Size1 > Size2) {
            Size = Size1;
        }
        else {
            Size = Size2;
        }
        if (Size3 > Size) {
            Size = Size3;
        }

        Size = Size + 2;
        return Size;
    }

    public boolean writeReqMessage(DataOutputStream tadsOut) {
        try {

            calculateOffsets();
            if (!writeOffsets(tadsOut))
                return false;

            byte[] theBuffer = new byte[getBufferSize()];

            // Clearing before each copy makes the byte after the string zero, so writing slen + 1
            // bytes sends the terminator.
            clearBuffer(theBuffer);
            int slen = section.length();
            section.getBytes(0, slen, theBuffer, 0);

            tadsOut.write(theBuffer, 0, slen + 1);

            clearBuffer(theBuffer);
            slen = key.length();
            key.getBytes(0, slen, theBuffer, 0);

            tadsOut.write(theBuffer, 0, slen + 1);

            clearBuffer(theBuffer);
            slen = value.length();
            value.getBytes(0, slen, theBuffer, 0);

            tadsOut.write(theBuffer, 0, slen + 1);

        } catch (Exception e) {
            // Any exception, not only IOException, makes the write fail, possibly after the
            // offsets and some strings have been sent.
            return false;
        }

        return true;
    }

    public String toString() {
        String answer =
            "\n| DelINIRequest:"
                + "\n|     Section-["
                + this.section
                + "]";
        answer += "\n|         Key-[" + this.key + "]";
        answer += "\n|       Value-[" + this.value + "]";
        return answer;
    }

}
