/*
 * Collects palette roots, tool groups (palette containers) and tool entries in three maps keyed by
 * descriptor id, then wires tools into groups and groups into palettes by looking both ids up.
 * Every piece must be registered before a mapping that names it, because an unknown id makes the
 * mapping return false and add nothing. The two lists are snapshots of map entries that are
 * rebuilt only after an add marks them dirty.
 */
package com.ibm.voicetools.editor.graphical;

import com.ibm.voicetools.editor.graphical.tools.PaletteWrapper;
import com.ibm.voicetools.editor.graphical.tools.ToolGroupWrapper;
import com.ibm.voicetools.editor.graphical.tools.ToolWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.ToolEntry;

public class DynamicPaletteContainer {
	/**
	 * Tool entries keyed by descriptor id, filled by addTool, where the first entry registered
	 * under an id is kept.
	 */
	protected Map GraphicalToolsMap = null;
	protected Map ToolGroupsMap = null;
	protected Map PalettesMap = null;
	protected List ToolGroupsList = null;
	protected List PalettesList = null;
	/**
	 * These flags start true so the first list request builds a snapshot. An add sets them again,
	 * and a rebuild clears them.
	 */
	protected boolean groupsListDirty = true;
	protected boolean palettesListDirty = true;

	// access to maps/lists which hold intermediate references to the pieces/parts
	// created during the parsing of the extensions by the dynamic tools reader
	public Map getGraphicalToolsMap() {
		if (null == GraphicalToolsMap) {
			GraphicalToolsMap = new HashMap(15);
		}
		return GraphicalToolsMap;
	}

	public Map getToolGroupsMap() {
		if (null == ToolGroupsMap) {
			ToolGroupsMap = new HashMap(3);
		}
		return ToolGroupsMap;
	}
	public Map getPalettesMap() {
		if (null == PalettesMap) {
			PalettesMap = new HashMap(3);
		}
		return PalettesMap;
	}
	
	/**
	 * The elements are Map.Entry pairs (id to container), not the containers themselves. Adding
	 * tools to a group needs no rebuild, because the entry still refers to the same container
	 * object.
	 */
	public List getToolGroupsList() {
		if (null == ToolGroupsList || groupsListDirty) {
			ToolGroupsList = new ArrayList(getToolGroupsMap().size());
			ToolGroupsList.addAll(ToolGroupsMap.entrySet());
			groupsListDirty = false;
		}
		return ToolGroupsList;
	}
	public List getPalettesList() {
		if (null == PalettesList || palettesListDirty) {
			PalettesList = new ArrayList(getPalettesMap().size());
			PalettesList.addAll(PalettesMap.entrySet());
			palettesListDirty = false;
		}
		return PalettesList;
	}
	
	// access to the master map list of all the unique entries.
	public ToolEntry getTool(String id) {
		return (ToolEntry) getGraphicalToolsMap().get(id);
	}	
	public PaletteContainer getToolGroup(String id) {
		return (PaletteContainer)getToolGroupsMap().get(id);
	}	
	public PaletteRoot getPalette(String id) {
		return (PaletteRoot)getPalettesMap().get(id);
	}	

	
	/**
	 * A second palette with an existing id replaces the first in the map, unlike addToolGroup and
	 * addTool, which keep the first.
	 */
	public void addPalette(PaletteWrapper toolpaletteIn) {
		getPalettesMap().put(toolpaletteIn.getWrapperDescriptor().getId(), toolpaletteIn.getPaletteRoot());
		palettesListDirty = true;
	}
	
	/**
	 * Returns false only when the wrapper yields no container. A duplicate id still returns true
	 * and marks the list dirty, although the map is left unchanged.
	 */
	public boolean addToolGroup(ToolGroupWrapper groupIn) {
		PaletteContainer s = groupIn.getPaletteContainer();
		if (null == s) {
			return false;
		}
		if (null == getToolGroupsMap().get(groupIn.getWrapperDescriptor().getId())) {
			getToolGroupsMap().put(groupIn.getWrapperDescriptor().getId(), s);
		}
		groupsListDirty = true;
		return true;
	}
	
	/**
	 * add the <code>drawerIn</code> to the <code>paletteIn</code>
	 */
	public boolean mapToolGroupToPalette(String paletteIn, String drawerIn) {
		PaletteRoot p = (PaletteRoot) getPalettesMap().get(paletteIn);
		if (null == p) {
			return false;
		}
		PaletteContainer d = (PaletteContainer) getToolGroupsMap().get(drawerIn);
		
		if (null == d) {
			return false;
		}
		p.add(d);
		return true;
	}
	
	// add to the master tools maps
	public boolean addTool(ToolWrapper entryIn) {
		ToolEntry t = entryIn.getTool();
		if (null == t) {
			return false;
		}
		// only the first tool registered under an id is kept
		if (null == getGraphicalToolsMap().get(entryIn.getWrapperDescriptor().getId())) {
			getGraphicalToolsMap().put(entryIn.getWrapperDescriptor().getId(), t);
		}
		return true;
	}
	
	/**
	 * The group id comes first here, so createPalettes passes the mapping's parent id and then its
	 * child id.
	 */
	public boolean mapToolToGroup(String drawerIn, String toolIn) {
		PaletteContainer d  = (PaletteContainer)getToolGroupsMap().get(drawerIn);
		
		if (null == d) {
			return false;
		}
		ToolEntry e = (ToolEntry)getGraphicalToolsMap().get(toolIn);
		if (null == e) {
			return false;
		}
		d.add(e);
		return true;
	}
}
