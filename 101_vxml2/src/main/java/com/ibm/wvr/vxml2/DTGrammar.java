package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.vxi.srvc.Grammar;

import java.io.Serializable;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Implements the <code>Grammar</code> interface for both DTMF and
 * speech grammars.
 *
 */
public class DTGrammar implements Grammar, Serializable {

  public static final String copyright =
      "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  public static final String sccsid =
      "@(#) com/ibm/wvr/vxml2/DTGrammar.java, vxml2, Free, Free_L040211 SID=1.11 modified 04/01/16 13:34:36 extracted 04/02/11 23:14:50";

  /**
   * Values for gramType. Neither constructor checks that its gramType argument is one of them.
   */
  public static final int GRAMMAR_TYPE_DTMF = 1;
  public static final int GRAMMAR_TYPE_SPEECH = 2;

  private static VRBETrace trc = VRBETrace.getInstance();
  private static int compID = TraceLevel.getComponentID("VRBEvxml2");
  /**
   * Identifies the call in trace records. Nothing in this class assigns it, so these traces always
   * carry 0.
   */
  private long callID = 0L;

  /**
   * URI for grammar specification
   */
  public String uri;
  
  public String base;
  
  /**
   * Grammar parameters
   */
  
  public String parms;
  
  /**
   * Grammar weight
   */
  public float weight;
  
  /**
   * MIME type of grammar source
   */
  public String type;
  
  /**
   * Resource information for the grammar (if any).
   */
  Hashtable resourceInfo;

  /**
   * Object to register as a listener for any grammar events.
   */
  transient EventListener listener;

  /**
   * Grammar source as a string, possibly <code>null</code>.
   */
  public String strSource;
  
  /**
   * Locale per VXML 2.0 processing rules
   * 
   */

  public Locale locale;
  
  /**
   * Grammar source as a byte array, possibly <code>null</code>.  This
   *  is set instead of the string source.
   */
  public byte[] byteSource;

  /**
   * Indicates whether a listening operation is currently in progress
   * for this grammar.
   */
  boolean listening;
  
  /**
   * Indicates whether this grammar has been enabled.
   */
  boolean enabled;
  
  /**
   * Contains the mappings from each http-equiv declaration in the
   * grammar (if any) to the associated metadata value.
   */
  HashMap httpEquivDecl;
  
  /**
   * Indicates whether the compilation operation has been performed yet.
   */
  boolean compiled;
  
  /**
   * Recognizer parameters.
   */
  public HashMap recoParms;

  /**
   * The dialog turn the grammar is used in.
   */
  public int turnID;

  /**
   * Indicates whether this is a DTMF grammar or a speech grammar.
   */
  public int gramType;

  /**
   * The FSG grammar reference.  This is set by setCompilerOutput.
   */
  DTGrammarItem gramItem; 
  
  /**
   * DTGrammar constructor used when the grammar source is contained in
   * a String.
   *
   * @param uri URI for grammar document
   * @param base Base URL for grammar document
   * @param parms String containing the grammar parameters
   * @param weight Grammar weight
   * @param type Grammar MIME type
   * @param resourceInfo HashTable containing resource information
   * @param listener Object to be registered for any grammar events
   * @param strSource Grammar source as a String
   * @param locale Local per VXML 2.0 processing rules
   * @param gramType Indicates DTMF Grammar or Speech grammar
   * @see Grammar
   */
  public DTGrammar(String uri,
		   String base,
		   String parms,
		   float weight,
		   String type,
		   Hashtable resourceInfo,
		   EventListener listener,
		   String strSource,
		   Locale locale,
		   int gramType ) {

    if (trc.active[compID])
      trc.trace( 1001901, compID|0x1000|0x4000, callID, this.hashCode() );

    this.uri = uri;
    this.base = base;
    this.parms = parms;
    this.weight = weight;
    this.type = type;
    this.resourceInfo = resourceInfo;
    // listener is transient, so a deserialized DTGrammar has a null listener until one is assigned
    // again.
    this.listener = listener;
    this.strSource = strSource;
    this.locale = locale;
    // The String form leaves byteSource null, so after either constructor at most one of strSource
    // and byteSource is non-null.
    byteSource = null;
    // A new grammar starts not listening, not enabled and not compiled, with no http-equiv
    // mappings or recognizer parameters.
    listening = false;
    enabled = false;
    httpEquivDecl = null;
    compiled = false;
    recoParms = null;
    this.gramType = gramType;
    
    if (trc.active[compID])
      trc.trace( 1001902, compID|0x1000|0x8000, callID );
  }

