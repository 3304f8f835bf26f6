/*
 * Connects a call's VoiceXML speech work to telephony plug-ins: text-to-speech output and speech
 * recognition. playTTS groups SSML sentences by locale into speak documents and passes each one to
 * playSentence, which uses either a plug-in that generates audio for the session to play or a
 * plug-in that plays the audio itself. Recognition runs through startReco, then optionally
 * speechStarted or filterEvent, and ends with getRecoResult or stopReco; recoStarted and recoPlug
 * are the state these calls share. Plug-in failures are turned into the browser's proxy errors or
 * into turn-coordination exceptions and errors, chosen by the plug-in exception type.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.directtalk.CallContextImpl;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.Session;
import com.ibm.telephony.directtalk.TTSGeneratePlugIn;
import com.ibm.telephony.directtalk.TTSPlayPlugIn;
import com.ibm.telephony.directtalk.VoiceDataMapEntry;
import com.ibm.telephony.directtalk.WaitEventData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class VXML2SpeechSupport {

	public final static String copyright = "Licensed Materials - Property of Sample Vendor " +
			"5648-A79 (C) Copyright Sample Vendor Ltd. 1998, 2003 All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";

	public final static String sccsid = "@(#) com/ibm/wvr/vxml2/VXML2SpeechSupport.java, vxml2, Free, Free_L040211 SID=1.20.1.1 modified 04/01/16 13:34:39 extracted 04/02/11 23:14:53";

	/**
	 * Working buffer reused by every playTTS call; it is cleared at the start of each locale
	 * group, so its content only holds the document currently being built.
	 */
	StringBuffer tmpString = new StringBuffer();

	VXML2TurnCoordImpl turnCoord;
	/**
	 * Single-entry list passed to session.play; it is cleared and refilled for each generated
	 * segment.
	 */
	Vector vdmeList = new Vector();
	/**
	 * True from a successful startReco until the next stopReco or getRecoResult; it blocks a
	 * second start and makes stopReco a no-op when nothing is running.
	 */
	boolean recoStarted;
	/**
	 * Set by startReco and by getRecoPluginCaps, and not cleared when recognition stops.
	 */
	VXML2RecoPlugIn recoPlug;

	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("VRBEvxml2");
	/**
	 * Tags every trace entry from this instance with its call.
	 */
	private long callID = 0;

	public VXML2SpeechSupport(VXML2TurnCoordImpl turnCoord, long callID) {
		if (trc.active[compID]) {
			trc.trace(
				1001501,compID|0x400|0x4000, callID, 
					new Object [] {
						new Integer(hashCode()),new Integer(turnCoord.hashCode())}
			);
		}

		this.turnCoord = turnCoord;
		this.callID = callID;

		init();

		if (trc.active[compID]) {
			trc.trace(
				1001502,compID|0x400|0x8000, callID	
			);
		}
	}

	/**
	 * Resets recognition state without calling the plug-in, so a running recognition is forgotten
	 * rather than stopped.
	 */
	public void init() {
		if (trc.active[compID]) {
			trc.trace(
				1001503,compID|0x1000|0x4000, callID	
			);
		}

		recoStarted = false;
		recoPlug = null;

		if (trc.active [compID]) {
			trc.trace (1001504,compID|0x1000|0x8000,callID);
		}
	}

	public void playTTS(
		Vector sentences,
		Session session,
		CallContextImpl callContext,
		PlayProperties playProps
	) throws VXML2TurnCoordException, VXML2TurnCoordError, ServiceStateErrorProxy {
		if (trc.active[compID]) {
			trc.trace(
				1001505,compID|0x400|0x4000, callID	
			);
		}

		if (trc.active[compID]) {
			trc.trace(
				1001506,compID|0x1000|0x2000, callID,
					new Object [] {sentences,playProps}
			);
		}

		int i;
		Locale currentLocale;
		String currentLanguage;

		// An empty vector returns at once, without the exit trace.
		if (sentences.size() == 0) {
			return;
		}

		// Every element must be an SSML instance, or the cast throws ClassCastException.
		SSML element = (SSML)sentences.get(0);
		i = 0;

		// consecutive sentences sharing a locale are played as one <speak> document
		while (i < sentences.size()) {
			currentLocale = element.getLocale();
			// Locale.toString uses underscores, while xml:lang wants hyphens, so en_US becomes
			// en-US.
			currentLanguage = currentLocale.toString().replace('_', '-');
			tmpString.setLength(0);
			tmpString.append("<speak xml:lang=\""+currentLanguage+"\">");
			tmpString.append(element.getTtsString());
			i++;

			// On a locale change the loop breaks with element already holding the new sentence and
			// i still pointing at it, so the outer loop opens the next document with it. For
			// example, locales en_US, en_US, fr_FR give one en-US document with two sentences,
			// then one fr-FR document.
			while (i < sentences.size()) {
				element = (SSML)sentences.get(i);

				if (!element.getLocale().equals(currentLocale)) {
					break;
				}
				// A space keeps adjacent sentences from running together inside one document.
				tmpString.append(' ');
				tmpString.append(element.getTtsString());
				i++;
			}

			tmpString.append("</speak>");
			// An exception from playSentence ends the loop, so later locale groups are not played.
			playSentence(
				tmpString.toString(),
				currentLocale,
				session,
				callContext,
				playProps
			);
		}

		if (trc.active[compID]) {
			trc.trace(
				1001507,compID|0x400|0x8000, callID	
			);
		}

	}

	/**
	 * Plays one complete speak document in the given locale, using whichever TTS plug-in the call
	 * context supplies for that locale.
	 */
	protected void playSentence(
		String text,
		Locale locale,
		Session session,
		CallContextImpl callContext,
		PlayProperties playProps
	) throws VXML2TurnCoordException, VXML2TurnCoordError, ServiceStateErrorProxy {
		if (trc.active[compID]) {
			trc.trace(
				1001508,compID|0x1000|0x4000, callID, 
					new Object []{
						text,locale}
			);
		}


		PlugIn ttsPlug;

		try {
			TextToSpeech tts = new TextToSpeech(text, locale);
			// The text is the speak markup built by playTTS, so the style is set to SSML.
			tts.setStyle("SSML");
			ttsPlug = callContext.getTTSPlug(locale);

			if (ttsPlug instanceof TTSGeneratePlugIn) {
				if (trc.active[compID]) {
					trc.trace(
						1001509,compID|0x1000|0x4000, callID	
					);
				}

				// Generate path: the plug-in renders the text into a voice segment, which is
				// played through the session and then deleted.
				VoiceDataMapEntry vdme = ((TTSGeneratePlugIn) ttsPlug).generate(tts);

				vdmeList.clear();
				vdmeList.add(vdme);

				ReturnData rd = session.play(vdmeList, playProps);

				// The temporary segment is deleted before the completion code is checked, so it is
				// removed even when that code leads to an exception.
				CallContextImpl.deleteTemporarySegments(vdmeList);

				// Only the two turn-coordination types are thrown; any other result, including
				// null, lets the method return normally.
				Throwable tc = turnCoord.convertCompletionCodeToException(rd);

				if (tc instanceof VXML2TurnCoordException) {
					throw (VXML2TurnCoordException) tc;
				} else if (tc instanceof VXML2TurnCoordError) {
					throw (VXML2TurnCoordError) tc;
				}
			} else if (ttsPlug instanceof TTSPlayPlugIn) {
				if (trc.active[compID]) {
					trc.trace(
						1001510,compID|0x1000|0x4000, callID	
					);
				}

				((TTSPlayPlugIn) ttsPlug).play(tts, playProps);
			} else {
				if (trc.active[compID]) {
					trc.trace(
						1001511,compID|0x800|0x40000, callID, 
							ttsPlug
					);
				}
				// Type 1 makes the catch below report this as an unsupported language.
				throw new PlugInException (1,ttsPlug + " is not a valid TTS plugin");
			}
		} 
		catch (PlugInException pIEx) {
			String errorText;
			// These defaults, message 503 and fatal, apply only to type 111 and to unlisted types.
			int messageID = 503;
			boolean fatal = true;

			// Types 1, 3, 4 and 101 throw proxy errors at once; the rest choose a message ID and a
			// fatal flag. For example, type 104 gives a VXML2TurnCoordException with 509 and "Far
			// end hung up".
			switch (pIEx.getExceptionType()) {
				case 1 :
				case 3 :
				case 4 :
					if (trc.active[compID]) {
						trc.trace(
							1001531,compID|0x800|0x40000, 
								callID, locale.toString()
						);
					}
					throw new UnsupportedLanguageErrorProxy(
						locale.toString() + " : No suitable TTS plugin found for this locale");
				case 101 :
					if (trc.active[compID]) {
						trc.trace(
							1001533,compID|0x800|0x40000, 
								callID, locale.toString()
						);
					}
					throw new NoResourceErrorProxy(
						locale.toString()
							+ " : No free TTS engines available for this locale");
				case 111 :
					errorText = "Invalid InitTechnologyString in default.cff";
					break;
				case 109 :
					messageID = 502;
					errorText = "No active call";
					break;
				case 106 :
					messageID = 512;
					errorText = "Play interrupted by VOICE";
					fatal = false;
					break;
				case 105 :
					messageID = 511;
					errorText = "Recording terminated by DTMF";
					fatal = false;
					break;
				case 104 :
					messageID = 509;
					errorText = "Far end hung up";
					fatal = false;
					break;
				case 112 :
					messageID = 517;
					errorText = "Play interrupted by speech recognizer";
					fatal = false;
					break;
				default :
					errorText = "PlugInException: " + pIEx.getMessage();
			}

			// Fatal failures become VXML2TurnCoordError; interruptions and hang-up become
			// VXML2TurnCoordException.
			if (fatal) {
				if (trc.active[compID]) {
					trc.trace(
						1001512,compID|0x800|0x40000, 
							callID, VXML2BrowserLauncher.getStackTrace(pIEx)
					);
				}
				throw new VXML2TurnCoordError(messageID, errorText);
			} else {
				if (trc.active[compID]) {
					trc.trace(
						1001513,compID|0x1000|0x2000,
							 callID,errorText
					);
				}
				throw new VXML2TurnCoordException(messageID, errorText);
			}

		}

		if (trc.active[compID]) {
			trc.trace(
				1001514,compID|0x1000|0x8000, callID
			);
		}


	}

	/**
	 * Starts recognition for the given grammars; a call while recognition is already running
	 * returns without restarting it.
	 */
	public void startReco(
		DTGrammarItem[] grammarItemList,
		HashMap headerList,
		boolean confidenceMode,
		int sensitivity,
		Session session, CallContextImpl callContext)
		throws ServiceStateErrorProxy, VXML2TurnCoordException 
	{
		if (trc.active[compID]) {
			trc.trace(
				1001515,compID|0x400|0x4000, callID
			);
		}

		if (recoStarted) {
			if (trc.active[compID]) {
				trc.trace(
					1001516,compID|0x400|0x8000, callID
				);
			}
			return;
		}

		// The locale comes from the last grammar item, so grammarItemList must hold at least one
		// item.
		String locale = grammarItemList[grammarItemList.length - 1].locale;
		try {
			// The plug-in must also implement PlugInEvents; its pending events are cleared so that
			// speechStarted only sees events from this recognition.
			recoPlug = (VXML2RecoPlugIn)
				callContext.getRecoPlug(VXML2RecoPlugIn.class, locale);
				((PlugInEvents)recoPlug).clearEvents();

			recoPlug.vxml2StartReco(
				grammarItemList,
				headerList,
				confidenceMode,
				sensitivity);
				// The flag is set only after the start call returns, so a PlugInException leaves
				// recognition marked as not started.
				recoStarted = true;
		} catch (PlugInException pIEx) {
			// Type 104 maps to message 509, the same ID playSentence uses for a far-end hang-up.
			switch (pIEx.getExceptionType()) {
				case 1 :
				case 3 :
				case 4 :
					if (trc.active[compID]) {
						trc.trace(
							1001532,compID|0x800|0x40000, 
								callID,locale	
						);
					}
					throw new UnsupportedLanguageErrorProxy(
						locale + " : No suitable reco plug-in found for this locale");
				case 101 :
					if (trc.active[compID]) {
						trc.trace(
							1001534,compID|0x800|0x40000, 
								callID,locale	
						);
					}
					throw new NoResourceErrorProxy(
						locale + " : No free reco engines available for this locale");
				case 104 :
					if (trc.active[compID]) {
						trc.trace(
							1001530,compID|0x1000|0x2000,
								callID	
						);
					}
					throw new VXML2TurnCoordException(509);
				default :
					String errorStack = VXML2BrowserLauncher.getStackTrace(pIEx);
					if (trc.active[compID]) {
						trc.trace(
							1001517,compID|0x800|0x40000, 
								callID, errorStack
						);
					}
					throw new ServiceStateErrorProxy (errorStack);
			}

		}

		if (trc.active[compID]) {
			trc.trace(
				1001518,compID|0x400|0x8000, callID	
			);
		}


	}

	public void stopReco() {

		if (trc.active[compID]) {
			trc.trace(
				1001519,compID|0x400|0x4000,callID	
			);
		}

		if (!recoStarted) {
			if (trc.active[compID]) {
				trc.trace(
					1001520,compID|0x800|0x8000, callID	
				);
			}
			return; // Ignore stopReco if reco isn't started
		}

		recoPlug.vxml2StopReco();
		recoStarted = false;

		if (trc.active[compID]) {
			trc.trace(
				1001521,compID|0x400|0x8000, callID
			);
		}

	}

	/**
	 * Ends the current recognition and turns the plug-in result into a DTGrammarEvent.
	 */
	public DTGrammarEvent getRecoResult() throws ServiceStateErrorProxy {
		if (trc.active[compID]) {
			trc.trace(
				1001522,compID|0x400|0x4000, callID
			);
		}

		if (!recoStarted) {
			if (trc.active[compID]) {
				trc.trace(
					1001523,compID|0x800|0x40000, callID
				);
			}
			// This trace is written whether or not tracing is active, and the JVM then exits with
			// status 1.
			trc.trace (1008000,compID|0x100000|0x800|0x40000, callID);
			System.exit(1);
		}

		DTGrammarEvent recoEvent = null;
		VXML2RecoResult recoResult[] = null;
		// Cleared before the fetch, so recognition counts as ended even when vxml2GetResult
		// throws.
		recoStarted = false;
		try
		{
			recoResult = recoPlug.vxml2GetResult();
		}	//	try
		catch (PlugInException pIEx)
		{
			String errorStack = VXML2BrowserLauncher.getStackTrace(pIEx);
			if (trc.active[compID]) {
				trc.trace(
					1001526,compID|0x800|0x40000, callID,errorStack	
				);
			}
			throw new ServiceStateErrorProxy (errorStack);
		}	//	catch

		// A null or empty array, or a null first entry, falls through to the event with type 2.
		if ((recoResult != null) && (recoResult.length != 0) && (recoResult[0] != null))
		{
			// recoStatus 2 gives event type 3 and recoStatus 3 gives event type 4; neither carries
			// utterances.
			if (recoResult[0].recoStatus == 2)
			{
				if (trc.active[compID]) {
					trc.trace(
						1001535,compID|0x800|0x2000, callID	
					);
				}
				recoEvent = new DTGrammarEvent
				( -1L
				, 3
				, null
				, null
				, null
				);
			}
			else if (recoResult[0].recoStatus == 3)
			{
				if (trc.active[compID]) {
					trc.trace(
						1001536,compID|0x800|0x2000, callID	
					);
				}
				recoEvent = new DTGrammarEvent(-1L, 4, null, null, null);
			} // else if
			else
			{
				String[] utterances,parses;
				float[] conf;
				int recoStatus;
				int length = recoResult.length;
				utterances = new String[length];
				parses     = new String[length];
				conf       = new float[length];
				// The status for the whole event comes from the first entry only.
				recoStatus = (recoResult[0] == null ? 1 : recoResult[0].recoStatus);

				for (int i = 0 ; i < length ; i++)
				{
					// Null entries become empty strings and zero confidence, so the three arrays
					// stay aligned with recoResult by index.
					if (recoResult[i] == null)
					{
						utterances[i] = "";
						parses[i]     = "";
						conf[i]       = 0.0F;
					}	//	if
					else
					{
						utterances[i] = ((recoResult[i].utterance == null) ? "" : recoResult[i].utterance);
						parses[i]     = ((recoResult[i].SIParse == null) ? "" : recoResult[i].SIParse);
						conf[i]       = recoResult[i].confidenceLevel;
					}	//	else

					if (trc.active[compID]) {
						trc.trace(
							1001525,compID|0x20000|0x2000,
								callID,
								new Object [] {
									new Integer(i),utterances[i],new Float(conf[i]),parses[i],new Integer(recoStatus)}
						);
					}
				}	//	for

				// The grammar ID comes from the first entry, or -1 without one; recoStatus 0 gives
				// event type 1, any other value gives type 2. For example, recoStatus 1 gives type
				// 2 with the utterances filled in.
				if (recoResult[0].grammarItem != null)

					recoEvent = new DTGrammarEvent(recoResult[0].grammarItem.id,
					( recoStatus == 0 ? 1 : 2),
					utterances,
					conf,
					parses);
				else
					recoEvent = new DTGrammarEvent(-1L,
					( recoStatus == 0 ? 1 : 2),
					utterances,
					conf,
					parses);

			}	//	else normal reco result
		}	//	if
		else
		{
			if (trc.active[compID]) {
				trc.trace(
					1001524,compID|0x800|0x2000, callID	
				);
			}
			recoEvent = new DTGrammarEvent(-1L, 2, null, null, null);
		}	//	else no result available

		if (trc.active[compID]) {
			trc.trace(
				1001527,compID|0x400|0x8000, callID	
			);
		}


		return recoEvent;
	}	//	public DTGrammarEvent getRecoResult()

	/**
	 * Passes the event to the current recognition plug-in, so recoPlug must already be set by
	 * startReco or getRecoPluginCaps.
	 */
	public WaitEventData filterEvent(WaitEventData wed) {
		return ((PlugIn) recoPlug).filterEvent(wed);
	}

	/**
	 * Reads one event from the recognition plug-in and returns true only when its code is 0; the
	 * assertions accept only codes 0 and 2.
	 */
	public boolean speechStarted()
	{
		if (trc.active[compID]) {
			trc.trace(
				1001528,compID|0x1000|0x4000, callID
			);
		}

		boolean rt = false;
		assert recoPlug != null;
		PlugInEventData event = ((PlugInEvents)recoPlug).getEvent(0L);
		assert (event.event == 2) ||
				(event.event == 0);
		if (event.event == 0) {
			rt = true;
		} else
			rt = false;

		if (trc.active[compID]) {
			trc.trace(
				1001529,compID|0x1000|0x8000, 
					callID, rt
			);
		}		
		return rt;
	}	//	public boolean speechStarted()

	/**
	 * Assigns the shared recoPlug field, so it replaces the plug-in that filterEvent, stopReco and
	 * getRecoResult use. The exception mapping matches startReco except that it has no case for
	 * type 104, which therefore becomes a ServiceStateErrorProxy.
	 */
	public int getRecoPluginCaps(CallContextImpl cci, String locale) throws ServiceStateErrorProxy {
		int caps;
		try {
			recoPlug = (VXML2RecoPlugIn)
				cci.getRecoPlug(VXML2RecoPlugIn.class, locale);
			caps = recoPlug.getCaps();
		} catch (PlugInException pie) {
			switch (pie.getExceptionType()) {
				case 1 :
				case 3 :
				case 4 :
					if (trc.active[compID]) {
						trc.trace(
							1001537,compID|0x800|0x40000, 
								callID, locale
						);
					}
					throw new UnsupportedLanguageErrorProxy(
						locale + " : No suitable reco plug-in found for this locale");
				case 101 :
					if (trc.active[compID]) {
						trc.trace(
							1001538,compID|0x800|0x40000, 
								callID, locale
						);
					}
					throw new NoResourceErrorProxy(
						locale + " : No free reco engines available for this locale");
				default :
					String errorStack = VXML2BrowserLauncher.getStackTrace(pie);
					if (trc.active[compID]) {
						trc.trace(
							1001539,compID|0x800|0x40000, 
								callID, errorStack
						);
					}
					throw new ServiceStateErrorProxy (errorStack);
			}
		}
		return caps;
	} // getRecoPluginCaps()
}
