/*
 * Property page whose content is one empty composite.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

public class RDCPropertyPageInputList extends PropertyPage implements IWorkbenchPropertyPage
{
	Composite cPageComposite = null;
	
	/**
	 *  Constructor for page.
	 */
	public RDCPropertyPageInputList()
	{
		super();
	}

	/**
	 * @see PreferencePage#createContents(Composite)
	 */
	protected Control createContents(Composite parent)
	{

		// The null check makes later createContents calls return the first composite instead of
		// building another, even when a different parent is passed.
		if(null == cPageComposite){
			cPageComposite = new Composite(parent,SWT.NONE);
		}

		return cPageComposite;
	}
}
