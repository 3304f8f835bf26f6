/* Stand-in for the maker's structured-editor framework (no registry serves it): hands out the model of a document. */
package com.ibm.sse.model;

import org.eclipse.jface.text.IDocument;

public interface IModelManager {

	/** The model of a structured document, or null for any other document. */
	IStructuredModel getExistingModelForRead(IDocument document);
}
