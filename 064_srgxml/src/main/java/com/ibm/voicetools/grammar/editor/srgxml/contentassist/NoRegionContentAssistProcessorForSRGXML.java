/*
 * Routes content assist for text outside any structured region to the SRGXML processor.
 */
package com.ibm.voicetools.grammar.editor.srgxml.contentassist;

import com.ibm.sse.editor.xml.contentassist.NoRegionContentAssistProcessor;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;

public class NoRegionContentAssistProcessorForSRGXML extends NoRegionContentAssistProcessor {

	protected void initPartitionToProcessorMap() {
		// The superclass runs first, so the entry put below replaces any processor it registered
		// under the same partition key.
		super.initPartitionToProcessorMap();

		IContentAssistProcessor processor = new SRGXMLContentAssistProcessor();
		fPartitionToProcessorMap.put("com.ibm.sse.DEFAULT_XML", processor);
	}
	protected IContentAssistProcessor guessContentAssistProcessor(ITextViewer viewer, int documentPosition) {
		// Ignores the viewer and the position, and always returns the processor mapped to the
		// default XML partition.
		IContentAssistProcessor processor = (IContentAssistProcessor)fPartitionToProcessorMap.get("com.ibm.sse.DEFAULT_XML");
		return processor;
	}
}
