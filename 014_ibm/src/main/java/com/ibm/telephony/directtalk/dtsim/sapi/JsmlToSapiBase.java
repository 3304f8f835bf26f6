package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.VXMLSpeechMarkupFilterImpl;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Stack;

import org.xml.sax.Attributes;

//-----------------------------------------------------------------------------------------------
//  JsmlToSapiBase
// This plug-in contains the generic code that translates a JSML document.
// The tag strings are supplied by the derived classes.
//-----------------------------------------------------------------------------------------------

public abstract class JsmlToSapiBase extends VXMLSpeechMarkupFilterImpl
{
    public static final String sccsid      = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/JsmlToSapiBase.java, DTSim, Park, updtIY51179 SID=1.3 modified 02/07/01 17:12:49 extracted 04/01/14 20:10:44";
    public static final String copyright   = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// These are the member variables for this class.
    protected Stack empStack = new Stack();
    /**
     * Tag put before each word inside an EMP. It is null until the first EMP begins.
     */
    protected String empCurrent;
    /**
     * Count of open EMP elements. While it is above zero, characters() emits one tag per word and
     * skips sentence and paragraph handling.
     */
    protected int empNestLevel = 0;

	// These are used for context-sensitive changes.
	protected boolean sentActive = false;
	/**
	 * Set by a DIV start. Any DIV end clears both flags, so closing an inner DIV also ends an
	 * enclosing one.
	 */
	protected boolean paraActive = false;


	// A word is one or more characters, delimitted by whitespace.
	// Note that the VXML tag strings must not contain any whitespace.
	protected static final String wordDelimiters = " \t\n\r";

	// TTS attributes legal values
	protected static final String EMP_LEVEL_STRONG = "strong";
	/**
	 * These values and the element names below are compared with == against interned strings. That
	 * works only while they stay compile-time string literals.
	 */
	protected static final String EMP_LEVEL_NONE = "none";
	protected static final String EMP_LEVEL_MODERATE = "moderate";
	protected static final String EMP_LEVEL_REDUCED = "reduced";

	// BREAK_SIZE values legal values
	protected static final String BREAK_SIZE_NONE = "none";
	protected static final String BREAK_SIZE_SMALL = "small";
	protected static final String BREAK_SIZE_MEDIUM = "medium";
	protected static final String BREAK_SIZE_LARGE = "large";

	// Element names that are translated.
	protected static final String EMP = "EMP";
	protected static final String PROS = "PROS";
	protected static final String BREAK = "BREAK";
	protected static final String DIV = "DIV";

	// These are indexes into the sapiTag array.
	protected static final int break_size_none = 0;
	protected static final int break_size_small = 1;
	protected static final int break_size_medium = 2;
	protected static final int break_size_large = 3;
	protected static final int emp_level_strong = 4;
	protected static final int emp_level_moderate = 5;
	protected static final int emp_level_none = 6;
	protected static final int emp_level_reduced = 7;

	/**
	 * break_prefix and break_suffix wrap an MSECS value. large_fall_prefix and large_fall mark
	 * paragraph text, and period closes sentence text.
	 */
	protected static final int break_prefix = 8;
	protected static final int break_suffix = 9;
	protected static final int large_fall_prefix = 10;
	protected static final int large_fall = 11;
	protected static final int period = 12;

	/**
	 * Must be one more than the highest index. A new index needs a larger size and a matching
	 * rb.getString line in loadResource.
	 */
	protected static final int sapiTagArraySize=13;

    /**
     * Shared by every instance and keyed by bundle name plus locale, for example "...JsmlSapi" +
     * "ja_JP". It is guarded by synchronizing on itself.
     */
    protected static Hashtable tagTable = new Hashtable();
	/**
	 * Points at the cached array shared with other instances of the same key, so its entries must
	 * not be changed.
	 */
	protected String sapiTag[];

