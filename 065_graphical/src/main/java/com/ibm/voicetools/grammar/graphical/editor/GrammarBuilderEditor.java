/*
 * Provides the graphical grammar-building page of a multi-page editor, showing a lazily created
 * Grammar model in a GEF viewer with a palette, a context menu, selection actions and an overview
 * outline. It also takes part in change propagation. As a listener it receives change messages and
 * hands those of type GrammarMessage to its GrammarMessageManager. As a source it forwards
 * outgoing messages through an IChangePropagationManager. On focus, if the message manager has
 * flagged a regeneration, it empties the model and asks for regeneration messages. Palette entries
 * build model objects through ModelCreationFactory, using model classes resolved by name and
 * cached in static fields.
 */
package com.ibm.voicetools.grammar.graphical.editor;

import com.ibm.voicetools.editor.graphical.parts.DynamicFullGraphicalEditorWithPalette;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IChangeMessage;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IChangePropagationManager;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationListener;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationSource;
import com.ibm.voicetools.editor.multipage.synchronizer.manager.ChangePropagationManager;
import com.ibm.voicetools.editor.multipage.synchronizer.misc.MessageSafeRunnable;
import com.ibm.voicetools.grammar.graphical.actions.GrammarContextMenuProvider;
import com.ibm.voicetools.grammar.graphical.actions.MakeElementOptionalAction;
import com.ibm.voicetools.grammar.graphical.actions.MakeRulePrivateAction;
import com.ibm.voicetools.grammar.graphical.actions.MakeRulePublicAction;
import com.ibm.voicetools.grammar.graphical.edit.parts.GraphicalEditPartsFactory;
import com.ibm.voicetools.grammar.graphical.messages.GrammarMessageManager;
import com.ibm.voicetools.grammar.graphical.model.Grammar;
import com.ibm.voicetools.grammar.graphical.model.ModelCreationFactory;
import com.ibm.voicetools.grammar.graphical.outline.OverviewOutlinePage;
import com.ibm.voicetools.grammar.synchronizer.IGrammarSubEditor;
import com.ibm.voicetools.grammar.synchronizer.messages.GrammarMessage;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteListener;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Plays three roles: a palette-based GEF editor, a propagation source that sends change messages,
 * and a propagation listener that receives them.
 */
