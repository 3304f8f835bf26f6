package com.ibm.voicetools.voicexml.modelquery;

import com.ibm.etools.contentmodel.modelqueryimpl.ModelQueryImpl;
import com.ibm.etools.contentmodel.utilbase.CMDocumentCache;
import com.ibm.etools.xmlutility.uri.IdResolver;
import com.ibm.sed.modelquery.MovableModelQuery;

public class VoiceXMLModelQueryImpl extends ModelQueryImpl implements MovableModelQuery {

	private static final String copyright = "(c) Copyright IBM Corporation 2001.";
	protected CMDocumentCache fCache = null;

	public VoiceXMLModelQueryImpl(CMDocumentCache cache, IdResolver idResolver) {
		super(new VoiceXMLModelQueryAssociationProvider(cache, idResolver));
		// Kept so that setIdResolver can build a replacement provider over the same cache.
		fCache = cache;
	}
	
	/**
	 * Re-seed the IdResolver for the voicexml model query impl.  This provides for 'moveability'
	 * for the strutured document.
	 * @param idResolver
	 */
	public void setIdResolver(IdResolver idResolver) {
		// The provider is replaced rather than updated, so lookups after this call use the new
		// resolver and the cache held in fCache.
		super.modelQueryAssociationProvider = new VoiceXMLModelQueryAssociationProvider(fCache, idResolver);
	}

}