  /**
   * DTGrammar constructor used when the grammar source is contained in
   * a byte array.
   *
   * @param uri URI for grammar document
   * @param base Base URL for grammar document
   * @param parms Grammar parameters in string format
   * @param weight Grammar weight
   * @param type Grammar MIME type
   * @param resourceInfo HashTable containing resource information
   * @param listener Object to be registered for any grammar events
   * @param byteSource Grammar source as a byte array
   * @param locale Local per VXML 2.0 processing rules
   * @param gramType Indicates DTMF Grammar or Speech grammar
   * @see Grammar
   */
  public DTGrammar(String uri,
		   String base,
		   String parms,
		   float weight,
		   String type,
		   Hashtable resourceInfo,
		   EventListener listener,
		   byte byteSource[],
		   Locale locale,
		   int gramType ) {

    if (trc.active[compID])
      trc.trace( 1001903, compID|0x1000|0x4000, callID, this.hashCode() );

    this.uri = uri;
    this.base = base;
    this.parms = parms;
    this.weight = weight;
    this.type = type;
    this.resourceInfo = resourceInfo;
    this.listener = listener;
    // The byte-array form leaves strSource null.
    strSource = null;
    this.locale = locale;
    this.byteSource = byteSource;
    listening = false;
    enabled = false;
    httpEquivDecl = null;
    compiled = false;
    recoParms = null;
    this.gramType = gramType;
    if (trc.active[compID])
      trc.trace( 1001904, compID|0x1000|0x8000, callID );
  }

  /**
   * Sets the compiler output for this grammar.
   *
   * @param grammarID ID of the compiled grammar.
   * @param compilerOutput HashMap containing the compiler output.
   * @param httpequivdecl HashMap containing mapping for each
   *  http-equiv declaration in the grammar (or <code>null</code>).
   *
   * @see com.ibm.wvr.vxml2.DTGrammarCache
   */
  public void setCompilerOutput( long grammarID,
				 HashMap compilerOutput,
				 HashMap httpequivdecl ) {
    
    if (trc.active[compID])
      trc.trace( 1001905, compID|0x1000|0x4000, callID, this.hashCode() );
      
    // compilerOutput may be null. Only the trace record differs, and the null map is still passed
    // to DTGrammarItem.
    if (compilerOutput!=null) {
      // While tracing, the values under embeddedName, ngramSource and leftContext must be Strings
      // or null, or the casts throw ClassCastException.
      if (trc.active[compID])
	trc.trace( 1001906, compID|0x10000|0x2000, callID,
			new Object[] {
			  new Integer(this.hashCode()),
			  new Long(grammarID),
			  (String)compilerOutput.get("embeddedName"),
			  (String)compilerOutput.get("ngramSource"),
			  (String)compilerOutput.get("leftContext"),
			  httpequivdecl
			} );
    } else
      if (trc.active[compID])
	trc.trace( 1001908, compID|0x10000|0x2000, callID,
			new Object[] { new Integer(this.hashCode()),
				       new Long(grammarID),
				       null,
				       httpequivdecl
			} );

    // locale must be non-null here because locale.toString() is called. weight and the locale
    // string are taken at this call, so later changes to those fields do not reach gramItem. Each
    // call replaces both gramItem and httpEquivDecl.
    gramItem = new DTGrammarItem(
				 grammarID,
				 compilerOutput,
				 weight,
				 locale.toString()
				 );
    httpEquivDecl = httpequivdecl;
    if (trc.active[compID])
      trc.trace( 1001907, compID|0x1000|0x8000, callID );

  }

  /**
   * Returns the mappings for each http-equiv declaration in the
   *  grammar.  If no mappings have been set, this method returns
   *  <code>null</code>.
   *
   * @return <code>HashMap</code> of metadata keys mapped to
   *  values.
   * @see DTGrammarCache
   */
  public HashMap getHttpEquivDecl() {
    // Returns the stored map itself, so changes made by a caller are visible here.
    return httpEquivDecl;
  }

  /**
   * byteSource prints as the array's type and identity hash, not its contents.
   */
  public String toString() {

    return "DTGrammar(uri="
      +uri
      +",parms="+parms
      +",weight="+weight
      +",type="+type
      +",resourceInfo="+resourceInfo
      +",listener="+listener
      +",strSource="+strSource
      +",locale="+locale
      +",byteSource="+byteSource
      +",listening="+listening
      +",enabled="+enabled
      +",httpEquivDecl="+httpEquivDecl
      +",compiled="+compiled
      +")";
  }


}
