/* Stand-in for the maker's structured-editor framework (no registry serves it): a text document split into markup regions. */
package com.ibm.sse.model.text;

import org.eclipse.jface.text.IDocument;

public interface IStructuredDocument extends IDocument {

	/** The markup region (tag, text, comment, declaration) that holds the offset, or null. */
	IStructuredDocumentRegion getRegionAtCharacterOffset(int offset);

	/** Replaces text on behalf of the requester. */
	void replaceText(Object requester, int start, int length, String text);
}
