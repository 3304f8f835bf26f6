/*
 * Turns grammar descriptions into DTGrammarID handles, and records which DTFSG belongs to each
 * resulting DTGrammarItem in idToFsg. compileGrammar picks a path by MIME type. An n-gram grammar
 * becomes an item with id -1 and no FSG. A precompiled FSG is loaded from precompiledDir. Any
 * other or missing type goes through compile, which fetches the FSG from the DTGrammarCache.
 * setGrammars then names the active items, and getFSGs and getGrammarItemFromFSG work only on that
 * array, so setGrammars must run before either of them. reset empties idToFsg but keeps the active
 * array.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.speech.grammar.CompilerServiceCreationException;
import com.ibm.speech.grammar.CompilerServiceException;
import com.ibm.speech.grammar.CompilerServiceNotSupportedException;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;

import java.util.HashMap;
import java.util.Locale;

/**
 * Compiles grammars, either through the grammar cache or from
 * precompiled FSG files, and keeps the mapping from grammar items
 * to their FSGs for the currently active grammars.
 */

public class DTGrammarHandler
{
   public final static String copyright = "Licensed Materials - Property of Example Systems 5648-A79 (C) Copyright Example Systems 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";
   public static final String sccsid	= "@(#) com/ibm/wvr/vxml2/DTGrammarHandler.java, vxml2, Free, Free_L040211 SID=1.19 modified 04/01/16 13:34:36 extracted 04/02/11 23:14:50";

   private static VRBETrace trc = VRBETrace.getInstance();
   private static int compID = TraceLevel.getComponentID("VRBEvxml2");
   /**
    * Passed to every trace call; nothing in this class ever changes it from 0.
    */
   private long callID = 0;  // Placeholder.

   int grammarType;
   DTGrammarCache cache;
   
   /**
    * Keyed by DTGrammarItem, whose equals compares id, reco parameters, locale and scaled weight,
    * so a later grammar with the same values replaces the earlier entry.
    */
   protected HashMap idToFsg;

   /**
    * Stays null until setGrammars runs; until then getFSGs and getGrammarItemFromFSG throw
    * NullPointerException on ids.length.
    */
   protected DTGrammarItem[] ids;

   String 	precompiledDir;


   public DTGrammarHandler(DTGrammarCache cache, String precompiledDir)
   {
      if (trc.active[compID]) 
         trc.trace(1001601, compID | 0x1000 | 0x4000, callID);
   
      idToFsg = new HashMap();

      this.cache = cache;
      this.precompiledDir = precompiledDir;

      if (trc.active[compID]) trc.trace(1001606, compID | 0x1000 | 0x2000,
                                        callID, precompiledDir);

      if (trc.active[compID]) 
         trc.trace(1001621, compID | 0x1000 | 0x8000, callID);
   }


   /**
    * Compiler-service failures are turned into grammar exceptions: a not-supported failure becomes
    * UnsupportedLanguageGrammarException, and creation and other service failures become
    * GrammarException with the same message.
    */
   public DTGrammarID compileGrammar(DTGrammar gr)
	   throws GrammarException, GrammarFormatException {

      if (trc.activeCE[compID])
         trc.trace(1001602, compID | 0x800 | 0x4000, 
                   callID, gr.hashCode());


      DTGrammarID result = null;

      String uri						= gr.uri;
      String parms					= gr.parms;
      String type						= gr.type;
      float weight					= gr.weight;
      Locale locale					= gr.locale;

      try {
         if (type == null)
            result = compile(uri, type, weight, locale, gr.strSource, gr.byteSource, gr.recoParms);
         else {
            // intern() makes the == tests below valid against the string literals, for example
            // "Application/X-IBMFSG" becomes the literal "application/x-ibmfsg".
            String ltype = type.toLowerCase().intern();
            if(ltype == "application/x-ibm-ngram") {
			   String srcname = uri.substring(6);
			   if(srcname.startsWith("//"))
			       	srcname = srcname.substring(2);
			   // The map is created if absent and stored on the caller's DTGrammar, so the added
			   // "ngramSource" entry stays visible there.
			   if(gr.recoParms == null) gr.recoParms = new HashMap();
			   gr.recoParms.put("ngramSource", srcname);
               // No FSG is recorded for this item, so getFSGs returns null in its slot if it is
               // active.
               DTGrammarItem gItem = new DTGrammarItem(-1, gr.recoParms, gr.weight, locale.toString());
			   result = new DTGrammarID(gItem);
            } else if (ltype == "application/x-ibmfsg") {
			   DTFSG fsg = new DTFSG(precompiledDir, uri, null);
			   // The item carries no reco parameters on this path, and its id comes from the
			   // loaded FSG.
			   DTGrammarItem gItem = new DTGrammarItem(fsg.id, null, weight, locale.toString());
			   result = new DTGrammarID(gItem);
			   idToFsg.put(gItem, fsg);
            } else {
			   result = compile(uri, ltype, weight, locale, gr.strSource, gr.byteSource, gr.recoParms);
            }
         }
      } catch (CompilerServiceCreationException cse) {
         if (trc.activeCE[compID])
            trc.trace(1001603, 
                      compID | 0x800 | 0x40000,
                      callID, cse.getMessage());
         throw new GrammarException(cse.getMessage());
      } catch (CompilerServiceNotSupportedException cse) {
         if (trc.activeCE[compID])
            trc.trace(1001604, 
                      compID | 0x800 | 0x40000,
                      callID, cse.getMessage());
         throw new UnsupportedLanguageGrammarException(cse.getMessage());
      } catch (CompilerServiceException cse) {
         if (trc.activeCE[compID])
            trc.trace(1001605, 
                      compID | 0x800 | 0x40000,
                      callID, cse.getMessage());
         throw new GrammarException(cse.getMessage());
      }
   
      if (trc.activeCE[compID])
         trc.trace(1001607, compID | 0x800 | 0x8000, callID);

      return result;
   }

