package com.ibm.voicetools.editor.graphical.loaders;

import com.ibm.voicetools.editor.graphical.DynamicPaletteContainer;
import com.ibm.voicetools.editor.graphical.GraphicalEditorPlugin;
import com.ibm.voicetools.editor.graphical.tools.PaletteWrapper;
import com.ibm.voicetools.editor.graphical.tools.ToolGroupWrapper;
import com.ibm.voicetools.editor.graphical.tools.ToolWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.ui.internal.registry.RegistryReader;

/**
 * Reads the extension registry and collects the graphical tools, tool groups,
 * tool palettes and their mappings contributed for the target extension id.
 */
public class DynamicToolsEditorReader extends RegistryReader {
	
	// -----------------------------------------
	/**
	 * The extension point name of the dynamic tools manager.
	 */
	public static final String PL_DYNAMIC_TOOLS_MANAGER = "dynamicGraphicalToolsManager";	
	public static final String ALL_EXTENSIONS ="";

	public static final String TAG_GRAPHICAL_TOOL = "graphicalTool";
	public static final String TAG_TOOL_GROUP = "toolGroup";
	public static final String TAG_TOOL_PALETTE = "toolPalette";
	public static final String TAG_TOOL_MAPPING = "toolMapping";
	public static final String TAG_TOOL_GROUP_MAPPING = "toolGroupMapping";

	public static final String ATT_STD_ID = "id";
	public static final String ATT_STD_NAME = "name";
	public static final String ATT_STD_LABEL = "label";
	public static final String ATT_STD_ICON = "icon";
	public static final String ATT_STD_CLASS = "class";
	public static final String ATT_STD_TOOLTIP = "toolTip";
	public static final String ATT_STD_TYPE = "type";
	public static final String ATT_TARGET_ID = "targetId";
	public static final String ATT_GRAPHICAL_TOOL_ID = "graphicalToolId";
	public static final String ATT_GRAPHICAL_MODEL_FACTORY = "modelFactory";
	public static final String ATT_GRAPHICAL_MODEL = "model";
	public static final String ATT_TOOL_GROUP_ID = "toolGroupId";
	public static final String ATT_TOOL_PALETTE_ID = "toolPaletteId";

	protected List GraphicalToolsList = null;
	protected List ToolGroupsList = null;
	protected List ToolPalettesList = null;
	protected List ToolMappingsList = null;
	protected List ToolGroupMappingsList = null;
	protected DynamicPaletteContainer cPalettes = null;
	
	/**
	 * Only elements whose targetId equals this exactly are collected.
	 */
	protected String sTargetExtensionID;
	
	/** 
	 * Create a new instance of the receiver.
	 */
	public DynamicToolsEditorReader() {
		super();
	}
	
	public String getTargetExtensionID() {
		// Null maps to ALL_EXTENSIONS, so the equals checks in the process methods never compare
		// against null.
		if (null == sTargetExtensionID) {
			sTargetExtensionID = ALL_EXTENSIONS;
		}
		return sTargetExtensionID;
	}
	public void setTargetExtensionID(String extensionIDIn) {
		this.sTargetExtensionID = extensionIDIn;
	}

	
	/**
	 * Recognised tags return true once processed, even if the element was skipped or logged. Any
	 * other tag returns false to the base reader.
	 */
	protected boolean readElement(IConfigurationElement element) {
		// main extension child elements
		if (element.getName().equals(TAG_GRAPHICAL_TOOL)) {
			processTagGraphicalTool(element);
			return true;
		}
		if (element.getName().equals(TAG_TOOL_GROUP)) {
			processTagToolGroup(element);
			return true;
		}
		if (element.getName().equals(TAG_TOOL_PALETTE)) {
			processTagToolPalette(element);
			return true;
		}
		if (element.getName().equals(TAG_TOOL_MAPPING)) {
			processTagToolMapping(element);
			return true;
		}
		if (element.getName().equals(TAG_TOOL_GROUP_MAPPING)) {
			processTagToolGroupMapping(element);
			return true;
		}
		
		return false;
	}

	// parser process methods

