/*
 * Sends one request that attaches an application data object to a call on the Callpath server,
 * then waits for the server's verdict. The constructor captures the provider id, the call id and
 * the data object, and sizes the request. writeReqMessage writes a fixed header and lets the data
 * object append its own bytes. readResponse records the reply in flags and fields shared with the
 * superclass. waitForResponse holds this object's lock until readRespRan or throwExcept is set,
 * then turns any recorded failure into a javax.telephony exception.
 */
package com.ibm.telephony.callpath;

///////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////
//// SetApplicationData Request Class                            /////////
//// represents a set application data request communication      ////////
//// with Callpath server.                                       /////////
///////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////

class SetApplicationDataRequest extends CallRequest
{
public static final String copyright =
   "(c) Copyright IBM Corporation 1998.";

   /**
    * Provider id read once in the constructor; writeReqMessage and toString use this copy instead
    * of asking the provider again.
    */
   long theProvId;
   /**
    * Type tag and total byte length of the data object, cached for tracing and toString; the tag
    * decides which class getObject() is cast to.
    */
   int theDataTyp, theDataLen;
   /**
    * Writes its own wire bytes through sendRequestData, so the format of the request body belongs
    * to the data object, not to this class.
    */
   ApplDataObject theDataObj;

    SetApplicationDataRequest( CSAProvider theProviderObj, long theCallId, ApplDataObject theDataObj )
    {
       MyRequestType = 336;                          // 0x150
       MyReqSize += 8;                    // provider id
       MyReqSize += 8;                    // call id
       MyReqSize += 4;                    // application object type
       // The object's total length is added to the fixed 20 bytes counted above; an object of
       // total length 12, for example, raises MyReqSize by 32 over its starting value.
       MyReqSize += theDataObj.getTotalLength();

       this.theProviderObj=theProviderObj;
       // theProviderObj must be assigned before this call and before getTraceControl below; a null
       // provider fails here with a NullPointerException.
       theProvId = this.theProviderObj.getProviderID();
       this.theCallId = theCallId;

       this.theDataObj = theDataObj;
       theDataTyp = theDataObj.getType();
       theDataLen = theDataObj.getTotalLength();

       //------------------------------
       //  check debug flag setting   |
       //------------------------------
       TrcCtl = this.theProviderObj.getTraceControl();
       // Tracing is switched on here only if the provider has a trace control and that control
       // enables the name SetApplicationDataRequest.
       if(( null != TrcCtl ) && TrcCtl.isOn("SetApplicationDataRequest"))
       { this.debugFlag=true; }

       if (this.debugFlag) // if on, write debug messages
       {
           // Every later trace call in this class checks IsTrace, so Trace is only touched after
           // it has been created here.
           IsTrace = true;
           Trace = new TraceRoutines("SetApplicationDataRequest",TrcCtl);
           Trace.print_chr(" Constructor entered ");
           Trace.print_chr(" +----------------------------------------------------+");
           Trace.print_hex(" |   Request Type",MyRequestType);
           Trace.print_hex(" |    Provider id",theProvId);
           Trace.print_hex(" |        Call id",this.theCallId);
           Trace.print_hex(" |     Object Len",theDataLen);
           Trace.print_hex(" |    Object Type",theDataTyp);
           // Each cast relies on the type tag matching the class that getObject() returns; a tag
           // outside the three known ones is only logged, not rejected.
           switch (theDataTyp)
           {
           case -558904623:    // integer object
               Trace.print_hex(" |     The Object",(((Integer)theDataObj.getObject()).intValue()));
               break;
           case -558904622:    // long object
               Trace.print_hex(" |     The Object",(((Long)theDataObj.getObject()).longValue()));
               break;
           case -558904621:    // string object
               Trace.print_chr(" |     The Object = ",(((String)theDataObj.getObject()).toString()));
               break;
           default :
               Trace.print_chr(" |     ERROR ERROR Data Object Type UNKNOWN !!!!");
               break;
           }
           Trace.print_chr(" +----------------------------------------------------+");
        }
    }

///////////////////////////////////////////////////////////////
//// write request packet out to socket                     ///
///////////////////////////////////////////////////////////////
    boolean writeReqMessage(java.io.DataOutputStream outStrm)
    {
        try
        {
           // The header is 20 bytes: a 4-byte request type and then two 8-byte ids, both
           // big-endian as DataOutputStream writes them.
           outStrm.writeInt(MyRequestType);
           outStrm.writeLong(theProvId);
           outStrm.writeLong(theCallId);
        }
        catch(java.io.IOException ex)
        { return false; }

        // Reached only if the header was written; the return value then depends entirely on
        // whether the data object managed to write its body.
        return( theDataObj.sendRequestData(outStrm) );
    }

