/*
 * Carries one connect request: a call, an address and a terminal, plus a destination string sent
 * as a length followed by raw bytes. writeReqMessage sends the request and readResponse parses the
 * reply type on the reading side. waitForResponse blocks the requesting thread until that reply
 * has been read or an error has been flagged, then throws the matching JTAPI exception.
 * responseComplete then fetches the call's connections and puts the one on this request's address
 * first, and getConnections hands out that array. The wait and error state is shared between
 * threads through inherited fields.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

//-------------------------------------------------------------------------------
// Class ConnectRequest
//   Inputs:
// theProviderObj(CSAProvider), theCallId(long), theAddrId(long),
// theTermId(long), Destination(String)
//   Purpose:
// This object and the insidemethods are responsible for holding the information
// specific to a particular connect request
//-------------------------------------------------------------------------------

class ConnectRequest extends CallRequest {

  public static final String copyright = "(c) Copyright IBM Corporation 1998.";
  
  /**
   * The number of bytes in DestArry. It equals the destination's character count because the
   * constructor stores each char as one byte.
   */
  private  int    destLen;  //  the size of the data      
  private  byte[] DestArry; //  the array of bytes that contains the phone number
  /**
   * Null until responseComplete runs, and null again if its lookup fails. Otherwise slot 0 holds
   * the connection on theAddrId whenever either of the first two connections is on that address.
   */
  private  Connection[] theConnections;         //  An array of two [[caller] [dest]] final Connections after completion
  
//-----------------------------------------------------------------------------------------------------------------------------      
// ConnectRequest  Constructor 
//-----------------------------------------------------------------------------------------------------------------------------
  ConnectRequest(CSAProvider theProviderObj, long theCallId, long theAddrId, long theTermId, String Destination)
  {
          // Request code 144 is written first by writeReqMessage and tells the receiver which
          // fields follow.
          this.MyRequestType = 144;
    // The fixed part adds 28 bytes: three 8-byte ids and the 4-byte length. The destination bytes
    // are added below, so a 5-character destination brings the total added to 33.
    this.MyReqSize += 8;    // add size for contents of theCallId
    this.MyReqSize += 8;    // add size for contents of theAddrId
    this.MyReqSize += 8;    // add size for contents of theTermId
    this.MyReqSize += 4;    // add size for contents of destLen
    this.theProviderObj = theProviderObj;
          this.theCallId      = theCallId;
          this.theAddrId      = theAddrId;
          this.theTermId      = theTermId;
          // A null Destination throws NullPointerException here. An empty one gives destLen 0, so
          // no destination bytes are sent and toString shows NONE.
          this.destLen        = Destination.length();
          this.MyReqSize      += this.destLen;
          this.DestArry       = new byte[this.destLen];
          // The deprecated String.getBytes(int,int,byte[],int) keeps only the low 8 bits of each
          // char, one byte per character. That is why destLen serves as both the character count
          // and the byte count.
          Destination.getBytes(0,this.destLen,this.DestArry,0);
          
          // Tracing is on only when the provider has a trace control with "ConnectRequest"
          // enabled; otherwise debugFlag is left unchanged.
          this.TrcCtl = theProviderObj.getTraceControl();
          if ((null != this.TrcCtl) && (true == this.TrcCtl.isOn("ConnectRequest")))
            this.debugFlag=true;
            
          if (this.debugFlag)
          {
            this.IsTrace    = true;
            // IsTrace and Trace are set together, so every trace call guarded by IsTrace finds
            // Trace built.
            this.Trace      = new TraceRoutines("ConnectRequest",this.TrcCtl);
            this.Trace.print_chr(" Constructor entered ");
            this.Trace.print_chr(" +-----------------------------------------------------+");
            this.Trace.print_hex(" |   Request Type",this.MyRequestType);
            this.Trace.print_hex(" |        Call id",this.theCallId);
            this.Trace.print_hex(" |     Address id",this.theAddrId);
            this.Trace.print_hex(" |    Terminal id",this.theTermId);
            this.Trace.print_chr(" |   Destination = ",Destination);
            this.Trace.print_chr(" +-----------------------------------------------------+");
          }
        }
