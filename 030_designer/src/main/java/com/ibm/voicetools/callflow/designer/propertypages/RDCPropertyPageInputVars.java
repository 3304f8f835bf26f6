/*
 * Property page for editing a Processing model's input variables in a table. createContents builds
 * the composite, wraps the page element in an RDCViewerListInputVars that is kept across calls,
 * and binds a GenericTableViewer to it. performOk reads every row back, gathers all of them into
 * one RDCPropertyPageInputVarsCommand and runs it through the current LogicEditor. performOk
 * therefore relies on createContents having created varList first.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.composites.RDCInputVarsPropertyPageComposite;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.customcomponents.newtableviewer.GenericTableContentProvider;
import com.ibm.voicetools.customcomponents.newtableviewer.GenericTableLabelProvider;
import com.ibm.voicetools.customcomponents.newtableviewer.GenericTableViewer;
import com.ibm.voicetools.customcomponents.newtableviewer.IGenericTableRow;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

public class RDCPropertyPageInputVars extends PropertyPage implements IWorkbenchPropertyPage
{

	GenericTableViewer cTableViewer = null;
	RDCInputVarsPropertyPageComposite cMainComposite = null;
	RDCViewerListInputVars varList = null;

	public RDCPropertyPageInputVars()
	{
		super();
	}

	public boolean performCancel()
	{
		// no command is issued before OK, so there is nothing to back out
		return super.performCancel(); 
	}

	public boolean performOk()
	{
		IGenericTableRow[] elements = varList.getElements();
		// This cast throws if the edit part's model is not a Processing.
		Processing processingModel = (Processing)varList.getEditPart().getModel();
		RDCPropertyPageInputVarsCommand command = new RDCPropertyPageInputVarsCommand("RDC Input variables changes", processingModel);
		for(int i = 0;i < elements.length; i++)
		{
			// Cells are read by position, 0 name, 1 value and 2 description, and the fixed strings
			// "false" and "1" fill the third and fifth arguments of each row.
			if(null != elements[i].getValueAt(0).toString())
				command.addInputVar(elements[i].getValueAt(0).toString(),elements[i].getValueAt(1).toString(), "false",
																		 elements[i].getValueAt(2).toString(),"1");
		}
		// the command is executed even when nothing changed
		LogicEditor.getCurrentEditor().executeCommand(command);

		return super.performOk();
	}

	protected Control createContents(Composite parent)
	{
		cMainComposite = new RDCInputVarsPropertyPageComposite(parent,SWT.NONE);
		// The list is created only once, so a rebuilt viewer binds to the same list and to the
		// rows it already holds.
		if(null == varList)
			varList = new RDCViewerListInputVars(getElement());
		cTableViewer = new GenericTableViewer(cMainComposite.getTblInputVariables());
		cTableViewer.init(new GenericTableContentProvider(cTableViewer.getTableViewer()),new GenericTableLabelProvider(),varList,cMainComposite.getColumnNames());

		// make the value cell editable only.
		boolean bCellEdit[] = {false, true, false};
		// There is one flag per column in column order, so name and description stay read-only and
		// only the value can be typed into.
		cTableViewer.setTextEditors(bCellEdit);

		// The viewer wrapper is released together with its table control, so it is not left behind
		// when the page is disposed.
		cTableViewer.getControl().addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent cDispose)
			{
				cTableViewer.dispose();
			}
		}
		);
		return cMainComposite;
	}

	/**
	 * Only PropertyPage's defaults run; this method does not touch the table rows.
	 */
	protected void performDefaults() 
	{
		super.performDefaults();
	}

}
