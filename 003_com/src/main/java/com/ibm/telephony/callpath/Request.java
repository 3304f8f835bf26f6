/*
 * Base for requests sent to a call server. A subclass writes its payload after the fixed header
 * from writeHeaderMsg and reads the reply in readResponse. A negative reply is decoded by
 * negativeResponse into the exception fields (ExType, ExDesId, ObjIds and others), and throwExcept
 * is set to mark a failure. genNegRespPlatExp and genNegRespProvUnavailable fill the same fields
 * locally and then call responseComplete. responseComplete calls notify on this object's monitor
 * to wake a thread waiting on it, so the fields must be set before it runs.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This is the abstract Requests class.  It writes the request header,
 * evaluates negative responses and wakes up the thread waiting for
 * the response in "responseComplete()".
 */

abstract class Request
{
    public static final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    int MyRequestType        = 0;
    /**
     * Payload length in bytes; writeHeaderMsg derives MsgSize, RpcStSz and InputBufSize from it,
     * so it must be final before the header is written.
     */
    short MyReqSize           = 4;
    /**
     * Base header size; the fields writeHeaderMsg emits total 92 bytes, which is this value plus
     * the 4 that getHeaderSize adds.
     */
    short MyHedSize           = 88;
    int RespType;

    boolean IsTrace = false;
    boolean debugFlag = false;
    TraceControl TrcCtl;
    TraceRoutines Trace;
    CSAProvider theProviderObj;

    boolean readRespRan = false;

    /**
     * Set when a negative response ('exception') was received.
     */
    boolean throwExcept = false;
    /**
     * Exception details filled by negativeResponse or the genNegResp methods; they describe a
     * failure only while throwExcept is true.
     */
    int  ExType, ExDesId;
    int  ParType, VioType, ResType, ExCause, ObjState, ObjType, NumOfObj;
    /**
     * Assigned only when a negative response lists more than zero objects, and its length then
     * equals NumOfObj; otherwise it keeps its earlier value.
     */
    long ObjIds[];
    ExceptionDescriptions ExDes;
    String DesText;

    static final int NEGATIVE        = 0;
    static final int POSITIVE        = 1;

    // Exception description ids for errors detected on this side
    static final int SockDisc        = 100;
    /**
     * Description id that negativeResponse stores when reading the reply throws an IOException.
     */
    static final int StreamEr        = 101;
    static final int TadsEr510       = 102;
    static final int TadsEr511       = 103;
    static final int JtdmonEr        = 104;
    static final int ProvIdEr        = 106;

    // Object types for Negative Response
    static final int provObTyp   = 0;
    static final int callObTyp   = 1;
    static final int connObTyp   = 2;
    static final int termObTyp   = 3;
    static final int addrObTyp   = 4;
    static final int tconObTyp   = 5;

    // Error/Exception types
    static final int INVALIDARGUMENTEXCEPTION = 1;
    static final int INVALIDOBJECTEXCEPTION = 2;
    static final int INVALIDPARTYEXCEPTION = 3;
    static final int INVALIDSTATEEXCEPTION = 4;
    static final int JTAPIPEERUNAVAILABLEEXCEPTION = 5;
    static final int METHODNOTSUPPORTEDEXCEPTION = 6;
    static final int PLATFORMEXCEPTION = 7;
    static final int PRIVILEDGEVIOLATIONEXCEPTION = 8;
    static final int PROVIDERUNAVAILABLEEXCEPTION = 9;
    static final int RESOURCEUNAVAILABLEEXCEPTION = 10;

    int RequestClass = 1;

    /**
     * Returns the size, in bytes, of the request data message.
     */
    short getReqSize() { return MyReqSize; }

    /**
     * Returns the size, in bytes, of the HEADER that has to prepend the data
     * message: the base value "MyHedSize" plus 4 extra bytes.
     */
    short getHeaderSize() { return (short)(MyHedSize + 4); }

