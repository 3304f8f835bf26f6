/*
 * Common base for requests that act on a terminal connection, keeping the call, address and
 * terminal ids as package fields. It supplies the blocking waitForResponse: the caller waits on
 * this object until the inherited readRespRan or throwExcept flag is set, then any recorded
 * failure is turned into a JTAPI exception chosen by ExType, with text looked up from ExDesId.
 */
package com.ibm.telephony.callpath;

import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

abstract class TerminalConnectionRequest extends Request {

    public static final String copyright = "(c) Copyright IBM Corporation 1998.";
    /**
     * Ids of the call, address and terminal; nothing in this class assigns them.
     */
    long theCallId;
    long theAddrId;
    long theTermId;

    /**
     * wait() releases this object's monitor while blocked, so another thread can synchronize on it
     * meanwhile; if readRespRan is already set on entry the wait is skipped altogether.
     */
    synchronized void waitForResponse() throws InvalidStateException,
            MethodNotSupportedException,
            PlatformException, PrivilegeViolationException,
            ProviderUnavailableException, ResourceUnavailableException {
        boolean flag = true;

        if (IsTrace) {
            Trace.print_chr(" Request--> waitForResponse() entered ");
        }
    // if read hasn't already run, start the await loop
        if (!readRespRan) {
            // An interrupt does not end the wait. The loop ends once readRespRan or throwExcept
            // is set.
            while (flag == true) {
                try {
                    wait();    // block until notified
                    // Checked after every wake-up, so only a set readRespRan or throwExcept ends
                    // the loop.
                    flag = !readRespRan && !throwExcept;
                } catch (InterruptedException e) {
                }
            }
        }
        if (IsTrace) {
            Trace.print_chr(" Request--> waitForResponse() wait loop ended");
        }
    // if an error was recorded, throw the matching exception
        if (throwExcept) {

            ExDes = new ExceptionDescriptions();
            DesText = ExDes.getExDes(ExDesId);
            Object theObject = null;

            switch (ExType) {

                // Types 1, 2, 3 and 5 have no exception declared here and are reported as
                // PlatformException tagged with the type.
                case 1:
                case 2:
                case 3:
                case 5:
                    if (IsTrace) {
                        Trace.print_hex(" UnSupported exception, type", ExType);
                        Trace.print_chr(" Exception text = [", DesText, "]");
                    }
                    throw new PlatformException(DesText
                            + "[UnSupported exception, type:"
                            + ExType + "]");

                case 4:
                    // resolve the object the invalid state refers to
                    switch (ObjType) {
                        // For an invalid state the affected object is looked up from ObjIds by
                        // ObjType; for example type 2 takes the call from ObjIds[1] and its
                        // connection from ObjIds[0].
                        case 0:
                            theObject = (Object) theProviderObj;
                            break;
                        case 1:
                            theObject = (Object) theProviderObj.getCall(ObjIds[0]);
                            break;
                        case 2:
                            CSACall tcall = theProviderObj.getCall(ObjIds[1]);
                            theObject = (Object) tcall.getConnection(ObjIds[0]);
                            break;
                        case 3:
                            theObject = (Object) theProviderObj.getTerminal(ObjIds[0]);
                            break;
                        case 4:
                            theObject = (Object) theProviderObj.getAddress(ObjIds[0]);
                            break;
                        case 5:
                            CSACall tmcall = theProviderObj.getCall(ObjIds[2]);
                            theObject = (Object) tmcall.getTerminalConnection(ObjIds[1], ObjIds[0]);
                            break;
                        default:
                            theObject = (Object) null;
                            DesText += " [Unknown object type:" + ObjType + "]";
                    }
                    throw new InvalidStateException(theObject, ObjType, ObjState, DesText);

                case 6:
                    throw new MethodNotSupportedException(DesText);

                case 7:
                    throw new PlatformException(DesText);

                case 8:
                    throw new PrivilegeViolationException(VioType, DesText);

                case 9:
                    throw new ProviderUnavailableException(ExCause, DesText);

                // Type 10 maps to ResourceUnavailableException, carrying the inherited ResType
                // code with the text.
                case 10:
                    throw new ResourceUnavailableException(ResType, DesText);

                // Any other type gives a PlatformException whose text holds only the type number,
                // not the looked-up description.
                default:
                    if (IsTrace) {
                        Trace.print_hex(" Unknown exception type", ExType);
                    }
                    throw new PlatformException(" Unknown exception type:"
                            + ExType);
            }
        }
    }
}
