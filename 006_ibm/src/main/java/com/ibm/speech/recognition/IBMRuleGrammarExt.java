package com.ibm.speech.recognition;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleCount;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleName;
import javax.speech.recognition.RuleSequence;
import javax.speech.recognition.RuleToken;

public interface IBMRuleGrammarExt extends RuleGrammar {
	public final static String sccsid = "@(#) com/ibm/speech/recognition/IBMRuleGrammarExt.java, Browser, Park, updtIY51179 SID=1.5 modified 02/09/27 14:14:54 extracted 04/01/14 20:15:58";
	public final static String SHORT_STRING = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	
	public Rule ruleFor(String name,int grammarFormat) throws GrammarException;
	public void setFSGRule(String name,String string) throws NullPointerException,
														IllegalArgumentException;
	
	/**
	 * Fetches the value of recognition mode attribute.
	 */
	public String getGrammarMode();
	
	
	/**
	 * Fetches the value of grammar format attribute.
	 * Valid return format are jsgf | abnf | xml
	 */
	public final static int formatJSGF 	= 0;
	/**
	 * These codes are the values getGrammarFormat reports: 0 JSGF, 1 ABNF, 2 XML.
	 */
	public final static int formatABNF 	= 1;
	public final static int formatXML	= 2;
	public int getGrammarFormat();
	
		/**
		 * <p>Returns the name of the root rule for this grammar.</p>
		 *
		 * <p>Note that although the name of the root rule is not qualified
		 * by a scope name, the root rule name is still in the root grammar 
		 * scope.</p>
         *
		 */
		public String getRootName();

	/**
	 * Rule matching anything.
	 */
	public RuleName GARBAGE = new RuleName ("GARBAGE");
	
	  /** Represents one or more repetitions of a rule.  For example,
	   * RuleRepeat("arm",1,1) matches arm, RuleRepeat("arm",0,1)
	   * matches arm | (nothing"), RuleRepeat("arm",1,3) matches arm,
	   * arm arm, arm arm arm.
	   *
	   *
	   * @see RuleCount
	   */
	  public static class RuleRepeat extends Rule {
		/** Creates rule for <I>n</I> repetitions of the
		 * same <code>Rule</code>, where <I>n</I> may range
		 * from <code>minRepeats</code> to <code>maxRepeats</code>.
		 *
		 * @param rule the rule
		 *
		 * @param minRepeats the minimum number of repeats for the rule
		 *
		 * @param maxRepeats the maximum number of repeats for the rule
		 *
		 * @param prob a suggested <I>a priori</I> probability of repeats
		 * of the recognizer. 
		 * Assumed if it is NaN. May be ignored by the recognizer.
		 */
	    public RuleRepeat(Rule rule, int minRepeats, int maxRepeats,float prob) {
		// Goes through setProbability, so an out-of-range probability leaves prob at NaN.
		setRule(rule);
		// Invalid bounds are ignored, which keeps the field defaults of 1 and 1.
		setRepeats(minRepeats,maxRepeats);
		setProbability(prob);
	    }
    
		/** Creates rule for <I>n</I> repetitions of the
		 * same <code>Rule</code>, where <I>n</I> may range
		 * from <code>minRepeats</code> to <code>maxRepeats</code>.
		 * The <I>a priori</I> probability is not set.
		 *
		 * @param rule the rule
		 *
		 * @param minRepeats the minimum number of repeats for the rule
		 *
		 * @param maxRepeats the maximum number of repeats for the rule
		 *
		 */
	    public RuleRepeat(Rule rule, int minRepeats, int maxRepeats) {
	        setRule(rule);
	        setRepeats(minRepeats, maxRepeats);
		setProbability(Float.NaN); // Unspecified
	    }
    
	    /** Creates rule for <I>n</I> repetitions of a
		 * <code>Rule</code>
		 * where <I>n</I> is a constant.
		 *
		 * @param rule the rule
		 *
		 * @param repeats the number of repeats for the rule
		 *
		 */
	    public RuleRepeat(Rule rule, int repeats) {
		setRule(rule);
	        setRepeats(repeats, repeats);
		setProbability(Float.NaN); // Unspecified
	    }
    
		/**
		 * Default constructor.
		 */
	    public RuleRepeat() {
		// A single occurrence with no rule. copy, toString and expand need a rule to be set first.
		setRule(null);
		setRepeats(1, 1);
		setProbability(Float.NaN); // Unspecified
	    }
    
	    /** Returns the rule in this repeat	*/
	    public Rule getRule() {
		return rule;
	    }
    
	    /** Sets the rule for this repeat.	*/
	    public void setRule(Rule rule) {
		this.rule = rule;
	    }
    
	    /** Returns the minimum number of rule repeats.*/
	    public int getMinRepeat() {
		return minRepeat;
	    }
    
	    /** Returns the maximum number of rule repeats.*/
	    public int getMaxRepeat() {
		return maxRepeat;
	    }
    
	    /** Sets the maximum and minimum number of repeats.
		 * Invalid values (minRepeats negative or maxRepeats less than
		 * minRepeats) are ignored.
		 *
		 * @param minRepeats the minimum number of repeats
		 *
		 * @param maxRepeats the maximum number of repeats
		 */
	    public void setRepeats(int minRepeats, int maxRepeats) {
		// An invalid pair leaves both bounds unchanged instead of throwing. For example, (3,2)
		// keeps the old values.
		if (minRepeats < 0 || maxRepeats < minRepeats) {
		    return;
		}
		this.minRepeat = minRepeats;
		this.maxRepeat = maxRepeats;
	    }
    
