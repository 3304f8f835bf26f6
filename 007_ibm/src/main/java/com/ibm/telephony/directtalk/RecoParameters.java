package com.ibm.telephony.directtalk;

import java.util.Locale;
import java.util.Vector;

/**
 *
 * Class holding speech recognition parameters.
 *
 */

public class RecoParameters
{
   public final static String copyright = "Licensed Materials - Property of Examplesoft "
                                          +"5648-A79 "
                                          +"(C) Copyright Examplesoft 1998, 2001 "
                                          +"All Rights Reserved. "
                                          +"US Government Users Restricted Rights - "
                                          +"Use, duplication or disclosure restricted "
                                          +"by GSA ADP Schedule Contract with Examplesoft";
   public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RecoParameters.java, PlugIn, Park, updtIY51179 SID=1.12 modified 02/09/09 16:42:05 extracted 04/01/14 20:10:47";

   // Context string
   public String context;

   // The Locale for the recognition
   public Locale locale;

   // Barge in
   public boolean bargeIn;

   // Play beep before waiting for result
   public boolean beep = false;

   //NBest
   public int nbest = 1;

   //Timeout
   public int timeout;

   // Max number of recognised words
   public int maxWords;

   // Min number of recognised words
   public int minWords;

   // Grammars
   public String[] grammars_Source;
   public String[] grammars_BNF;

   // List of active rules
   public Vector[] ruleLists;

   // Timeout for initial silence before caller starts speaking
   public long maxInitialSilence;

   // Timeout between phrases when complete grammar in use
   public long completeTimeout;

   // Timeout between phrases when incomplete grammar in use
   public long incompleteTimeout;

   /**
    * If true, rule="reference" tags will be returned with the results, as inline XML tags.
    */
   public boolean returnAllResults = false;
   
    /**
     * If true, substitute key presses while recognising will not be handled
     * as barge in, but instead will be ignored.
     */
    public boolean ignoreDTMFInVoiceInput = false;

    // getters and setters

    /**
     * Get context string.
     * @return String
     *
     */

    public String getContext()
    {
       return context;
    } // getContext


    /**
     * Get locale.
     * @return Locale
     *
     */

    public Locale getLocale()
    {
       return locale;
    } // getLocale


    /**
     * Report whether barge in.
     * @return boolean
     *
     */

    public boolean isBargeIn()
    {
       return bargeIn;
    } // isBargeIn


    /**
     * Report whether beep set.
     * @return boolean
     *
     */

    public boolean isBeep()
    {
       return beep;
    } // isBeep


    /**
     * Get nbest.
     * @return int
     *
     */

    public int getNbest()
    {
       return nbest;
    } // getNbest


    /**
     * Get timeout.
     * @return int
     *
     */

    public int getTimeout()
    {
       return timeout;
    } // getTimeout

    /**
     * Get maximum number of words to be recognised.
     * @return int
     *
     */

    public int getMaxWords()
    {
       return maxWords;
    } // getMaxWords

    /**
     * Get minimum number of words to be recognised.
     * @return int
     *
     */

    public int getMinWords()
    {
       return minWords;
    } // getMinWords


    /**
     * Get grammars.
     * @return String[]
     *
     */

    public String[] getGrammars()
    {
       return grammars_Source;
    } // getGrammars


    /**
     * Get list of active rules.
     * @return Vector[]
     *
     */

    public Vector[] getRuleLists()
    {
       return ruleLists;
    } // getRuleLists


    /**
     * Get timeout for initial silence before caller starts speaking.
     * @return long
     *
     */

    public long getMaxInitialSilence()
    {
       return maxInitialSilence;
    } // getMaxInitialSilence


    /**
     * Get timeout between phrases when complete grammar in use.
     * @return long
     *
     */

    public long getCompleteTimeout()
    {
       return completeTimeout;
    } // getCompleteTimeout


    /**
     * Get timeout between phrases when incomplete grammar in use.
     * @return long
     *
     */

    public long getIncompleteTimeout()
    {
       return incompleteTimeout;
    } // getIncompleteTimeout

    /**
     * If true, rule="reference" tags will be returned with the results.
     *
     */

    public boolean getReturnAllResults()
    {
       return returnAllResults;
    } // getReturnAllResults

    /**
     * If true, rule="reference" tags will be returned with the results.
     * @param set
     */
    public void setReturnAllResults(boolean set)
    {
       returnAllResults = set;
    } // setReturnAllResults

    /**
     * Create a string describing the parameters for logging purposes
     * @return String
     */
    public String toString()
    {
       return "RecoParameters (" +
              "context=\"" + context + "\", " +
              "locale=(" + locale + "), " +
              "bargeIn=" + bargeIn + ", " +
              "beep=" + beep + ", " +
              "nbest=" + nbest + ", " +
              "returnAllResults=" + returnAllResults + ", " +
              "timeout=" + timeout + ", " +
              "maxInitialSilence=" + maxInitialSilence + ", " +
              "completeTimeout=" + completeTimeout + ", " +
              "incompleteTimeout=" + incompleteTimeout +
              ")";
    }

} // RecoParameters