    /**
     * Blocks the caller until readResponse has run. It then returns normally, or throws the
     * exception that matches the recorded ExType.
     */
    synchronized void waitForResponse()throws javax.telephony.InvalidStateException,
                                              javax.telephony.PlatformException,
                                              javax.telephony.ProviderUnavailableException
    {
       boolean notSignaled=true;
       // This local shadows the inherited theProviderObj field. The code below reaches the
       // provider through this.theProviderObj and uses the local only for the object handed to
       // InvalidStateException.
       Object theProviderObj=null;

       if( IsTrace ) Trace.print_chr(" Request--> waitForResponse() entered ");
       // The flag is checked under this object's lock. The loop ends only when a wait() returns
       // without an interrupt and the flags show that the response has been read or has failed.
       if(!this.readRespRan)                         // if response has not been read
        {
           while(notSignaled==true)
              {
                 try
                 {
                     this.wait();
                     notSignaled=!this.readRespRan && !this.throwExcept;
                 }
                 catch(InterruptedException ex)
                   { ; }
               }
           }
       if( IsTrace ) Trace.print_chr(" Request--> waitForResponse() wait loop ended");

       if( throwExcept)
       {
            // DesText comes from ExDesId, which is set by the negative-response handling or by the
            // IOException path in readResponse; every exception thrown below carries this text.
            ExDes = new ExceptionDescriptions();
            DesText = ExDes.getExDes(ExDesId);

            switch( ExType)
             {

               case 4:    // invalid state
                    // ObjType names the object that was in the wrong state, and ObjIds holds its
                    // ids, most specific first. For a connection (2), ObjIds[1] is the call and
                    // ObjIds[0] the connection; for a terminal connection (5), ObjIds[2] is the
                    // call.
                    switch( ObjType )
                    {

                     case 4:    // address
                          theProviderObj = this.theProviderObj.getAddress(ObjIds[0]);
                          break;


                     case 3:    // terminal
                          theProviderObj = this.theProviderObj.getTerminal(ObjIds[0]);
                          break;

                     case 1:    // call
                          theProviderObj = this.theProviderObj.getCall(ObjIds[0]);
                          break;

                     case 0:    // provider
                          theProviderObj = this.theProviderObj;
                          break;

                     case 5:    // terminal connection
                          theProviderObj = this.theProviderObj.getCall(ObjIds[2]).getTerminalConnection(ObjIds[1],ObjIds[0]);
                          break;

                     case 2:    // connection
                          theProviderObj = this.theProviderObj.getCall(ObjIds[1]).getConnection(ObjIds[0]);
                          break;

                     default:
                          // An unknown object type still yields an InvalidStateException, but with
                          // a null object and the type number appended to the text.
                          DesText+=" [Unknown object type:"+ObjType+"]";
                          theProviderObj=null;
                          break;
                     }
                    throw new javax.telephony.InvalidStateException( theProviderObj, ObjType, ObjState,DesText);

               case 7:    // platform
                    throw new javax.telephony.PlatformException(DesText);

               case 9:    // provider unavailable
                    throw new javax.telephony.ProviderUnavailableException(ExCause,DesText);

               // Known types that this method does not declare are reported as PlatformException;
               // for ExType 3 the message becomes DesText followed by "[UnSupported exception,
               // type:3]".
               case 1:
               case 2:
               case 3:
               case 5:
               case 6:
               case 8:
               case 10:
                    if( IsTrace )
                     {
                       Trace.print_hex(" UnSupported exception, type",ExType);
                       Trace.print_chr(" Exception text = [",DesText,"]");
                     }
                    throw new javax.telephony.PlatformException(DesText+"[UnSupported exception, type:"+ExType+"]");

               default:
                    if( IsTrace )
                     {
                       Trace.print_hex(" Unknown exception type",ExType);
                       Trace.print_chr(" Exception text = [",DesText,"]");
                     }
                    throw new javax.telephony.PlatformException(DesText+"[Unknown exception type:"+ExType+"]");
             }
        }            // end if (throwExcept)

       // Normal return whenever throwExcept is false; RespType is not checked here, so an unknown
       // response type also returns normally.
       return;
    }

