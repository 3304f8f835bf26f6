package com.ibm.speech.recognition;

import java.io.Serializable;

import javax.speech.recognition.Result;
import javax.speech.recognition.ResultToken;

/**
 * A single recognized word token.
 *
 */
class IBMResultToken implements IBMResultExt.IBMResultTokenExt, ResultToken, Serializable{
	public static final String sccsid = "@(#) com/ibm/speech/recognition/IBMResultToken.java, Browser, Park, updtIY51179 SID=1.4 modified 02/06/14 17:17:16 extracted 04/01/14 20:14:49";
	public static final String SHORT_STRING = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
		/**
		 * If any format-type bit is set, the capitalization and spacing flags below are ignored.
		 */
		private final int SM_WORD_FMT_TYPE_MASK = 0xc00;
		private final int SM_WORD_CAPITALIZE = 0x1;	   /* initial capitalization */
		private final int SM_WORD_JOINPREVIOUS =0x2;	  /* No spaces between this and the last word */
		private final int SM_WORD_JOINNEXT = 0x4;	  /* No spaces between this and the next word */
		private final int SM_WORD_DIGIT = 0x8;
		String text;	// String display text
		int tag;      // linked tag, if any
		/**
		 * -1 for an unfinalized token; otherwise the token's position in finalizedTokens.
		 */
		int inx;      // Int index in Result datastructure (quick access)
		int flags;    // from vendor for DM handling
		int start; 	// start time
		int end;	// end time
		/**
		 * Transient, so after deserialization the hint, text and time methods need setResult to be
		 * called again first.
		 */
		transient IBMResult result;
		float confidenceLevel;
		String annotation;
		/**
		 * The capitalization hint tells the application how to format the written word in the given spoken context.
		 */
	    public int getCapitalizationHint() {
		  // 10 leaves the word as is and 11 capitalizes the first letter. A DM entry for the text
		  // overrides the flags. The token must already be attached to a result.
		  int capitalize= 10; // as is
		  DM dm = ((IBMGrammar)result.getGrammar()).getIBMRecognizer().getDM(text);
		if (dm!=null) by_dm:{ 
			capitalize= dm.capitalization;
		} else by_fmt_type: {
			if ((flags & SM_WORD_FMT_TYPE_MASK) != 0) break by_fmt_type; // Special sequence
			if ((flags & SM_WORD_CAPITALIZE)==0) break by_fmt_type; // no caps (or SING)
			capitalize = 11; // capitalize first letter
		}
		return capitalize;
	  }

		/**
		 * The spacing hint tells the application how to format the spoken word in the given written context.
		 */
	    public int getSpacingHint() {
		// The result is a bit sum: 1 joins to the previous word, 2 to the next, and 4 marks a
		// digit. For example, flags 0x6 give 6. A DM entry replaces the computed value.
		int attached = 0; // separate
		DM dm = ((IBMGrammar)result.getGrammar()).getIBMRecognizer().getDM(text);
		if (dm!=null) by_dm: {
			attached= dm.attachment;
		} else by_fmt_type:  {
			if ((flags & SM_WORD_FMT_TYPE_MASK) != 0) break by_fmt_type; // Special sequence
			if ((flags & SM_WORD_JOINPREVIOUS)!= 0) attached+= 1;	    
			if ((flags & SM_WORD_JOINNEXT)!= 0) attached+= 2;
			if ((flags & SM_WORD_DIGIT)!= 0)  attached+= 4;
		}
		return attached;
	  }

		public String getSpokenText() { return text; }
		/**
		 * The DM output text is used when an entry exists; otherwise the written text equals the
		 * spoken text.
		 */
		public String getWrittenText() { 
			String written= text;
			DM dm = ((IBMGrammar)result.getGrammar()).getIBMRecognizer().getDM(text);
			if (dm!=null) {
			    written= dm.outputText;
			}
			return written;
		}
		public Result getResult() { return result; }
		
		public long getStartTime() {
			// A time of 0 or below means unknown and gives -1. Other times are widened to long
			// before timeOffset is added. For example, offset 1000 and start 250 give 1250.
			return start>0 ? result.grammar.recognizer.timeOffset + (long) start : -1;
		}
		public long getEndTime() {
			return end>0 ? result.grammar.recognizer.timeOffset + (long) end : -1; 
		}
		
		public String toString() { 
			return "IBMResultToken["
				+text
				+","+tag+","+flags
				+","+confidenceLevel+","+annotation+"]"; 
		}
		IBMResultToken(String t) { 
			text = t; 
			// -1 means no linked tag.
			tag = -1; // NONE
			confidenceLevel=0.5F;
			annotation = null;
		}
		IBMResultToken(String t,int gt) { 
			text = t; 
			tag = gt; 
			confidenceLevel=0.5F;
			annotation = null;
		}
		IBMResultToken(String t,int gt,int formatFlags,int btime,int etime,float cl, String ann) {
			text = t; 
			tag = gt; 
			flags = formatFlags;
			start = btime; end= etime;
			confidenceLevel=cl;
			annotation = ann;
			dbg(toString());
		}
		void setResult(IBMResult r,int i) { 
			result = r; 
			inx = i; 
		}
		void setTag(int t) { tag = t; }

		static void dbg(String s) { IBMRecognizer.dbg(s); }

		void setConfidenceLevel(float cl){
			// Values outside 0..1 are ignored and the previous level is kept.
			if( cl < 0f || cl>1f) return;
			confidenceLevel=cl;
		}
		
		public float getConfidenceLevel(){
			return confidenceLevel;
		}
		
		void setAnnotation(String ann){
			annotation = ann;
		}
		
		public String getAnnotation(){
			return annotation;
		}
};
