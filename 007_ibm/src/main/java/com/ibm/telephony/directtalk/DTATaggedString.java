package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.Hashtable;

/** <p>Parse a tagged string.</p>

<p>Implementation is not fast.</p>

<p>Each tag is enclosed in <tt>&lt;</tt> and <tt>&gt;</tt>.  Inside a tag,
every key and every value must appear inside backquotes.</p>

<p>If you need to escape out a backquote in a value, put two characters in a row.</p>

<p>An example of a valid string is <tt>&lt;`product1`=`vbmedia``to1`&gt;</tt>.
The value of the key is "vbmedia`to1".</p>

<p>An example of an invalid string is <tt>&lt;`product1`=`vbmedia`to1`=`tooLong`&gt;</tt> </p>

<p>Since there is currently no way to add tags, or set tags, the easiest way to
create an instance of this class is to use the contructor
{@link #DTATaggedString(String)}.</p>

<p>Example of using this class:</p>
<blockquote><pre>
String s = "&lt;`product1`=`vbmedia``to1`&gt;";
try {
    DTATaggedString tags = new DTATaggedString(s);

    String value1 = tags.getTag("product1");
    System.out.println("value of key \"product1\" is " +
        value1);
    
} catch(IllegalArgumentException iae) {
    iae.printStackTrace();
}
</pre></blockquote></p>
*/
public class DTATaggedString {

    public static final String copyright = "Licensed Materials - Property of IBM " +
                        "5648-A79 " +
                        "(C) Copyright IBM Corp. 1998, 2001 "  +
                        "All Rights Reserved. " +
                        "US Government Users Restricted Rights - " +
                        "Use, duplication or disclosure restricted " +
                        "by GSA ADP Schedule Contract with IBM Corp.";

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTATaggedString.java, SessionHandler, Park, updtIY51179 SID=1.3 modified 02/04/19 11:13:57 extracted 04/01/14 20:02:15";

    /**
     * Stays null until setString is called.
     */
    char[] chars = null;
    Hashtable tags = new Hashtable();

    /**
      * <p>Default constructor.  This constructor only sets up fields and does
      * nothing dramatic.   Set the string for parsing using
      * {@link #setString(String)}.</p>
      */
    public DTATaggedString() {
    }
    /**
      * Constructs and parses a string.
      * @param s String to be parsed.
      */
    public DTATaggedString(String s) throws IllegalArgumentException {
        this();
        setString(s);
    }

    /**
      * Sets the string to be displayed and parsed.  If a string was previously set,
      * it is lost.  Getting any values before the string is set will result in
      * a <code>null</code> value being returned.  Calling {@link #getTag(String)}
      * with the previous string will result in a <code>null</code> value being
      * returned.
      *
      * @param s String to be parsed.  This parameter must not be <code>null</code>.
      * This string is parsed by {@link #parse}.
      * @throws IllegalArgumentException If the string can
      * not be parsed.
      */
    public void setString(String s) throws IllegalArgumentException {
        // Tags are cleared before parsing. If parsing fails, tags keeps only the pairs stored
        // before the error.
        tags.clear();
        // A null string throws NullPointerException here.
        chars = s.toCharArray();
        parse();
    }

    /**
      * Retrieves an enumeration over the keys found in the tagged string.
      * Values of each key can be retrieved with {@link #getTag(String)}.
      * @return An <code>Enumeration</code> of the <code>String</code> keys.
      */
    public Enumeration keys() {
        return tags.keys();
    }
    
    /** Retrieves the tag value for a key, or returns null if it does not exist.
     * @param key Name of the key to lookup, case-sensitive.
     */
    public String getTag(String key) {
        return (String) tags.get(key);
    }

    /** Parses the given string into keys and associated values.  Only the first
     * key and value of each tag are stored.
     * @throws IllegalArgumentException If the string is not formatted properly.
     */
    protected void parse() throws IllegalArgumentException {
        StringBuffer theKey   = new StringBuffer();
        StringBuffer theValue = new StringBuffer();
        int offset            = 0;

        if (chars.length == 0) {
            return;
        }

        
        while (offset<chars.length) {
            // A NUL character ends parsing early, so a trailing "\0", as in main, is accepted.
            if (chars[offset]=='\0') {
                return;
            }
            // Each tag must begin right at '<'. No space is allowed between tags or after '<'.
            if (chars[offset++]!='<') {
                throw new IllegalArgumentException("Tag does not start with a <: "
                                                    + new String(chars));
            }
            try {
                offset = getKV(chars, offset, theKey, theValue);
                // Hashtable.put replaces an earlier value, so when a key appears in several tags
                // the last one wins.
                tags.put(theKey.toString(), theValue.toString());

                // Spaces are skipped only between pairs. A space just before '>' makes getKV
                // reject the next character as a missing backquote.
                while (chars[offset]!='>') {
                    while (chars[offset]==' ') {
                    	offset++;
                    }
                    offset = getKV(chars, offset, theKey, theValue);
                }
                offset++;
                             
            } catch (IndexOutOfBoundsException ioobe) {
            	throw new IllegalArgumentException("Premature ending of string: " + new String(chars));
            	}
        }
    } // parse

    /**
     * @param chars Array of characters to be parsed
     * @param offset Offset from which to begin parsing
     * @param theKey StringBuffer to receive key
     * @param theValue StringBuffer to receive corresponding value
     * @return offset into char array of where it is next to parse.
     */
    protected int getKV(char[] chars, int offset, StringBuffer theKey,
        StringBuffer theValue) throws IllegalArgumentException {

        theKey.setLength(0);
        theValue.setLength(0);

        // Get the key
        if (chars[offset++] != '`') {
            System.out.println("Tagged string = " + new String(chars));
            throw new IllegalArgumentException(
                "Keyword not inside backquotes at offset " + (offset - 1));
        }
        for (; chars[offset] != '`' || chars[offset+1] == '`'; offset++) {
        	theKey.append(chars[offset]);
        }
        offset++;

        if (chars[offset++] != '=') {
            throw new IllegalArgumentException(
                "Keyword/value not separated by = sign at offset " + (offset - 1));
        }
        
        // Get the value
        if (chars[offset++] != '`') {
            throw new IllegalArgumentException(
                "Value not inside backquotes at offset " + (offset - 1));
        }
        // A doubled backquote in a value yields one backquote, and both input characters are
        // consumed. For example, `v``1` gives "v`1".
        while (chars[offset] != '`' || chars[offset+1] == '`') {
        	char c = chars[offset];
        	theValue.append(c);
        	offset++;
        	if (c == '`') {
        		offset++; //permit quoted ones
        	}
        }
        // Steps past the closing backquote of the value.
        offset++;
           
        return offset;
    } // getKV

	/**
	 * Displays the key-value pairs as formatted by <code>Hashtable</code>.
	 * Mostly used for debug.
	 */
    public String toString() {
		return tags.toString();
    } // toString

    /**
      * Simple main that does something like what you might be able to do
      * with this class.
      */
    public static void main(String args[])
    {
        // This prints k1 as "v`1" and k2 as "v2". The pairs a1 and qq are parsed but not stored,
        // because they are not first in their tag.
        String s = "<`k1`=`v``1` `a1`=`xx` `qq`=`qq`><`k2`=`v2`>\0";
        try {
            DTATaggedString tags = new DTATaggedString();
            tags.setString(s);
            System.out.println(tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    } // main
} // DTATaggedString
