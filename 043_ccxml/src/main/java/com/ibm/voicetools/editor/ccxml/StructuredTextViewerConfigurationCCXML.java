/*
 * Makes content assist in CCXML documents use CCXML processors. getContentAssistant takes the
 * assistant built by the XML configuration and, when it is a ContentAssistant, registers one
 * CCXMLContentAssistProcessor for the default XML and XML comment partitions and a NoRegion
 * processor for the unknown partition type.
 */
package com.ibm.voicetools.editor.ccxml;

import com.ibm.sse.editor.xml.StructuredTextViewerConfigurationXML;
import com.ibm.voicetools.editor.ccxml.contentassist.CCXMLContentAssistProcessor;
import com.ibm.voicetools.editor.ccxml.contentassist.NoRegionContentAssistProcessorForCCXML;

import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.source.ISourceViewer;

public class StructuredTextViewerConfigurationCCXML
    extends
      StructuredTextViewerConfigurationXML {

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.text.source.SourceViewerConfiguration#getContentAssistant(org.eclipse.jface.text.source.ISourceViewer)
   */
  public IContentAssistant getContentAssistant(
      ISourceViewer sourceViewer) {
    IContentAssistant result =
        super.getContentAssistant(sourceViewer);
    // Only a ContentAssistant can have processors registered here; a null or other assistant is
    // returned without CCXML processors.
    if (result != null && result instanceof ContentAssistant) {
      ContentAssistant contentAssistant =
          (ContentAssistant) result;

      // A single processor instance serves both the default XML and the comment partitions.
      CCXMLContentAssistProcessor cap =
          new CCXMLContentAssistProcessor();
      NoRegionContentAssistProcessorForCCXML caprNoTag =
          new NoRegionContentAssistProcessorForCCXML();

      //content here is the name of the partition type,
      //not model type or id
      String content =
          "com.ibm.sse.DEFAULT_XML";
      addContentAssistProcessor(contentAssistant, cap, content);

      content = "com.ibm.sse.XML_COMMENT";
      addContentAssistProcessor(contentAssistant, cap, content);

      content = "com.ibm.sse.UNKNOWN_PARTITION_TYPE";
      addContentAssistProcessor(contentAssistant, caprNoTag, content);

    }
    return result;

  }

}