    /*********************************************************************
     *
     * Send Header routine
     *
     * ********************************************************************/
    boolean writeHeaderMsg(DataOutputStream OutBuff,
                           TraceRoutines Trace, int RecvTag) {
        final int LenFuncNam = 33;
        final int LenModName = 9;
        final short NotSent = -8531;

        // Header size plus the payload size read as unsigned: with the defaults this is 88 + 4 =
        // 92, and a payload of 40000 stored as the short -25536 still gives 88 + 40000 = 40088
        // because of the mask.
        int MsgSize = MyHedSize + (0xFFFF & MyReqSize);
        final int StrucSize = 24;
        final int VerNumReq = 0xBAA10000;
        final int JTdMonMsg = 9132;
        final int JTdMonMat = 0x00ABCDEF;
        int RecTag = RecvTag;
        int RetCode = 0;
        int StructPad = NotSent;
        // Payload size plus 64; with the default payload of 4 this is 68.
        int RpcStSz = (0xFFFF & MyReqSize) + 64;
        int RpcVersN = VerNumReq;
        int Padding = NotSent;
        short InputBufSize = MyReqSize;
        int OutputBufSize = -1536;
        int Flags = 1;               // Flags
        // Fixed-width name fields: each copied name is followed by zero bytes up to 9 and 33
        // bytes.
        byte ModName[] = new byte[LenModName];
        byte FuncName[] = new byte[LenFuncNam];

        for (int i0 = 0; i0 < LenModName; i0++) {
            ModName[i0] = 0;
        }
        String ModN = new String("JTDMON");
        byte[] ModNa = ModN.getBytes();
        int l1 = ModNa.length;
        // The 6-byte module name fits the 9-byte field; a name longer than 9 bytes would make
        // arraycopy throw.
        System.arraycopy(ModNa, 0, ModName, 0, l1);

        for (int i1 = 0; i1 < LenFuncNam; i1++) {
            FuncName[i1] = 0;
        }
        String FunN = new String("JTReqMainEntry");
        byte[] FunNa = FunN.getBytes();
        int l3 = FunNa.length;
        // The 14-byte function name leaves 19 zero bytes in the 33-byte field.
        System.arraycopy(FunNa, 0, FuncName, 0, l3);

        int OptReadDbg = 0xDEADBEEF;

        // Write a header into the output buffer;
        try {
            // 1
            OutBuff.writeInt(Endian.xlt.swap(MsgSize));
            // 2
            OutBuff.writeInt(Endian.xlt.swap(StrucSize));
            // 3
            OutBuff.writeInt(VerNumReq);
            // 4
            OutBuff.writeShort(Endian.xlt.swap((short)JTdMonMsg));
            // 5
            OutBuff.writeShort(Endian.xlt.swap(RpcStSz));
            // 6
            OutBuff.writeInt(Endian.xlt.swap(RecTag));
            // 7
            OutBuff.writeInt(Endian.xlt.swap(JTdMonMat));
            // 8
            OutBuff.writeShort((short)RetCode);
            // 9
            OutBuff.writeShort(StructPad);
            // 10
            OutBuff.writeInt(Endian.xlt.swap(RpcStSz));
            // 11
            OutBuff.writeInt(RpcVersN);
            // 12
            OutBuff.write(ModName, 0, LenModName);
            // 13
            OutBuff.write(FuncName, 0, LenFuncNam);
            // 14
            OutBuff.writeShort(Padding);
            // 15
            OutBuff.writeInt(OptReadDbg);
            // 16
            OutBuff.writeShort(Endian.xlt.swap(InputBufSize));
            // 17
            OutBuff.writeShort(Endian.xlt.swap((short)OutputBufSize));
            // 18
            OutBuff.writeInt(Endian.xlt.swap(Flags));
        }
        catch (IOException e) {
            // A write failure can leave part of the header already in the stream; the caller
            // learns of it only through the false result.
            return false;
        }
        // The Trace parameter, which hides the field of the same name, decides whether the header
        // is dumped; passing null skips the dump.
        if (Trace != null) {
            Trace.print_chr("+------------- TADS HEADER ---------------------");
            Trace.print_chr("|     Total HEADER size = " + MsgSize);
            Trace.print_chr("|");
            Trace.print_chr("| - NetMsg Structure");
            Trace.print_chr("|        Structure Size = " + StrucSize);
            Trace.print_hex("|               Version", VerNumReq);
            Trace.print_hex("|     TADS message type", (short)JTdMonMsg);
            Trace.print_chr("|RPC Struc size+Msg sze = " + RpcStSz);
            Trace.print_hex("|               RecvTag", RecTag);
            Trace.print_hex("|     Connection Handle", JTdMonMat);
            Trace.print_chr("|           return code = " + RetCode);
            Trace.print_hex("|     structure padding", (short)Padding);
            Trace.print_chr("|");
            Trace.print_chr("| -  Remote Proc Call Structure");
            Trace.print_chr("| Struc size + Msg size = " + RpcStSz);
            Trace.print_hex("|               Version", RpcVersN);
            Trace.print_chr("|           Module name = "+ModN);
            Trace.print_chr("|         Function name = "+FunN);
            Trace.print_hex("|     structure padding", (short)Padding);
            Trace.print_hex("|    Event Queue Handle", OptReadDbg);
            Trace.print_chr("|     Input buffer size = "+InputBufSize);
            Trace.print_chr("|    Output buffer size = "+OutputBufSize);
            Trace.print_hex("|                 Flags", Flags);
            Trace.print_chr("+-----------------------------------------------");
        }
        return true;
    }

    // Subclass must implement this method
    abstract boolean writeReqMessage(DataOutputStream OutBuff);

    /**
     * Builds a "negative" response with the type "Platform Exception" and
     * wakes up the waiting thread.
     */
    synchronized void genNegRespPlatExp(int PlatExpId) {
        // When IsTrace is true the Trace field must be set, or this call throws
        // NullPointerException.
        if (IsTrace)
            Trace.print_hex(" Request--> genNegRespPlatExp, ExpId",PlatExpId);

        // The fields are set before responseComplete inside the same synchronized method, so a
        // woken waiter sees the complete exception state.
        throwExcept = true;
        ExType = PLATFORMEXCEPTION;
        ObjType = 0;
        NumOfObj = 0;
        ExDesId = PlatExpId;
        responseComplete();
        return;
    }

