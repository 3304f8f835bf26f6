package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

  /**
   * Class describing a DTMF sequence. DTMFSequence provides set and get methods
   * for setting and getting a String with DTMF keys or token for playDTMF operational
   * method. Only DTMF keys or token can be used in the String, otherwise an IllegalArgumentException
   * is thrown. Setting also the culture isn't needed, unless it is set specifically.
   * DTMF keys or tokens are standard.
   * @see com.ibm.telephony.beans.media.MediaType
   */

public class DTMFSequence extends MediaType implements Serializable, Cloneable {
   /**
    * The string containing the Source Code Identifier
    */
   public static final String sccsid = "@(#) com/ibm/telephony/beans/media/DTMFSequence.java, MediaBeans, Park, updtIY51179 SID=1.11 modified 01/10/18 15:53:18 extracted 04/01/14 20:04:04";

    public static final String copyright = "Licensed Materials - Property of Acme "
            + "5648-A79 " + "(C) Copyright Acme 1998, 2001 "
            + "All Rights Reserved. "
            + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Acme.";


    /**
     * A fixed serial UID keeps serialized sequences readable across compatible changes to the
     * class.
     */
    static final  long serialVersionUID = -4575464315037814573L;

    /**
    * Key sequence
    * @serial
    */
    protected String    keySequence     = "";

    /**
     * Default constructor for the DTMFSequence class.
     */
    public DTMFSequence() {}

    /**
     * Constructor for a new DTMFSequence. The sequence is assigned as a parameter after
     * having validated it.
     * @see #validate(java.lang.String)
     * @param command key sequence.
     * @exception IllegalArgumentException Bad DTMF sequence - invalid characters in the sequence or parse failed.
     */
    public DTMFSequence( String command ) throws IllegalArgumentException {
        // Null is treated as an empty sequence, which passes validation.
        if( command == null ) { command = ""; }
        // Validation comes before assignment, so a bad sequence throws and no sequence is built.
        validate( command );
        this.keySequence = command;
    }

    /**
     * Set the keySequence member after having valided it.
     * @see #validate(java.lang.String)
     * @param command key sequence.
     * @exception IllegalArgumentException Bad DTMF sequence - invalid characters in the sequence or parse failed.
     */   
    public void setKeySequence(String command) throws IllegalArgumentException {
        if( command == null ) { command = ""; }
        // An invalid sequence throws and leaves the previous keySequence in place.
        validate(command);
        this.keySequence = command;
    }

    /**
     * The get accessor for the keySequence member.
     * @return key sequence.
     */   
    public String getKeySequence() {
        return keySequence;
    }

    /** isDTMF
     * 
     * Check if the input character is a valid DTMF one (standard 0-9 * # + A-D)
     *
     * @parm c - char to be tested
     * @return true if a legal character; false otherwise
     */
    private static final boolean isDTMF( char c ) {
        // Accepts the digits, * and #, and A to D in either case. Case is not normalised, so "1a#"
        // is stored as typed. Any other character, spaces included, is rejected.
        switch (c) {
         case '0': case '1': case '2': case '3': case '4': case '5': case '6': case '7': case '8': case '9':
         case 'A': case 'B': case 'C': case 'D':
         case 'a': case 'b': case 'c': case 'd':
         case '*': case '#':
            return true;
         default:
            return false;
        }
    }

    /** validate
     * 
     * validate the String of DTMF characters
     *
     * @parm String s - strings of characters to be tested
     */
     static final void validate( String s )  throws IllegalArgumentException
     {
        int i;
        // An empty string passes. Callers must map null to "" first, since s.length() is read.
        for ( i = 0; i < s.length() ; i++ ) {
            if ( !isDTMF(s.charAt(i)) ) {
              // The message carries the whole sequence, not just the offending character.
              throw( new IllegalArgumentException( "Bad DTMF string: "+s ) );
            }       
        }
     }

   /**
    * Maps this MediaType for use on a particular platform, using the DTMFSequence class.
    * @param locale The locale of the current service instance.
    * @param mediaTypeChain The media type chain to map into.
    * @return The media type chain passed in.
    */      
   public Vector map(java.util.Locale locale, Vector mediaTypeChain) 
                     throws MissingResourceException, NoSuchMethodException, MediaTypeMappingException {
                     
      // The Class object is loaded on first use, cached in a static field and handed to the
      // three-argument map inherited from MediaType.
      map( dtmfSequenceClass == null ? dtmfSequenceClass = loadClass( "com.ibm.telephony.beans.media.DTMFSequence" ) :
        dtmfSequenceClass, locale, mediaTypeChain );
   
      return mediaTypeChain;
   }

   /**
    * Returns a String representation of the DTMFSequence class
    * which contains the value of keySequence.
    * @return A string containing the value of keySequence plus the
    * MediaType string.
    */    
    public String toString() {
        // For example, "12#" gives "DTMFSequence(keySequence=12#,...)", with the MediaType text in
        // place of the dots.
        return  new StringBuffer( "DTMFSequence(keySequence=" ).
                append( keySequence ).
                append( "," ).
                append( super.toString() ).
                append( ")" ).
                toString();
    }
    
   public Object clone() {
      // keySequence is an immutable String, so sharing it between the copies from super.clone is
      // enough.
      return super.clone();
   }

    static Class dtmfSequenceClass;
    static Class loadClass(String s) {
      try {
        // A missing class becomes an Error, so callers need no checked handling.
        return Class.forName(s);
      } catch(ClassNotFoundException e) {
        throw( new NoClassDefFoundError(e.getMessage()) );
      }
    }
}
