/*
 * Serves voice import and export requests by passing them to the VoiceManager and turning failures
 * into SMStatus reports. The host name, node name and TraceListener are static fields set by
 * initialise and shared by every instance. initialise must therefore run before any other method,
 * because each method dereferences the listener. Both transfer methods retry up to 120 times, one
 * second apart, while the voice manager throws exception type 111. Any other type is rethrown to
 * an outer handler that fills in the status. getInterface hands out this object only for the
 * AMImportExport name.
 */
package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

public class AMImportExportImpl implements AMImportExport, RemoteInterfaces
{
/*******
com/ibm/telephony/directtalk/AMImportExportImpl.java, ApplicationManager, Free, updtIY51400
1.6
02/06/25 16:31:56
04/02/11 22:31:59
*******/
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMImportExportImpl.java, ApplicationManager, Free, updtIY51400 SID=1.6 modified 02/06/25 16:31:56 extracted 04/02/11 22:31:59";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /*
     * Name of host on which this AM is running
     */
    private static String hostName = null;
    /*
     * Name of this AM (node name)
     */
    private static String nodeName = null;
    /*
     * TraceListener
     */
    private static TraceListener tl1 = null;
    private static String traceClass = "AMImportExportImpl";

    public AMImportExportImpl() {
    }

    /**
     * This overwrites the static fields, so the last call wins for every instance.
     */
    public void initialise(String amHostName, String amName, TraceListener tl) {
        hostName = amHostName;
        nodeName = amName;
        tl1 = tl;
    }

    public SMStatus importVoice(VoiceImportExportEntry entry, PlexManager pm) {
        if (tl1.enabled)
            TraceSupport.e(4, traceClass, "importVoice() entry", tl1);

        // Host, node and segment are set before any outcome, so every path that returns or reports
        // this status carries them.
        SMStatus smStatus =
                new SMStatus(26);
        smStatus.setHostName(hostName);
        smStatus.setNodeName(nodeName);
        smStatus.setVoiceSegment(entry.vs);

        try {
            // Report a VoiceSegment that does not exist in the VoiceDataMap

            if (!VoiceDataMap.verifyVoiceSegment(entry.vs)) {
                // An unknown segment is reported to the PlexManager straight away, but the import
                // is still attempted below, and a later success changes the reason to 0.
                smStatus.setReason(27);
                try {
                    pm.pmStatus(smStatus);
                } catch (Exception e) {
                }
                if (tl1.enabled)
                    TraceSupport.t(5, traceClass,
                            "verifyVoiceSegment failed", tl1);
            }
            // retry for as long as the voice manager reports it is busy
            for (int i = 0; i< 120 ; i++) {
                try {
                    VoiceManager.getVoiceManager().importVoice(entry);
                    // Reason 0 is set only on success. If all 120 attempts report busy, the loop
                    // ends and the status keeps its earlier reason.
                    smStatus.setReason(0);
                    break;
                }
                catch (VoiceManagerException vme) {
                    switch (vme.getExceptionType()) {
                    case 111:
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                        }
                        break;
                    default :
                        // Any other exception type leaves the loop and reaches the outer handler.
                        throw vme;
                    }
                }
            }

        } catch (VoiceManagerException vme) {
            // Type 113 sets reason 29 with the exception message as data. Any other type sets
            // reason -1 with the message as reason text.
            switch (vme.getExceptionType()) {
            case 113:
                smStatus.setReason(29);
                smStatus.setData(vme.getMessage());
                break;
            default :
                smStatus.setReason(-1);
                smStatus.setReasonText(vme.getMessage());
                break;
            }
        } catch (AudioConverterException ace) {
            smStatus.setReason(-1);
            if (ace.getMessage() != null)
                smStatus.setReasonText(ace.getMessage());
        }

        if (tl1.enabled)
            TraceSupport.x(4, traceClass, "importVoice", tl1);
        // The status is returned to the caller in every case. Only the unknown-segment path above
        // also sends it to the PlexManager.
        return smStatus;
    }

    public AudioData exportVoice(VoiceImportExportEntry entry,
            PlexManager pm) {
        if (tl1.enabled)
            TraceSupport.e(4, traceClass, "exportVoice() entry", tl1);
        // This stays null unless an export succeeds, so the caller gets null after any failure or
        // after 120 busy replies.
        AudioData data = null;
        SMStatus status = new SMStatus(27);

        try {
            // verify that the voice segment is known in VoiceDataMap
            VoiceDataMap.verifyVoiceSegment(entry.vs);

            // retry for as long as the voice manager reports it is busy
            for (int i = 0; i< 120 ; i++) {
                try {
                    data = VoiceManager.getVoiceManager().exportVoice(entry);
                    status.setReason(0);
                    break;
                }
                catch (VoiceManagerException vme) {
                    switch (vme.getExceptionType()) {
                    case 111:
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                        }
                        break;
                    default :
                        throw vme;
                    }
                }
            }
        } catch (VoiceManagerException vme) {
            // Status details are filled in only on failure and then reported to the PlexManager;
            // the caller sees only the null result.
            status.setHostName(hostName);
            status.setNodeName(nodeName);
            if (vme.getExceptionType() == 113) {
                status.setData(vme.getMessage());
                status.setVoiceSegment(entry.vs);
                status.setReason(29);
            } else {
                status.setData(entry.vs.toString());
                status.setReason(-1);
                status.setReasonText(vme.getMessage());
            }
            try {
                pm.pmStatus(status);
            } catch (Exception e) {
            }
        } catch (AudioConverterException ace) {
            // A fresh status replaces the one built above, so nothing set before the failure
            // carries over.
            status = new SMStatus(27);
            status.setHostName(hostName);
            status.setNodeName(nodeName);
            status.setData(entry.vs.toString());
            status.setReason(-1);
            if (ace.getMessage() != null)
                status.setReasonText(ace.getMessage());
            try {
                pm.pmStatus(status);
            } catch (Exception e) {
            }
        }

        if (tl1.enabled)
            TraceSupport.x(4, traceClass, "exportVoice", tl1);
        return data;
    }

    /*
     * Returns this object when asked for the AMImportExport interface.
     */
    public Remote getInterface(String objName)
    throws RemoteException, NoSuchInterfaceException {
        // This is an exact, case-sensitive match on the full interface name. Any other name raises
        // NoSuchInterfaceException.
        if (objName.equals("com.ibm.telephony.directtalk.AMImportExport")) {
            if (tl1.enabled)
                TraceSupport.t(3, traceClass,
                        "found interface " + objName, tl1);
            return this;
        } else {
            throw new NoSuchInterfaceException(objName);
        }
    }
}