    //------------------------------------------------------------------------------
    // This routine loads any tag related resources.
    //------------------------------------------------------------------------------
    protected void loadResource(String rbName, Locale locale) {

		// Only do this the first time a resource bundle is loaded for this locale.
		// The values for this locale are saved away for later use.
		synchronized (tagTable) {

			// Check if we've already translated the tags for this locale.
    		sapiTag = (String[]) tagTable.get(rbName + locale.toString());
			// A cache hit returns the shared array without touching the bundle.
			if (sapiTag != null)
				return;

			// A missing bundle or key stops here before the put, so the next call for this key
			// loads the bundle again.
			try {
			    ResourceBundle rb = ResourceBundle.getBundle(rbName,locale);
				sapiTag = new String[sapiTagArraySize];
			   	sapiTag[break_size_none] = rb.getString("break_size_none");
			   	sapiTag[break_size_small] = rb.getString("break_size_small");
			   	sapiTag[break_size_medium] = rb.getString("break_size_medium");
			   	sapiTag[break_size_large] = rb.getString("break_size_large");
			   	sapiTag[emp_level_strong] = rb.getString("emp_level_strong");
			   	sapiTag[emp_level_moderate] = rb.getString("emp_level_moderate");
			   	sapiTag[emp_level_none] = rb.getString("emp_level_none");
			   	sapiTag[emp_level_reduced] = rb.getString("emp_level_reduced");
			   	sapiTag[break_prefix] = rb.getString("break_prefix");
			   	sapiTag[break_suffix] = rb.getString("break_suffix");
			   	sapiTag[large_fall_prefix] = rb.getString("large_fall_prefix");
			   	sapiTag[large_fall] = rb.getString("large_fall");
			   	sapiTag[period] = rb.getString("period");

				// Save this away for later use.
				tagTable.put(rbName + locale.toString(),sapiTag);
			} catch(MissingResourceException mre) {
				System.out.println("ERROR: TTS plugin cannot load resource: " + rbName + " for locale " + locale);
			}
	    } // synch
    }

    /**
     * Tags come from loadResource, through setLocale, not from this constructor.
     */
    protected JsmlToSapiBase() {
	}
	
	//-----------------------------------------------------------------------------------------------
    //
    // Receive notification of the beginning of the document
    //
    //-----------------------------------------------------------------------------------------------
    public void startDocument() {

		// Clears per-document state so one instance can process several documents in turn.
		empNestLevel = 0;
		paraActive = false;
		sentActive = false;
		empStack.removeAllElements();

	}// startDocument


