package com.ibm.telephony.directtalk.dtsim.sapi;

//----------------------------------------------------------------------------
//   This class holds the raw SR results.  This is separate
//   from the normal SR results callback since they don't apply to the more
//   generic method of getting to speech recognition.
//----------------------------------------------------------------------------
public class RawSRResult
{
    public static final String sccsid      = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/RawSRResult.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:30:55 extracted 04/01/14 20:10:22";
    public static final String copyright   = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // The grammar type from which the recognized words originate:
    static public final int SAPI_GRAMMAR   = 0;
    /**
     * grammarType holds SAPI_GRAMMAR or NATIVE_GRAMMAR.
     */
    static public final int NATIVE_GRAMMAR = 1;


    	// contains lexical items of word(s) recognized
        public       String words[];
        // contains the parse of the recognized words.
        public  String parseString;
        // confidence score.
        public int score;
        // n-best ranking of this answer.
        public int rank;
        // which grammar portion provides the result?
        public int grammarType;

	/**
	 * For words {"yes"}, parse "yes", score 80, rank 1 and grammar 0, this gives "words[0]=yes,
	 * parseString=yes, score=80, rank=1, grammarType=0".
	 */
	public String toString() {

		StringBuffer sb = new StringBuffer();

	    for (int i=0; i<words.length; i++) {
			sb.append("words[" + i + "]=");
			sb.append(words[i]);
			sb.append(", ");
	    }

		sb.append("parseString=");
		sb.append(parseString);
		sb.append(", ");
		sb.append("score=");
		sb.append(score);
		sb.append(", ");
		sb.append("rank=");
		sb.append(rank);
		sb.append(", ");
		sb.append("grammarType=");
		sb.append(grammarType);

		return sb.toString();

	}

}
