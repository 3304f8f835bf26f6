/*
 * Answers which call operations are available, across the core, call-control and call-center
 * capability interfaces. Ten operations start as supported and can be switched off one at a time
 * through setNotSupported, keyed by an integer code. The other answers are fixed constants that
 * setNotSupported cannot change. Nothing sets a flag back to true, so once cleared a capability
 * stays unavailable for the life of the object.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.callcenter.capabilities.CallCenterCallCapabilities;
import javax.telephony.callcontrol.capabilities.CallControlCallCapabilities;
import javax.telephony.capabilities.CallCapabilities;

class CSACallCapabilities implements CallCapabilities, CallControlCallCapabilities, CallCenterCallCapabilities
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   /**
    * Each flag stays true until setNotSupported clears it and is read by the matching can method
    * below.
    */
   private boolean   _canConnect                = true;
   private boolean   _canSetTransferEnable      = true;
   private boolean   _canSetConferenceEnable    = true;
   private boolean   _canTransfer               = true;
   private boolean   _canConference             = true;
   private boolean   _canConsult                = true;
   private boolean   _canHandleApplicationData  = true;
   private boolean   _canEnqueue                = true;
   private boolean   _canDequeue                = true;
   private boolean   _canAddAgentProgressData   = true;

   /**
    * Maps a code to one flag and clears it; for example 320 clears _canTransfer, after which both
    * canTransfer() and canTransfer(Call) return false. Repeating a code has no further effect.
    */
   void setNotSupported(int canMethod)
   {
      switch (canMethod)
      {
         case 144:   // connect
            {
               _canConnect = false;
            }
            break;

         case 304:   // setTransferEnable
            {
               _canSetTransferEnable = false;
            }
            break;
            
         case 288:   // setConferenceEnable
            {
               _canSetConferenceEnable = false;
            }
            break;

         case 320:   // transfer
            {
               _canTransfer = false;
            }
            break;

         case 256:   // conference
            {
               _canConference = false;
            }
            break;

         case 272:   // consult
            {
               _canConsult = false;
            }
            break;

         case 336:   // handle application data
            {
               _canHandleApplicationData = false;
            }
            break;

         case 560:   // enqueue
            {
               _canEnqueue = false;
            }
            break;

         case 576:   // dequeue
            {
               _canDequeue = false;
            }
            break;

         case 912:   // add agent progress data
            {
               _canAddAgentProgressData = false;
            }
            break;

         // Codes not listed are ignored, leaving every flag as it was.
         default:
            break;
      }
   }

   public boolean canConnect()
   {
      return _canConnect;
   }

   public boolean isObservable() {return true;}
   public boolean canDrop() {return false;}
   public boolean canOffHook() {return false;}
   public boolean canSetConferenceController() {return false;}
   public boolean canSetTransferController() {return false;}

   public boolean canSetTransferEnable() {return _canSetTransferEnable;}
   public boolean canSetConferenceEnable() {return _canSetConferenceEnable;}
   public boolean canTransfer() {return _canTransfer;}
   /**
    * The call argument is not inspected; the answer depends only on the flag.
    */
   public boolean canTransfer(Call call) {return _canTransfer;}
   /**
    * Transfer to dialled digits is always reported as unsupported, whatever the flag says.
    */
   public boolean canTransfer(String dialedDigits) {return false;}
   public boolean canConference() {return _canConference;}
   public boolean canAddParty() {return false;}
   public boolean canConsult() {return _canConsult;}
   /**
    * This overload follows the consult flag, while the overload taking only a terminal connection
    * below is always false.
    */
   public boolean canConsult(TerminalConnection tc, String dialedDigits) {return _canConsult;}
   public boolean canConsult(TerminalConnection tc) {return false;}

   public boolean canConnectPredictive() {return false;}
   /**
    * Trunk lookup is always reported as available and has no flag, so setNotSupported cannot turn
    * it off.
    */
   public boolean canGetTrunks() {return true;}

   public boolean canHandleApplicationData() {return _canHandleApplicationData;}
   public boolean canEnqueue() {return _canEnqueue;}
   public boolean canDequeue() {return _canDequeue;}
   public boolean canAddAgentProgressData() {return _canAddAgentProgressData;}
}
