package com.ibm.telephony.callpath;

import java.io.DataOutputStream;
import java.io.IOException;

/**
* Abstract base class for data requests.
*/

abstract class DataRequest extends Request {

    static public final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    /**
     * This value is returned by getEventHandle and written in the header.
     */
    int         EventHandle   = 0xebcafe00; // event queue handle
    String      theModuleName;              // used to add function information
    String      theFunctionName;            // to request header to set up call
    int         Flags         = 0x0001;     // b 0000 0000 0000 0000 0000 0000 0000 0001
    /**
    * Constructor for Request object
    */

    DataRequest() {
        // Request class 3 marks this as a data request for matching responses.
        RequestClass = 3;                     // define the request type and
                                              // the corresponding response
        }

    /**
    * This method writes the request header to the output stream.
    */

    boolean writeHeaderMsg(DataOutputStream tadsOut, TraceRoutines p, int RecvTag) {
        // These are fixed-width fields. A module name of up to 8 chars and a function name of up
        // to 32 chars leave a zero terminator. A longer name throws from getBytes, outside the try
        // block.
        byte [] mod = new byte[9];              // used to place module name
        byte [] func = new byte[33];            // used to place function name

        int ModInOut = -8531;                   // to make life easy with padding
        // The total is the header size plus this request's body size.
        int TotalSize = MyHedSize + MyReqSize;  // calculate current buffer size

        int Dude1 = 24;                         // used for structure size
        int Dude2 = 0xbaa10000;                 // totally unknown at this point
        int Dude3 = 9132;                       // totally unknown at this point

        // MyReqSize is itself a short, so the request size goes into this 16-bit field as it is.
        short Dude4 = MyReqSize;       // request size
        int Dude5 = RecvTag;                    // used to set RecvTag in header
        int Dude6 = 180150000;                  // connection handle
        int Dude7 = 0x000000;                   // return code - eg 000000 RC_SUCCESS

        // 64 is the length of the RPC structure from its size field onward: 4+4+9+33+2+4+2+2+4.
        int Dude8 = 64 + MyReqSize;             // used again for request size
        int Dude9 = 0xbaa10000;                 // same as Dude2 - see above

        for ( int i=0; i<9; i++ ) {             // clear out module space!
            mod[i] = 0;
        }
        (theModuleName).getBytes(0,
                (theModuleName).length(),
                mod,
                0);                             // set module name
        for ( int i=0; i<33; i++ ) {            // clear out function name
            func[i] = 0;
        }
        (theFunctionName).getBytes(0,
                (theFunctionName).length(),
                func,
                0);                             // set function name
        int Dude10 = EventHandle;               // event queue handle number

        short Dude11 = Dude4;                   // input buffer size
        int Dude12 = 32000;                     // output buffer size

        // The first 24 bytes (matching Dude1) form the NetMsg structure, from TotalSize through
        // the connection handle. Most fields go through Endian.xlt.swap. Dude2, Dude7, Dude9 and
        // ModInOut are written as they are.
        try {
            tadsOut.writeInt(Endian.xlt.swap(TotalSize));// takes 4 bytes
            tadsOut.writeInt(Endian.xlt.swap(Dude1));    // structure size
            tadsOut.writeInt(Dude2);                    // takes 4 bytes unknown at this time
            tadsOut.writeShort(Endian.xlt.swap((short)Dude3));       // takes 2 bytes unknown at this time
            tadsOut.writeShort(Endian.xlt.swap(Dude8));  // takes 2 bytes size of this and request
            tadsOut.writeInt(Endian.xlt.swap(Dude5));    // takes 4 bytes RecvTag
            tadsOut.writeInt(Endian.xlt.swap(Dude6));    // takes 4 bytes connection handle
            tadsOut.writeShort(Dude7);                   // takes 2 bytes return code
            tadsOut.writeShort(ModInOut);               // ModInOut for struc pad
            tadsOut.writeInt(Endian.xlt.swap(Dude8));    // takes 4 bytes size of this and request
            tadsOut.writeInt(Dude9);                    // takes 4 bytes, same value as Dude2
            tadsOut.write(mod, 0, 9);                   // write module name
            tadsOut.write(func, 0 ,33);                 // write function name
            tadsOut.writeShort(ModInOut);               // ModInOut for struc pad
            tadsOut.writeInt(Endian.xlt.swap(Dude10));   // takes 4 bytes event queue number
            tadsOut.writeShort(Endian.xlt.swap(Dude11)); // takes 2 bytes input buffer size
            tadsOut.writeShort(Endian.xlt.swap((short)Dude12)); // takes 2 bytes output buffer size
            tadsOut.writeInt(Endian.xlt.swap(Flags));

        } catch (IOException io) {
            return false;
        }
        // The header dump is printed only when every write succeeded.
        if (null != p ) {

            p.print_chr("+------------- TADS HEADER ---------------------");
            p.print_chr("|     Total HEADER size = " + TotalSize);
            p.print_chr("|");
            p.print_chr("| - NetMsg Structure");
            p.print_chr("|        Structure Size = " + Dude1);
            p.print_hex("|               Version", Dude2);
            p.print_hex("|     TADS message type", (short)Dude3);
            p.print_chr("|RPC Struc size+Msg sze = " + Dude8);
            p.print_hex("|               RecvTag", Dude5);
            p.print_hex("|     Connection Handle", Dude6);
            p.print_chr("|           return code = " + Dude7);
            p.print_hex("|     structure padding", (short)ModInOut);
            p.print_chr("|");
            p.print_chr("| -  Remote Proc Call Structure");
            p.print_chr("| Struc size + Msg size = " + Dude8);
            p.print_hex("|               Version", Dude9);
            p.print_chr("|           Module name = " + theModuleName);
            p.print_chr("|         Function name = " + theFunctionName);
            p.print_hex("|     structure padding", (short)ModInOut);
            p.print_hex("|    Event Queue Handle", Dude10);
            p.print_chr("|     Input buffer size = " + Dude11);
            p.print_chr("|    Output buffer size = " + Dude12);
            p.print_hex("|                 Flags", Flags);
            p.print_chr("+-----------------------------------------------");
        }
        return true;
    }

    /**
     * Unlike the subclasses' versions, there is no readRespRan check, so this always waits for a
     * wakeup.
     */
    synchronized void waitForResponse() {
        boolean retry = true;

        if (IsTrace)
            Trace.print_chr(" Request--> waitForResponse() entered ");

        while (retry) {
            try {
                wait();                  // Wait until readResponse() releases us
                retry = !readRespRan && !throwExcept;
            } catch  (InterruptedException e) {
            }
        }
        if (IsTrace)
            Trace.print_chr(" Request--> waitForResponse() wait loop ended");
    }

    int getEventHandle() {
        return EventHandle;
        }
}
