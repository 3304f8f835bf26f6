/*
 * Sets up a structured SRGXML model with adapter factories, content-model loading settings and a
 * DOM observer. isFor selects this provider when the SRGXML content type handler is in use.
 * addAdapterFactories always runs the content-based step, and runs the propagating step only for
 * XML models. The three static Class fields cache lookups made through classForName on first use
 * and are shared by all instances.
 */
package com.ibm.voicetools.grammar.srgxml.edit.registry;

import com.ibm.etools.contentmodel.modelquery.CMDocumentManager;
import com.ibm.etools.contentmodel.modelquery.ModelQuery;
import com.ibm.etools.xml.common.ui.util.DOMObserver;
import com.ibm.sed.adapters.propagating.PropagatingAdapter;
import com.ibm.sed.content.ContentTypeHandler;
import com.ibm.sed.edit.registry.AdapterFactoryProvider;
import com.ibm.sed.internal.ui.text.ReconcilerAdapterFactoryForXML;
import com.ibm.sed.model.IFactoryRegistry;
import com.ibm.sed.model.Notifier;
import com.ibm.sed.model.StructuredModel;
import com.ibm.sed.model.xml.XMLModel;
import com.ibm.sed.modelquery.ModelQueryUtil;
import com.ibm.sed.preferences.CommonPreferencesPlugin;
import com.ibm.sed.util.Assert;
import com.ibm.sed.view.propertySheet.PropertySourceAdapterFactory;
import com.ibm.sed.view.tree.JFaceNodeAdapterFactory;
import com.ibm.voicetools.grammar.srgxml.content.ContentTypeHandlerForSRGXML;

import org.eclipse.jface.preference.IPreferenceStore;

public class AdapterFactoryProviderForSRGXML
		implements
			AdapterFactoryProvider {

	public AdapterFactoryProviderForSRGXML() {
		super();
	}

	public void addAdapterFactories(StructuredModel structuredModel) {
		addContentBasedFactories(structuredModel);
		if (structuredModel instanceof XMLModel) {
			addPropagatingAdapters(structuredModel);
		}
	}

	protected void addContentBasedFactories(StructuredModel structuredModel) {
		IFactoryRegistry reg = structuredModel.getFactoryRegistry();
		// Every later registry call depends on the registry, so a model without one stops here.
		Assert.isNotNull(reg, "Program Error: client caller must ensure model has factory registry");

		// A factory is added only when none is registered for its adapter class, so repeated calls
		// on one model do not duplicate the property-source or tree-node factories.
		if (reg.getFactoryFor(propertySourceClass == null ? (propertySourceClass = classForName("org.eclipse.ui.views.properties.IPropertySource")) : propertySourceClass) == null)
			reg.addFactory(new PropertySourceAdapterFactory((propertySourceClass == null ? (propertySourceClass = classForName("org.eclipse.ui.views.properties.IPropertySource")) : propertySourceClass), true));
		if (reg.getFactoryFor(jFaceNodeAdapterClass == null ? (jFaceNodeAdapterClass = classForName("com.ibm.sed.view.tree.JFaceNodeAdapter")) : jFaceNodeAdapterClass) == null)
			reg.addFactory(new JFaceNodeAdapterFactory((jFaceNodeAdapterClass == null ? (jFaceNodeAdapterClass = classForName("com.ibm.sed.view.tree.JFaceNodeAdapter")) : jFaceNodeAdapterClass), true));


		if (structuredModel != null) {
			ModelQuery mq = ModelQueryUtil.getModelQuery(structuredModel);
			if (mq != null) {
				CMDocumentManager dm = mq.getCMDocumentManager();
				// With a document manager present, grammars load asynchronously and only on
				// demand, and resolved URIs may be served from the cache.
				if (dm != null) {
					// SRGXML Grammar Inference is default
					boolean useInferredGrammar = true;
					// Grammar inference stays on when the store is missing. When the store exists,
					// its "useInferredGrammar" value is used, and IPreferenceStore returns false
					// for an unset boolean.
					IPreferenceStore pStore = CommonPreferencesPlugin.getDefault().getPreferenceStore("com.ibm.sed.manage.SRGXML");
					if (pStore != null)
						useInferredGrammar = pStore.getBoolean("useInferredGrammar");

					// Set some properties
					/// assync loading of grammars
					dm.setPropertyEnabled("asyncLoad", true);
					// do not auto-load grammars
					dm.setPropertyEnabled("autoLoad", false);
					// Also enable feature to try to resolve a URI using root cms doc dir
					dm.setPropertyEnabled("useCachedResovledURI", true);

					// By default, activate observer
					DOMObserver observer = new DOMObserver(structuredModel);
					// A new observer is created on each call, and the inference flag is applied
					// before init is called.
					observer.setGrammarInferenceEnabled(useInferredGrammar);
					observer.init();
				}
			}
		}
	}

	static Class propertySourceClass;
	static Class jFaceNodeAdapterClass;
	static Class propagatingAdapterClass;
	
	protected void addPropagatingAdapters(StructuredModel structuredModel) {
		XMLModel xmlModel = (XMLModel) structuredModel;
		Notifier doc = (Notifier) xmlModel.getDocument();
		// Nothing is added when the document has no propagating adapter.
		PropagatingAdapter adapter = (PropagatingAdapter) doc.getAdapterFor(propagatingAdapterClass == null ? (propagatingAdapterClass = classForName("com.ibm.sed.adapters.propagating.PropagatingAdapter")) : propagatingAdapterClass);
		if (adapter != null) {
			String id = structuredModel.getStructuredPreferenceStore().getPreferenceString("editorValidationMethod");
			// The reconciler factory is registered only when the model's validation preference
			// selects content-model validation; any other value leaves reconciling off.
			if (id.equals("validation_content_model"))
				adapter.addAdaptOnCreateFactory(new ReconcilerAdapterFactoryForXML());
		}
	}

	public boolean isFor(ContentTypeHandler contentTypeHandler) {
		return contentTypeHandler instanceof ContentTypeHandlerForSRGXML;
	}

	public void reinitializeFactories(StructuredModel structuredModel) {
	}

	/**
	 * A missing class is rethrown as NoClassDefFoundError, which is unchecked, so the lazy lookups
	 * above need no try block.
	 */
	static Class classForName(String string) {
		try {
			return Class.forName(string);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
