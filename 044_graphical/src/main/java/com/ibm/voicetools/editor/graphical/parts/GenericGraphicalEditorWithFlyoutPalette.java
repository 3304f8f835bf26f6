package com.ibm.voicetools.editor.graphical.parts;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.views.palette.PaletteViewerPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A graphical editor with flyout palette should be implemented when a
 * palette should be exposed to the user.  The editor will manage providing
 * an actual <code>PalettePage</code> for a <code>PalettePage</code>
 * adapter request.
 * 
 */
public abstract class GenericGraphicalEditorWithFlyoutPalette
	extends GenericGraphicalEditor {

private PaletteViewerProvider provider;
private FlyoutPaletteComposite splitter;
private CustomPalettePage page;

protected static class CustomPalettePage
	extends PaletteViewerPage {
	
	/**
	 * Kept so the page can reach the editor's splitter, which may be null until createPartControl
	 * runs.
	 */
	private final GenericGraphicalEditorWithFlyoutPalette editor;
	
	public CustomPalettePage(GenericGraphicalEditorWithFlyoutPalette editor,
		PaletteViewerProvider provider) {
		super(provider);
		this.editor = editor;
	}
	
	public void createControl(Composite parent) {
		super.createControl(parent);
		// We are providing only one control, but there are possibly two
		// viewers (PaletteViwers).  The FlyoutPaletteComposite
		// handles changing the underlying SashForm when the palette is
		// collapsted/re-opened
		if (editor.splitter != null)
			editor.splitter.setExternalViewer(viewer);
	}
	
	public void dispose() {
		// The viewer is detached from the splitter before super.dispose tears it down.
		if (editor.splitter != null)
			editor.splitter.setExternalViewer(null);
		super.dispose();
	}
	
	public PaletteViewer getPaletteViewer() {
		return viewer;
	}

}

/**
 * Hooks the palette's drop target listener onto the GraphicalViewer.
 */
protected void initializeGraphicalViewer() {
	// splitter must already exist here. createPartControl assigns it before calling the
	// superclass.
	splitter.hookDropTargetListener(getGraphicalViewer());
}

/**
 * Creates a new <code>PaletteViewerProvider</code> that is shared between the GraphicalViewer
 * and the PaletteViewer.
 * @return the shared PaletteViewerProvider
 */
protected PaletteViewerProvider createPaletteViewerProvider() {
	// The provider takes the editor's edit domain, so the edit domain must be set when this is
	// first called.
	return new PaletteViewerProvider(getEditDomain());
}

/**
 * Creates a new <code>PalettePage</code> for this editor.  The page will be provided when
 * this editor is asked for a <code>PalettePage</code> adapter.
 * @return the PalettePage being returned
 */
protected CustomPalettePage createPalettePage() {
	return new CustomPalettePage(this, getPaletteViewerProvider());
}

/**
 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
 */
public void createPartControl(Composite parent) {
	// Create the essential controls for this part first so that the site is
	// adequately initialized, then call super
	splitter = new FlyoutPaletteComposite(parent, SWT.NONE, getSite().getPage(),
		getPaletteViewerProvider(), getPalettePreferences());
	// The graphical viewer is created inside the splitter, so the flyout palette surrounds it.
	super.createPartControl(splitter);
	
	splitter.setGraphicalControl(getGraphicalControl());
	
	// The PalettePage may already have been requested before the splitter
	// existed; in that case hook its viewer up now.
	if (page != null) {
		splitter.setExternalViewer(page.getPaletteViewer());
		// The page is held only for this one hookup. Pages requested after the splitter exists are
		// not stored.
		page = null;
	}
}

/**
 * Returns <code>special handling</code> for a request for a PalettePage.  If a
 * palette page has not been requested yet, the PalettePage is returned, but it draws
 * from an existing FlyoutPaletteComposite, if one exists.
 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
 */
public Object getAdapter(Class type) {
	// The PalettePage class is looked up by name once and cached in a static field. If the lookup
	// fails, loadClass throws NoClassDefFoundError.
	if (type == (paletteePageClass == null ?
		paletteePageClass = loadClass("org.eclipse.gef.ui.views.palette.PalettePage") :
		paletteePageClass)) {
		// Before createPartControl, the page is remembered so its viewer can be attached once the
		// splitter exists. Afterwards, each request gets a new page that attaches itself in
		// createControl.
		if (splitter == null) {
			page = createPalettePage();
			return page;
		}
		return createPalettePage();
	}
	return super.getAdapter(type);
}

/**
 * Generic method for accessing the control inside this editor that represents the
 * graphical representation of the content model. 
 */
protected Control getGraphicalControl() {
	return getGraphicalViewer().getControl();
}

/**
 * Returns the <code>FlyoutPreferences</code> for this palette.  These preferences include
 * the dock location of the palette, the state of the palette, the size of the palette, the
 * user preference for using a flyout palette (this may be user configurable and not directly
 * related to any programmatic limitations in the model) and the size of the pinned palette.
 * 
 * @return the user's palette preferences
 */
protected abstract FlyoutPaletteComposite.FlyoutPreferences getPalettePreferences();

/**
 * Returns the <code>PaletteRoot</code> for this editor
 * @return the model for this editor's palette
 */
protected abstract PaletteRoot getPaletteRoot();

/**
 * Returns the shared PaletteViewerProvider for this editor.
 * @return the PaletteViewerProvider
 */
protected final PaletteViewerProvider getPaletteViewerProvider() {
	// The provider is created once and shared by the flyout and every palette page.
	if (provider == null)
		provider = createPaletteViewerProvider();
	return provider;
}

/**
 * @see org.eclipse.gef.ui.parts.GraphicalEditor#setEditDomain(org.eclipse.gef.DefaultEditDomain)
 */
protected void setEditDomain(DefaultEditDomain ed) {
	super.setEditDomain(ed);
	// getPaletteRoot is called each time an edit domain is set, so it must already work at that
	// point.
	getEditDomain().setPaletteRoot(getPaletteRoot());
}

static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		// Turned into an Error so callers such as the static cache in getAdapter need not handle a
		// checked exception.
		throw new NoClassDefFoundError(e.getMessage());
	}
}

private static Class paletteePageClass;

}
