package com.ibm.voicetools.editor.vxml;

import com.ibm.sse.editor.xml.StructuredTextViewerConfigurationXML;
import com.ibm.voicetools.editor.vxml.contentassist.NoRegionContentAssistProcessorForVXML;
import com.ibm.voicetools.editor.vxml.contentassist.VXMLContentAssistProcessor;

import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.source.ISourceViewer;

/**
 * Adds VoiceXML content assist processors on top of the XML viewer configuration.
 */
public class StructuredTextViewerConfigurationVXML extends StructuredTextViewerConfigurationXML {

  public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
    IContentAssistant result = super.getContentAssistant(sourceViewer);
    if (result instanceof ContentAssistant) {
      ContentAssistant contentAssistant = (ContentAssistant) result;
      VXMLContentAssistProcessor cap = new VXMLContentAssistProcessor();
      // Partition types: the VoiceXML processor serves the default XML and comment partitions,
      // unknown partitions get the no-region processor.
      addContentAssistProcessor(contentAssistant, cap, "com.ibm.sse.DEFAULT_XML");
      addContentAssistProcessor(contentAssistant, cap, "com.ibm.sse.XML_COMMENT");
      addContentAssistProcessor(contentAssistant, new NoRegionContentAssistProcessorForVXML(), "com.ibm.sse.UNKNOWN_PARTITION_TYPE");
    }
    return result;
  }
}
