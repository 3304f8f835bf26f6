/*
 * Builds and carries one conference request: the constructor records a terminal, a first call and
 * address, and a second call and address, then sizes the message for them. writeReqMessage sends
 * the request type followed by the five ids. readResponse parses the reply type on the reading
 * side. waitForResponse blocks the requesting thread until the reply has been read or an error has
 * been flagged, then turns any stored error into the matching JTAPI exception. The inherited
 * fields readRespRan and throwExcept, together with the error details, are the state the reading
 * thread and the waiting thread share.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

//-------------------------------------------------------------------------------
// Class ConferenceRequest
//   Inputs:
// theProviderObj(CSAProvider), theTermId(long), theCallId(long),
// theAddrId(long), secondCallId(long),secondAddrId(long)
//   Purpose:
// This object and the insidemethods are responsible for holding the information
// specific to a particular conference request
//-------------------------------------------------------------------------------

class ConferenceRequest extends CallRequest {

  public static final String copyright = "(c) Copyright IBM Corporation 1998."; 
   
  /**
   * The second call and its address named by the request; toString labels them as the target. They
   * are set only by the constructor and are written last, after the first three ids.
   */
  private long secondCallId, secondAddrId;  
           
//-----------------------------------------------------------------------------------------------------------------------------      
// ConferenceRequest  Constructor 
//-----------------------------------------------------------------------------------------------------------------------------
  ConferenceRequest(CSAProvider theProviderObj, long theTermId, long theCallId, long theAddrId, long secondCallId, long secondAddrId)
  {
          // Request code 256 is the first int writeReqMessage puts on the stream, and it tells the
          // receiver which fields follow.
          this.MyRequestType = 256;
    // These five additions grow MyReqSize by 40 bytes, one 8-byte long per id, matching the five
    // writeLong calls in writeReqMessage; the 4-byte type int is not added here.
    this.MyReqSize += 8;    // add size for contents of theTermId
          this.MyReqSize += 8;    // add size for contents of theCallId
          this.MyReqSize += 8;    // add size for contents of theAddrId
    this.MyReqSize += 8;    // add size for contents of secondCallId
          this.MyReqSize += 8;    // add size for contents of secondAddrId
    this.theProviderObj = theProviderObj;
          this.theTermId      = theTermId;
          this.theCallId      = theCallId;
          this.theAddrId      = theAddrId;
    this.secondCallId   = secondCallId;
          this.secondAddrId   = secondAddrId;
          
          // Tracing is switched on per class name, so this request traces only when the provider
          // has a trace control with "ConferenceRequest" turned on; otherwise debugFlag keeps the
          // value it already had.
          this.TrcCtl = theProviderObj.getTraceControl();
          if ((null != this.TrcCtl) && (true == this.TrcCtl.isOn("ConferenceRequest")))
            this.debugFlag=true;
            
          if (this.debugFlag)
          {
            // IsTrace and Trace are set together, so every later trace call guarded by IsTrace
            // finds Trace already built.
            this.IsTrace    = true;
            this.Trace      = new TraceRoutines("ConferenceRequest",TrcCtl);
            this.Trace.print_chr(" Constructor entered ");
            this.Trace.print_chr(" +-----------------------------------------------------+");
            this.Trace.print_hex(" |   Request Type",this.MyRequestType);
            this.Trace.print_hex(" |    Terminal id",this.theTermId);
            this.Trace.print_hex(" |        Call id",this.theCallId);
            this.Trace.print_hex(" |     Address id",this.theAddrId);
            this.Trace.print_hex(" |    2nd Call id",secondCallId);
            this.Trace.print_hex(" | 2nd Address id",secondAddrId);
            this.Trace.print_chr(" +-----------------------------------------------------+");
          }
        }
//-----------------------------------------------------------------------------------------------------------------------------      
// writeReqMessage  Method 
//-----------------------------------------------------------------------------------------------------------------------------
        boolean writeReqMessage(DataOutputStream OutStrm)
        {
      // The receiver must read the fields back in this fixed order: the type int, then terminal,
      // call, address, second call and second address as big-endian longs, 44 bytes in all. An
      // IOException returns false instead of propagating, possibly after part of the message has
      // been written, so the caller learns of a failed send only from the result.
      try {
             OutStrm.writeInt (this.MyRequestType);   
             OutStrm.writeLong(this.theTermId);  
             OutStrm.writeLong(this.theCallId);  
             OutStrm.writeLong(this.theAddrId);  
             OutStrm.writeLong(this.secondCallId); 
             OutStrm.writeLong(this.secondAddrId); 
     }
     catch (IOException e) {
         return false;
           }
     return true;
        }