	protected void processTagGraphicalTool(IConfigurationElement element) {
		// Every tag checks targetId first. A missing one is logged, while a different target is
		// skipped without logging.
		String sTargetId = element.getAttribute(ATT_TARGET_ID);
		if (null == sTargetId) {
			// do not create tool. Target ID is required.
			RegistryReader.logMissingAttribute(element, ATT_TARGET_ID);
			return;
		}
		if (!sTargetId.equals(getTargetExtensionID())){
			// do not create tool. not the right target.
			return;
		}

		// pull out all the 'standard' attributes
		String sId = element.getAttribute(ATT_STD_ID);
		String sName = element.getAttribute(ATT_STD_NAME);
		String sLabel = element.getAttribute(ATT_STD_LABEL);
		String sIcon = element.getAttribute(ATT_STD_ICON);
		String sClass = element.getAttribute(ATT_STD_CLASS);
		String sType = element.getAttribute(ATT_STD_TYPE);
		String sToolTip = element.getAttribute(ATT_STD_TOOLTIP);
		// pull any specialized attributes
		String sModelFactory = element.getAttribute(ATT_GRAPHICAL_MODEL_FACTORY);
		String sModel = element.getAttribute(ATT_GRAPHICAL_MODEL);

		if (null == sId) {
			// do not create tool. ID is required.
			RegistryReader.logMissingAttribute(element, ATT_STD_ID);
			return;
		}

		if (null == sClass) {
			// do not create tool. class is required.
			RegistryReader.logMissingAttribute(element, ATT_STD_CLASS);

			return;
		}
		
		// optional attributes default to empty strings and are not logged
		
		if (null == sName) {
			sName = "";
		}
		if (null == sLabel) {
			sLabel = "";
		}
		if (null == sIcon) {
			sIcon = "";
		}
		
		if (null == sType) {
			// type is defaulted.
			sType = "simple";
		}

		if (null == sToolTip) {
			sToolTip = "";		
		}

		// may be null
		if (null == sModel) {
			sModel = "";		
		}
		// TYPE SPECIFIC CHECKS !!
		if (sType.equals("simple")) {
			if (null == sModelFactory) {
				sModelFactory = "";		
			}
		} else {
			if (sType.equals("creation")) {

				if (null == sModelFactory) {
					// do not create tool. model factory is required.
					RegistryReader.logMissingAttribute(element, ATT_GRAPHICAL_MODEL_FACTORY);		
					return;
				}

				if (null == sModelFactory) {
					// do not create tool. model factory is required.
					RegistryReader.logMissingAttribute(element, ATT_GRAPHICAL_MODEL_FACTORY);		
					return;
				}
			} else {
				if (sType.equals("connector")) {

					if (null == sModelFactory) {
						// do not create tool. model factory is required.
						RegistryReader.logMissingAttribute(element, ATT_GRAPHICAL_MODEL_FACTORY);		
						return;
					}

					if (null == sModelFactory) {
						// do not create tool. model factory is required.
						RegistryReader.logMissingAttribute(element, ATT_GRAPHICAL_MODEL_FACTORY);		
						return;
					}

				}
			}
		}
		ToolWrapper newTool = new ToolWrapper(sId, sName, sLabel, sIcon, sClass, sToolTip, sType, sModelFactory, sModel, null, element);
		// Tools are only collected here. They enter the container in createPalettes.
		getGraphicalToolsList().add(newTool);
	}	
	
	protected void processTagToolGroup(IConfigurationElement element) {
		String sTargetId = element.getAttribute(ATT_TARGET_ID);
		if (null == sTargetId) {
			// do not create tool. Target ID is required.
			RegistryReader.logMissingAttribute(element, ATT_TARGET_ID);
			return;
		}
		if (!sTargetId.equals(getTargetExtensionID())){
			// do not create tool. not the right target.
			return;
		}

		// pull out all the 'standard' attributes
		String sId = element.getAttribute(ATT_STD_ID);
		String sName = element.getAttribute(ATT_STD_NAME);
		String sLabel = element.getAttribute(ATT_STD_LABEL);
		String sIcon = element.getAttribute(ATT_STD_ICON);
		String sToolTip = element.getAttribute(ATT_STD_TOOLTIP);
		String sType = element.getAttribute(ATT_STD_TYPE);

		if (null == sId) {
			// do not create tool. ID is required.
			RegistryReader.logMissingAttribute(element, ATT_STD_ID);
			return;
		}
		if (null == sName) {
			sName = "";
		}
		if (null == sLabel) {
			sLabel = "";
		}
		if (null == sIcon) {
			sIcon = "";
		}
		if (null == sToolTip) {
			sToolTip = "";
		}
		// Groups default to "drawer", unlike tools, which default to "simple".
		if (null == sType) {
			// type is defaulted.
			sType = "drawer";
		}

		ToolGroupWrapper newGroup = new ToolGroupWrapper(sId, sName, sLabel, sIcon, sToolTip, sType, element);
		getToolGroupsList().add(newGroup);
	}
	