   /**
    * Looks up the FSG by uri, type, locale and source, then wraps a clone of it in a new item and
    * handle; only this path fills httpEquivDecl.
    */
   protected DTGrammarID compile (String uri, String type, float weight,
                                  Locale locale, String strSource, byte[] byteSource,
                                  HashMap recoParms)
	   throws CompilerServiceCreationException, 
	CompilerServiceNotSupportedException, 
	CompilerServiceException,
	GrammarException, 
	GrammarFormatException {
	
      if (trc.active[compID]) 
         trc.trace(1001608, compID | 0x1000 | 0x4000, callID);

      if (trc.active[compID]) 
         trc.trace(1001609,
                   compID | 0x10000 | 0x2000, callID, new Object[] {uri,
                                                                   type,
                                                                   new Float(weight),
                                                                   locale});
      // check the cache
      DTFSG fsg = null;
	
      /* The string source is used when present, otherwise the lookup
       * goes by the byte source.
       */
      if(strSource != null) {
         fsg = cache.getFSG(uri, type, locale, strSource);
      } else {
         fsg = cache.getFSG(uri, type, locale, byteSource);
      }	

      // The clone, not the cached object, supplies the id and http-equiv declarations and is what
      // goes into idToFsg.
      DTFSG fsg2 = (DTFSG)fsg.clone();
      DTGrammarItem gItem = new DTGrammarItem(fsg2.id, recoParms, weight, locale.toString());
      DTGrammarID	gid = new DTGrammarID(gItem);
      gid.httpEquivDecl = fsg2.getHttpEquiv();
      idToFsg.put(gItem, fsg2);

      if (trc.active[compID]) 
         trc.trace(1001610,
                   compID | 0x1000 | 0x8000, callID, gid.hashCode());
  
      return  gid;
   }

   /**
    * Keeps the given array itself as the active set; a null array is traced unconditionally and
    * rejected.
    */
   public void setGrammars(DTGrammarItem[] ids) {

      if (trc.active[compID]) 
         trc.trace(1001611, compID | 0x1000 | 0x4000, callID);

      if(ids == null) {
         trc.trace(1008020, compID | 0x100000 | 0x40000 | 0x1000, callID);
         throw new NullPointerException("null passed into DTGrammarHandler.setGrammars");
      }

      this.ids = ids;

      if (trc.active[compID]) 
         trc.trace(1001612, compID | 0x1000 | 0x8000, 
                   callID);
  
   }

   public boolean hasActiveGrammars() {
      // An empty array counts as having no active grammars.
      return ids != null && ids.length > 0;
   }


   public void reset() {

      if (trc.active[compID]) 
         trc.trace(1001613, compID | 0x1000 | 0x4000, callID);

      // Only the item-to-FSG map is cleared, so after reset getFSGs returns an array of nulls of
      // the same length as the active set.
      idToFsg.clear();

      if (trc.active[compID]) 
         trc.trace(1001614, compID | 0x1000 | 0x4000, callID);
  
   }
   

   /**
    * Matches on the FSG id alone and scans from the end, so with active ids [5, 7, 5] and fsg.id 5
    * the item at index 2 is returned.
    */
   public DTGrammarItem getGrammarItemFromFSG(DTFSG fsg) {
      if (trc.active[compID]) 
         trc.trace(1001615, compID | 0x800 | 0x4000,
                   callID);

      if (trc.active[compID]) 
         trc.trace(1001616, compID | 0x1000 | 0x2000, callID);

      DTGrammarItem gItem = null;
      for (int i=ids.length; i > 0; i--) {
         if (ids[i-1].id == fsg.id) {
            gItem = ids[i-1];
            break;
         }
      }

      if (gItem == null) {
         if (trc.activeCE[compID]) 
            trc.trace(1001617, 
                      compID | 0x800 | 0x40000, 
                      callID, fsg);
         // This trace is written whether or not tracing is active.
         trc.trace(1008021, 
                   compID | 0x100000 | 0x40000 | 0x800,
                   callID);
			// No matching active item returns null to the caller.
			return null;
      }

      if (trc.active[compID]) 
         trc.trace(1001618,
                   compID | 0x800 | 0x8000, callID);
	
      return gItem;
   }


   /**
    * Builds an array parallel to the active items, with null wherever no FSG was recorded for an
    * item.
    */
   public DTFSG[] getFSGs() {

      if (trc.active[compID]) 
         trc.trace(1001619, compID | 0x800 | 0x4000,
                   callID);

      DTFSG[] fsgs = new DTFSG[ids.length];
      for (int i = 0; i < ids.length; i++)
         fsgs[i] = (DTFSG)idToFsg.get(ids[i]);

      if (trc.active[compID]) 
         trc.trace(1001620,
                   compID | 0x800 | 0x8000, callID, fsgs);

      return fsgs;
   }
}
