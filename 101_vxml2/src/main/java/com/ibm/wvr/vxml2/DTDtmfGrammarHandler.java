/*
 * DTMF variant of DTGrammarHandler that adds verifiers to DTFSG objects and removes them again.
 * compileGrammar lets the parent compile, then looks up the resulting DTFSG in the inherited
 * idToFsg map by the ID's gItem and adds a verifier to it. reset removes the verifier from every
 * mapped DTFSG before running the parent's reset. getSIScript always returns null for this
 * handler, and callID is fixed at construction and tagged onto each trace record.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;

import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A specialization of GrammarHandler for DTMF grammars.  A verifier is added
 * to each compiled fsg and removed again on reset.
 */

public class DTDtmfGrammarHandler extends DTGrammarHandler {

  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public static final String sccsid    = "@(#) com/ibm/wvr/vxml2/DTDtmfGrammarHandler.java, vxml2, Free, updtIY51400 SID=1.10 modified 03/07/16 14:17:35 extracted 04/02/11 23:10:44";

  private static VRBETrace trc = VRBETrace.getInstance();
  private static int  compID = TraceLevel.getComponentID("VRBEvxml2");
  private long callID;


  public DTDtmfGrammarHandler(DTGrammarCache cache, String host, long callID) {
    super(cache, host);
    this.callID = callID;
 }
  
  public DTGrammarID compileGrammar(DTGrammar grammarSource)
    throws GrammarException, GrammarFormatException
  {
    if(trc.activeCE[compID])
      trc.trace(1003301, compID | 0x400 | 0x4000, callID);
    if(trc.active[compID])
      trc.trace(1003302, compID | 0x1000 | 0x2000, callID, grammarSource);
    
    try {
      DTGrammarID gID = super.compileGrammar(grammarSource);
    
      //
      // Initialize a verifier
      //
    
      DTFSG fsg = (DTFSG)idToFsg.get(gID.gItem);
      // A grammar with no DTFSG in idToFsg still returns its ID, just without a verifier.
      if(fsg!=null)
        fsg.addVerifier();


      if(trc.activeCE[compID])
        trc.trace(1003304, compID | 0x400 | 0x8000, callID, gID);
      return gID;
    }

    // Catch VtExceptions and replace with GrammarExceptions.
    catch(VtException e) { 
      // A VtException from the parent compile or from addVerifier is rethrown as a
      // GrammarException carrying its message, so callers see only the declared grammar exception
      // types.
      if(trc.activeCE[compID])
        trc.trace(1003303, compID | 0x800 | 0x40000, callID, e);
      throw new GrammarException("DTDtmfGrammarHandler.compileGrammar() VtException: " + e.getMessage());
    }
  }

  public String getSIScript(DTFSG fsg, String []verifierLog) {
    return null;
  }
 
  public void reset() {
    if(trc.active[compID])
      trc.trace(1003310, compID | 0x800 | 0x4000, callID);

    try {
      // keySet is cast to a typed set without a check. A failing removeVerifier is printed and
      // skipped so the remaining grammars still lose their verifiers, and a NoSuchElementException
      // ends the loop silently.
      for (DTGrammarItem item : (Set<DTGrammarItem>) idToFsg.keySet()) {
        DTFSG fsg = (DTFSG)idToFsg.get(item);
        try {
	  if(fsg!=null) {
	    fsg.removeVerifier();
	  }
        } catch ( VtException e ) {
          e.printStackTrace();
        }
      }
    } catch ( NoSuchElementException e ) {
    }
    
    super.reset();

    if(trc.active[compID])
      trc.trace(1003311, compID | 0x800 | 0x8000, callID);
  }

 
}
