package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * Recognition results held as parallel arrays. The first constructor passes 2 as the input type;
 * the others pass grammar names, and DTMF digits too when given.
 */
public class RecoReturnData extends InputReturnData implements Serializable
{
  public static final String      sccsid           = "@(#) com/ibm/telephony/directtalk/RecoReturnData.java, LineResource, Park, updtIY51179 SID=1.4 modified 02/06/18 18:04:17 extracted 04/01/14 20:03:54";
  public static final String      copyright        = "Licensed Materials - Property of IBM "
                                                       + "5648-A79 "
                                                       + "(C) Copyright IBM Corp. 1998, 2001 "
                                                       + "All Rights Reserved. "
                                                       + "US Government Users Restricted Rights - "
                                                       + "Use, duplication or disclosure restricted by "
                                                       + "GSA ADP Schedule Contract with IBM Corp.";

  static final long               serialVersionUID = -6942306375006558835L;

  /**
   * The top of the score range; every score lies between 0 and this value.
   */
  public static final int         MAX_RECO_SCORE   = 100;

  /**
   * Constructor
   * 
   * @param results name(s) ranked in order of highest score first
   * @param scores equivalent score for each result; valid values 0-100
   */
  public RecoReturnData(String[] results, int[] scores)
    throws IllegalArgumentException
  {
    //Hex 2 is used for Recognition
    super(results, scores, 2, 0, (Character)null);

  }

  /**
   * Constructor
   * 
   * @param results name(s) ranked in order of highest score first
   * @param grammarNames the grammar names for the results, can be of length 1,
   *          in which case the grammar name is associated with the best result
   * @param scores equivalent score for each result; valid values 0-100
   * @param dtmfDigits digits if DTMF was returned
   */
  public RecoReturnData(String[] results, String[] grammarNames, int[] scores,
      int[] dtmfDigits) throws IllegalArgumentException
  {
    // Grammar names may hold a single name, which then belongs to the best result only.
    super(results, grammarNames, scores, dtmfDigits);
  }
  /**
   * Constructor
   * 
   * @param results name(s) ranked in order of highest score first
   * @param grammarNames the grammar names for the results, can be of length 1
   * @param scores equivalent score for each result; valid values 0-100
   */
  public RecoReturnData(String[] results, String[] grammarNames, int[] scores)
    throws IllegalArgumentException
  {
    // The superclass must finish first because the loop below overwrites the grammars field it
    // fills.
    super(results, grammarNames, scores);
    //Every result gets -1 as its grammar entry
    int[] dtmfDigits = new int[results.length];
    for (int i = 0; i < dtmfDigits.length; i++)
    {
      dtmfDigits[i] = -1;
    }
    // The array is sized to results.length so each result index has its own -1 entry.
    this.grammars = dtmfDigits;
  }
}
