package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlCallEv;
import javax.telephony.events.CallEv;

/**
    The CSACallCtlCallEv class is an abstract class from which all
    Call Control Call events descend. Application developers never need to
    instantiate objects of this type or be concerned with this class because
    this class just factors out behaviour common to all Call Control call
    events. Just know that any method available on this object is available
    on those objects that extend this class (any JTAPI CallCtlCallEv class).
    This class implements the following interfaces:<br>
    javax.telephony.events.CallEv,
    javax.telephony.callcontrol.events.CallCtlCallEv

    @see CallEv
    @see CallCtlCallEv
 */
abstract class CSACallCtlCallEv extends CSACallCtlEv
    implements CallEv, CallCtlCallEv {public static final String copyright="(c) Copyright Example Vendor 1998.";

    /**
     * The call must be a CSACall or the cast throws ClassCastException, and a null call fails on
     * the first getter below. By the time this runs, the superclass constructor has already mapped
     * the cause.
     */
    CSACallCtlCallEv(Call call, int cause, int meta_code, Object meta_object) {
        super(cause, meta_code, meta_object);

        evCall = (CSACall)call;
        // The addresses are read once here, so the event keeps what the call held when the event
        // was built, even if the call is redirected afterwards.
        evCallingAddress = (CSAAddress)evCall.getCallingAddress();
        // No calling terminal is supplied, so getCallingTerminal returns null unless the field is
        // set after construction.
        evCallingTerminal = null;
        evCalledAddress = (CSAAddress)evCall.getCalledAddress();
        evLastRedirected = (CSAAddress)evCall.getLastRedirectedAddress();
    }

    /** Returns the call associated with the event.

        @return the call associated with the event.
    */
    public Call getCall() {
        return evCall;
    }

    /** Returns the calling address associated with the event, if any.

        @return the calling address associated with the event, if any.
    */
    public Address getCallingAddress() {
        return evCallingAddress;
    }

    /** Returns the calling terminal associated with the event, if any.

        @return the calling terminal associated with the event, if any.
    */
    public Terminal getCallingTerminal() {
        return evCallingTerminal;
    }

    /** Returns the called address associated with the event. The
        called address may be different from the destination address
        if the call has been redirected.

        @return the called address associated with the event.
    */
    public Address getCalledAddress() {
        return evCalledAddress;
    }

    /** Returns the last redirected address associated with the event.

        @return the last redirected address associated with the event.
    */
    public Address getLastRedirectedAddress() {
        return evLastRedirected;
    }

    public String toString() {

        String s = super.toString();
        String cmp;

             // Any of the addresses may be null; a null one is printed as the word null instead of
             // calling getName on it.
             if(evCallingAddress == null) cmp = "null";
        else                              cmp = evCallingAddress.getName();
        s = s + "\nCallingAddress  ==> " + cmp;

             if(evCallingTerminal== null) cmp = "null";
        else                              cmp = evCallingTerminal.getName();
        s = s + "\nCallingTerminal  ==> " + cmp;

             if(evCalledAddress == null) cmp = "null";
        else                             cmp = evCalledAddress.getName();
        s = s + "\nCalledAddress  ==> " + cmp;

             if(evLastRedirected == null) cmp = "null";
        else                              cmp = evLastRedirected.getName();
        s = s + "\nLastRedirected  ==> " + cmp;

        // evCall cannot be null here, since the constructor would have thrown. The call ID is
        // added only when the provider has debug on, in hex: 255 prints as ff, and -1 as
        // ffffffffffffffff.
        if (((CSAProvider)evCall.getProvider()).isDebugOn()) {
            s = s + "\nCall  ==> " + Long.toHexString(evCall.getCallID());
        }
        return s;
    }

    ////////////////////////////////////////////////////////////////

    CSACall         evCall;
    CSAAddress      evCallingAddress;
    CSATerminal     evCallingTerminal; // always null
    CSAAddress      evCalledAddress;
    CSAAddress      evLastRedirected;
}