	    /** Returns the suggested a priori probability of repeats
		 * of this rule.
		 * Assumed if it is NaN. May be ignored by the recognizer.
		 */
	    public float getProbability() {
		return prob;
	    }
	    
	    /** Sets the suggested a priori probability of repeats
		 * of this rule.
		 * Assumed if it is NaN. May be ignored by the recognizer.
		 */
	    public void setProbability(float p) {
		// NaN means unspecified and is stored. Other values outside 0..1 are ignored.
		if (!Float.isNaN(p) && (p < 0.0F || p > 1.0F)) {
		}
		else prob = p;
	    }
    
		public Rule copy() {
			// The inner rule is deep-copied, so changing the copy's rule leaves this repeat
			// unaffected.
			return new RuleRepeat(rule.copy(), minRepeat, maxRepeat, prob);	
	    }

	    public String toString() {
		// Prints the expanded form followed by the repeat spec in a comment. For example, min 1,
		// max 3, prob 0.5 gives "arm<1-3 /0.5/>", and an unbounded max gives "arm<1->".
		String expansion = expand().toString();
		String modifier = null;
	
		// Tokens and rule names print bare. Compound rules are parenthesised so the modifier
		// applies to the whole rule.
		if (rule instanceof RuleToken || rule instanceof RuleName) {
		    modifier = rule.toString();
		} else {
		    modifier = '('+rule.toString()+')';
		}
		
		modifier += "<" + minRepeat;
		// With equal bounds only the minimum is printed, e.g. "arm<2>".
		if (minRepeat < maxRepeat) {
		    modifier += "-";
		    if (maxRepeat != RuleRepeat.INFINITE) {
			modifier += maxRepeat;
		    }
		}
		if (!Float.isNaN(prob)) {
		    modifier += " /" + prob + "/";
		}
		modifier += ">";
		return expansion + " /* " + modifier +" */";
	    }



	    /**
	     * Rewrites the repeat using only core JSAPI rules: NULL, sequence and RuleCount.
	     */
	    public Rule expand() {
		Rule retRule = null;
		final int minRep = getMinRepeat();
		final int maxRep = getMaxRepeat();
		final Rule elemRule = getRule();
	
		if (minRep == maxRep) {	
	
		    // Exactly 0 gives NULL and exactly 1 gives the rule itself. n gives a sequence of n,
		    // where the first element is this repeat's own rule object and the rest are copies.
		    if (maxRep == 0) {
			retRule = RuleName.NULL;
		    }
		    else if (maxRep == 1) {
			retRule = elemRule;
		    }
		    else {
			Rule[] ruleSeq = new Rule[maxRep];
			ruleSeq[0] = elemRule;
			for (int i=1; i < maxRep; ++i) {
			    ruleSeq[i] = elemRule.copy();
			}
			retRule = new RuleSequence(ruleSeq);
		    }
		}
		else if (maxRep == INFINITE) {
	
		    if (minRep == 0) {
			retRule = new RuleCount(elemRule, RuleCount.ZERO_OR_MORE);
		    }
		    else if (minRep == 1) {
			retRule = new RuleCount(elemRule, RuleCount.ONCE_OR_MORE);
		    }
		    else {
			// A minimum above 1 with no maximum needs min-1 copies followed by a one-or-more. For
			// example, min 3 gives elem elem (elem)+.
			Rule[] ruleSeq = new Rule[minRep];
			for (int i=0; i < minRep-1; ++i) {
			    ruleSeq[i] = elemRule.copy();
			}
			ruleSeq[minRep-1] = new RuleCount(elemRule, RuleCount.ONCE_OR_MORE);
			retRule = new RuleSequence(ruleSeq);
		    }
	
		}
		else if (minRep == 0 && maxRep == 1) {
	
		    retRule = new RuleCount(elemRule, RuleCount.OPTIONAL);
	
		}
		else {	
		    // A bounded range gives minRep required copies followed by nested optionals. For
		    // example, 1..3 gives elem [elem [elem]], so a later occurrence can match only after
		    // an earlier one.
		    Rule[] ruleSeq = new Rule[minRep+1];
	
		    for (int i=0; i < minRep; ++i) {
			ruleSeq[i] = elemRule.copy();
		    }
		    RuleCount lastRuleCount = new RuleCount(elemRule, RuleCount.OPTIONAL);
		    // Adds one nesting level per allowed extra occurrence beyond the first optional, for
		    // maxRep-minRep optionals in total.
		    for (int i=minRep; i < maxRep-1; ++i) {
			RuleSequence subSeq = new RuleSequence(elemRule.copy());
			subSeq.append(lastRuleCount);
			lastRuleCount = new RuleCount(subSeq, RuleCount.OPTIONAL);
		    }
		    ruleSeq[minRep] = lastRuleCount;
		    retRule = new RuleSequence(ruleSeq);
		}
	
		return retRule;
	    }

	    /**
	     * the rule that is repeated
	     */
	    protected Rule rule;

	    /**
	     * minimum number of repeats
	     */
	    protected int minRepeat = 1;

	    /**
	     * maximum number of repeats
	     */
	    protected int maxRepeat = 1;

	    /**
	     * A priori probability of repeats for this rule
	     */
	    protected float prob = Float.NaN;

	    /**
	     * Value representing infinite repeats
	     */
	    public static int INFINITE = Integer.MAX_VALUE;
	  }
	
}
