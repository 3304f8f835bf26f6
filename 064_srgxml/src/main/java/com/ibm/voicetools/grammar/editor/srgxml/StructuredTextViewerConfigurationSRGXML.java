/*
 * Gives SRGXML documents their own content assist by adding SRGXML processors to the XML assistant
 * set up by the superclass.
 */
package com.ibm.voicetools.grammar.editor.srgxml;

import com.ibm.sse.editor.xml.StructuredTextViewerConfigurationXML;
import com.ibm.voicetools.grammar.editor.srgxml.contentassist.NoRegionContentAssistProcessorForSRGXML;
import com.ibm.voicetools.grammar.editor.srgxml.contentassist.SRGXMLContentAssistProcessor;

import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.source.ISourceViewer;

public class StructuredTextViewerConfigurationSRGXML extends
		StructuredTextViewerConfigurationXML {
	
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		IContentAssistant rtnValue = null;
		ContentAssistant assistant = null;
			
		rtnValue = super.getContentAssistant(sourceViewer);

		// add the pertinent processors for XML files
		if ((rtnValue == null) || !(rtnValue instanceof ContentAssistant)) {
			return rtnValue;		// unknown assistant, just return it
		}
		else {
			assistant = (ContentAssistant) rtnValue;
		}
		
        IContentAssistProcessor defaultProcessor =  new SRGXMLContentAssistProcessor();
        IContentAssistProcessor unknownProcessor = new NoRegionContentAssistProcessorForSRGXML();
		            
        // The default XML and comment partitions share one SRGXML processor, while unknown
        // partitions get the no-region processor; the returned object is the same assistant that
        // was changed.
        addContentAssistProcessor(assistant, defaultProcessor, "com.ibm.sse.DEFAULT_XML");
        addContentAssistProcessor(assistant, defaultProcessor, "com.ibm.sse.XML_COMMENT");
        addContentAssistProcessor(assistant, unknownProcessor, "com.ibm.sse.UNKNOWN_PARTITION_TYPE");
			
		return rtnValue; 
	}	

}
