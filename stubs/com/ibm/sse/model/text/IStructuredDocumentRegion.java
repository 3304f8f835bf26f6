/* Stand-in for the maker's structured-editor framework (no registry serves it): one markup region of a document. */
package com.ibm.sse.model.text;

public interface IStructuredDocumentRegion {

	String START_TAG = "XML_TAG_OPEN";
	String END_TAG = "XML_END_TAG_OPEN";
	String CONTENT = "XML_CONTENT";
	String COMMENT = "XML_COMMENT_OPEN";
	String PI = "XML_PI_OPEN";
	String DOCTYPE = "XML_DOCTYPE_DECLARATION";
	String CDATA = "XML_CDATA_OPEN";
	String JSP = "JSP_CONTENT";

	int getStartOffset();

	int getEndOffset();

	int getTextLength();

	String getText();

	/** True when the region's closing delimiter is present. */
	boolean isEnded();

	/** One of the type constants above (the same String instances). */
	String getType();

	/** The whole text of the region, delimiters included. */
	String getFullText();

	/** The region before this one, or null. */
	IStructuredDocumentRegion getPrevious();
}
