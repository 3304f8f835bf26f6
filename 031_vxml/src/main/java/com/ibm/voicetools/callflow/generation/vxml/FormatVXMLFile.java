package com.ibm.voicetools.callflow.generation.vxml;

import com.ibm.voicetools.model.vxml.format.FormatProcessorVXML;

/** Formats generated VoiceXML (or VoiceXML-JSP) text as the VoiceXML editor formats its files. */
public class FormatVXMLFile
{
  public static String FormatVXMLFileAction(String content, String encoding)
  {
    return new FormatProcessorVXML().formatContent(content);
  }
}
