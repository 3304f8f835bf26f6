/*
 * Adapts the XML association provider for VoiceXML: grammar URIs are resolved by the IdResolver
 * given at construction, and the implied doctype is the VoiceXML system declaration and URI read
 * from the resource bundle.
 */
package com.ibm.voicetools.voicexml.modelquery;

import com.ibm.etools.contentmodel.modelqueryimpl.XMLAssociationProvider;
import com.ibm.etools.contentmodel.utilbase.CMDocumentCache;
import com.ibm.etools.xmlutility.uri.IdResolver;
import com.ibm.voicetools.voicexml.edit.nls.VoiceXMLResourceHandler;

import org.w3c.dom.Document;

/**
 * Association provider that resolves grammar URIs through an IdResolver
 * and supplies the VoiceXML doctype as the implied doctype.
 */
 class VoiceXMLModelQueryAssociationProvider extends XMLAssociationProvider {
 
 	private static final String copyright = "(c) Copyright IBM Corporation 2001.";
 
 	
	protected IdResolver idResolver;

	public VoiceXMLModelQueryAssociationProvider(CMDocumentCache cache,IdResolver idResolver) {
		super(cache);
		this.idResolver = idResolver;
	}
	
	protected String resolveGrammarURI(Document document, String grammarURI, String baseURI) {
	return this.idResolver.resolveId(grammarURI,baseURI);
	}

	protected String[] getImplictDoctype(Document document) {
		// The superclass value is not used; the returned array always holds the system declaration
		// first and the URI second.
		super.getImplictDoctype(document);
		return new String[] { VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemDecl"),
							VoiceXMLResourceHandler.getString("VoiceXMLDocTypeURI")   };
				

	}
}