    //-----------------------------------------------------------------------------------------------
    //
    // Receive notification of the beginning of an element
    //
    // @param namespaceURI The Namespace URI, or the empty string if the element has no Namespace URI
    //                     or if Namespace processing is not being performed.
    // @param localName    The local name, or the empty string if Namespace processing is not being
    //                     performed.
    // @param rawName      The qualified name (or tag name), or the empty string if qualified names
    //                     are not available.
    // @param atts         The attributes attached to the element.  If there are no attributes, it
    //                     shall be an empty Attributes object.  The value of this object after
    //                     startElement returns is undefined.
    //
    //-----------------------------------------------------------------------------------------------
    public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) {

        // Interned names can be compared by identity.
        String intern = localName.intern();

        // Matching is case sensitive, so "emp" or "Emp" is ignored and only its text is passed on.
        if(intern == EMP)
            empStart(atts);
        else if(intern == BREAK)
            breakStart(atts);
		else if(intern == DIV)
			divStart(atts);
		else if(intern == PROS)
			prosStart(atts);

    }// startElement


    //-----------------------------------------------------------------------------------------------
    //
    // Receive notification of the end of an element
    //
    // @param namespaceURI The Namespace URI, or the empty string if the element has no Namespace URI
    //                     or if Namespace processing is not being performed.
    // @param localName    The local name, or the empty string if Namespace processing is not being
    //                     performed.
    // @param rawName      The qualified name (or tag name), or the empty string if qualified names
    //                     are not available.
    //
    //-----------------------------------------------------------------------------------------------
    public void endElement(String namespaceURI, String localName, String rawName) {

        // Interned names can be compared by identity.
        String intern = localName.intern();

        if(intern == EMP)
            empEnd();
        else if(intern == BREAK)
            breakEnd();
		else if(intern == DIV)
			divEnd();
		else if(intern == PROS)
			prosEnd();

    }// endElement


    //-----------------------------------------------------------------------------------------------
    //
    // Receive notification of character data.
    //
    // @param ch     The characters.
    // @param start  The start position in the character array.
    // @param length The number of characters to use from the character array.
    //
    //-----------------------------------------------------------------------------------------------
    public void characters(char ch[], int start, int length) {

        // First, check if we should add emphasis on the fly.
        if (empNestLevel > 0) {

			// A worked case: with emphasis open, "ab  cd" becomes tag+"ab " then tag+"cd". Leading
			// whitespace and every delimiter after the first one following a word are dropped.
			int startWord;
			for(int i = 0; i < length; ) {

		        // Skip whitespace.
				for(; i < length && wordDelimiters.indexOf(ch[i+start]) != -1; i++);

				// Gather up characters not belonging to whitespace up and including the next whitespace.
				if (i < length) {
					// The first character is already known not to be whitespace, so the scan
					// starts after it.
					startWord = i++;
					// i++ runs inside the test, so i stops one past the first delimiter and that
					// delimiter is copied with the word.
					for (; i<length && wordDelimiters.indexOf(ch[i++ + start]) == -1; );
				
					// Prefix the word with the current emphasis tag.
					super.sb.append(empCurrent);
					super.sb.append(ch, startWord + start, i-startWord);
				}
			}

		// If active, make sure we are still within a sentence.
		} else if (sentActive || paraActive) {

			// The text is appended before the scans, so the searches below see this chunk's last
			// word.
			super.sb.append(ch, start, length);

			// Check for any leading whitespace.
			int startWord;
			// A chunk of only whitespace adds no marker.
			for(startWord = 0; startWord < length && wordDelimiters.indexOf(ch[startWord + start]) != -1; startWord++);

			// A SAX parser may split one text run across several calls, and each call with
			// non-whitespace adds its own marker.
			if (startWord < length) {
				// There is non-whitespace between the starting chars and the end of the string

				// Close the sentence: insert a period after a trailing word, otherwise pad with spaces.
				if (sentActive) {

					int i; 
					// This finds the last non-whitespace character in the whole buffer. A period
					// tag goes right after it, ahead of any trailing whitespace.
					for (i=super.sb.length()-1; i >= 0 && wordDelimiters.indexOf(super.sb.charAt(i)) != -1; i--);

					if (Character.isLetterOrDigit(super.sb.charAt(i))) {
						super.sb.insert(i + 1, sapiTag[period]);
					} else {
						super.sb.append("  ");
					}

				} else {

					// Find the last character that is not newline,carriage return...
					int i; 
					for (i=super.sb.length()-1; i >= 0 && wordDelimiters.indexOf(super.sb.charAt(i)) != -1; i--);

					// If the last char inserted was not part of a word, then we need to emit a breath marker.
					if (!Character.isLetterOrDigit(super.sb.charAt(i))) {
						// The prefix goes before the final non-word character, not after it.
						super.sb.insert(i, sapiTag[large_fall_prefix]);
					} else {
					// The last character in the string was part of a word.
						super.sb.insert(i + 1, sapiTag[large_fall]);
					}
				}
			}
		} else {

			// Outside any sentence or paragraph, pass characters through unchanged.
			super.sb.append(ch, start, length);
		}

    }// characters


    //-----------------------------------------------------------------------------------------------
    // EMPHASIS:
    //
    // Each LEVEL value ("strong", "moderate", "none", "reduced") selects the matching emphasis
    // tag from the resource bundle; a missing LEVEL defaults to "moderate".
    //-----------------------------------------------------------------------------------------------
    protected void empStart(Attributes atts) {

		// Save away the current emp level string onto the emp stack.
		empStack.push(empCurrent);

		// Determine the emphasis level for this element and translate level for TTS.
        String level = atts.getValue("LEVEL");
        if (level == null || level.length() == 0) {
            level = EMP_LEVEL_MODERATE;
        }
        // Interning lets the LEVEL value be compared by identity. Matching is case sensitive, so
        // "Strong" takes the warning branch.
        String intern = level.intern();

        if(intern == EMP_LEVEL_STRONG) {
            empCurrent = sapiTag[emp_level_strong];
        } else if(intern == EMP_LEVEL_MODERATE) {
			empCurrent = sapiTag[emp_level_moderate];
        } else if(intern == EMP_LEVEL_NONE) {
			empCurrent = sapiTag[emp_level_none];
        } else if(intern == EMP_LEVEL_REDUCED) {
			empCurrent = sapiTag[emp_level_reduced];
        } else {
			empCurrent = "";  // If error, treat any word(s) as one, not enclosed in special TTS tags.
			System.out.println("WARNING: Illegal <EMP> tag: LEVEL attribute has illegal value: '" + intern + "'");
		}
		// The push comes before the increment, so empEnd's pop and decrement undo exactly this
		// call.
		empNestLevel++;

    }// empStart
    protected void empEnd() {
		// SAX delivers balanced end events, so this pop restores the tag of the enclosing EMP, or
		// null at the outermost level.
		empCurrent = (String)empStack.pop();
		empNestLevel--;
    }// empEnd


    //-----------------------------------------------------------------------------------------------
    // BREAK:
    //
    // A SIZE attribute selects the matching break tag from the resource bundle; an MSECS
    // attribute is wrapped in the break prefix and suffix; with neither, a medium break is used.
    //
    // Note that if both the 'size' and 'msecs' attributes are specified, a warning is printed
    // and no break is emitted.
    //-----------------------------------------------------------------------------------------------
    protected void breakStart(Attributes atts) {

        String size = atts.getValue("SIZE");
        String msecs = atts.getValue("MSECS");

		if (size != null && msecs != null) {
			System.out.println("WARNING: Illegal TTS <BREAK> tag: both MSECS and SIZE attributes are specified.");
		} else if (size != null) {
			// Matching is case sensitive. An unknown size emits nothing beyond the warning.
			String intern = size.intern();
	        if(intern == BREAK_SIZE_NONE) {
				sb.append(sapiTag[break_size_none]);
	        } else if(intern == BREAK_SIZE_SMALL) {
				sb.append(sapiTag[break_size_small]);
	        } else if(intern == BREAK_SIZE_MEDIUM) {
				sb.append(sapiTag[break_size_medium]);
	        } else if(intern == BREAK_SIZE_LARGE) {
				sb.append(sapiTag[break_size_large]);
        	} else {
				System.out.println("WARNING: Illegal <BREAK> tag: SIZE attribute has illegal value: '" + intern + "'");
			}
		} else if (msecs != null) {
			try {
				// Only validates that the value is an integer.
				Integer.parseInt(msecs);
				// The text is copied as given, so MSECS="250" yields break_prefix + "250" +
				// break_suffix.
				sb.append(sapiTag[break_prefix] + msecs + sapiTag[break_suffix]);
			} catch(NumberFormatException nfe) {
				System.out.println("WARNING: Illegal TTS <BREAK> tag: MSECS attribute is not an integer.");
			}
		} else {
			// Default to a medium break.
			sb.append(sapiTag[break_size_medium]);
		}
    }// breakStart
    /**
     * BREAK is handled entirely at its start.
     */
    protected void breakEnd() {
    }// breakEnd


	//-----------------------------------------------------------------------------
    // Context-sensitive tags:
	//-----------------------------------------------------------------------------
	protected void prosStart(Attributes atts) {
		// <PROS> tags are ignored.
	}
	/**
	 * PROS text still passes through characters() with no prosody tags added.
	 */
	protected void prosEnd() {
	}
	protected void divEnd() {
		paraActive = false;
		sentActive = false;
	}
	protected void divStart(Attributes atts) {

		// The type is compared without regard to case. Other values leave both flags unchanged.
		String type = atts.getValue("type");
		if (type == null)
			type = atts.getValue("TYPE");
		if ("sentence".equalsIgnoreCase(type)) {

			sentActive = true;

		} else if ("paragraph".equalsIgnoreCase(type)) {

			paraActive = true;

		}
	}

} // class JsmlToSapiBase
