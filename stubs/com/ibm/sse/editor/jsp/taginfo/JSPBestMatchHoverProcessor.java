/* Stand-in for the maker's structured-editor framework (no registry serves it): the best-match hover in JSP markup. */
package com.ibm.sse.editor.jsp.taginfo;

import com.ibm.sse.editor.xml.taginfo.XMLBestMatchHoverProcessor;

public class JSPBestMatchHoverProcessor extends XMLBestMatchHoverProcessor {
}
