/* Stand-in for the maker's structured-editor framework (no registry serves it): the action bar contributor of the XML editor. */
package com.ibm.sse.editor.xml.ui.actions;

import com.ibm.sse.editor.ui.ActionContributor;

public class ActionContributorXML extends ActionContributor {
}
