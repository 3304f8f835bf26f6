/*
 * Page action contributor: init stores the given action bars, which getActionBars then returns,
 * and contributes the inherited menu, toolbar and status line actions into them, in that order.
 */
package com.ibm.voicetools.editor.multipage.extensions;

import com.ibm.sse.editor.ui.ActionContributor;
import com.ibm.voicetools.editor.multipage.IGenericDynamicPageActionContributor;

import org.eclipse.ui.IActionBars;

/**
 * page action contributor that contributes into the action bars it is given
 */
public class DynamicPageActionContributor extends ActionContributor implements IGenericDynamicPageActionContributor {

    protected IActionBars fBars;

    public DynamicPageActionContributor() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.voicetools.editor.multipage.IGenericDynamicPageActionContributor#init(org.eclipse.ui.IActionBars)
     */
    public void init(IActionBars bars) {
        fBars = bars;
        // Contributes straight into the given bars; the base class init is not called.
        contributeToMenu(bars.getMenuManager());
        contributeToToolBar(bars.getToolBarManager());
        contributeToStatusLine(bars.getStatusLineManager());
    }

    public IActionBars getActionBars() {
        return fBars;
    }
}
