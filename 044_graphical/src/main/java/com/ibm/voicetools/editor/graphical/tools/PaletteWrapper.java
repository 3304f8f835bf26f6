/*
 * Holds a lazily built GEF palette root alongside the descriptor data inherited from
 * GenericWrapper. getPaletteRoot creates an empty PaletteRoot on first use and caches it, and
 * setPaletteRoot replaces the cached root.
 */
package com.ibm.voicetools.editor.graphical.tools;

import com.ibm.voicetools.editor.graphical.loaders.GenericDescriptor;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.gef.palette.PaletteRoot;

public class PaletteWrapper
	extends
		GenericWrapper
{

	PaletteRoot cPaletteRoot;

	public PaletteWrapper()
	{
		super();
	}

	public PaletteWrapper(GenericDescriptor element)
	{
		super(element);
	}
	
	/**
	 * Copies the id, resource keys and configuration element into the inherited descriptor; the
	 * root starts null so that getPaletteRoot builds it.
	 */
	public PaletteWrapper(String id, String key_name, String key_label, String key_icon, String key_tooltip, IConfigurationElement name)
	{
		this.getWrapperDescriptor().setId(id);
		WrapperDescriptor.setName(key_name);
		WrapperDescriptor.setLabel(key_label);
		WrapperDescriptor.setIcon(key_icon);
		WrapperDescriptor.setToolTip(key_tooltip);
		WrapperDescriptor.setConfigurationElement(name);
		cPaletteRoot = null;
	
		
	}
	/**
	 * Returns the same instance on every call until setPaletteRoot replaces it; setting null makes
	 * the next call build a fresh, empty root.
	 */
	public PaletteRoot getPaletteRoot()
	{
		if (null == cPaletteRoot)
		{
			cPaletteRoot = new PaletteRoot();

		}
		return cPaletteRoot;

	}
	public void setPaletteRoot(PaletteRoot paletteroot)
	{
		cPaletteRoot = paletteroot;
	}

}
