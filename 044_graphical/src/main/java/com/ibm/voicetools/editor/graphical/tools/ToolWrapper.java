/*
 * Produces the GEF palette tool entry that a descriptor names, creating it through the Eclipse
 * extension registry from the configuration element's "class" attribute. Tools whose type is not
 * "simple" may also get a model factory built from the "modelFactory" attribute. Connector entries
 * are additionally barred from user modification. getTool caches the created entry in cTool, and
 * setTool replaces it.
 */
package com.ibm.voicetools.editor.graphical.tools;

import com.ibm.voicetools.editor.graphical.loaders.GenericDescriptor;
import com.ibm.voicetools.editor.graphical.model.DynamicCreationFactory;
import com.ibm.voicetools.editor.graphical.model.IDynamicCreationFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.gef.palette.ToolEntry;

public class ToolWrapper
	extends
		GenericWrapper
{
	ToolEntry cTool;

	public ToolWrapper()
	{
	}

	public ToolWrapper(GenericDescriptor  element)
	{
		super(element);
	}

	/**
	 * The static action key becomes the descriptor's class name, which getTool needs to be
	 * non-empty. A non-null tool given here is returned by getTool as is, so no extension is
	 * created.
	 */
	public ToolWrapper(String id, String key_name, String key_label, String key_icon, String key_staticAction, String key_tooltip,
		String key_type, String modelFactory, String model,ToolEntry tool,IConfigurationElement name )
	{
		this.getWrapperDescriptor().setId(id);
		WrapperDescriptor.setName(key_name);
		WrapperDescriptor.setLabel(key_label);
		WrapperDescriptor.setIcon(key_icon);
		WrapperDescriptor.setClassName(key_staticAction);
		WrapperDescriptor.setToolTip(key_tooltip);
		WrapperDescriptor.setAttribute("modelFactory", modelFactory); //$NON-NLS-1$
		WrapperDescriptor.setAttribute("model", model); //$NON-NLS-1$
		WrapperDescriptor.setConfigurationElement(name);
		cTool = tool;
	}

	public ToolEntry getTool()
	{

		if (null == cTool)
		{
			// With no class name or no configuration element, getTool returns null and caches
			// nothing, so a later call tries again.
			boolean mustProceed = true;
			String action = this.getWrapperDescriptor().getClassName();
			String type = this.getWrapperDescriptor().getType();
			if (null == action || "".equals(action)) //$NON-NLS-1$
				mustProceed = false;
			if (null == this.getWrapperDescriptor().getConfigurationElement())
				mustProceed = false;
			if (!mustProceed)
				return cTool;
			// A "simple" entry is used exactly as created, with no factory. A CoreException is
			// printed and leaves cTool null.
			if (type .equals("simple"))
			{
				try
				{
					cTool = (ToolEntry)this.getWrapperDescriptor().getConfigurationElement().createExecutableExtension("class"); //$NON-NLS-1$
				}
				catch (CoreException e)
				{
					e.printStackTrace();
				}
			}
			else
			{				
				this.getWrapperDescriptor().getAttribute(
					"modelFactory"); //$NON-NLS-1$
				// The model attribute names the target class that a DynamicCreationFactory should
				// instantiate.
				String obj = this.getWrapperDescriptor().getAttribute("model");				 //$NON-NLS-1$
				try
				{
					cTool = (ToolEntry)this.getWrapperDescriptor().getConfigurationElement().createExecutableExtension("class"); //$NON-NLS-1$
				}
				catch (CoreException e)
				{
					e.printStackTrace();
				}
				// Only dynamic creation entries receive a model factory. A DynamicCreationFactory
				// is given the configuration element and target class only when the model name is
				// non-empty. Other factory types are attached without configuration, and a failed
				// factory creation attaches nothing.
				if ( cTool instanceof DynamicCreationToolEntry)	
				{
				    DynamicCreationToolEntry dcte = (DynamicCreationToolEntry) cTool;
					
				IDynamicCreationFactory factory = null;
					try
					{
						factory = (IDynamicCreationFactory)this.getWrapperDescriptor().getConfigurationElement().createExecutableExtension("modelFactory"); //$NON-NLS-1$
					}
					catch (CoreException e)
					{
						e.printStackTrace();
					}
					 if (null != factory)
					 {
					     if (factory instanceof DynamicCreationFactory)
					     {
					         if (! obj.equals(""))
					         {
						         ((DynamicCreationFactory)factory).setConfigurationElement(this.getWrapperDescriptor().getConfigurationElement());
						         ((DynamicCreationFactory)factory).setTargetClass(obj);
					         }
					     }
					     dcte.setModelFactory(factory);
					 }
					 
				}
				if (type .equals("connector"))
				{
				if ( cTool instanceof DynamicConnectionCreationToolEntry)	
				{
				    DynamicConnectionCreationToolEntry dcte = (DynamicConnectionCreationToolEntry) cTool;
				    // connector tools may not be modified by the user
				    dcte.setUserModificationPermission(1);
				}
				}
				
				
			}

			// Both branches end here, so the descriptor's id and label overwrite whatever the
			// extension's constructor set on the entry.
			if (null != cTool)
			{
			cTool.setId(this.getWrapperDescriptor().getId());
			cTool.setLabel(this.getWrapperDescriptor().getLabel());
			}

					}
		return cTool;
	}

	/**
	 * Setting null makes the next getTool call recreate the entry from the descriptor.
	 */
	public void setTool(ToolEntry tool)
	{
		cTool = tool;
	}
}
