package com.ibm.voicetools.editor.multipage.extensions;

import com.ibm.sse.editor.xml.ui.actions.ActionContributorXML;
import com.ibm.voicetools.editor.multipage.IGenericDynamicPageActionContributor;

import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IActionBars2;

/**
 * XML page action contributor that contributes into the action bars it is given
 */
public class DynamicPageActionContributorXML extends ActionContributorXML implements IGenericDynamicPageActionContributor
{

    protected IActionBars fBars;

    public DynamicPageActionContributorXML() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.voicetools.editor.multipage.IGenericDynamicPageActionContributor#init(org.eclipse.ui.IActionBars)
     */
    public void init(IActionBars bars) {
        // The bars are stored first, so getActionBars() already returns them during the contribute
        // calls. Contributions go to the menu, toolbar, cool bar, then status line.
        fBars = bars;
        contributeToMenu(bars.getMenuManager());
        contributeToToolBar(bars.getToolBarManager());
        // contribute to the cool bar when the bars offer one
        if (bars instanceof IActionBars2) {
            contributeToCoolBar(((IActionBars2) bars).getCoolBarManager());
        }
        contributeToStatusLine(bars.getStatusLineManager());
    }

    public IActionBars getActionBars() {
        return fBars;
    }
}
