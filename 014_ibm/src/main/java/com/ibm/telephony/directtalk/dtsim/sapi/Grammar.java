/*
 * Grammar object for a recognizer that produces no results: it reports zero n-best results, every
 * result request throws, and the rule activation calls do nothing.
 */
package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.PlugInException;

public class Grammar
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/Grammar.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:30:42 extracted 04/01/14 20:10:20";
   public static final String copyright = 
      Copyright.SHORT_STRING;
   protected static final boolean debug = false;
   
   protected long peer;
   public boolean dynamic;
   
   // The native SAPI grammar calls; the engine stand-in hears no speech, so it has no results.
   public synchronized int getNBestAvailable()
   {
      return 0;
   }
   
   public synchronized SRResult getResult(int nBest) throws PlugInException
   {
      // nativeGetResult always throws error 102 naming the requested index, so the SRResult
      // wrapping is never reached.
      RawSRResult result = nativeGetResult(nBest);
      return new SRResult(result);
   }
   
   protected synchronized RawSRResult nativeGetResult(int nBest) throws PlugInException
   {
      throw new PlugInException(102, "No result " + nBest);
   }
   
   /**
    * These accept any rule name, null included, without checking it and without effect.
    */
   public void activateRule(String ruleName) throws PlugInException
   {
   }
   public void deactivateRule(String ruleName) throws PlugInException
   {
   }
   public void deactivateAllRules() throws PlugInException
   {
   }
}
