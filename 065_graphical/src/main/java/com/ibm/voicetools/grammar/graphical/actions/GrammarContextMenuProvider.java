/*
 * Builds the right-click menu for the grammar viewer from actions held in the ActionRegistry
 * passed to the constructor. Before each display, menuAboutToShow registers a ContextMenuListener
 * and then fills the menu. The standard GEF groups are created first; undo and redo go into the
 * undo group, and delete, make-public and make-private go into the edit group only while enabled.
 * Actions are looked up by id, so each must have been registered beforehand.
 */
package com.ibm.voicetools.grammar.graphical.actions;

import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

public class GrammarContextMenuProvider extends ContextMenuProvider {

    private static final String PLUGIN_ID = "com.ibm.voicetools.callflow.designer"; //$NON-NLS-1$

    private static final String EXTENSION_POINT_ID = "codeGenerationAction"; //$NON-NLS-1$

    private static final String EXTENSION_TAG = "codeGeneration"; //$NON-NLS-1$

    private static final String EXTENSION_TAG_ACTION_ATTRIB = "action"; //$NON-NLS-1$

    private static final String EXTENSION_TAG_LABEL_ATTRIB = "label"; //$NON-NLS-1$

    private static final String EXTENSION_TAG_ICON_ATTRIB = "icon"; //$NON-NLS-1$

    private static final String EXTENSION_TAG_HELP_ATTRIB = "helpContextId"; //$NON-NLS-1$

    /**
     * Set once by the constructor; every menu entry is fetched from it by action id.
     */
    private ActionRegistry actionRegistry;

    IExtensionRegistry registry = Platform.getExtensionRegistry();

    IExtensionPoint point = registry.getExtensionPoint(PLUGIN_ID,
            EXTENSION_POINT_ID);

    public GrammarContextMenuProvider(EditPartViewer viewer,
            ActionRegistry registry) {
        super(viewer);
        setActionRegistry(registry);

    }

    public void buildContextMenu(IMenuManager menu) {
        // Creates the named groups that the appendToGroup calls below target; JFace rejects
        // appending to a group that does not exist.
        GEFActionConstants.addStandardActionGroups(menu);

        IAction action;

        // Undo and redo are added whether or not enabled, so they appear greyed out when there is
        // nothing to undo.
        action = getActionRegistry().getAction(ActionFactory.UNDO.getId());
        menu.appendToGroup(GEFActionConstants.GROUP_UNDO, action);

        action = getActionRegistry().getAction(ActionFactory.REDO.getId());
        menu.appendToGroup(GEFActionConstants.GROUP_UNDO, action);

        // The registry must hold an action under each id used here, because the result is used
        // without a null check. Delete and the scope actions are added only when enabled, so they
        // disappear rather than grey out.
        action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
        if (action.isEnabled())
            menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);

        action = getActionRegistry().getAction(MakeRulePublicAction.ID);
        if (action.isEnabled())
            menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);

        action = getActionRegistry().getAction(MakeRulePrivateAction.ID);
        if (action.isEnabled())
            menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
        
    }
    
 
    private void setActionRegistry(ActionRegistry actionRegistry) {
        this.actionRegistry = actionRegistry;
    }

    private ActionRegistry getActionRegistry() {
        return actionRegistry;
    }

    public void menuAboutToShow(IMenuManager menu) {
        getMenu().addMenuListener(new ContextMenuListener());
        buildContextMenu(menu);

    }   
}
