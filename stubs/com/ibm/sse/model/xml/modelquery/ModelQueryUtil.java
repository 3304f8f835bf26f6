/* Stand-in for the maker's structured-editor framework (no registry serves it): finds the model query of a DOM or model. */
package com.ibm.sse.model.xml.modelquery;

import com.ibm.etools.contentmodel.modelquery.ModelQuery;
import com.ibm.etools.contentmodel.modelqueryimpl.ModelQueryImpl;
import com.ibm.sse.model.IStructuredModel;

import org.w3c.dom.Document;

public class ModelQueryUtil {

	private static final ModelQuery QUERY = new ModelQueryImpl();

	public static ModelQuery getModelQuery(Document document) {
		return QUERY;
	}

	public static ModelQuery getModelQuery(IStructuredModel model) {
		return QUERY;
	}
}
