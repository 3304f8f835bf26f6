/*
 * Supplies non-shared model query adapters for embedded VoiceXML content, creating a new adapter
 * on each adapt call and turning off asynchronous loading of content-model documents.
 */
package com.ibm.voicetools.voicexml.modelquery;

import com.ibm.etools.contentmodel.modelquery.CMDocumentManager;
import com.ibm.sed.model.Adapter;
import com.ibm.sed.model.Notifier;

public class VoiceXMLEmbeddedModelQueryAdapterFactory extends VoiceXMLModelQueryAdapterFactory {
	static Class modelQueryAdapterClass;
	
	public VoiceXMLEmbeddedModelQueryAdapterFactory() {
		// Looks the adapter class up once and caches it in the static field, so later instances
		// reuse it.
		this(modelQueryAdapterClass == null ? (modelQueryAdapterClass = classForName("com.ibm.sed.modelquery.ModelQueryAdapter")) : modelQueryAdapterClass, false);
	}
	
	protected VoiceXMLEmbeddedModelQueryAdapterFactory(Object type, boolean isShared) {
		super(type, isShared);
	}
	
	public Adapter adapt(Notifier target) {
		return adaptNew(target);
	}
	
	protected void configureDocumentManager(CMDocumentManager manager) {
		super.configureDocumentManager(manager);
		manager.setPropertyEnabled("asyncLoad", false);
	}
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns a missing class into an Error, so callers need no checked-exception handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