	protected void processTagToolPalette(IConfigurationElement element) {
		String sTargetId = element.getAttribute(ATT_TARGET_ID);
		if (null == sTargetId) {
			// do not create tool. Target ID is required.
			RegistryReader.logMissingAttribute(element, ATT_TARGET_ID);
			return;
		}
		if (!sTargetId.equals(getTargetExtensionID())){
			// do not create tool. not the right target.
			return;
		}

		// pull out all the 'standard' attributes
		String sId = element.getAttribute(ATT_STD_ID);
		String sName = element.getAttribute(ATT_STD_NAME);
		String sLabel = element.getAttribute(ATT_STD_LABEL);
		String sIcon = element.getAttribute(ATT_STD_ICON);
		String sClass = element.getAttribute(ATT_STD_CLASS);
		String sToolTip = element.getAttribute(ATT_STD_TOOLTIP);
		String sType = element.getAttribute(ATT_STD_TYPE);

		if (null == sId) {
			// do not create tool. ID is required.
			RegistryReader.logMissingAttribute(element, ATT_STD_ID);
			return;
		}
		if (null == sName) {
			sName = "";
		}
		if (null == sLabel) {
			sLabel = "";
		}
		if (null == sIcon) {
			sIcon = "";
		}
		if (null == sClass) {
			sClass = "";
		}
		if (null == sToolTip) {
			sToolTip = "";
		}
		if (null == sType) {
			sType = "";
		}
		
		PaletteWrapper newPalette = new PaletteWrapper(sId, sName, sLabel, sIcon, sToolTip, element);
		getToolPalettesList().add(newPalette);
	}
	
	protected void processTagToolMapping(IConfigurationElement element) {
		String sTargetId = element.getAttribute(ATT_TARGET_ID);
		if (null == sTargetId) {
			// do not create tool. Target ID is required.
			RegistryReader.logMissingAttribute(element, ATT_TARGET_ID);
			return;
		}
		if (!sTargetId.equals(getTargetExtensionID())){
			// do not create tool. not the right target.
			return;
		}

		// For tool mappings the child is a tool id and the parent a group id.
		String sChild = element.getAttribute(ATT_GRAPHICAL_TOOL_ID);
		String sParent = element.getAttribute(ATT_TOOL_GROUP_ID);
		
		if (null == sChild) {
			// do not create tool. ID is required.
			RegistryReader.logMissingAttribute(element, ATT_GRAPHICAL_TOOL_ID);
			return;
		}

		if (null == sParent) {
			// do not create tool. ID is required.
			RegistryReader.logMissingAttribute(element, ATT_TOOL_GROUP_ID);
			return;
		}
		// Ids are not checked against known tools or groups here. Unresolved pairs are dropped in
		// createPalettes.
		getToolMappingsList().add(new ToolMapping(sChild, sParent));
	}	
	
	protected void processTagToolGroupMapping(IConfigurationElement element) {
		String sTargetId = element.getAttribute(ATT_TARGET_ID);
		if (null == sTargetId) {
			// do not create tool. Target ID is required.
			RegistryReader.logMissingAttribute(element, ATT_TARGET_ID);
			return;
		}
		if (!sTargetId.equals(getTargetExtensionID())){
			// do not create tool. not the right target.
			return;
		}

		// For group mappings the child is a group id and the parent a palette id.
		String sChild = element.getAttribute(ATT_TOOL_GROUP_ID);
		String sParent = element.getAttribute(ATT_TOOL_PALETTE_ID);
		
		if (null == sChild) {
			// do not create tool. ID is required.
			RegistryReader.logMissingAttribute(element, ATT_TOOL_GROUP_ID);
			return;
		}

		if (null == sParent) {
			// do not create tool. ID is required.
			RegistryReader.logMissingAttribute(element, ATT_TOOL_PALETTE_ID);
			return;
		}
		getToolGroupMappingsList().add(new ToolMapping(sChild, sParent));
	}
	
