/*
 * Declares a converter that takes JSGF grammar text, writes SAPI grammar source to a Writer
 * through toSapiSrc, and lists the grammar's public rule names.
 */
package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.PlugIn;

import java.io.IOException;
import java.io.Writer;

import javax.speech.recognition.GrammarException;

public interface JsgfToSapi
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/JsgfToSapi.java, DTSim, Park, updtIY51179 SID=1.2 modified 00/12/21 19:10:54 extracted 04/01/14 20:10:30";
   public static final String copyright = 
      Copyright.SHORT_STRING;

   public void setGrammar(String s) throws GrammarException;
   
   public String getGrammar();
   
   public void toSapiSrc(Writer w) throws IOException;
   
   public String[] getPublicRules();
   
   public void setPlugIn(PlugIn pi);
}
