/* Stand-in for the maker's structured-editor framework (no registry serves it): the model over a structured document. */
package com.ibm.sse.model;

import com.ibm.sse.model.text.IStructuredDocument;

public interface IStructuredModel {

	IStructuredDocument getStructuredDocument();

	/** Groups the following changes into one undoable change of the requester. */
	void beginRecording(Object requester);

	void endRecording(Object requester);

	void releaseFromRead();

	ModelHandler getModelHandler();

	/** Tells which content type the model was made for. */
	interface ModelHandler {
		String getAssociatedContentTypeId();
	}
}