//-----------------------------------------------------------------------------------------------------------------------------      
// writeReqMessage  Method 
//-----------------------------------------------------------------------------------------------------------------------------
        boolean writeReqMessage(DataOutputStream OutStrm)
        {
      try {
             // The receiver reads the fields in this order: the type int, then call, address and
             // terminal as big-endian longs, then the destination length int and exactly destLen
             // bytes. An IOException returns false rather than propagating, possibly after part of
             // the message has been written.
             OutStrm.writeInt (this.MyRequestType);
             OutStrm.writeLong(this.theCallId);    
             OutStrm.writeLong(this.theAddrId);    
             OutStrm.writeLong(this.theTermId);    
     OutStrm.writeInt (this.destLen);
             OutStrm.write    (this.DestArry,0,this.destLen);     
     }
     catch (IOException e) {
         return false;
           }
     return true;
        }
//-----------------------------------------------------------------------------------------------------------------------------      
// waitForResponse  Method 
//-----------------------------------------------------------------------------------------------------------------------------
       synchronized void waitForResponse() throws InvalidArgumentException, InvalidPartyException, InvalidStateException, 
                                                  MethodNotSupportedException, PlatformException, PrivilegeViolationException,
                                                  ProviderUnavailableException, ResourceUnavailableException
       {
           if (this.IsTrace)
           this.Trace.print_chr(" Request--> waitForResponse() entered ");
           // gotNotify starts true so that, when the reply is not in yet, the loop waits at least
           // once.
           boolean gotNotify= true;

           // Skips the wait when readResponse has already run, since its wake-up may have come
           // before this thread started waiting.
           if (!this.readRespRan) {            
                // The loop repeats after an interrupt, or after a wake-up that finds neither
                // readRespRan nor throwExcept set, so it ends only once one of them is true.
                while (gotNotify==true ) {
                  try
                  {
                  // wait() needs the monitor that this synchronized method holds; without it the
                  // call would throw IllegalMonitorStateException.
                  wait();           // Waits for read thread to notify here that response is complete
                  gotNotify=!this.readRespRan && !this.throwExcept;
                  }
                  catch (InterruptedException ignored) {}
                } 
             }  
            // Past this point the method throws only if throwExcept is set; otherwise it returns
            // normally and the connect counts as accepted.
            if (this.IsTrace)
           this.Trace.print_chr(" Request--> waitForResponse() wait loop ended");   
    
           // check for exceptions -- if they were reported give the user app what was asking for
      if (this.throwExcept)
      {   
           // The text is looked up by ExDesId, which is 101 after a read failure in readResponse.
           this.ExDes    = new ExceptionDescriptions(); 
           this.DesText  = this.ExDes.getExDes(this.ExDesId);
              // Type 3 maps to InvalidPartyException using ParType, because this method declares
              // that exception. Only types 2 and 5 fall back to PlatformException tagged with
              // their type.
              switch (this.ExType)
          {

            case 1 : throw new InvalidArgumentException(this.DesText);
                            
            case 2 :
            case 5 : 
              if (this.IsTrace)
            {
              this.Trace.print_hex(" UnSupported exception, type",this.ExType);
              this.Trace.print_chr(" Exception text = [",this.DesText,"]");
            }
            throw new PlatformException(this.DesText+"[UnSupported exception, type:"+this.ExType+"]");

      case 3 : throw new InvalidPartyException(this.ParType, this.DesText);
                            
            case 4 : 
            // ObjType picks the object the InvalidStateException names. For example, type 1 uses
            // ObjIds[0] as the call id, and type 2 uses ObjIds[1] for the call and ObjIds[0] for
            // the connection inside it.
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
                // An unknown object type leaves excObj null and appends the type to the text; the
                // exception is still an InvalidStateException.
                default : 
              this.DesText+=" [Unknown object type:"+this.ObjType+"]";                   
            }
            throw new InvalidStateException(excObj, this.ObjType, this.ObjState, this.DesText);
                 
            case 6 : throw new MethodNotSupportedException(this.DesText);
                            
            case 7 : throw new PlatformException(this.DesText);
                                               
            case 8 : throw new PrivilegeViolationException(this.VioType,this.DesText);
                            
            case 9 : throw new ProviderUnavailableException(this.ExCause,this.DesText);
                            
            case 10: throw new ResourceUnavailableException(this.ResType,this.DesText);
                             
            // Any type outside the cases above becomes a PlatformException that names the type
            // after the description.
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

                  // The reply starts with an int type: 0 is negative and negativeResponse reads
                  // the error details, while 1 is positive and nothing more is read here.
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
            // An unknown response type is only traced; no error is stored, so waitForResponse
            // returns normally.
            default : if (this.IsTrace)
                        this.Trace.print_hex(" Unknown response type",this.RespType);
                                             break;
                   }
       }
             catch (IOException e)
             {
           // A read failure becomes ExType 7 with description 101, so the waiting thread later
           // throws PlatformException.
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
             // Set on success and on failure alike, so a later waitForResponse does not wait for a
             // reply that has already been read.
             this.readRespRan = true;  
       }
