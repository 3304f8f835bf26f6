/*
 * An abstract palette editor that adds zooming, keyboard handling and optional embedding in a
 * multi-page editor. The palette is looked up by MAIN_PALETTE_ID. The constructor sets the edit
 * domain. configureGraphicalViewer installs a scalable root and zoom actions.
 * initializeGraphicalViewer then gives the viewer an empty ContentsModel. When setMultiPageEditor
 * has stored a parent, getContributor takes its action bar contributor from that parent.
 */
package com.ibm.voicetools.editor.graphical.parts;

import com.ibm.voicetools.editor.graphical.model.ContentsModel;
import com.ibm.voicetools.editor.multipage.IDynamicEditor;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * This is the base GraphicalEditor class that can be declared in the plugin.xml
 * and used as an editor.
 *  
 * This one includes the zooming stuff.
 */
public abstract class DynamicFullGraphicalEditorWithPalette
	extends DynamicGraphicalEditorWithPalette implements IDynamicEditor {

	public static final String MAIN_PALETTE_ID = "com.ibm.voicetools.graphical.editor.MainPalette"; //$NON-NLS-1$
	/**
	 * override to return the proper palette ID
	 */
	public String getPaletteRootID() {
		return MAIN_PALETTE_ID;
	}

	MultiPageEditorPart parentMultiPageEditor = null;

	public DynamicFullGraphicalEditorWithPalette() {
		super();
		// The edit domain is created in the constructor, with this editor as its part.
		setEditDomain(new DefaultEditDomain(this));
	}

	protected void initializeGraphicalViewer() {
		GraphicalViewer viewer = getGraphicalViewer();
		// Every time the viewer is initialized, it starts from a new, empty ContentsModel.
		// Registering the viewer as the site's selection provider makes the workbench selection
		// follow selections in the diagram.
		viewer.setContents(new ContentsModel());
		getSite().setSelectionProvider(viewer);
	}
	
	public void init(IEditorSite site, IEditorInput input)
		throws PartInitException {
		super.init(site, input);
		// The editor input's name and the page name are joined, so an input named "flow" on a page
		// named "Design" gives the title "flow: Design".
		setPartName(input.getName() + ": " + getPageName()); //$NON-NLS-1$
	}
	
	public IEditorActionBarContributor getContributor() {
		// Without a parent, the editor uses its own site's contributor. When embedded, the parent
		// multi-page editor's site supplies the action bar contributor.
		if (null == getMultiPageEditor())
			return getEditorSite().getActionBarContributor();
		else
			return getMultiPageEditor().getEditorSite().
						getActionBarContributor();
	}
	
	public void setMultiPageEditor(MultiPageEditorPart parentMultiPageEditor) {
		this.parentMultiPageEditor = parentMultiPageEditor;
	}
	public MultiPageEditorPart getMultiPageEditor() {
		return parentMultiPageEditor;
	}
	
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Selection events are ignored while the part's workbench window has no active page.
		// Otherwise they go to the superclass.
		if (part.getSite().getWorkbenchWindow().getActivePage() == null)
			return;
		super.selectionChanged(part, selection);
	}
		
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();

		GraphicalViewer viewer = getGraphicalViewer();

		ScalableRootEditPart rootEditPart = new ScalableRootEditPart();
		// The ScalableRootEditPart supplies the ZoomManager that both zoom actions act on. Setting
		// any other root would leave the manager unavailable.
		viewer.setRootEditPart(rootEditPart);

		ZoomManager manager = rootEditPart.getZoomManager();
		ZoomInAction zoomIn = new ZoomInAction(manager);
		getActionRegistry().registerAction(zoomIn);
		ZoomOutAction zoomOut = new ZoomOutAction(manager);
		getActionRegistry().registerAction(zoomOut);
		// The key handler lets the user navigate the viewer's edit parts with the keyboard.
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));		
	}

}
