/*
 * Base for connection-level requests. It holds call and address ids for subclasses to fill in and
 * supplies a waitForResponse that blocks until the reply has been read or an error flagged, then
 * turns the stored error into a JTAPI exception. Its throws list is narrower than the ones in
 * ConferenceRequest and ConnectRequest, so more error types fall back to PlatformException.
 */
package com.ibm.telephony.callpath;

import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

//-------------------------------------------------------------------------------
// Class ConnectionRequest
//   Input:  none
//   Purpose:
// This abstract class extends request and is instantiated by other more detailed connection requests
//-------------------------------------------------------------------------------

abstract class ConnectionRequest extends Request {  

  public static final String copyright = "(c) Copyright IBM Corporation 1998.";   
   
  /**
   * Set by subclasses. waitForResponse here does not read them, and identifies objects only
   * through ObjIds.
   */
  long theCallId, theAddrId;          

     /**
      * synchronized supplies the monitor that wait() needs; without it wait() would throw
      * IllegalMonitorStateException.
      */
     synchronized void waitForResponse() throws InvalidStateException, MethodNotSupportedException,
                                                  PlatformException, PrivilegeViolationException, 
                                                  ProviderUnavailableException, ResourceUnavailableException
     {
         if (this.IsTrace)
         this.Trace.print_chr(" Request--> waitForResponse() entered ");
         // gotNotify starts true so the loop waits at least once when the reply is still
         // outstanding.
         boolean gotNotify= true;

         // Skip the wait when the reply was already read, since no later wake-up would come.
         // Interrupts keep waiting; the loop ends once readRespRan or throwExcept is set.
         if (!this.readRespRan) {            
              while (gotNotify==true ) {
                try
                {
                wait();           // Waits for read thread to notify here that response is complete
                gotNotify=!this.readRespRan && !this.throwExcept;
                }
                catch (InterruptedException e) {}
              } 
           }  
          if (this.IsTrace)
         this.Trace.print_chr(" Request--> waitForResponse() wait loop ended");   
  
         // check for exceptions -- if they were reported give the user app what was asking for
    if (this.throwExcept)
    {   
         // The description comes from ExDesId, the id stored with the error.
         this.ExDes    = new ExceptionDescriptions(); 
         this.DesText  = this.ExDes.getExDes(this.ExDesId);
            // Types 1, 2, 3 and 5 have no exception in this method's throws list, so each becomes
            // a PlatformException tagged with its type; type 1, for example, yields text ending in
            // "[UnSupported exception, type:1]".
            switch (this.ExType)
        {

                          case 1 : 
          case 2 :
          case 3 :
            case 5 :  if (this.IsTrace) 
                      {
              this.Trace.print_hex(" UnSupported exception, type",this.ExType);
              this.Trace.print_chr(" Exception text = [",this.DesText,"]");
                      }
                          throw new PlatformException(this.DesText+"[UnSupported exception, type:"+this.ExType+"]");
                          
          case 4 :   Object excObj = null; 
            // ObjType chooses the object named in the InvalidStateException. Type 2 finds call
            // ObjIds[1] and then its connection ObjIds[0], and type 5 passes ObjIds[1] and
            // ObjIds[0] to getTerminalConnection on call ObjIds[2].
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
              // An unknown object type gives a null object but still throws InvalidStateException,
              // with the type appended to the text.
              default : excObj = null;
                        this.DesText+=" [Unknown object type:"+this.ObjType+"]"; 
            }

            throw new InvalidStateException(excObj, this.ObjType, this.ObjState, this.DesText);
          case 6 : throw new MethodNotSupportedException(this.DesText);
          case 7 : throw new PlatformException(this.DesText);
          case 8 : throw new PrivilegeViolationException(this.VioType,this.DesText);
          case 9 : throw new ProviderUnavailableException(this.ExCause,this.DesText);
          case 10: throw new ResourceUnavailableException(this.ResType,this.DesText);
          // Unlike the other PlatformException cases, this message carries only the unknown type
          // and leaves out DesText.
          default: if (this.IsTrace)
                   {
            this.Trace.print_hex(" Unknown exception type",this.ExType);
          }
                          throw new PlatformException(" Unknown exception type:"+this.ExType);        
        }
    }
     }

}
