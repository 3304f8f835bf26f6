/*
 * Deletes a stored voice segment through ApplicationManagerImpl and reports the outcome as a
 * completion code and event. Both action entry points trace and then delegate to actionInternal;
 * action(event) first adopts the event's connection item or, failing that, a VoiceletEvent's
 * application properties. actionInternal takes properties from the connection when there is one.
 * It fills a missing RMI port and locale, calls the delete, then maps the status reason to
 * successful and a DTCompletionCode before firing the event.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.SMStatus;
import com.ibm.telephony.directtalk.TraceSupport;

public class VoiceSegmentDeletion extends VoiceAppBase {

 public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceSegmentDeletion.java, Beans, Park, updtIY51179 SID=1.7 modified 02/09/26 15:57:42 extracted 04/01/14 20:03:20";
 public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication " + "or disclosure restricted by GSA ADP Schedule Contract with " + "IBM Corp.";

	private VoiceSegment voiceSegment = null;
	/**
	 * Only setApplicationProperties changes this, and it ignores null, so once set it stays set. A
	 * connection replaces it at each run.
	 */
	private ApplicationProperties applicationProperties = null;

	public void action() {
		if (tl.enabled)
			TraceSupport.t(1, this, traceCallID() + "action() called", tl);
		actionInternal();
		if (tl.enabled)
			TraceSupport.t(1, this, traceCallID() + "action() exit", tl);
	}

	protected void actionInternal() {
		fireDoing(new ActionStatusEvent(this, connectionToUse));
		// A connection takes precedence over properties set earlier, including ones from a
		// VoiceletEvent.
		if (connectionToUse != null) {
			setApplicationProperties(
				((DTConnectionItem) connectionToUse).getDirectTalk().getApplicationProperties());
		}
		// A placeholder: on every path it either has its reason set or is replaced by the delete
		// result before the switch reads it.
		SMStatus result = new SMStatus(30);
		VoiceSegment segment = voiceSegment;
		if (segment == null) {
			result.setReason(11);
		} else {
			ApplicationProperties appProperties = applicationProperties;
			if (appProperties != null) {
				String rmiPort = appProperties.getRMIPortNumber();
				// Null and empty both count as unset. The default is written into the shared
				// properties object, so later users of it see that port too.
				if ((rmiPort == null) || (rmiPort.length() == 0)) {
					appProperties.setRMIPortNumber("26924"); // fall back to the default
				}

				// if segment locale is null, default to the locale of the application
				if (segment.getLocale() == null) {
					// Cloned so the bean's own voiceSegment keeps its null locale, and each run
					// takes whatever locale the properties hold at that time.
					segment = (VoiceSegment) voiceSegment.clone();
					segment.setLocale(appProperties.getLocale());
				}
				result = ApplicationManagerImpl.deleteVoiceSegment(appProperties, segment);
			} else {
				result.setReason(19);
				result.setReasonText("The ApplicationProperties are null");
			}
		}
		// map the segment manager reason onto a completion code
		switch (result.getReason()) {
			case 0 :
				successful = true;
				setCompletionCode(new DTCompletionCode(0));
				break;
			// Reason 11 is set above for a null segment and may also come back from the delete.
			// The text is then either "{null} segment" or the segment's toString.
			case 11 :
				successful = false;
				String displayString = segment == null ? "{null} segment" : segment.toString();
				setCompletionCode(new DTCompletionCode(510, displayString));
				break;
			case 12 :
				successful = false;
				setCompletionCode(new DTCompletionCode(532, result.getReasonText()));
				break;
			// Reasons 16 and 19 both map to 533; 12 and any unlisted reason map to 532.
			case 16 :
				successful = false;
				setCompletionCode(new DTCompletionCode(533, result.getReasonText()));
				break;
			case 19 :
				successful = false;
				setCompletionCode(new DTCompletionCode(533, result.getReasonText()));
				break;
			default :
				successful = false;
				setCompletionCode(new DTCompletionCode(532, result.getReasonText()));
				break;
		}
		// Runs on every path, so listeners get the completion code even on failure.
		setResultingConnectionItem(connectionToUse);
		createAndFireEvent();
	}

	public void action(ActionStatusEvent event) {
		if (tl.enabled)
			TraceSupport.t(1, this, traceCallID(event) + "action(event) called", tl);
		if (event != null) {
			// The event's connection item is applied before the check below reads connectionToUse.
			setConnectionToUse(event.getConnectionItem());
			// without a connection item, take the application properties from a VoiceletEvent
			if ((connectionToUse == null) && (event instanceof VoiceletEvent)) {
				VoiceletEvent vEvent = (VoiceletEvent) event;
				ApplicationProperties properties = vEvent.getApplicationProperties();
				if (properties != null) {
					setApplicationProperties(properties);
				}
			}
		}
		actionInternal();
		if (tl.enabled)
			TraceSupport.t(1, this, traceCallID(event) + "action(event) exit", tl);
	}

	public ApplicationProperties getApplicationProperties() {
		return applicationProperties;
	}

	public com.ibm.telephony.beans.media.VoiceSegment getVoiceSegment() {
		return voiceSegment;
	}

	public void setApplicationProperties(ApplicationProperties properties) {
		// Null is ignored, so the properties cannot be cleared. A non-null value fires a change
		// event carrying the old and new values.
		if (properties != null) {
			ApplicationProperties oldProperties = applicationProperties;
			applicationProperties = properties;
			firePropertyChange("applicationProperties", oldProperties, properties);
		}
	}

	public void setVoiceSegment(VoiceSegment segment) {
		voiceSegment = segment;
	}
}
