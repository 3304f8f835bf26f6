/* Stand-in for the maker's structured-editor framework (no registry serves it): the XML viewer configuration, with XML content assist. */
package com.ibm.sse.editor.xml;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.sse.editor.StructuredTextViewerConfiguration;
import com.ibm.sse.editor.xml.contentassist.XMLContentAssistProcessor;

import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.source.ISourceViewer;

public class StructuredTextViewerConfigurationXML extends StructuredTextViewerConfiguration {

	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		IContentAssistant assistant = super.getContentAssistant(sourceViewer);
		if (assistant instanceof ContentAssistant) {
			XMLContentAssistProcessor processor = new XMLContentAssistProcessor();
			addContentAssistProcessor((ContentAssistant) assistant, processor, StructuredTextEditor.DEFAULT_XML);
			addContentAssistProcessor((ContentAssistant) assistant, processor, StructuredTextEditor.XML_COMMENT);
		}
		return assistant;
	}
}
