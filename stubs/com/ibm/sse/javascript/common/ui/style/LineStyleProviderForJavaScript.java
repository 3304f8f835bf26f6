/* Stand-in for the maker's structured-editor framework (no registry serves it): a style provider for a highlighter; this stand-in colours nothing. */
package com.ibm.sse.javascript.common.ui.style;

public class LineStyleProviderForJavaScript {
}