    /******************************************************************************/
    /* method to read the server response - check what type it is, and send off   */
    /* to be processed                                                            */
    /******************************************************************************/
    void readResponse(java.io.DataInputStream inStrm)
    {
        if( IsTrace ) Trace.print_chr(" readResponse method entered");
        try
         {
            // The first int selects the kind of reply; only a negative reply (0) reads more of the
            // stream, through the superclass's negativeResponse.
            RespType=inStrm.readInt();
            switch( RespType )
              {
                 case 0:    // negative response
                           if( IsTrace ) Trace.print_chr(" Response Type = NEGATIVE");
                           super.negativeResponse(inStrm);
                           break;
                case 1:     // positive response
                           if( IsTrace ) Trace.print_chr(" Response Type = POSITIVE");
                           break;
                default:
                           if( IsTrace ) Trace.print_hex(" Unknown response type",RespType);
                           break;
              }
         }
        catch( java.io.IOException ex)
             {
               if( IsTrace )
                {
                  Trace.print_chr(" ReadResponse() -- IOException");
                  Trace.print_chr( new String(" Exception is: "+ex));
                }
               // An I/O failure is recorded, not thrown: ExType 7 makes waitForResponse raise a
               // PlatformException with the text for description id 101.
               ex.printStackTrace();
               throwExcept = true;
               ExType = 7;
               ExDesId = 101;
             }

        // Set on every path, the IOException path included, so a waiter checking this flag can
        // finish.
        readRespRan = true;
    }


    public String toString()
    {
        // Ids and length are shown in hex, while the data value is printed in decimal or as
        // bracketed text, depending on the type tag.
        String retString="\n| SetApplicationDataRequest:" ;

        retString=retString + "\n|            CallID-"+java.lang.Long.toHexString(theCallId);
        retString=retString + "\n|       Provider ID-"+java.lang.Long.toHexString(theProvId);
        retString=retString + "\n|     Object length-"+java.lang.Integer.toHexString(theDataLen);

        switch( this.theDataTyp)
        {
           case -558904623:
              retString=retString + "\n|       Object type-INTEGER";
              retString=retString + "\n|        The Object-"+((Integer)this.theDataObj.getObject()).intValue();
              break;

           case -558904621:
              retString=retString + "\n|       Object type-STRING";
              retString=retString + "\n|        The Object-["+((String)this.theDataObj.getObject()).toString()+"]";
              break;

           case -558904622:
              retString=retString + "\n|       Object type-LONG";
              retString=retString + "\n|        The Object-"+((Long)this.theDataObj.getObject()).longValue();
              break;

           default:
              retString=retString + "\n|       Object type-UNKNOWN";
              break;
         }

        return(retString);

    }

}    // end SetApplicationDataRequest class



/* end SetApplicationDataRequest.java */
