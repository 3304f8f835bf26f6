package com.ibm.voicetools.editor.vxml.contentassist;

import com.ibm.sse.editor.xml.contentassist.NoRegionContentAssistProcessor;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;

public class NoRegionContentAssistProcessorForVXML extends NoRegionContentAssistProcessor {

  /**
   * Registers the VXML processor for the default XML partition.
   */
  protected void initPartitionToProcessorMap() {
    super.initPartitionToProcessorMap();
    IContentAssistProcessor xmlProcessor = new VXMLContentAssistProcessor();
    // Registered after the superclass has set up its map, so this processor replaces anything the
    // superclass placed under the same key.
    fPartitionToProcessorMap.put("com.ibm.sse.DEFAULT_XML", xmlProcessor);
  }

  /**
   * Always answers the processor of the default XML partition.
   */
  protected IContentAssistProcessor guessContentAssistProcessor(ITextViewer viewer, int offset) {
    // Viewer and offset are ignored; every position gets the processor registered above.
    return (IContentAssistProcessor)fPartitionToProcessorMap.get("com.ibm.sse.DEFAULT_XML");
  }

}