//-----------------------------------------------------------------------------------------------------------------------------      
// waitForResponse  Method 
//-----------------------------------------------------------------------------------------------------------------------------
       synchronized void waitForResponse() throws InvalidArgumentException, InvalidStateException, MethodNotSupportedException,
                                                  PlatformException, PrivilegeViolationException, ProviderUnavailableException, 
                                                  ResourceUnavailableException
       {
           if (this.IsTrace)
           this.Trace.print_chr(" Request--> waitForResponse() entered ");
           // gotNotify starts true so that, when the reply is not in yet, the wait loop runs at
           // least once.
           boolean gotNotify= true;

           // Skips waiting when readResponse has already run, because its wake-up may have come
           // before this thread began to wait and would never be repeated.
           if (!this.readRespRan) {            
                // An interrupt leaves gotNotify true, so the loop waits again. The loop ends only
                // once readRespRan or throwExcept is set, so a spurious wakeup waits again too.
                while (gotNotify==true ) {
                  try
                  {
                  // wait() needs this object's monitor, which the synchronized method holds;
                  // without it the call would throw IllegalMonitorStateException.
                  wait();           // Waits for read thread to notify here that response is complete
                  gotNotify=!this.readRespRan && !this.throwExcept;
                  }
                  catch (InterruptedException ignored) {}
                } 
             }  
            // Everything below acts only when throwExcept is set; otherwise the method simply
            // returns and the request counts as successful.
            if (this.IsTrace)
           this.Trace.print_chr(" Request--> waitForResponse() wait loop ended");   
    
           // check for exceptions -- if they were reported give the user app what was asking for
      if (this.throwExcept)
      {   
           // The text is looked up by ExDesId, which readResponse sets to 101 after a read failure
           // and which otherwise holds whatever id was stored with the error.
           this.ExDes    = new ExceptionDescriptions(); 
           this.DesText  = this.ExDes.getExDes(this.ExDesId);
              // ExType selects the exception. For example, an IOException in readResponse sets
              // ExType 7, so the caller receives a PlatformException carrying the text for
              // description 101.
              switch (this.ExType)
          {
            case 1 : throw new InvalidArgumentException(this.DesText);
                            
            // Types 2, 3 and 5 have no matching exception in this method's throws list, so they
            // become a PlatformException with the type appended, e.g. text ending in "[UnSupported
            // exception, type:3]".
            case 2 :
            case 3 :
            case 5 : 
              if (this.IsTrace)
            {
              this.Trace.print_hex(" UnSupported exception, type",this.ExType);
              this.Trace.print_chr(" Exception text = [",this.DesText,"]");
            }
            throw new PlatformException(this.DesText+"[UnSupported exception, type:"+this.ExType+"]");
                            
            case 4 : 
            // ObjType picks which provider object the InvalidStateException refers to, and ObjIds
            // supplies its ids. Type 1 looks up the call ObjIds[0]. Type 2 looks up call ObjIds[1]
            // and then its connection ObjIds[0]. Type 5 looks up call ObjIds[2] and passes
            // ObjIds[1] and ObjIds[0] to getTerminalConnection.
            Object excObj = null; 
            switch(this.ObjType)                       
                          {
              case  0 : excObj = this.theProviderObj;          
                  break;
                case 1 : excObj = this.theProviderObj.getCall(this.ObjIds[0]);                      
                  break;
                case 2 : excObj = this.theProviderObj.getCall(this.ObjIds[1]).getConnection(this.ObjIds[0]);                 
                  break;
                case 3 : excObj = this.theProviderObj.getTerminal(this.ObjIds[0]);               
                  break;
                case 4 : excObj = this.theProviderObj.getAddress(this.ObjIds[0]);                
                  break;
                case 5 : excObj = this.theProviderObj.getCall(this.ObjIds[2]).getTerminalConnection(this.ObjIds[1],this.ObjIds[0]);                    
                  break;
                // An unknown object type leaves excObj null; an InvalidStateException is still
                // thrown, with the unknown type added to its text.
                default : 
              this.DesText+=" [Unknown object type:"+this.ObjType+"]";                   
            }
            throw new InvalidStateException(excObj, this.ObjType, this.ObjState, this.DesText);
                 
            case 6 : throw new MethodNotSupportedException(this.DesText);
                            
            case 7 : throw new PlatformException(this.DesText);
                                               
            case 8 : throw new PrivilegeViolationException(this.VioType,this.DesText);
                            
            case 9 : throw new ProviderUnavailableException(this.ExCause,this.DesText);
                            
            case 10: throw new ResourceUnavailableException(this.ResType,this.DesText);
                             
            // Any type outside the cases above becomes a PlatformException that keeps the
            // description and names the type.
            default: if (this.IsTrace)
                     {
              this.Trace.print_hex(" Unknown exception type",this.ExType);
              this.Trace.print_chr(" Exception text = [",this.DesText,"]");
            }
                            throw new PlatformException(this.DesText+"[Unknown exception type:"+this.ExType+"]");        
          }
      }
       }
