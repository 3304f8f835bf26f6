package com.ibm.voicetools.editor.graphical.parts;

import com.ibm.voicetools.editor.graphical.DynamicPaletteContainer;
import com.ibm.voicetools.editor.graphical.loaders.DynamicToolsEditorReader;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.gef.palette.PaletteRoot;

/**
 * This is the base GraphicalEditor class that can be declared in the plugin.xml
 * and used as an editor.
 */
public abstract class DynamicGraphicalEditorWithPalette
	extends GenericGraphicalEditorWithPalette
	implements IDynamicGraphicalEditor {

	protected DynamicPaletteContainer cPalettes = null;
	protected PaletteRoot cRoot = null;

	/**
	 * For dynamic graphical editors, we create and return the cRoot
	 * PaletteRoot object, which a previously loaded (or just in-time if we are
	 * lucky.)
	 */
	protected PaletteRoot getPaletteRoot() {
		// The root is built on first request. Later calls return the same object until cRoot is
		// cleared.
		if (null == cRoot)
			createPaletteRoot();
		return cRoot;
	}
	
	/** Uses cPalettes and getPaletteRootID() to create cRoot */
	protected void createPaletteRoot() {
	
		// Re-read and re-create all extension points.
		loadTools();

		// If no palettes were loaded, or none has this ID, an empty PaletteRoot is used instead,
		// so this never leaves cRoot null.
		cRoot = null == cPalettes ? null : cPalettes.getPalette(getPaletteRootID());
		if (null == cRoot) {
			System.out.println("Unable to find Palette: " + getPaletteRootID());//$NON-NLS-1$
			cRoot = new PaletteRoot();  // at least create an empty palette.
		}
		
	}

	/**
	 * Reads the dynamic tools for getTargetExtensionID() from the platform extension registry and
	 * replaces cPalettes with the result.
	 */
	protected void loadTools() {
		String targetID = getTargetExtensionID();
		// With no target ID nothing is read, and cPalettes keeps its previous value, which may be
		// null.
		if (null == targetID){
			return;
		}
		
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		DynamicToolsEditorReader pr =
			new DynamicToolsEditorReader();
		pr.setTargetExtensionID(targetID);
		pr.loadDynamicTools(registry);
		cPalettes = pr.createPalettes();		
	}

	public abstract String getTargetExtensionID();

	public abstract String getPaletteRootID();
	
}
