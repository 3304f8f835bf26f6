/* Stand-in for the maker's structured-editor framework (no registry serves it): a style provider for a highlighter; this stand-in colours nothing. */
package com.ibm.sse.editor.jsp.style;

public class LineStyleProviderForJSP {
}
