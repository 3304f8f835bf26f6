/*
 * Plays queued prompts to a telephone caller and collects DTMF keys, speech recognition results or
 * a recording through a connection item, then reports each outcome or error to the platform
 * object. Prompts are queued with a barge-in flag, and commitChanges starts one input request by
 * running doInput synchronously. doInput gathers the enabled grammars, plays runs of prompts that
 * share a barge-in flag, and reads connection completion codes: some codes downgrade the next
 * attempt, others end the request with an event. The trace listener, platform and connection item
 * must be assigned, and init called, before commitChanges.
 */
package com.ibm.speech.vxml;

import com.ibm.speech.recognition.DTRuleGrammar;
import com.ibm.speech.recognition.IBMRecognizer;
import com.ibm.speech.recognition.IBMRuleGrammar;
import com.ibm.speech.recognition.Properties;
import com.ibm.speech.recognition.SyntaxError;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.directtalk.DTCompletionCode;
import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.beans.directtalk.RecoPropertiesPlus;
import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.DTMFProperties;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.speech.Engine;
import javax.speech.EngineList;
import javax.speech.EngineModeDesc;
import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleGrammar;

//
//  Library:      Speech
//  File:         DTInChannel.java
// 
public class DTInChannel
        extends IBMRecognizer {

    public static final String sccsid = "@(#) com/ibm/speech/vxml/DTInChannel.java, Browser, Park, updtIY51179 SID=1.40.1.82 modified 03/03/24 16:53:08 extracted 04/01/14 20:11:53";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public DTInChannel() {
    }


///////////////////////////////////////////////////////////////////////////////
//
//
// LOCAL STUFF
//


    protected ConnectionItem ci = null;
    /**
     * Trace listener whose enabled flag is read by each traced method, so it must be assigned
     * before any of them run.
     */
    TraceListener tl1 = null;

    // queue for synthesis
    Vector mediaQueue = new Vector<QueueItem>(1);

    /**
     * Keeps the outer loop of doInput running. It is set by commitChanges and cleared by
     * stopInput, by the record path and by the terminal error branches.
     */
    private boolean inputRequested = false;
    /**
     * Set by recordData. doInput checks it once, resets it, and records instead of collecting
     * input.
     */
    private boolean recordInput = false;
    /**
     * Kept in milliseconds; recordInput rounds it to whole seconds before it reaches the
     * connection.
     */
    private long recordMaxTime;
    private boolean recordDTMFTerm = false;
    private boolean recordBeep = false;
    /**
     * Result of comparing the top recognition score with the platform confidence level; it is
     * passed to platform.result with the voice result.
     */
    private boolean acceptResult = true;
    private VoiceSegment recordSegment;
    /**
     * Cleared when a play reports code 540 or 503 while barge-in is on, so later plays in this
     * session run without voice barge-in. init resets it, and the no-recognition branches reset it
     * too.
     */
    private boolean bargeInResourceAvailable = true;
    /**
     * Locale strings whose recognition failed with code 539. commitChanges checks this list, so
     * recognition stays off for such a locale until init replaces the list.
     */
    private Vector unconfiguredRecoResources;
    /**
     * Recomputed by each commitChanges; doInput builds recognition properties only while it is
     * true.
     */
    boolean recoEnabled = true;
    /**
     * Reset by commitChanges and set once DTMF input arrives in a request. After that a code 521
     * is retried instead of being reported as an empty voice result, and the flag is also passed
     * on to platform.result.
     */
    boolean ignoreBadVoiceResult = false;

    /**
     * Engine lifecycle calls do no work here; session state is prepared by init and
     * setConnectionItem instead.
     */
    @Override // javax.speech.recognition.Recognizer
    public void allocate() {

    }

    @Override // javax.speech.recognition.Recognizer
    public void deallocate() {
    }

    @Override // javax.speech.recognition.Recognizer
    public void pause() {

    }

    @Override // javax.speech.recognition.Recognizer
    public void resume() {

    }

    /**
     * Resets per-session state: barge-in is allowed again, the list of locales without recognition
     * is recreated, all rule grammars are dropped and the prompt queue is emptied. commitChanges
     * reads the list created here, so init has to run first.
     */
    public void init() {
    	if (tl1.enabled) {TraceSupport.e(2, this, "init", tl1);}

        bargeInResourceAvailable = true;
        unconfiguredRecoResources = new Vector();
        removeAllRuleGrammars();
        clearMedia();

    	if (tl1.enabled) {TraceSupport.x(2, this, "init", tl1);}
    }

    private boolean idle = true;

    /**
     * Receives results and error events, and supplies the timeouts, input modes, n-best count and
     * confidence level that doInput reads.
     */
    DTPlatform platform = null;

    /**
     * Runs one input request. Enabled grammars are copied into parallel arrays, and then each pass
     * of the outer loop takes the leading run of queued prompts with one barge-in flag and plays
     * it, with or without input collection. The inner loop repeats the same play when a completion
     * code only calls for dropping barge-in or recognition, and ends when input, a timeout or a
     * fatal code comes back.
     */
    public void doInput() {
    	if (tl1.enabled) {TraceSupport.e(2, this, "doInput", tl1);}

        Vector v = null;

        // The record path skips grammar collection; see the else branch at the end.
        if (!recordInput) {
            RuleGrammar rg[] = listRuleGrammars();

            int cntActive = 0;

            // Enabled grammars are counted first so the arrays below have exactly one slot per
            // enabled grammar.
            for (int i = 0; i < rg.length; i++) {
                if (rg[i].isEnabled()) {
                    cntActive++;
                }
            }

            // Slot j in all four arrays refers to the same grammar, and the grammar index the
            // recognizer returns is an index into rgActive. For example, with grammars A enabled,
            // B disabled and C enabled, rgActive is [A, C], so a returned index of 1 means C.
            RuleGrammar rgActive[] = new RuleGrammar[cntActive];
            String grammars_Source[] = new String[cntActive];
            String grammars_BNF[] = new String[cntActive];
            Vector ruleLists[] = new Vector[cntActive];

            // find out which grammars are active
            int j = 0;
            for (int i = 0; i < rg.length; i++) {
                if (rg[i].isEnabled()) {
                    // if so, get the active rules for that grammar
                    Vector ruleList = new Vector();
                    String[] ruleNames = rg[i].listRuleNames();

                    for (int ii = 0; ii < ruleNames.length; ii++) {
                        if (rg[i].isEnabled(ruleNames[ii])) {
                            Rule r = rg[i].getRule(ruleNames[ii]);
                            // Rules backed by a compiled finite-state grammar are passed by file
                            // path; any other enabled rule is passed as grammar name and rule name
                            // joined by a dot, such as "digits.main".
                            if (r instanceof IBMRuleGrammar.RuleFSG) {
                                String fsgPath = ((IBMRuleGrammar.RuleFSG)r).getFSGPath();
                                ruleList.add(fsgPath);
                            } else {
                                ruleList.add(rg[i].getName() + '.' + ruleNames[ii]);
                            }
                        }
                    }

                    // save rulelist away
                    ruleLists[j] = ruleList;
                    if (tl1.enabled) {TraceSupport.t(5, this, "  grammar " + rg[i].getName() + " active.", tl1);}
                    if (tl1.enabled) {TraceSupport.t(5, this, "    rule list=" + ruleLists[j], tl1);}

                    // if so, get that grammar's source
                    grammars_Source[j] = ((DTRuleGrammar)(rg[i])).getSource();
                    grammars_BNF[j] = ((DTRuleGrammar)(rg[i])).getBNFSource();

                    rgActive[j] = rg[i];

                    // inc counter
                    j++;
                }
            }

            while (inputRequested) {
                // The queue is drained only after the previous batch is used up. getMedia swaps in
                // a fresh vector, so prompts queued during a play land in the next batch.
                if (v == null || v.size() == 0)
                    v = getMedia();

                if (tl1.enabled) {TraceSupport.t(2, this, " v.size="+v.size()+" recordInput="+recordInput+" inputRequested="+inputRequested, tl1);}

                MediaSequence ms = new MediaSequence();

                boolean bargein = true;

                // create a mediaSequence
                try {
                    // Moves the leading items that share the first item's barge-in flag into the
                    // sequence and stops at the first flag change. Once v is empty, elementAt
                    // throws and the catch ends the grouping. For example, a queue of [true, true,
                    // false] plays two items with barge-in on this pass and one item without it on
                    // the next. If v starts empty, the sequence is empty and bargein stays true.
                    while (true) {
                        QueueItem qi = (QueueItem)v.elementAt(0);

                        if (ms.getMediaSequence().size() == 0)
                            bargein = qi.bargein;

                        if (qi.bargein == bargein) {
                            ms.setNewMediaItem(qi.mt);
                            v.removeElementAt(0);
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) { // we are done
                }

                if (tl1.enabled) {TraceSupport.t(5, this, "  bargein=" + bargein+" message="+ms, tl1);}

                // set up inputProperties
                int timeout = ((int)platform.currentTimeout + 500) / 1000;

                // determine if we do RECO or not.
                RecoPropertiesPlus recoProperties = null;

                // if we have recos
                if (recoEnabled && cntActive > 0 && platform.inputModeVoice) {
                    // create a reco properties
                    RecoPropertiesPlus myRecoProperties = new RecoPropertiesPlus();
                    recoProperties = myRecoProperties;

                    myRecoProperties.returnAllResults = false;
                    myRecoProperties.ignoreDTMFInVoiceInput = true;

                    myRecoProperties.nbest = platform.maxnbest;
                    // turn barge-in on for recognition
                    myRecoProperties.bargeIn = bargeInResourceAvailable && bargein;
                    // turn beep off for recognition
                    myRecoProperties.beep = false;

                    // build grammar parameters
                    myRecoProperties.grammars_Source = grammars_Source;
                    myRecoProperties.grammars_BNF = grammars_BNF;
                    myRecoProperties.ruleLists = ruleLists;

                    // turn barge-in on
                    // barge in on DTMF.
                    playProps.setVoiceInterruptable(bargeInResourceAvailable && bargein);
                    playProps.setDTMFInterruptable(bargein && platform.inputModeDTMF);

                    // set the CI Timers
                    long initialMaxSilence;

                    initialMaxSilence = platform.currentTimeout;

                    long incompleteMaxSilence = platform.incompletetimeout;

                    // in case misconfigured
                    if (platform.completetimeout > incompleteMaxSilence) {
                        incompleteMaxSilence = platform.completetimeout;
                    }

                    myRecoProperties.maxInitialSilence = initialMaxSilence;
                    myRecoProperties.completeTimeout = platform.completetimeout;
                    myRecoProperties.incompleteTimeout = incompleteMaxSilence;

                    if (tl1.enabled) {TraceSupport.t(5, this, "  maxInitialSilence=" + myRecoProperties.maxInitialSilence + " completeTimeout=" + myRecoProperties.completeTimeout + " incompleteTimeout=" + myRecoProperties.incompleteTimeout, tl1);}
                } else {
                    // turn barge-in off
                    playProps.setVoiceInterruptable(false);
                    // barge in on DTMF.
                    playProps.setDTMFInterruptable(bargein && platform.inputModeDTMF);
                }

                // Plays must block here because the completion code is read immediately
                // afterwards; startAsyncPlay leaves this flag set to true.
                playProps.setAsync(false);

                // While more prompts are waiting, this run does not wait for input after playing,
                // so the next run starts straight away. Input is awaited only after the last
                // prompt.
                if (mediaQueue.size() != 0 || v.size() != 0) {
                    timeout = 0;

                    if (recoProperties != null)
                        recoProperties.maxInitialSilence = 0;
                }

                boolean done = false;

                while (!done) {
                    if (tl1.enabled) {TraceSupport.t(5, this, "  message=" + ms, tl1);}

                    if (tl1.enabled) {TraceSupport.t(5, this, "  ci=" + ci, tl1);}

                    if (tl1.enabled) {TraceSupport.t(5, this, "  waitEventTimeout=" + timeout+"("+platform.currentTimeout+")", tl1);}

                    if (tl1.enabled) {TraceSupport.t(5, this, "  incompletetimeout=" + platform.incompletetimeout + " completetimeout=" + platform.completetimeout, tl1);}

                    if (tl1.enabled) {TraceSupport.t(5, this, "  DTMFInterrutible=" + playProps.isDTMFInterruptable() + " voiceInterruptible=" + playProps.isVoiceInterruptable(), tl1);}

                    ReturnData rd = null;

                    // A run without barge-in is only played. Clearing the DTMF buffer afterwards
                    // keeps keys pressed during it from counting as input.
                    if (!bargein && ms.getMediaSequence().size() != 0) {
                        // non-barge-in prompts are played to completion without collecting input
                        rd = ((DTConnectionItem)ci).play(ms, playProps);
                        ((DTConnectionItem)ci).clearDTMFBuffer();
                    } else if (platform.getTimeoutType() == 3) {
                        if (tl1.enabled) {TraceSupport.t(5, this, "DTMF only", tl1);}

                        // Passing null recognition properties limits collection to DTMF for this
                        // timeout type.
                        rd = ((DTConnectionItem)ci).playAndGetInput(ms, playProps, timeout, dtmfProps, null);
                    } else {
                        if (tl1.enabled) {TraceSupport.t(5, this, "DTMF/Reco", tl1);}
                        rd = ((DTConnectionItem)ci).playAndGetInput(ms, playProps, timeout, dtmfProps, recoProperties);
                    }

                    if (tl1.enabled) {TraceSupport.t(3, this, "  playAndGetInput completionCode=" + ((CompletionCode)rd).getCompletionCode(), tl1);}

                    // out of time while more media is queued
                    if (((CompletionCode)rd).getCompletionCode() == 513
                            && (mediaQueue.size() != 0 || v.size() != 0)) {
                        // A timeout while more prompts are pending is not an error; it ends this
                        // run so the outer loop plays the next one.
                        done = true;
                        continue;
                    }

                    // finished without input data
                    if (((CompletionCode)rd).getCompletionCode() == 0
                            && !(rd instanceof InputReturnData)) {
                        // Success with plain return data, as from the play-only branch, means no
                        // input was collected, so the outer loop moves on.
                        done = true;
                        continue;
                    }

                    // something went wrong.
                    if ((((CompletionCode)rd).getCompletionCode() != 0
                                    && ((CompletionCode)rd).getCompletionCode() != 513)) {
                        // For 540, the first failure with barge-in on is retried without barge-in.
                        // A repeat, or a failure with barge-in already off, is treated as missing
                        // recognition and retried DTMF only.
                        if (((CompletionCode)rd).getCompletionCode() == 540) {
                            // switch to no barge-in mode
                            if (bargeInResourceAvailable && bargein) {
                                if (tl1.enabled) {TraceSupport.t(3, this, "No echo cancellation resource! Disabling use of barge-in.", tl1);}
                                bargeInResourceAvailable = false;

                                // turn barge-in off
                                playProps.setVoiceInterruptable(false);

                                // redo the same call but without barge in
                                recoProperties.bargeIn = false;

                                // redo initialsilence
                                recoProperties.maxInitialSilence = platform.currentTimeout;

                                // done is still false, so continue replays the same sequence with
                                // the changed properties.
                                continue;
                            } else {
                                if (tl1.enabled) {TraceSupport.t(3, this, "No Reco plug-in or resource! Disabling use of reco.", tl1);}
                                Log.log("E", messages.getString("6100"));

                                // disable reco for now
                                recoProperties = null;

                                // reenable barge-in
                                bargeInResourceAvailable = true;

                                // turn barge-in off
                                playProps.setVoiceInterruptable(false);

                                continue;
                            }
                        } else if (((CompletionCode)rd).getCompletionCode() == 539) {
                            // Besides retrying without recognition for this call, recording the
                            // locale keeps later commitChanges calls from enabling recognition for
                            // it.
                            if (tl1.enabled) {TraceSupport.t(3, this, "No Reco plug-in or resource! Disabling use of reco.", tl1);}
                            Log.log("E", messages.getString("6100"));
                            // disable reco for now
                            recoProperties = null;

                            // remember that this locale has no reco resources
                            unconfiguredRecoResources.add(locale.toString());

                            // reenable barge-in
                            bargeInResourceAvailable = true;

                            // turn barge-in off
                            playProps.setVoiceInterruptable(false);

                            continue;
                        } else if (((CompletionCode)rd).getCompletionCode() == 503 && bargeInResourceAvailable) {
                            // barge-in failing
                            if (tl1.enabled) {TraceSupport.t(3, this, "No echo cancellation resource! Disabling use of barge-in.", tl1);}
                            // Code 503 with barge-in already off skips this branch and falls to
                            // the generic failure below, which makes barge-in available again
                            // before ending the request.
                            bargeInResourceAvailable = false;

                            // turn barge-in off
                            playProps.setVoiceInterruptable(false);

                            continue;
                        } else if (((CompletionCode)rd).getCompletionCode() == 521) {
                            // ignored once DTMF input has been received
                            if (ignoreBadVoiceResult) {
                                // Once DTMF has arrived in this request, a 521 from recognition is
                                // retried rather than reported.
                                continue;
                            } else {
                                done = true;
                                inputRequested = false;
                                v.clear();
                                // call the application with "no match"
                                platform.result(new String[] { "" }, new String(""), false, "voice", 0, 0, null, null, null, new String(""), null, ignoreBadVoiceResult);

                                continue;
                            }
                        } else if (((CompletionCode)rd).getCompletionCode() == 509 || ((CompletionCode)rd).getCompletionCode() == 502) {
                            // terminate browser session
                            if (tl1.enabled) {TraceSupport.t(3, this, "No active call! About to quit browser session.", tl1);}
                            // Both codes end the session with a hang-up event, and the queued
                            // prompts are dropped.
                            done = true;
                            inputRequested = false;
                            v.clear();

                            Log.log("I", Platform.messages.getString("6305"));
                            platform.throwException(new Event("telephone.disconnect.hangup", "Caller has hung up."));
                            continue;
                        } else if (((CompletionCode)rd).getCompletionCode() == 505) {
                            // terminate browser session
                            if (tl1.enabled) {TraceSupport.t(3, this, "Encountered TELEPHONY_SERVER_ERROR (505), exiting.", tl1);}
                            done = true;
                            inputRequested = false;
                            v.clear();

                            // call platform throwException
                            throwException(((CompletionCode)rd).getCompletionCode(), messages.getString("6200"));

                            continue;
                        } else if (((CompletionCode)rd).getCompletionCode() == 549) {
                            // Codes 549 and 550 are handled the same way: the connection's
                            // completion text is parsed into the event that is raised.
                            if (tl1.enabled) {TraceSupport.t(3, this, ((DTCompletionCode)rd).getCompletionCodeText(), tl1);}

                            // terminate browser session
                            done = true;
                            inputRequested = false;
                            v.clear();
                            platform.throwException(Event.parseError(((DTCompletionCode)rd).getCompletionCodeText()));
                            continue;
                        } else if (((CompletionCode)rd).getCompletionCode() == 550) {
                            if (tl1.enabled) {TraceSupport.t(3, this, ((DTCompletionCode)rd).getCompletionCodeText(), tl1);}

                            // terminate browser session
                            done = true;
                            inputRequested = false;
                            v.clear();
                            platform.throwException(Event.parseError(((DTCompletionCode)rd).getCompletionCodeText()));
                            continue;
                        } else if (((CompletionCode)rd).getCompletionCode() == 503) {
                            // reenable barge-in
                            bargeInResourceAvailable = true;
                        }

                        // terminate browser session
                        done = true;
                        // Any other code ends the request with an event chosen by throwException
                        // from the code.
                        inputRequested = false;
                        v.clear();

                        // call platform throwException
                        throwException(((CompletionCode)rd).getCompletionCode(), ((DTCompletionCode)rd).getCompletionCodeText());

                        continue;
                    }

                    // something happened that means we're done with the loop
                    done = true;

                    // Only two cases reach here: code 0 with input data, or code 513 with nothing
                    // left to play.
                    InputReturnData ird = (InputReturnData)rd;
                    if (tl1.enabled) {TraceSupport.t(5, this, "ird.getInputData()=" + ird.getInputData(), tl1);}

                    // timed out?
                    if (((CompletionCode)rd).getCompletionCode() == 513) {
                        // return a partial result;
                        if (mediaQueue.size() == 0 && v.size() == 0) {
                            // A final timeout is reported to the platform as an empty DTMF partial
                            // result.
                            platform.dtmfPartialResult("");
                        }
                    } else {
                        // clear rest of messages
                        clearMedia();
                        v.clear();

                        // Input type 2 is the voice recognition result; anything else is handled
                        // as DTMF.
                        if (ird.getInputType() == 2) {
                            // we have voice reco result
                            int v_inputScores[] = ird.getInputScores();
                            float inputScores[] = new float[v_inputScores.length];
                            for (int i = 0; i < v_inputScores.length; i++) {
                                // Scores arrive as integers scaled by 100, so 87 becomes 0.87.
                                inputScores[i] = (float)v_inputScores[i] / (float)100;
                            }

                            // prune if needed
                            float confidence = platform.confidenceLevel;

                            // Only the top score is compared. With a confidence level of 0.5 and a
                            // top score of 0.45 the result is still reported, but with acceptance
                            // false.
                            if (inputScores[0] < confidence) {
                                acceptResult = false;
                            } else {
                                acceptResult = true;
                            }

                            if (tl1.enabled) {TraceSupport.t(5, this, "acceptResult=" + acceptResult + " inputScores[0]=" + inputScores[0] + " platform.confidenceLevel=" + platform.confidenceLevel, tl1);}

                            if (tl1.enabled) {
                                String[] inputValues = ird.getInputValues();
                                String[] annotations = ird.getAnnotations();

                                for (int ii = 0; ii < inputValues.length; ii++) {
                                    TraceSupport.t(5, this, " inputValues[" + ii + "]=" + inputValues[ii] + " annotations[" + ii + "]=" + annotations[ii] + " scores[" + ii + "]=" + inputScores[ii], tl1);
                                }
                            }

                            // get grammar we matched
                            RuleGrammar matchedGrammar = null;
                            int grammars[] = ird.getGrammars();

                            // An index of -1 means no grammar was identified, and the matched
                            // grammar stays null.
                            if (grammars[0] != -1) {
                                matchedGrammar = rgActive[grammars[0]];
                            }

                            // get esl of top result
                            String score = "";
                            // The top annotation is preferred as the result text; the raw input
                            // data is used when the annotation is null or empty. Util.split then
                            // turns that text into the utterance array.
                            String[] namedExpressions = ird.getAnnotations();
                            if (namedExpressions[0] != null && !namedExpressions[0].equals(""))
                                score = namedExpressions[0];
                            else
                                score = ird.getInputData();

                            // construct final result
                            String[] utterance = Util.split(score);

                            platform.result(utterance, score, acceptResult, "voice",
                                    0, 0, ird.getInputValues(), inputScores,
                                    matchedGrammar, ird.getInputData(),
                                    ird.getAnnotations(), this.ignoreBadVoiceResult);
                        } else {

                            // this is DTMF input
                            this.ignoreBadVoiceResult = true;
                            // return a partial result
                            platform.dtmfPartialResult(ird.getInputData());

                        }
                    }
                }
            }
        } else {
            // Both flags are cleared first so that this request records once and never enters the
            // play-and-listen loop.
            recordInput = false;
            inputRequested = false;

            recordInput();
        }

    	if (tl1.enabled) {TraceSupport.x(2, this, "doInput", tl1);}
    }

    /**
     * Length of the last recording as reported by the connection; reset to 0 at the start of each
     * recording.
     */
    protected long recordDuration;
    /**
     * Key that ended the last recording, or null when it did not end on a key.
     */
    protected Character recordTermChar;

	public long getRecordDuration() {
		return recordDuration;
	}

	public Character getRecordTermChar() {
		return recordTermChar;
	}

	/**
	 * Plays every queued prompt first without interruption, clears keys typed so far, and then
	 * records into the segment given to recordData. The outcome is reported to the platform as a
	 * DTMF partial result or as an event.
	 */
	void recordInput() {
    	if (tl1.enabled) {TraceSupport.e(2, this, "recordInput", tl1);}

        flushMedia();

        // clear DTMF buffer
        ((DTConnectionItem)ci).clearDTMFBuffer();

        // just do the recording
        if (tl1.enabled) {TraceSupport.t(3, this, "  about to record. maxTime=" + recordMaxTime / 1000 + " beep=" + recordBeep + " dtmfTerm=" + recordDTMFTerm, tl1);}

        recordTermChar = null;
        recordDuration = 0;
        // Milliseconds are rounded to seconds, so 10400 gives 10 and 10600 gives 11.
        InputReturnData ird = ((DTConnectionItem)ci).record(recordSegment, (int)((recordMaxTime + 500) / 1000), recordBeep, recordDTMFTerm);

        if (tl1.enabled) {TraceSupport.t(3, this, "  record completionCode=" + ((CompletionCode)ird).getCompletionCode(), tl1);}

        // something went wrong.
        if ((((CompletionCode)ird).getCompletionCode() != 0
                        && ((CompletionCode)ird).getCompletionCode() != 514
                        && ((CompletionCode)ird).getCompletionCode() != 509
                        && ((CompletionCode)ird).getCompletionCode() != 515
                        && ((CompletionCode)ird).getCompletionCode() != 516)) {
            // Codes 0, 509, 514, 515 and 516 count as a finished recording; any other code raises
            // an event through throwException.
            if (((CompletionCode)ird).getCompletionCode() == 505) {
                // terminate browser session
                if (tl1.enabled) {TraceSupport.t(3, this, "Encountered TELEPHONY_SERVER_ERROR (505), exiting.", tl1);}
                // call platform throwException
                throwException(((CompletionCode)ird).getCompletionCode(), messages.getString("6200"));
            } else
                throwException(((CompletionCode)ird).getCompletionCode(), ((DTCompletionCode)ird).getCompletionCodeText());
        } else {
            Character terminationCharacter = ird.getTerminationCharacter();
            if (tl1.enabled) {TraceSupport.t(5, this, "ird.getTerminationCharacter()=" + String.valueOf(terminationCharacter), tl1);}

            recordDuration = ird.getDuration();

            // A space as termination character is treated the same as none. Otherwise the key is
            // stored, and it is reported unless nothing was recorded, in which case an empty
            // string is reported.
            if (terminationCharacter != null && terminationCharacter.charValue() != ' ') {
                recordTermChar = terminationCharacter;

                if (recordDuration == 0)
                    platform.dtmfPartialResult("");
                else
                    platform.dtmfPartialResult(String.valueOf(terminationCharacter));
            } else {
                ((DTConnectionItem)ci).clearDTMFBuffer();
                // Without a terminating key, code 509 is reported as "Z" and every other accepted
                // code as "X".
                if (((CompletionCode)ird).getCompletionCode() == 509) {
                    // return a partial result of "Z"
                    Log.log("I", Platform.messages.getString("6305"));
                    platform.dtmfPartialResult("Z");
                } else {
                    // return a partial result of "X"
                    platform.dtmfPartialResult("X");
                }
            }
        }

        if (tl1.enabled) {TraceSupport.x(2, this, "recordInput", tl1);}
    }

    /**
     * Drains the whole queue, ignoring barge-in flags, into one sequence. Nothing is played when
     * the queue is empty.
     */
    void flushMedia() {
    	if (tl1.enabled) {TraceSupport.e(2, this, "flushMedia", tl1);}

        Vector v = getMedia();

        MediaSequence ms = new MediaSequence();

        int ii = 0;
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            QueueItem qi = (QueueItem)e.nextElement();
            ms.setNewMediaItem(qi.mt);
            ii++;
        }

        if (ii > 0) {
            playMedia(ms);
        }

    	if (tl1.enabled) {TraceSupport.x(2, this, "flushMedia", tl1);}
    }

    /**
     * Plays synchronously with neither DTMF nor voice interruption. Codes 0 and 511 count as
     * success; hang-up and other failures become events through the platform.
     */
    void playMedia(MediaSequence mediaSequence) {
    	if (tl1.enabled) {TraceSupport.e(2, this, "playMedia", tl1);}

        playProps.setDTMFInterruptable(false);
        playProps.setVoiceInterruptable(false);
        playProps.setAsync(false);

        // play and don't handle a timeout
        ReturnData rd = ((DTConnectionItem)ci).play(mediaSequence, playProps);

        if (tl1.enabled) {TraceSupport.t(3, this, "  play completionCode=" + ((CompletionCode)rd).getCompletionCode(), tl1);}

        // something went wrong.
        if ((((CompletionCode)rd).getCompletionCode() == 509) || (((CompletionCode)rd).getCompletionCode() == 502)) {
            // terminate browser session
            if (tl1.enabled) {TraceSupport.t(3, this, "No active call! About to quit browser session.", tl1);}
            // Ends the current input request so the outer loop of doInput stops after this play.
            inputRequested = false;

            Log.log("I", Platform.messages.getString("6305"));
            platform.throwException(new Event("telephone.disconnect.hangup", "Caller has hung up."));
        } else if (((CompletionCode)rd).getCompletionCode() == 505) {
            // terminate browser session
            if (tl1.enabled) {TraceSupport.t(3, this, "Encountered TELEPHONY_SERVER_ERROR (505), exiting.", tl1);}

            // call platform throwException
            throwException(((CompletionCode)rd).getCompletionCode(), messages.getString("6200"));
        } else if (((CompletionCode)rd).getCompletionCode() != 0
                        && ((CompletionCode)rd).getCompletionCode() != 511) {
            inputRequested = false;

            if (tl1.enabled) {TraceSupport.t(3, this, "Error while playing, completionCode=" + ((CompletionCode)rd).getCompletionCode() + " " + ((DTCompletionCode)rd).getCompletionCodeText(), tl1);}

            throwException(((CompletionCode)rd).getCompletionCode(), ((DTCompletionCode)rd).getCompletionCodeText());
        }

    	if (tl1.enabled) {TraceSupport.x(2, this, "playMedia", tl1);}
    }

    /**
     * Shared by every play path and changed in place, so each path sets interruptibility and the
     * async flag itself before it calls the connection.
     */
    PlayProperties playProps = new PlayProperties(true, true);
    DTMFProperties dtmfProps = new DTMFProperties((short)1, "");

    /**
     * Starts text-to-speech without waiting or checking the result, with a fixed locale tag and no
     * interruption. It does nothing without a connection, and it leaves the shared play properties
     * asynchronous until the next blocking path resets them.
     */
    protected void startAsyncPlay(String text) {
    	if (tl1.enabled) {TraceSupport.e(2, this, "startAsyncPlay", tl1);}

        if (ci != null) {
            // call asyncPlay
            // fire off play
            playProps.setAsync(true);
            playProps.setDTMFInterruptable(false);
            playProps.setVoiceInterruptable(false);

            MediaSequence ms = new MediaSequence();

            TextToSpeech tts = new TextToSpeech();
            tts.setTtsString(text);
            tts.setLocale(new Locale("vo", "IC", "EXML"));

            ms.setNewMediaItem(tts);
            ((DTConnectionItem)ci).play(ms, playProps);
        }

    	if (tl1.enabled) {TraceSupport.x(2, this, "startAsyncPlay", tl1);}
    }

    /**
     * Asks the connection to abandon an asynchronous play; without a connection it does nothing.
     */
    protected void stopAsyncPlay() {
    	if (tl1.enabled) {TraceSupport.e(2, this, "stopAsyncPlay", tl1);}

        if (ci != null) {
            // signal manager to abandon play
            ((DTConnectionItem)ci).stopAsyncPlay(ci);
        }

    	if (tl1.enabled) {TraceSupport.x(2, this, "stopAsyncPlay", tl1);}
    }

    /**
     * Starts one input request and returns only after doInput finishes. Recognition is turned off
     * when the current locale earlier failed with code 539.
     */
    public void commitChanges() {
    	if (tl1.enabled) {TraceSupport.e(2, this, "commitChanges", tl1);}

        inputRequested = true;
        ignoreBadVoiceResult = false;

        // check if browser is known to support recos for locale
        recoEnabled = !unconfiguredRecoResources.contains(locale.toString());

        doInput();

    	if (tl1.enabled) {TraceSupport.x(2, this, "commitChanges", tl1);}
    }

    /**
     * Appends to the queue in arrival order; the barge-in flag decides which run the item is
     * played in.
     */
    public void queueMedia(MediaType mt, boolean bargein) {
    	if (tl1.enabled) {TraceSupport.e(4, this, "queueMedia", tl1);}

    	if (tl1.enabled) {TraceSupport.t(5, this, " bargein="+bargein+ " media="+ mt, tl1);}

        mediaQueue.addElement(new QueueItem(mt, bargein));

    	if (tl1.enabled) {TraceSupport.x(4, this, "queueMedia", tl1);}
    }

    /**
     * Hands the whole current queue to the caller and starts an empty one, so the caller owns the
     * returned vector and later queueMedia calls do not touch it.
     */
    public Vector getMedia() {
    	if (tl1.enabled) {TraceSupport.e(4, this, "getMedia", tl1);}

        Vector v = mediaQueue;
        mediaQueue = new Vector(1);

    	if (tl1.enabled) {TraceSupport.x(4, this, "getMedia", tl1);}
        return v;
    }

    /**
     * Empties only the current queue; a vector already taken by getMedia is unaffected, which is
     * why doInput also clears its own copy.
     */
    public void clearMedia() {
    	if (tl1.enabled) {TraceSupport.e(4, this, "clearMedia", tl1);}

        mediaQueue.removeAllElements();

    	if (tl1.enabled) {TraceSupport.x(4, this, "clearMedia", tl1);}
    }

    /**
     * Only clears the flag; a play in progress is not interrupted, and doInput stops when its
     * outer loop next checks the flag.
     */
    public void stopInput() {
    	if (tl1.enabled) {TraceSupport.e(2, this, "stopInput", tl1);}
    	inputRequested = false;
    	if (tl1.enabled) {TraceSupport.x(2, this, "stopInput", tl1);}
    }

    /**
     * Only stores the recording parameters; the recording runs when the next commitChanges calls
     * doInput. maxDuration is in milliseconds.
     */
    public void recordData(VoiceSegment vs, long maxDuration, boolean terminateOnDTMF, boolean playBeep) {
    	if (tl1.enabled) {TraceSupport.e(2, this, "recordData", tl1);}

        recordInput = true;
        recordSegment = vs;
        recordMaxTime = maxDuration;
        recordDTMFTerm = terminateOnDTMF;
        recordBeep = playBeep;

    	if (tl1.enabled) {TraceSupport.x(2, this, "recordData", tl1);}
    }

    /**
     * A queued prompt paired with whether it may be interrupted by caller input.
     */
    class QueueItem {
        MediaType mt;
        boolean bargein;

        public QueueItem(MediaType mt, boolean bargein) {
            this.mt = mt;
            this.bargein = bargein;
        }
    }

    /**
     * A new connection receives the locale already chosen, so the order of setLocale and
     * setConnectionItem does not matter.
     */
    public void setConnectionItem(DTConnectionItem ci) throws RemoteException {
        this.ci = ci;

        if (locale != null && ci != null)
            ci.setLocale(locale);
    }

    protected Locale locale = null;

    /**
     * Calls the connection only when one is set, the new locale is non-null and it differs from
     * the current one. On a remote failure the error is logged and an event is thrown, and the
     * stored locale keeps its old value; a null locale is stored without calling the connection.
     */
    public void setLocale(Locale l) throws com.ibm.speech.vxml.Event {
    	if (tl1.enabled) {TraceSupport.e(4, this, "setLocale", tl1);}
    	if (tl1.enabled) {TraceSupport.t(5, this, "  locale="+l, tl1);}

        if (ci != null) {
            if (l != null) {
                if (!l.equals(locale)) {
                    // set the locale of the call
                    DTConnectionItem dtci = (DTConnectionItem)ci;
                    try {
                        dtci.setLocale(l);
                    } catch (RemoteException re) {
                        Log.log("E", messages.getString("6303") + l.toString());
                        // throw the exception
                        throw new com.ibm.speech.vxml.Event("error.com.ibm.telephony.failed", "Unable to set the locale of the call: " + re.getMessage());
                    }
                }
            }
        }

        locale = l;
    	if (tl1.enabled) {TraceSupport.x(4, this, "setLocale", tl1);}
    }

    public Locale getLocale() {
        return locale;
    }

// end local stuff


    public synchronized RuleGrammar loadJSGF(String doc, String location) throws SyntaxError, GrammarException, IOException {
    	// Parses the grammar text from a reader and attaches the raw text to the grammar, so
    	// doInput can pass it on as grammar source. The catch clauses rethrow unchanged, and the
    	// reader is closed in every case.
    	if (tl1.enabled) {TraceSupport.e(2, this, "loadJSGF", tl1);}

        StringReader sr = null;

        try {
            sr = new StringReader(doc);

            // parse the grammar
            DTRuleGrammar rg = new DTRuleGrammar(this, sr, location);

            // store the original grammar
            rg.addSource(doc);

            if (tl1.enabled) {TraceSupport.t(3, this, " loaded grammar \'" + rg.getName() + "\'", tl1);}

            if (tl1.enabled) {TraceSupport.x(2, this, "loadJSGF", tl1);}

            return rg;
        } catch (SyntaxError e) {
            throw e;
        } catch (GrammarException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                sr.close();
            } catch (Throwable e2) {
            }
            sr = null;
        }
    }

///////////////////////////////////////////////////////////////////////////////
//
//
// INACTIVE STUFF
//


    private static RuntimeException notImplemented() {
        // Builds the exception without throwing it; callers throw the result.
        return new RuntimeException("not implemented");
    }

// end inactive stuff

    public EngineList createEngineList(EngineModeDesc require) {
        // Always lists this recognizer as the only engine, whatever the requirement.
        EngineList el = new EngineList();
        el.addElement(this);
        return el;
    }

    public Engine createEngine() {
        // Turns on case-insensitive matching and returns this same object rather than a new
        // engine.
        Properties props = (Properties)this.getEngineProperties();
        props.setIgnoreCase(true);
        return this;
    }

    /**
     * Message texts looked up by key for log entries and event reasons.
     */
    static ResourceBundle messages = ResourceBundle.getBundle("com.ibm.speech.vxml.VSMessages");

    public RuleGrammar newRuleGrammar(String name) throws IllegalArgumentException {

        // Grammars made here are DTRuleGrammar objects, which doInput's casts need.
        DTRuleGrammar rg = new DTRuleGrammar(this, name);
        // may throw IAE
        this.addRuleGrammar(rg);

        return rg;
    }

    /**
     * Maps four codes to specific events and all others to a generic telephony failure, with the
     * code and reason appended. For example, 543 with reason "bad" gives "invalid JSGF grammar
     * format, system returned 543 bad".
     */
    void throwException(int codeid, String reason) {

        if (codeid == 544)
            platform.throwException(new Event("error.com.ibm.grammar.storage", "problems storing native grammars, system returned " + codeid + ' ' + reason));
        else if (codeid == 543)
            platform.throwException(new Event("error.com.ibm.grammar.invalid", "invalid JSGF grammar format, system returned " + codeid + ' ' + reason));
        else if (codeid == 537)
            platform.throwException(new Event("error.com.ibm.configuration.TTS", "TTS plug-in not configured correctly, system returned " + codeid + ' ' + reason));
        else if (codeid == 538)
            platform.throwException(new Event("error.com.ibm.resource.TTS", "No TTS resources available, system returned " + codeid + ' ' + reason));
        else
            platform.throwException(new Event("error.com.ibm.telephony.failed", "unexpected failure, system returned " + codeid + ' ' + reason));
}

    protected StringBuffer sb = new StringBuffer();
    protected char[] buf = new char[2048];

}
