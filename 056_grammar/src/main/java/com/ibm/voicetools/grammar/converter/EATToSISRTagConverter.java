package com.ibm.voicetools.grammar.converter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * EATToSISRTagConverter.
 * converts the spoken (EAT) tags of a grammar to SISR tags
 */

public class EATToSISRTagConverter {

	/**
	 * Set only when a grammar with rules is converted, and used for resolving rule references.
	 */
	VTGrammar gram;
	
	/**
	 * Replaced wholesale by addTags; the caller's list is kept, not copied.
	 */
	ArrayList tags = new ArrayList(); 

	/**
	 * Whether the traversal of each finished rule converted anything.
	 */
	private HashMap ruleResults = new HashMap();
	
	public EATToSISRTagConverter() {

	} 
	
	public void convert() { 
		for (int i = 0; i < tags.size(); i++) {
			TagItem atag = (TagItem)tags.get(i);
			atag.convert();
		}
	}
	
	/**
	 * Starts from the named rule, then converts every rule that was not reached from it. Each rule
	 * is marked as converted.
	 */
	public void convert(VTGrammar gram, String rulename) {
		
		if (gram.m_aRules.size() > 0) {
			this.gram = gram;

			GrammarRule aRule = gram.getRule(rulename);				
	
			// traverse the de-referenced rule
			convertNonEATagByRule(aRule);
		}	
				
		// convert all rules that were not converted yet
		for (int i = 0; i < gram.m_aRules.size(); i++) {
			if (!((GrammarRule)gram.m_aRules.get(i)).bTagsConverted) {
				convertNonEATagByRule((GrammarRule)gram.m_aRules.get(i));
			}
		}
		
	

  }
	
	// return value indicates whether anything was converted or not.
	private boolean convertNonEATagByRule(GrammarRule theRule) {
		RuleItem ruleItem = theRule.m_RuleValue;
		// Marked before traversal so the closing loop in convert skips this rule even when
		// traversal reaches it first.
		theRule.bTagsConverted = true;
		boolean bConverted = convertNonEATagByItem(ruleItem);
		ruleResults.put(theRule, Boolean.valueOf(bConverted));
		return bConverted;
	}

	private boolean convertReferencedRule(GrammarRule theRule) {
		if (theRule.bTagsConverted) {
			Boolean bResult = (Boolean)ruleResults.get(theRule);
			return bResult != null && bResult.booleanValue();
		}
		return convertNonEATagByRule(theRule);
	}

	private boolean convertNonEATagByItem(RuleItem ruleItem) {
		return convertNonEATagByItem(ruleItem, false);
	}

