/*
 * Turns a descriptor into a GEF palette container, either a PaletteGroup or a PaletteDrawer,
 * chosen by the descriptor's type and labelled with its label. The field-based constructor stores
 * the type as "group" or "drawer". getPaletteContainer builds the container on first call,
 * rewrites the descriptor's type to match the kind it built, and caches the result until
 * setPaletteRoot replaces it.
 */
package com.ibm.voicetools.editor.graphical.tools;

import com.ibm.voicetools.editor.graphical.loaders.GenericDescriptor;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;

public class ToolGroupWrapper
	extends
		GenericWrapper
{

	PaletteContainer cPaletteContainer;

	public ToolGroupWrapper()
	{
		super();
	
	}



	public ToolGroupWrapper(GenericDescriptor  element)
	{
		super(element);
	}

	/**
	 * Only the exact, case-sensitive string "group" selects a group; any other value, such as
	 * "Group" or "toolbar", is stored as "drawer".
	 */
	public ToolGroupWrapper(String id, String key_name, String key_label, String key_icon, String key_tooltip,String type,
			IConfigurationElement name)
	{
		this.getWrapperDescriptor().setId(id);
		WrapperDescriptor.setName(key_name);
		WrapperDescriptor.setLabel(key_label);
		WrapperDescriptor.setIcon(key_icon);
		WrapperDescriptor.setToolTip(key_tooltip);
		WrapperDescriptor.setConfigurationElement(name);
		if ( type .equals("group"))
		{
			WrapperDescriptor.setType("group");
		}
		else
		{
			WrapperDescriptor.setType("drawer");
		}

		cPaletteContainer = null;
	}
	
	
	/**
	 * Any type other than "group", whether null, empty or unknown, is rewritten to "drawer" before
	 * a PaletteDrawer is made. This keeps the descriptor's type matching the kind of container
	 * actually cached.
	 */
	public PaletteContainer getPaletteContainer()
	{
		if (null == cPaletteContainer)
		{
			String t = this.getWrapperDescriptor().getType();
			if (null == t)
			{
				this.getWrapperDescriptor().setType("drawer"); //$NON-NLS-1$
				cPaletteContainer = new PaletteDrawer(this.getWrapperDescriptor().getLabel());
			}
			else
			if ( t.equals(""))
			{
				this.getWrapperDescriptor().setType("drawer"); //$NON-NLS-1$
				cPaletteContainer = new PaletteDrawer(this.getWrapperDescriptor().getLabel());
			}
			else
			if ( t.equals("group"))
			{
				this.getWrapperDescriptor().setType("group"); //$NON-NLS-1$
				cPaletteContainer = new PaletteGroup(this.getWrapperDescriptor().getLabel());		
			}
			else
			{
				this.getWrapperDescriptor().setType("drawer"); //$NON-NLS-1$
				cPaletteContainer = new PaletteDrawer(this.getWrapperDescriptor().getLabel());
			}

		}
		return cPaletteContainer;

	}

	/**
	 * Despite its name, this sets the cached container; passing null makes the next
	 * getPaletteContainer rebuild it from the descriptor.
	 */
	public void setPaletteRoot(PaletteContainer paletteroot)
	{
		cPaletteContainer = paletteroot;
	}
}
