package com.ibm.wvr.vxml2;

import java.io.Serializable;

/**
 * Contains information about a grammar event:
 * <ul>
 *   <li> The grammar that matched </li>
 *   <li> The type of result </li>
 *   <li> What word sequence was recognized </li>
 *   <li> Confidence levels </li>
 *   <li> SILPS </li>
 * </ul>
 *
 */
public class DTGrammarEvent implements Serializable {

  public static final String copyright =
      "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  public static final String sccsid =
      "@(#) com/ibm/wvr/vxml2/DTGrammarEvent.java, vxml2, Free, updtIY51400 SID=1.3 modified 03/06/13 15:03:36 extracted 04/02/11 23:10:45";

  /**
   * ID associated with the grammar that matched.
   */
  public long grammarID;

  /**
   * Indicates type of result.
   */
  public int resultType;

  /**
   * Contains the recognized word sequences.
   */
  public String []utterance;

  /**
   * Contains the confidence levels.
   */
  public float []confidenceLevel;

  /**
   * Contains the SILPS strings.
   */
  public String []silps;


  /**
   * URI of where the utterance was saved, initially <code>null</code>.
   *
   */
  public String saveaudiouri;

  /**
   * The arrays are stored as given, not copied, so later changes made by the caller show through.
   * saveaudiouri starts null and stays so until assigned.
   */
  public DTGrammarEvent(long grammarID,
			int resultType,
			String []utterance,
			float []confidenceLevel,
			String []silps) {

    this.grammarID = grammarID;
    this.resultType = resultType;
    this.utterance = utterance;
    this.confidenceLevel = confidenceLevel;
    this.silps = silps;
    this.saveaudiouri = null;
  }

}
