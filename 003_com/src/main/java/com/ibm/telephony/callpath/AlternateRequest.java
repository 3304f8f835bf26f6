/*
 * Builds a request that names a terminal and two calls, each paired with an address ID, then waits
 * for a reply that carries only a positive or negative type. The constructor records the IDs, adds
 * their sizes to MyReqSize and turns on tracing when the trace control enables this class.
 * writeReqMessage writes the fields and readResponse records the outcome and sets readRespRan.
 * waitForResponse blocks until that flag or throwExcept is set and turns any recorded error into
 * an exception.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

//=========================================================
class AlternateRequest extends Request
//=========================================================
{
  public static final String copyright = "(c) Copyright IBM Corporation 1998.";

  long terminalID;
  long the_1st_callID;
  long the_2nd_callID;
  long the_1st_addressID;
  long the_2nd_addressID;

AlternateRequest(CSAProvider   theProviderObj,
                 long terminalID,
                 long the_1st_callID,
                 long the_1st_addressID,
                 long the_2nd_callID,
                 long the_2nd_addressID)
{
        super();
        // Request type code, which writeReqMessage writes first.
        MyRequestType = 768;
        // Each line adds 8 bytes, one per long field that writeReqMessage writes; the five
        // together add 40 to the value MyReqSize already holds.
        MyReqSize += Long.SIZE/Byte.SIZE;
        MyReqSize += Long.SIZE/Byte.SIZE;
        MyReqSize += Long.SIZE/Byte.SIZE;
        MyReqSize += Long.SIZE/Byte.SIZE;
        MyReqSize += Long.SIZE/Byte.SIZE;
        this.theProviderObj = theProviderObj;
        this.terminalID = terminalID;
        this.the_1st_callID = the_1st_callID;
        this.the_1st_addressID = the_1st_addressID;
        this.the_2nd_callID = the_2nd_callID;
        this.the_2nd_addressID = the_2nd_addressID;

        // Tracing turns on only when a trace control exists and enables the name AlternateRequest;
        // otherwise this constructor sets neither IsTrace nor Trace.
        TrcCtl = theProviderObj.getTraceControl();
        if(null != TrcCtl)
        {
            if(TrcCtl.isOn("AlternateRequest"))
            {
                debugFlag = true;
            }
        }
        if(debugFlag)
        {
            IsTrace = true;
            Trace = new TraceRoutines("AlternateRequest", TrcCtl);
            Trace.print_chr(" Constructor entered ");
            Trace.print_chr(" +-----------------------------------------------------+");
            Trace.print_chr(" |    Terminal ID" + this.terminalID);
            Trace.print_chr(" |    this callID" + this.the_1st_callID);
            Trace.print_chr(" | this AddressID" + this.the_1st_addressID);
            Trace.print_chr(" |   other callID" + this.the_2nd_callID);
            Trace.print_chr(" |other AddressID" + this.the_2nd_addressID);
            Trace.print_chr(" +-----------------------------------------------------+");
        }
}

//----------------------------------------------------
boolean writeReqMessage(DataOutputStream outData)  //
//----------------------------------------------------
{
    try
    {
        // The order is type, terminal, first call, first address, second call, second address, 4 +
        // 5*8 = 44 bytes. An IOException makes the method return false rather than throw.
        outData.writeInt(MyRequestType);
        outData.writeLong(terminalID);
        outData.writeLong(the_1st_callID);
        outData.writeLong(the_1st_addressID);
        outData.writeLong(the_2nd_callID);
        outData.writeLong(the_2nd_addressID);
       return true;
   }
    catch (IOException e )
    {
        return false;
    }
}

//------------------------------------------------
synchronized void waitForResponse()               //
//------------------------------------------------
    throws PlatformException, ProviderUnavailableException
{
    boolean wait = true;
    if(IsTrace)
    { Trace.print_chr(" Request--> waitForResponse() entered ");
    }

    // Skips waiting when readResponse already ran.
    if (!readRespRan)
    {
        while ( wait == true )
        {
            try
            {
                wait();
                // The wait ends once readRespRan or throwExcept is set; an interrupt only restarts it.
                wait = !readRespRan && !throwExcept;
            }
            catch ( InterruptedException e ) {};
        }
    }

    if(IsTrace)
    { Trace.print_chr(" Request--> waitForResponse() wait loop ended");
    }

    // The text comes from ExDesId. Types 1 to 6, 8 and 10 become PlatformExceptions with the type
    // appended, 7 a plain PlatformException, and 9 a ProviderUnavailableException carrying
    // ExCause.
    if (throwExcept)
    {
        ExDes       = new ExceptionDescriptions();
        DesText     = ExDes.getExDes(ExDesId);

        switch (ExType)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 10:
                if (IsTrace)
                {
                    Trace.print_hex(" UnSupported exception, type", ExType);
                    Trace.print_chr(" Exception text = [", DesText, "]");
                }
                throw new PlatformException( DesText + "[UnSupported exception, type:" + ExType + "]");

            case 7:
                throw new PlatformException(DesText);

            case 9:
                throw new ProviderUnavailableException(ExCause, DesText);

            default:
                if (IsTrace)
                {
                    Trace.print_hex(" Unknown exception type", ExType);
                    Trace.print_chr(" Exception text = [", DesText, "]");
                }
                throw new PlatformException( DesText + "[Unknown exception type:" + ExType + "]");
        }
    }
}

//----------------------------------------------
void readResponse(DataInputStream inData)     //
//----------------------------------------------
{
    if(IsTrace)
    { Trace.print_chr(" readResponse method entered");
    }
    try
    {
        // 0 hands the rest of the reply to negativeResponse and 1 reads nothing more. Any other
        // value is only traced, leaving throwExcept unset, so waitForResponse returns normally.
        RespType = inData.readInt();
        switch( RespType)
        {
            case 0:
                if(IsTrace)
                { Trace.print_chr(" Response Type = NEGATIVE");
                }
                super.negativeResponse(inData);
            break;
            case 1:
                if(IsTrace)
                { Trace.print_chr(" Response Type = POSITIVE");
                }
                /* If further data on the response is ever implemented, read it here */
            break;
            default:
                if(IsTrace)
                { Trace.print_hex(" Unknown response type", RespType);
                }
            break;
        }
    }
    catch (IOException e )
    {
        if(IsTrace)
        {
            Trace.print_chr(" ReadResponse() -- IOException");
            Trace.print_chr(new String(" Exception is: " + e));
        }
        e.printStackTrace();
        // A read failure is recorded as ExType 7 with description 101, so the waiting caller
        // receives a PlatformException.
        throwExcept = true;
        ExType = 7;
        ExDesId = 101;
    }
    // Set on every path, including after an IOException, so the wait loop can end.
    readRespRan = true;
}

//-------------------------
public String toString()
//-------------------------
{
        // IDs are printed in decimal, one per line, each after a newline and a bar.
        String tmp = "\n| AlternateRequest:";
        tmp += "\n|      Terminal ID-" + terminalID;
        tmp += "\n|     This call ID-" + the_1st_callID;
        tmp += "\n|  This address ID-" + the_1st_addressID;
        tmp += "\n|    other call ID-" + the_2nd_callID;
        tmp += "\n| other address ID-" + the_2nd_addressID;
        return (tmp);
}
}
