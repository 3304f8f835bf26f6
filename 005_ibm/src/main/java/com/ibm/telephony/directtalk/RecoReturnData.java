package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 *	               Speech Recognition Return Data Class
 *
 */
public class RecoReturnData extends InputReturnData implements Serializable
{
	public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RecoReturnData.java, LineResource, Park, Park_L030305 SID=1.4 modified 02/06/18 18:04:17 extracted 03/03/11 20:34:17";

	public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Fixed so that serialized results stay compatible. Changing it breaks reading earlier
     * serialized forms.
     */
    static final long serialVersionUID = -6942306375006558835L;
    
/** 
 *	Represents the maximum recognition score value.
 */
	public final static int MAX_RECO_SCORE = 100;


/**
 * RecoReturnData - constructor for vocabulary set.
 *@param arrayStrings Strings passed back to IVRProcess in the GetDataEvent. Only one string for each vocab.
 *@param arrayInts Contains RecoScore and Reject for each string passed.
 *@exception if either arrayStrings nor arrayInts is null. Note both these arrays should be of equal length.
 */
	public RecoReturnData (String[] arrayStrings, int[] arrayInts)
    	throws IllegalArgumentException
	{
		// Vocabulary form. InputReturnData does all the argument checking and storage.
		super(arrayStrings, arrayInts, 2, 0, (Character) null); 
	}

/**
 *Constructor for NBest set
 * @param arrayIds Strings which are passed back as the ID 
 * @param arrayInterMediateStrings if not null, indicates a Tagged value
 * @param arrayInts Contains RecoScores, position in a list obtained from the recognition (CONFIDENCE_LEVELS)
 * @param grammarInt the grammar each result corresponds to
 * @exception if either arrayIds nor arrayInts is null. Note both these arrays should be of equal length.
 */
	public RecoReturnData (String[] arrayIds, String[] arrayInterMediateStrings, int[] arrayInts, int[] grammarInt)
    	throws IllegalArgumentException
	{
		// NBest form. Grammar indexes come from the caller and are passed straight through.
		super(arrayIds, arrayInterMediateStrings, arrayInts, grammarInt);
	}

/**
 *Constructor for Single recognized string
 * @param arrayIds Strings which are passed back as the ID (Rule=xx)
 * @param arrayStrings the string(s) recognized 
 * @param arrayInts Contains one score each for each recognized string updated. 
 * @exception if either arrayStrings nor arrayInts is null. Note both these arrays should be of equal length.
 */

	public RecoReturnData (String[] arrayIds, String[] arrayStrings, int[] arrayInts)
    	throws IllegalArgumentException
	{
		// arrayIds must not be null, since its length sets how many grammar indexes are made
		// below.
		super(arrayIds, arrayStrings, arrayInts);
		int[] grammarIds = new int[arrayIds.length];    // -1 for every result: no grammar given
        for (int i=0;i<grammarIds.length;i++)
        	grammarIds[i]=-1;
		// This super constructor takes no grammar indexes. Filling them in here gives every result
		// an index, as in the NBest form.
		this.grammars=grammarIds;
	}

}
