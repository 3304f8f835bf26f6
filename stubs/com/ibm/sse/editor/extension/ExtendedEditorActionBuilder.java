/* Stand-in for the maker's structured-editor framework (no registry serves it): reads the extended editor actions declared for an editor. */
package com.ibm.sse.editor.extension;

public class ExtendedEditorActionBuilder {

	/** The contributor of the actions declared for the editor id; none are declared in this build, so null. */
	public IExtendedContributor readActionExtensions(String editorId) {
		return null;
	}
}
