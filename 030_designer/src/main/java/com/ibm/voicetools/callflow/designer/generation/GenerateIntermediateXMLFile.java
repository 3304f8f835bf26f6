package com.ibm.voicetools.callflow.designer.generation;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;

/** Writes the intermediate XML of a flow into its file, creating or replacing it. */
public class GenerateIntermediateXMLFile
{
  public GenerateIntermediateXMLFile(IFile file, String xml)
  {
    try {
      ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes(VoiceEncoding.getEncodingFromPreferences()));
      if (file.exists())
        file.setContents(in, true, false, null);
      else
        file.create(in, true, null);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }
}
