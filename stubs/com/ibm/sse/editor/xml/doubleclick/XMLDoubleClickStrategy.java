/* Stand-in for the maker's structured-editor framework (no registry serves it): selects the word, name or attribute value that is double-clicked. */
package com.ibm.sse.editor.xml.doubleclick;

import org.eclipse.jface.text.DefaultTextDoubleClickStrategy;

public class XMLDoubleClickStrategy extends DefaultTextDoubleClickStrategy {
}