public class GrammarBuilderEditor extends DynamicFullGraphicalEditorWithPalette implements
		IPropagationSource, IPropagationListener, IGrammarSubEditor {
	/**
	 * Returned by getTargetExtensionID; holds the same string as PROPAGATION_SOURCE_ID, so both
	 * identify this editor by one value.
	 */
	public static final String GRAMMAR_TARGET_EXTENSION_ID = "com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor";
	/**
	 * Returned by getPaletteRootID; the two tool group IDs below are looked up through cPalettes
	 * in createPaletteRoot.
	 */
	public static final String MAIN_PALETTE_ROOT_ID = "com.ibm.voicetools.grammar.graphical.MainPalette";
	public static final String TOOLGROUP_RULE_DECLARATION_ID = "com.ibm.voicetools.grammar.graphical.RuleDeclarationToolGroup";
	public static final String TOOLGROUP_CONTROLS_ID = "com.ibm.voicetools.grammar.graphical.ControlsToolGroup";
	/**
	 * Null until getParentModel first runs; the viewer contents and the regeneration in setFocus
	 * both use that single instance.
	 */
	protected Grammar parentModel;
	/**
	 * Built at field initialization with this editor, so it exists before any constructor body or
	 * init call runs.
	 */
	protected GrammarMessageManager messageManager = new GrammarMessageManager(
			this);
	/**
	 * Stays null until setPropagationManager or getPropagationManager runs. firePropagationMessage
	 * and sendMessageTo read the field directly, so one of those two methods must be called before
	 * them.
	 */
	protected IChangePropagationManager propagationManager;
	public final static String PROPAGATION_SOURCE_ID = "com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor";
	/**
	 * Cached by getOutlinePage and reused for every later outline request.
	 */
	protected IContentOutlinePage overviewOutlinePage;

	public GrammarBuilderEditor() {
		super();
	}

	public String getTargetExtensionID() {
		return GRAMMAR_TARGET_EXTENSION_ID;
	}

	public String getPageName() {
		return "Grammar Builder";
	}
 
	/**
	 * The viewer becomes the site's selection provider, so workbench selection, including the
	 * enablement of selection actions, follows what is picked in the diagram.
	 */
	protected void initializeGraphicalViewer() {
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setContents(getParentModel());
		getSite().setSelectionProvider(viewer);
	}

	/**
	 * The superclass is configured first, then the edit part factory that maps model objects to
	 * edit parts is installed. The context menu draws its actions from the registry filled in
	 * createActions, and registering it under an ID lets extensions contribute to it.
	 */
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setEditPartFactory(new GraphicalEditPartsFactory());
		GrammarContextMenuProvider cmProvider = new GrammarContextMenuProvider(viewer,
				getActionRegistry());
		viewer.setContextMenu(cmProvider);
		getSite().registerContextMenu(
				"com.ibm.voicetools.grammar.graphical.editor.contextmenu",
				cmProvider, viewer);
	}

	protected void configurePaletteViewer() {
		super.configurePaletteViewer();
		PaletteViewer viewer = getPaletteViewer();
		viewer.addPaletteListener(new PaletteListener() {

			// Runs on every tool change; tool or its label may be null, so both are checked before
			// comparing the label.
			public void activeToolChanged(PaletteViewer palette, ToolEntry tool) {
				// The tag and comment tools are not supported yet
				if (tool != null && tool.getLabel() != null &&
					  (tool.getLabel().equals("Tag") ||
					   tool.getLabel().equals("Comment"))) {
				  // A null parent shell is passed, so the dialog is not tied to the editor window.
				  MessageDialog.openInformation(null,
					  "Feature Not Available",
					  "This feature is not available in this version of the toolkit.");
				}
			}

		});
	}

	/**
	 * The superclass builds the palette root first, then both groups are looked up by ID. Each
	 * group gets its entries only if it was found, so a missing group silently receives none.
	 */
	protected void createPaletteRoot() {
		super.createPaletteRoot();
		PaletteContainer controlsToolGroup =
		  cPalettes.getToolGroup(TOOLGROUP_CONTROLS_ID);
		PaletteContainer ruleDeclToolGroup =
		  cPalettes.getToolGroup(
		  TOOLGROUP_RULE_DECLARATION_ID);
		if (null != controlsToolGroup) {
			// Comment entry with no small or large icon.
			CombinedTemplateCreationEntry creationEntry =
				new CombinedTemplateCreationEntry("Comment",
				"Creates a comment",
				commentClass == null ? (commentClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.Comment")
				) : commentClass, new ModelCreationFactory(
				commentClass == null ? (commentClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.Comment")
				) : commentClass), null, null);
			controlsToolGroup.add(creationEntry);
		}
		if (null != ruleDeclToolGroup) {
			// The icon path is resolved relative to the class passed to
			// ImageDescriptor.createFromFile, here RuleContainer.
			CombinedTemplateCreationEntry creationEntry =
				new CombinedTemplateCreationEntry("Rule", "Creates a new Rule",
				ruleContainerClass == null ? (ruleContainerClass =
				classForName(
				"com.ibm.voicetools.grammar.graphical.model.RuleContainer"))
				: ruleContainerClass, new ModelCreationFactory(
				ruleContainerClass == null ? (ruleContainerClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.RuleContainer"))
				: ruleContainerClass),
				ImageDescriptor.createFromFile(ruleContainerClass == null ?
				(ruleContainerClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.RuleContainer"))
				: ruleContainerClass, "icons/rootRuleIconNew16.gif"), null);
			ruleDeclToolGroup.add(creationEntry);
			// Token entry creates RuleItem objects, but its icon is loaded relative to
			// RuleContainer, so the icon file must sit beside that class.
			creationEntry =
				new CombinedTemplateCreationEntry(
				"Token",
				"Creates a new token.  A token represents what can be said.",
				ruleItemClass == null ? (ruleItemClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.RuleItem"))
				: ruleItemClass, new ModelCreationFactory(
				ruleItemClass == null ? (ruleItemClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.RuleItem"))
				: ruleItemClass),
				ImageDescriptor.createFromFile(ruleContainerClass == null ?
				(ruleContainerClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.RuleContainer"))
				: ruleContainerClass, "icons/itemIconNew16.gif"), null);
			ruleDeclToolGroup.add(creationEntry);
			creationEntry =
				new CombinedTemplateCreationEntry("Reference",
				"Creates a reference to a rule", ruleReferenceClass == null ? (
				ruleReferenceClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.RuleReference"))
				: ruleReferenceClass, new ModelCreationFactory(
				ruleReferenceClass == null ? (ruleReferenceClass =
				classForName(
				"com.ibm.voicetools.grammar.graphical.model.RuleReference"))
				: ruleReferenceClass),
				ImageDescriptor.createFromFile(ruleReferenceClass == null ?
				(ruleReferenceClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.RuleReference"))
				: ruleReferenceClass, "icons/refIconNew16.gif"), null);
			ruleDeclToolGroup.add(creationEntry);
			creationEntry =
				new CombinedTemplateCreationEntry("Group",
				"Creates a new Group for grouping elements",
				embeddedReferenceClass == null ? (embeddedReferenceClass =
				classForName(
				"com.ibm.voicetools.grammar.graphical.model.EmbeddedReference"
				)) : embeddedReferenceClass, new ModelCreationFactory(
				embeddedReferenceClass == null ? (embeddedReferenceClass =
				classForName(
				"com.ibm.voicetools.grammar.graphical.model.EmbeddedReference"
				)) : embeddedReferenceClass),
				ImageDescriptor.createFromFile(embeddedReferenceClass == null ? (
				embeddedReferenceClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.EmbeddedReference"
				)) : embeddedReferenceClass, "icons/embRefIconNew16.gif"), null);
			ruleDeclToolGroup.add(creationEntry);
			// Selecting this entry also triggers the information dialog in the palette listener,
			// because its label is "Tag".
			creationEntry =
				new CombinedTemplateCreationEntry("Tag", "Creates a new SI Tag",
				scriptTagClass == null ? (scriptTagClass =
				classForName(
				"com.ibm.voicetools.grammar.graphical.model.ScriptTag"))
				: scriptTagClass, new ModelCreationFactory(
				scriptTagClass == null ? (scriptTagClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.ScriptTag"))
				: scriptTagClass),
				ImageDescriptor.createFromFile(scriptTagClass == null ?
				(scriptTagClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.ScriptTag"))
				: scriptTagClass, "icons/tagIconNew16.gif"), null);
			ruleDeclToolGroup.add(creationEntry);
			// Unlabeled entry for optional items
			creationEntry =
				new CombinedTemplateCreationEntry("",
				"",
				optionalItemClass == null ? (optionalItemClass =
				classForName(
				"com.ibm.voicetools.grammar.graphical.model.OptionalItem"))
				: optionalItemClass, new ModelCreationFactory(
				optionalItemClass == null ? (optionalItemClass = classForName(
				"com.ibm.voicetools.grammar.graphical.model.OptionalItem"))
				: optionalItemClass), null, null);
			ruleDeclToolGroup.add(creationEntry);
		}
	}

	public String getPaletteRootID() {
		return MAIN_PALETTE_ROOT_ID;
	}

	/**
	 * Only delegates; no model is loaded from the input here, since the viewer contents come from
	 * getParentModel.
	 */
	public void init(IEditorSite site, IEditorInput input)
		throws PartInitException {
		super.init(site, input);
	}
	public void doSave(IProgressMonitor monitor) //TODO: Save? not supported yet
	{
	}
	public void doSaveAs() //TODO: Save? not supported yet
	{
	} 
	
	/**
	 * Always false, so the workbench never treats this page as having unsaved changes.
	 */
	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
	
	
	/**
	 * Each action is registered and its ID added to the selection actions. The editor can then
	 * refresh its enablement when the selection changes, and the context menu can find it in the
	 * registry.
	 */
	protected void createActions() {
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		IAction action = new MakeRulePublicAction(this);
		registry.registerAction(action);
		getSelectionActions().add(action.getId());
		action = new MakeRulePrivateAction(this);
		registry.registerAction(action);
		getSelectionActions().add(action.getId());
		action = new MakeElementOptionalAction(this);
		registry.registerAction(action);
		getSelectionActions().add(action.getId());
	}
	
	/**
	 * @param msg
	 *            IChangeMessage
	 */
	public void firePropagationMessage(IChangeMessage msg) {
		// Forwards to the field as it stands, without the lazy creation done in
		// getPropagationManager.
		propagationManager.firePropagationMessage(msg);
		
	}

	/**
	 * Creates a default ChangePropagationManager the first time it is asked for one, and returns
	 * that same instance afterwards.
	 */
	public IChangePropagationManager getPropagationManager() {
		if (null == propagationManager)
			propagationManager = new ChangePropagationManager();
		return propagationManager;
	}

	/**
	 * Passing null clears the manager, so the next getPropagationManager call creates a fresh
	 * default.
	 */
	public void setPropagationManager(IChangePropagationManager manager) {
		propagationManager = manager;
	}

	/**
	 * Public override of the inherited accessor, so callers outside the class hierarchy, such as
	 * setEditOnCreate's users, can reach the viewer.
	 */
	public GraphicalViewer getGraphicalViewer() {
		return super.getGraphicalViewer();
	}

	/**
	 * @return String
	 */
	public String getMessageSourceId() {
		return GrammarBuilderEditor.PROPAGATION_SOURCE_ID;
	}

	/**
	 * @param msg
	 *            IChangeMessage
	 */
	public void changeOccurred(final IChangeMessage msg) {
		// Console trace of the incoming message; msg.getSource() is dereferenced here, before any
		// safe handling begins.
		System.out.println("Change propagated to " + getMessageSourceId() + " :");
		System.out.println("Message Id : " + msg.getId());
		System.out.println("Message Label : " + msg.getLabel());
		System.out.println("Message Source : " + msg.getSource().getMessageSourceId());
		// Platform.run executes the runnable in safe mode, so an exception thrown while processing
		// goes to handleException instead of reaching the caller. The runnable is given msg and
		// reads it back as changeMessage.
		Platform.run(new MessageSafeRunnable("ERROR WHEN PROCESSING MESSAGE", msg) {
			public void run() {
				System.out.println("ABOUT TO PROCESS MESSAGE");
				System.out.println("2.Message Id : " + changeMessage.getId());
				System.out.println("2.Message Label : " + changeMessage.getLabel());
				System.out.println("2.Message Source : " + changeMessage.getSource().getMessageSourceId());
				// Only GrammarMessage instances reach the message manager; any other message type
				// is logged and dropped.
				if (changeMessage instanceof GrammarMessage) {
					messageManager.processMessage((GrammarMessage) changeMessage);
				} else {
					System.out.println("Unknown message");
				}
				System.out.println("COMPLETED PROCESSING MESSAGE");
			}

			/**
			 * @see com.ibm.voicetools.editor.multipage.synchronizer.misc.MessageSafeRunnable#handleException(java.lang.Throwable)
			 */
			public void handleException(Throwable exception) {
				System.out.println("EXCEPTION ERROR PROCESSING MESSAGE");
				exception.printStackTrace();
			}

		});
	}

	/**
	 * Lazily creates an empty Grammar on first call and returns the same instance afterwards.
	 */
	public Grammar getParentModel() {
		if (null == parentModel)
			parentModel = new Grammar();
		return parentModel;
	}

	/**
	 * Runs through the editor's command stack, so the change is recorded for undo and redo.
	 */
	public void executeCommand(Command command) {
		getCommandStack().execute(command);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.voicetools.grammar.synchronizer.IGrammarSubEditor#init(java.lang.Object)
	 */
	public void init(Object aContextObject) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.voicetools.grammar.synchronizer.IGrammarSubEditor#saveAsFormat(org.eclipse.core.runtime.IProgressMonitor,
	 *      java.lang.String, boolean)
	 */
	public boolean saveAsFormat(IProgressMonitor monitor, String format,
			boolean onPageChage) {
		// The match is exact and case-sensitive. For example, "BINARY" calls doSave and returns
		// true, while "binary" or "XML" returns false without saving. A null format throws
		// NullPointerException, and onPageChage is not used.
		boolean result = false;
		if (format.equals(getDefaultSaveFormat())) {
			doSave(monitor);
			result = true;
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.voicetools.grammar.synchronizer.IGrammarSubEditor#getDefaultSaveFormat()
	 */
	public String getDefaultSaveFormat() {
		return "BINARY";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.voicetools.grammar.synchronizer.IGrammarSubEditor#setEditOnCreate(boolean)
	 */
	public void setEditOnCreate(boolean value) {
		// The factory is the one installed in configureGraphicalViewer. If a different factory is
		// present, the flag is silently ignored.
		EditPartFactory factory = getGraphicalViewer().getEditPartFactory();
		if (factory instanceof GraphicalEditPartsFactory)
			((GraphicalEditPartsFactory) factory).setEditOnCreate(value);
		
	}

	/**
	 * @return Returns the messageManager.
	 */
	public GrammarMessageManager getMessageManager() {
		return messageManager;
	}

	

	
	protected IContentOutlinePage getOutlinePage()
	{
		// Built once, and only when a viewer exists. If the root edit part is neither scalable
		// type, the field stays null, null is returned, and the next call tries again.
		if ((null == overviewOutlinePage) && (null != getGraphicalViewer())
		)
		{
			RootEditPart part = getGraphicalViewer().getRootEditPart();
			if ((part instanceof ScalableRootEditPart))
				overviewOutlinePage =
					new OverviewOutlinePage((ScalableRootEditPart) part);
			else if (part instanceof ScalableFreeformRootEditPart)
				overviewOutlinePage =
					new OverviewOutlinePage(
					(ScalableFreeformRootEditPart) part);
		}
		return overviewOutlinePage;
	}

	public Object getAdapter(Class adapter)
	{
		// Only requests for IContentOutlinePage are answered here, with a class resolved once and
		// cached; every other adapter goes to the superclass.
		if (adapter == (contentOutlinePageClass == null ? (contentOutlinePageClass =
			classForName("org.eclipse.ui.views.contentoutline.IContentOutlinePage"))
			: contentOutlinePageClass))
			return getOutlinePage();
		else
			return super.getAdapter(adapter);
	}

	public void setFocus()
	{
		// Regeneration happens only when both the default flag and the next-activate flag are set.
		super.setFocus();
		if (null != messageManager)
		{
			if
			(messageManager.isRegenerateOnActivateDefaultSet() &&
				messageManager.isRegenerateOnNextActivate()
			)
			{
				// The flag is cleared before the source check, so a refused regeneration is not
				// retried on the next focus.
				messageManager.setRegenerateOnNextActivate(false);
				// The source that ordered the regeneration must be a propagation listener.
				// Otherwise the current graphics are kept and the method returns early.
				if
				(!(messageManager.getLastRegenerateOrderSource() instanceof IPropagationListener)
				)
				{
					System.out
						.println("Unable to regenerate the graphics from source requesting regeneration, keeping existing graphics");
					return;
				} else
				{
					// The model is emptied before the regenerate requests go out, so regenerated
					// elements are not added next to the old ones.
					getParentModel()
						.removeAllChildren();
					messageManager
						.sendRequestRegenerateMessages();
				}
			}
		}
	}

	public void sendMessageTo(IChangeMessage message, IPropagationListener listener)
	{
		// Returns silently when messageManager is null. Otherwise the message goes only to the
		// given listener through the propagation manager.
		if (null == messageManager)
			return;
		propagationManager.sentMessageTo(message, listener);
	}
	
	
	

	/**
	 * Static caches for the model classes, filled on first use by classForName and shared by all
	 * editor instances.
	 */
	static Class commentClass;

	static Class ruleContainerClass;

	static Class ruleItemClass;

	static Class ruleReferenceClass;

	static Class embeddedReferenceClass;

	static Class scriptTagClass;

	static Class optionalItemClass;

	static Class contentOutlinePageClass;

	/**
	 * Resolves a class by name. A ClassNotFoundException is turned into a NoClassDefFoundError
	 * that keeps the original message, so callers need no checked-exception handling.
	 */
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		} catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
	
}
