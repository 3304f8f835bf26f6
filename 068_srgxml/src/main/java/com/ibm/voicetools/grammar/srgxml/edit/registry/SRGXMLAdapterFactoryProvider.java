/*
 * Plugs SRGXML-specific adapter factories into the shared voice adapter factory provider. isFor
 * claims only content whose handler is an SRGXMLContentTypeHandler, and the two editorUnique hooks
 * supply the content-assist and line-style factories that the superclass asks for.
 */
package com.ibm.voicetools.grammar.srgxml.edit.registry;

import com.ibm.sed.content.ContentTypeHandler;
import com.ibm.sed.model.AdapterFactory;
import com.ibm.voicetools.grammar.srgxml.content.impl.SRGXMLContentTypeHandler;
import com.ibm.voicetools.grammar.srgxml.contentassist.SRGXMLContentAssistAdapterFactory;
import com.ibm.voicetools.grammar.srgxml.style.SRGXMLLineStyleProviderFactory;
import com.ibm.voicetools.sed.edit.registry.VoiceAdapterFactoryProvider;

/**
 * AdapterFactoryProvider for SRGXML editor.
 * 		
 */
public class SRGXMLAdapterFactoryProvider extends VoiceAdapterFactoryProvider {

	/**
	 * @see com.ibm.sed.edit.registry.AdapterFactoryProvider#isFor(ContentTypeHandler)
	 */
	public boolean isFor(ContentTypeHandler contentTypeHandler) {
		// Any other handler type yields false, and so does null, since instanceof is false for
		// null.
		return contentTypeHandler instanceof SRGXMLContentTypeHandler;
	}

	/**
	 * @see VoiceAdapterFactoryProvider#editorUniqueGetContentAssistAdapterFactory(Class)
	 */
	protected AdapterFactory editorUniqueGetContentAssistAdapterFactory(Class key) {
		// A new factory is built on each call, passing the key through together with a fixed false
		// flag.
		return new SRGXMLContentAssistAdapterFactory(key, false);
	}
	/**
	 * @see VoiceAdapterFactoryProvider#editorUniqueGetLineStyleProviderFactory()
	 */
	protected AdapterFactory editorUniqueGetLineStyleProviderFactory() {
		return new SRGXMLLineStyleProviderFactory();
	}

}