//-----------------------------------------------------------------------------------------------------------------------------      
// responseComplete  Method 
//-----------------------------------------------------------------------------------------------------------------------------
     synchronized void responseComplete()
     {
     // walk through call's connections and grab orig and dest

     try{
          // Any failure here leaves theConnections null rather than propagating: a null call,
          // fewer than two connections, or an entry that is not a CSAConnection all throw, and the
          // catch handles them.
          this.theConnections = this.theProviderObj.getCall(this.theCallId).getConnections();
          if (null != this.theConnections)
          {
         CSAConnection TmpTmpCon1 = (CSAConnection)this.theConnections[0]
                   ,TmpTmpCon2 = (CSAConnection)this.theConnections[1];
         // Ensures slot 0, the caller slot, holds the connection on this request's address. If
         // slot 1 is on theAddrId the two entries swap; otherwise the order stays as returned.
         if (TmpTmpCon2.getAddressID() == this.theAddrId)
         {  this.theConnections[0] = TmpTmpCon2;
                 this.theConnections[1] = TmpTmpCon1;
         }
         TmpTmpCon1=null;TmpTmpCon2=null;
           }
     }
     catch (Exception e){this.theConnections=null;}

      // The superclass's completion runs after the connections are settled, whether or not the
      // lookup succeeded.
      super.responseComplete();    
     }
//-----------------------------------------------------------------------------------------------------------------------------      
// getConnections  Method 
//-----------------------------------------------------------------------------------------------------------------------------
       Connection[] getConnections()
       {
           // Returns the field itself, not a copy: null before responseComplete or after a failed
           // lookup, and any change a caller makes to the array is seen here.
           return this.theConnections;
       }
//-----------------------------------------------------------------------------------------------------------------------------      
// toString  Method 
//-----------------------------------------------------------------------------------------------------------------------------
       public String  toString()
       {
           // Builds a multi-line dump with the ids in hexadecimal; eol is empty, so each line
           // begins with its newline.
           String eol     = ""
                 ,ln      = eol +"\n| ConnectRequest:"
                 ,prompt  = eol +"\n|          CallID-"
                 ,prompt1 = eol +"\n|          AddrID-"
                 ,prompt2 = eol +"\n|          TermID-"
                 ,prompt3 = eol +"\n|     Destination-"
                 ,prompt4 = eol +"\n|     Destination-NONE";   

           // The destination is rebuilt with the deprecated String(byte[], int) constructor using
           // high byte 0, which undoes the one-byte-per-char packing done in the constructor.
           ln+= prompt +Long.toHexString(this.theCallId);
           ln+= prompt1+Long.toHexString(this.theAddrId);
           ln+= prompt2+Long.toHexString(this.theTermId);
           if (this.destLen != 0)                                          // If destination is empty show NONE - else fill it in
          ln+=prompt3+(new String(this.DestArry,0));
        else ln+=prompt4;
           return ln;  
       }
//-----------------------------------------------------------------------------------------------------------------------------      
} 
//------------------------------------------------------------------------------------------------------------------------------



//------------------------------------------------------------------------------------------------------------------------------
// End ConnectRequest class
//------------------------------------------------------------------------------------------------------------------------------
