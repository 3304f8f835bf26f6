package com.ibm.voicetools.editor.ccxml.contentassist;

import com.ibm.sse.editor.xml.contentassist.NoRegionContentAssistProcessor;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;

public class NoRegionContentAssistProcessorForCCXML extends NoRegionContentAssistProcessor {

  /**
   * Registers the CCXML processor for the default XML partition.
   */
  protected void initPartitionToProcessorMap() {
    super.initPartitionToProcessorMap();
    IContentAssistProcessor xmlProcessor = new CCXMLContentAssistProcessor();
    fPartitionToProcessorMap.put("com.ibm.sse.DEFAULT_XML", xmlProcessor);
  }

  /**
   * Always answers the processor of the default XML partition.
   */
  protected IContentAssistProcessor guessContentAssistProcessor(ITextViewer viewer, int offset) {
    return (IContentAssistProcessor)fPartitionToProcessorMap.get("com.ibm.sse.DEFAULT_XML");
  }

}
