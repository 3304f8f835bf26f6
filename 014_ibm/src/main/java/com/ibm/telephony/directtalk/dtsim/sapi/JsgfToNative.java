/*
 * Declares a converter from JSGF grammar text to native grammar source and a compiled grammar
 * file, as Jsgf2VVBnf does. setGrammar comes first, and setPlugIn supplies the plug-in used for
 * tracing.
 */
package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.PlugIn;

import java.io.IOException;
import java.io.OutputStream;

import javax.speech.recognition.GrammarException;

public interface JsgfToNative
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/JsgfToNative.java, DTSim, Park, updtIY51179 SID=1.2 modified 00/12/21 19:10:53 extracted 04/01/14 20:10:30";
   public static final String copyright = 
      Copyright.SHORT_STRING;

   public void setGrammar(String s) throws GrammarException;
   
   public String getGrammar();
   
   public void toNativeSrc(OutputStream os) throws GrammarException, IOException;
   
   public String toNativeBin() throws GrammarException, IOException;
      
   public String[] getPublicRules();
   
   public void setPlugIn(PlugIn pi);
}