	/**
	 * bOneItem is true while the next converted item is the first of its alternative. That item
	 * gets "$=value"; later ones append with "$=$+\" \"+value". For "a {x} b {y}" the tags are
	 * $="x" then $=$+" "+"y", giving "x y". convertPrevious means an earlier sibling was already
	 * converted, so nothing here is first.
	 */
	private boolean convertNonEATagByItem(RuleItem ruleItem, boolean convertPrevious) {
		//here we have to convert all tags to proper syntax
		// The parser we're using here
		// reduces the size of the amount of whitespace in between tokens, so they
		// may have leading or trailing whitespace trounced
		boolean bWasConverted = false;
		RuleItem ancestorRuleItem = null;
		boolean bOneItem = true;
		TagItem internalValueTagItem = null;
		
		for(int i=0; i<  ruleItem.size() ; i++) {
			
			Object element = ruleItem.get(i);
			String value = element.toString();

			// the | separator starts a new alternative
			if(isReferenceOrTerminal(element))	{
				
				// if first item in rule, no need to add $+" "+ $a
				// just set $=$a
				boolean m_fIsRuleItem = !(((RuleItem)element).get(0).getClass().getName().equals("java.lang.String"));
				// a ruleItem is a level of an item that has children

				if (convertPrevious) { //something was converted in a previous row
					bOneItem = false;
				}
				
				boolean fHasTags = false;
				if (!((RuleItem)element).m_TagList.isEmpty())
				{
					fHasTags = true;
					internalValueTagItem = (TagItem)((RuleItem)element).m_TagList.getFirst();
				}

				if (!fHasTags && ((RuleItem)element).m_fRuleRef) {
					//if a tag doesn't exist, we should build one
					// a rule here has no tag attached. we should go into that rule
					String ruleName = value;
					// An optional reference "[city]" is looked up as "city".
					if (ruleName.startsWith("[") && ruleName.endsWith("]")) {
						ruleName = ruleName.substring(1);
						ruleName = ruleName.substring(0,ruleName.length()-1);
					}
					if (convertReferencedRule(gram.getRule(ruleName))) {
						bWasConverted = true; //something was converted, for the next round
							// might use this...
						internalValueTagItem = new TagItem();
						if (bOneItem) {
							bOneItem = false;
							// Copies the referenced rule's result. For rule city the first item
							// gives "$=$city" and later ones give "$=$+\" \"+$city".
							internalValueTagItem.addATag("$="+"$"+ruleName);
						}
						else {
							internalValueTagItem.addATag("$="+"$"+"+\" \"+"+"$"+ruleName);
						}
						((RuleItem)element).addTag(internalValueTagItem);
					}
				}
				else if (fHasTags && ((RuleItem)element).m_fRuleRef) {
					String theValue = internalValueTagItem.getEATValue();
					bWasConverted = true; //something was converted, for the next round
					if (theValue != null) {
						// Quotes the spoken value as a string literal: city becomes "city", and an
						// already quoted value is unchanged.
						if (!theValue.startsWith("\"")) {
							theValue = "\""+theValue;
						}
						if (!theValue.endsWith("\""))	 {
							theValue = theValue+"\"";
						}
						if (bOneItem) {
							bOneItem = false;
							internalValueTagItem.addATag("$="+theValue);
						} else {
							internalValueTagItem.addATag("$="+"$"+"+\" \"+"+theValue);
						}
					}
				} else if ( fHasTags &&  !((RuleItem)element).m_fRuleRef && !m_fIsRuleItem ) {
					bWasConverted = true; //something was converted, for the next round
					String eatTag = internalValueTagItem.getEATValue();
					if (!eatTag.startsWith("\"")) {
						eatTag = "\""+eatTag;
					}
					if (!eatTag.endsWith("\""))	 {
						eatTag = eatTag +"\"";
					}
					if (bOneItem) {
						bOneItem = false;
						internalValueTagItem.addATag("$="+eatTag);
					} else {
						internalValueTagItem.addATag("$="+"$"+"+\" \"+"+eatTag);
					}
				} else if (!fHasTags && m_fIsRuleItem) { // have to look deeper. no tags
					if (convertNonEATagByItem((RuleItem)element, bWasConverted)) {
						bWasConverted = true; //something was converted, for the next round
						bOneItem = false;			
					}
				 } else if (fHasTags && m_fIsRuleItem) { //deeper and there's tags on it.
					//we should get the existing spoken tag value and insert it as the value 
					//of all our SISRtags, either with or without $+
					boolean bFirst = bOneItem;
					bOneItem = false;
					String theValue = internalValueTagItem.getEATValue();
					if (!theValue.startsWith("\"")) {
						theValue = "\""+theValue;
					}
					if (!theValue.endsWith("\""))	 {
						theValue = theValue+"\"";
					}
					// If the children produced tags, this value is appended after their result;
					// otherwise it becomes the whole result, or is appended after earlier items.
					if (convertNonEATagByItem((RuleItem)element, bWasConverted)) {
						bWasConverted = true;
						internalValueTagItem.addATag("$="+"$"+"+\" \"+"+theValue);
					} else {
						bWasConverted = true;
						if (bFirst) {
							internalValueTagItem.addATag("$="+theValue);
						} else {
							internalValueTagItem.addATag("$="+"$"+"+\" \"+"+theValue);
						}
					}
				}
			} else {
				// A "|" starts a new alternative, so its first converted item assigns rather than
				// appends.
				bOneItem = true;
			}
		}
		
		return bWasConverted;
	}

	// false only if its the | character.
	private boolean isReferenceOrTerminal(Object item) {
		String val = item.toString();
		if (val.startsWith("[") && val.endsWith("]")) {
			val = val.substring(1);
			val = val.substring(0,val.length()-1);
		}
		if (val.equals("|")) {
			return false;
		} else {
			return true;
		}
		

	}

	public void reset() {
		TagItem.reset();
	}


	/*
	 * This method returns true only if no tag in the list is an EAT tag, 
	 * which means that there is no conversion. 
	 */
	public boolean simpleStringTags() {
		boolean bSimple = true;
		for (int i = 0; i < tags.size(); i++) {
			if (!((TagItem)tags.get(i)).isNotEATTag()) { 
				bSimple = false;
				break;
			}
		}
		return bSimple;
	}


	public void addTags(ArrayList vTags) {
		this.tags = vTags;
	}

}