	public void loadDynamicTools(IExtensionRegistry extensionRegistryIn) {
		// Only extensions to this plugin's own dynamicGraphicalToolsManager point are read.
		// Filtering happens while reading, so the target id must be set before this call.
		String extId = GraphicalEditorPlugin.getDefault().getBundle().getSymbolicName();
    	String extPoint = DynamicToolsEditorReader.PL_DYNAMIC_TOOLS_MANAGER;
    	readRegistry(extensionRegistryIn, extId, extPoint);		
    }
	/**
	 * Returns the graphicalToolsList.
	 * @return List
	 */
	protected List getGraphicalToolsList() {
		if (null == GraphicalToolsList) {
			GraphicalToolsList = new ArrayList(5);
		}
		return GraphicalToolsList;
	}

	/**
	 * Returns the toolGroupMappingsList.
	 * @return List
	 */
	protected List getToolGroupMappingsList() {
		if (null == ToolGroupMappingsList) {
			ToolGroupMappingsList = new ArrayList(3);
		}
		return ToolGroupMappingsList;
	}
	
	
	/**
	 * Returns the toolGroupsList.
	 * @return List
	 */
	protected List getToolGroupsList() {
		if (null == ToolGroupsList) {
			ToolGroupsList = new ArrayList(3);
		}
		return ToolGroupsList;
	}

	/**
	 * Returns the toolMappingsList.
	 * @return List
	 */
	protected List getToolMappingsList() {
		if (null == ToolMappingsList) {
			ToolMappingsList = new ArrayList(5);
		}
		return ToolMappingsList;
	}

	/**
	 * Returns the toolPalettesList.
	 * @return List
	 */
	protected List getToolPalettesList() {
		if (null == ToolPalettesList) {
			ToolPalettesList = new ArrayList(3);
		}
		return ToolPalettesList;
	}

	/**
	 * Builds a new palette container from the collected palettes, groups,
	 * tools and mappings.
	 * @return DynamicPaletteContainer
	 */
	public DynamicPaletteContainer createPalettes() {
		// Each call builds a new container from the collected lists. The lists are never cleared,
		// so a second load appends to them.
		cPalettes = new DynamicPaletteContainer();
		// do the palettes first
		Iterator itpl = getToolPalettesList().iterator();
		while (itpl.hasNext()) {
			PaletteWrapper currentPL = (PaletteWrapper) itpl.next();
			if (null != currentPL) {
				cPalettes.addPalette(currentPL);
			}
		}
		// do the groups next		
		Iterator itgr = getToolGroupsList().iterator();
		while (itgr.hasNext()) {
			ToolGroupWrapper currentGR = (ToolGroupWrapper) itgr.next();
			if (null != currentGR) {
				cPalettes.addToolGroup(currentGR);
			}
		}

		// do the tools last
		Iterator itgt = getGraphicalToolsList().iterator();
		while (itgt.hasNext()) {
			ToolWrapper currentGT = (ToolWrapper) itgt.next();
			if (null != currentGT) {
				cPalettes.addTool(currentGT);
			}
		}

		// handle any mappings/glue

		Iterator itmapt = getToolMappingsList().iterator();
		while (itmapt.hasNext()) {
			ToolMapping currentMap = (ToolMapping) itmapt.next();
			if (null != currentMap) {
				// Arguments are (group id, tool id), parent first. The result is ignored, so
				// unresolved mappings vanish.
				cPalettes.mapToolToGroup(currentMap.getParentId(), currentMap.getChildId());
			}
		}
		Iterator itmapg = getToolGroupMappingsList().iterator();
		while (itmapg.hasNext()) {
			ToolMapping currentMap = (ToolMapping) itmapg.next();
			if (null != currentMap) {
				// Arguments are (palette id, group id). Groups already hold their tools by this
				// point.
				cPalettes.mapToolGroupToPalette(currentMap.getParentId(), currentMap.getChildId());
			}
		}
		return cPalettes;
	}
}