    /**
     * Builds a local provider-unavailable negative response with MsgDes as the description id and
     * a fixed cause of 161, then wakes the waiter the same way genNegRespPlatExp does.
     */
    synchronized void genNegRespProvUnavailable(int MsgDes) {
        if (IsTrace)
            Trace.print_hex(" Request--> genNegRespProvUnavailable, MsgDes",MsgDes);

        throwExcept = true;
        ExType = PROVIDERUNAVAILABLEEXCEPTION;
        ObjType = 0;
        NumOfObj = 0;
        ExCause = 161;
        ExDesId = MsgDes;

        responseComplete();
        return;
    }

    /**
     * Reads the response data from the input stream.
     */
    abstract void readResponse(DataInputStream InBuff);

    /**
     * The default does nothing and ignores MsgSize; a subclass overrides it when it needs the
     * message size.
     */
    void readResponse(DataInputStream InBuff, short MsgSize) {
    }

    /**
     * Waits for the response and checks the data received in "readResponse".
     */
    abstract void waitForResponse() throws Exception;

    /**
     * Wakes up the thread that is waiting on a response in "waitForResponse".
     */
    synchronized void responseComplete() {
        if (IsTrace)
            Trace.print_chr(" Request--> responseComplete() entered ");
        // notify requires holding this object's monitor, which the synchronized modifier provides,
        // and it wakes at most one waiting thread.
        notify();
    }

    /**
     * Returns the id of the provider this request belongs to.
     */
    long getProvId() {
       // theProviderObj must be set, or this throws NullPointerException.
       return theProviderObj.getProviderID();
    }

    // This Routine evaluates the Exception reported by the Callpath Server Application
    //
    void negativeResponse(DataInputStream InBuff) {
        // Set before reading, so even a failed read reports an exception; unlike the genNegResp
        // methods, this does not call responseComplete.
        throwExcept = true;
        try {
            // DataInputStream reads big-endian ints; the exception type decides which extra fields
            // follow.
            ExType = InBuff.readInt();
            ExDesId = InBuff.readInt();
            switch ( ExType ) {
                case INVALIDARGUMENTEXCEPTION : break;
                // For an invalid-object reply this reads an object type, a count N, then N longs;
                // a count of zero or less reads no ids.
                case INVALIDOBJECTEXCEPTION : ObjType = InBuff.readInt();
                     NumOfObj = InBuff.readInt();
                     if ( NumOfObj > 0 ) {
                        ObjIds = readObjIds(InBuff, NumOfObj);
                     }
                     break;
                case INVALIDPARTYEXCEPTION :  ParType = InBuff.readInt();
                     break;
                case INVALIDSTATEEXCEPTION : ObjType = InBuff.readInt();
                     ObjState = InBuff.readInt();
                     NumOfObj = InBuff.readInt();
                     if ( NumOfObj > 0 ) {
                        ObjIds = readObjIds(InBuff, NumOfObj);
                     }
                     break;
                case JTAPIPEERUNAVAILABLEEXCEPTION : break;
                case METHODNOTSUPPORTEDEXCEPTION : break;
                case PLATFORMEXCEPTION : break;
                case PRIVILEDGEVIOLATIONEXCEPTION : VioType =InBuff.readInt();
                     break;
                case PROVIDERUNAVAILABLEEXCEPTION : ExCause =InBuff.readInt();
                     break;
                case RESOURCEUNAVAILABLEEXCEPTION : ResType = InBuff.readInt();
                     break;
                // An unknown type reads nothing further, so any extra payload it carries stays in
                // the stream.
                default : if ( IsTrace ) {
                                 Trace.print_hex(" Unknown exception type", ExType  );
                          }
                          break;
            }
        }
        catch (IOException e) {
            if ( IsTrace )  {
                Trace.print_chr(" ReadResponse() -- IOException");
                Trace.print_chr(new String(" Exception is: " + e));
                }
            e.printStackTrace();
            // A truncated or failed read replaces whatever type was read with a platform exception
            // described by StreamEr.
            ExType = PLATFORMEXCEPTION;
            ExDesId = StreamEr;
        }
    }

    /**
     * Reads "count" object ids, growing the array only as the ids arrive.
     */
    private static long[] readObjIds(DataInputStream InBuff, int count)
        throws IOException {
        // Starts with at most 64 slots, so a large count from the stream allocates only as ids
        // arrive; with count 200 the array grows 64, 128, 200.
        long[] ids = new long[Math.min(count, 64)];
        for ( int i=0; i < count; i++ ) {
            if ( i == ids.length ) {
                // Doubling is computed in long and capped at count, so it cannot overflow int, and
                // the final length always equals count.
                long[] grown = new long[(int)Math.min((long)count, 2L * ids.length)];
                System.arraycopy(ids, 0, grown, 0, i);
                ids = grown;
            }
            // A stream that ends early throws EOFException, which negativeResponse catches as an
            // IOException.
            ids[i] = InBuff.readLong();
        }
        return ids;
    }

    /**
     * Returns the request class.
     */
    int getRequestClass()
    {
        // Defaults to 1 through the field initializer.
        return RequestClass;
    }
}
