/*
 * Extends RecoProperties with public fields for grammar sources, BNF grammars, rule lists, an
 * initial-silence limit, complete and incomplete timeouts, a flag choosing all results or a single
 * result, and a flag to ignore DTMF tones in voice input. Most fields have a plain getter and
 * setter that read or write the field directly with no checks; grammars_BNF and
 * ignoreDTMFInVoiceInput have no accessors and are used as fields.
 */
package com.ibm.telephony.beans.directtalk;

public class RecoPropertiesPlus extends RecoProperties {

  public static final String copyright  = "Licensed Materials - Property of Examplesoft " +
                                          "5648-A79 (C) Copyright Examplesoft 1998, 2001 " +
                                          "All Rights Reserved. US Government Users " +
                                          "Restricted Rights - Use, duplication or " +
                                          "disclosure restricted by GSA ADP Schedule " +
                                          "Contract with Examplesoft.";

  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/RecoPropertiesPlus.java, Beans, Park, updtIY51179 SID=1.12 modified 02/09/09 16:42:06 extracted 04/01/14 20:03:29";

  /**
   * getGrammars and setGrammars use this array; grammars_BNF has no accessor of its own.
   */
  public String[]            grammars_Source;
  public String[]            grammars_BNF;
  public java.util.Vector[]  ruleLists;
  /**
   * The three long values start at 0 unless set.
   */
  public long                maxInitialSilence;
  public long                completeTimeout;
  public long                incompleteTimeout;

  public boolean returnAllResults = true;    // Return all results or just a single result for this specific recognition

  // Flag to ignore any DTMF tones in the input stream for this property
  public boolean ignoreDTMFInVoiceInput = false;    // By default we don't ignore DTMF input

  /**
   * Stores the caller's array reference itself, so later changes to that array's elements show
   * through getGrammars.
   */
  public void setGrammars(String[] grammars) {
    this.grammars_Source = grammars;
  }

  public String[] getGrammars() {
    return this.grammars_Source;
  }

  /**
   * Stores the array reference as given; the Vectors inside are shared with the caller.
   */
  public void setRuleLists(java.util.Vector[] ruleLists) {
    this.ruleLists = ruleLists;
  }

  public java.util.Vector[] getRuleLists() {
    return this.ruleLists;
  }

  public void setMaxInitialSilence(long maxInitialSilence) {
    this.maxInitialSilence = maxInitialSilence;
  }

  public long getMaxInitialSilence() {
    return this.maxInitialSilence;
  }

  public void setCompleteTimeout(long completeTimeout) {
    this.completeTimeout = completeTimeout;
  }

  public long getCompleteTimeout() {
    return this.completeTimeout;
  }

  public void setIncompleteTimeout(long incompleteTimeout) {
    this.incompleteTimeout = incompleteTimeout;
  }

  public long getIncompleteTimeout() {
    return this.incompleteTimeout;
  }

  public void setReturnAllResults(boolean returnAllResults) {
    this.returnAllResults = returnAllResults;
  }

  public boolean getReturnAllResults() {
    return this.returnAllResults;
  }
}