//-----------------------------------------------------------------------------------------------------------------------------      
// readResponse  Method 
//-----------------------------------------------------------------------------------------------------------------------------
       void readResponse(DataInputStream InStrm)  
       {   
        if (this.IsTrace)
             {
           this.Trace.print_chr(" readResponse method entered");
             }
             try  
             {

                  // The reply starts with an int response type. Type 0 is negative, and the
                  // superclass's negativeResponse reads the rest of the error details; type 1 is
                  // positive and nothing more is read here.
                  this.RespType = InStrm.readInt(); 
                  switch (this.RespType)
                  { 
                      case 0 : if (this.IsTrace)
                                                           this.Trace.print_chr(" Response Type = NEGATIVE");
                                                               super.negativeResponse(InStrm);
                                                           break;                
                      case 1 : if (this.IsTrace)
                                                            this.Trace.print_chr(" Response Type = POSITIVE");
                                                           break; 
            // An unknown response type is only traced; throwExcept stays false, so waitForResponse
            // returns without throwing.
            default : if (this.IsTrace)
                        this.Trace.print_hex(" Unknown response type",this.RespType);
                                             break;
                   }
       }
             catch (IOException e)
             {
           // readResponse declares no exceptions, so a read failure is recorded as a platform
           // error for the waiting thread instead of being thrown here.
           if (this.IsTrace)
           {
                this.Trace.print_chr(" ReadResponse() -- IOException");
                this.Trace.print_chr(new String(" Exception is: "+e));
          }
                e.printStackTrace();
                this.throwExcept = true;   // tell waitForResponse() to throw an exception to the user
                this.ExType      = 7;      //            set the exception type for waitFOrResponse()
                this.ExDesId     = 101;    // Give a meaningful Idner description Id to waitFOrResponse()
       }
             // Set on every path, after success or failure, so a later waitForResponse skips its
             // wait. readResponse itself calls no notify, so a thread that is already waiting
             // needs its wake-up from another call.
             this.readRespRan = true;  
       }
//-----------------------------------------------------------------------------------------------------------------------------      
// toString  Method 
//-----------------------------------------------------------------------------------------------------------------------------
       public String  toString()
       {
           // Builds a multi-line dump with each id in hexadecimal; eol is empty, so each line
           // starts with its own newline. For example, a terminal id of 255 prints as "TermID-ff".
           String eol      = ""
                ,ln       = eol +"\n| ConferenceRequest:"
                ,prompt   = eol +"\n|           TermID-" 
                ,prompt1  = eol +"\n|           AddrID-" 
                ,prompt2  = eol +"\n|       OrigCallID-"
                ,prompt3  = eol +"\n|     TargetCallID-"  
                ,prompt4  = eol +"\n|     TargetAddrID-";
  
           ln+= prompt  + Long.toHexString(this.theTermId );
           ln+= prompt1 + Long.toHexString(this.theAddrId );
           ln+= prompt2 + Long.toHexString(this.theCallId );   
           ln+= prompt3 + Long.toHexString(this.secondCallId );
           ln+= prompt4 + Long.toHexString(this.secondAddrId );

           return ln;  
       }
//-----------------------------------------------------------------------------------------------------------------------------      
} 
//------------------------------------------------------------------------------------------------------------------------------



//------------------------------------------------------------------------------------------------------------------------------
// End ConferenceRequest class
//------------------------------------------------------------------------------------------------------------------------------
