package com.ibm.telephony.directtalk;

import java.util.Locale;
import java.util.Vector;

/**
 *	            Speech Recognition Parameter Class
 *
 * RecoParameters is a parameter class. It contains the parameters required to load the
 *	speech recognizer.
 */
public class RecoParameters
{
public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RecoParameters.java, PlugIn, Park, Park_L030305 SID=1.12 modified 02/09/09 16:42:05 extracted 03/03/11 20:36:06";

public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


/** context specifies the context of the recognizer to use.
 */
				public	String context;

/** locale is used to specify the locale to use. The ruel mechanism can also be used.
 */
				public	Locale locale;

/** is true if the recognizer is loaded using a barge-in model. This typically means it
 *	loads at the same time as an outputSpeak() operation does.
 */
				public	boolean	bargeIn;

/** is true if a tone is to be played before recognition starts.
 */
				public	boolean beep = false;

/** NBest specifies the maximum number of results to return
 */
				public	int nbest = 1;

/** returnAllResults, if true then all results should be returned else only the
 *	max results should be returned.
 */
				public	boolean returnAllResults = false;
                
/** timeout specifies the time, in seconds, unitl a timeout event occurs
 */
                public  int timeout;

/** maxWords specifies the maximum number of expected words. A zero value implies
 *	any number of words.
 */
				public	int maxWords;

/** minWords specifies the minimum number of expected words. A zero value implies
 *	that any number is allowed.
 */
				public	int minWords;
/**
 * ignoreDTMFInVoiceInput, if true then rejects DTMF input before, during, and at
 *	the end of the voice input data and continues further collection of DTMF
 *	data as usual.
 */
				public	boolean	ignoreDTMFInVoiceInput = false;

/** maxInitialSilence specifies the time, in milliseconds, to wait for speech before
 *	timing out.
 */
				public	long maxInitialSilence;

/** completeTimeout specifies the time, in milliseconds, from the beginning of speech to
 * 	wait for end of speech.
 */
				public  long completeTimeout;
/** incompleteTimeout specifies the time, in milliseconds, from the end of speech to
 * 	wait for additional speech before timing out.
 */
				public  long incompleteTimeout;

/** grammars contains the names of grammar files.
 */
				public String[]	grammars_Source;
                
/** grammars contains the actual BNF grammars
 */
				public String[] grammars_BNF;
                
/** ruleList is a list of alternate rules.
 */
				public Vector[] ruleLists;
                				


				/**
				 * All fields are public and are usually set directly, and these getters only read
				 * them. Numeric fields left unset stay 0, which for maxWords and minWords means no
				 * limit.
				 */
				public  String getContext()
				{	return context; }
                
				public  Locale getLocale()
				{	return locale; }

				public  boolean isBargeIn()
				{	return bargeIn; }

				public  boolean isBeep ()
				{	return beep; }

				/**
				 * 1 unless the field is changed, so a single best result is asked for.
				 */
				public  int getNbest()
				{	return nbest; }

				/**
				 * In seconds, unlike maxInitialSilence, completeTimeout and incompleteTimeout,
				 * which are in milliseconds.
				 */
				public  int getTimeout()
				{	return timeout; }

				public  int getMaxWords ()
				{	return maxWords; }

				public  int getMinWords()
				{	return minWords; }

				/**
				 * Returns grammars_Source only, never grammars_BNF. It returns the array itself,
				 * so changes made by the caller alter these parameters.
				 */
				public  String[] getGrammars()
				{	return grammars_Source; }

				public Vector[] getRuleLists ()
				{	return ruleLists; }

				public long getMaxInitialSilence ()
				{	return maxInitialSilence; }

				public long getCompleteTimeout ()
				{	return completeTimeout; }

				public long getIncompleteTimeout ()
				{	return incompleteTimeout; }

				public boolean getReturnAllResults()
				{	return returnAllResults; }

                /**
                 * returnAllResults is the only field with a setter. The others are assigned
                 * directly.
                 */
                public void setReturnAllResults(boolean returnAllResults)
                {   this.returnAllResults = returnAllResults; }

/**
 * Leaves out maxWords, minWords, ignoreDTMFInVoiceInput, the grammars and the rule lists.
 */
public String toString ()
{
	return "RecoParameters (context=\"" + context + "\", locale=(" + locale + "), bargeIn=" +
		bargeIn + ", beep=" + beep + ", nbest=" + nbest + ", returnAllResults=" +
		returnAllResults + ", timeout=" + timeout + ", maxInitialSilence=" + maxInitialSilence +
		", completeTimeout=" + completeTimeout + ", incompleteTimeout=" + incompleteTimeout +
		")";
}
}
