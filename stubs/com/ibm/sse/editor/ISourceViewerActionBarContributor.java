/* Stand-in for the maker's structured-editor framework (no registry serves it): a contributor whose source-viewer actions can be switched on and off. */
package com.ibm.sse.editor;

public interface ISourceViewerActionBarContributor {

	void setViewerSpecificContributionsEnabled(boolean enabled);
}
