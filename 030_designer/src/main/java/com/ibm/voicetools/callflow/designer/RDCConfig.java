/*
 * Shows a modal dialog for editing the initial values of an RDC's input variables in a
 * three-column table of variable, value and description, then writes them back to the Processing
 * node when OK is pressed. createDialogArea builds the table and attaches an RDCCellModifier, an
 * RDCTableContentProvider and a label provider to a TableViewer. It then sets an RDCInitVarList
 * built from the node as the viewer's input. Cell edits go through the modifier into that list,
 * and the content provider is registered on the list as its change listener. okPressed copies
 * every item's variable and value into the node with setInVars.
 */
package com.ibm.voicetools.callflow.designer;

import com.ibm.voicetools.callflow.designer.figures.ProcessingBorder;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class RDCConfig extends ToolsBasicDialog {

	
	public static final String VAR_COLUMN = "var";
	public static final String VAL_COLUMN = "val";
	public static final String DESCRIPTION = "desc"; //$NON-NLS-1$
	/**
	 * The position of a key in this array is the index the cell modifier switches on: 0 is the
	 * variable, 1 the value and 2 the description. Reordering the array therefore changes which
	 * column is editable.
	 */
	public static String[] columnNames = new String[] {VAR_COLUMN,VAL_COLUMN,DESCRIPTION};
	/**
	 * Set by the constructor and read for the title, the description label and as the source of
	 * the variable list.
	 */
	Processing rdc = null;
    private Table inVarsTable;
    private TableViewer tableViewer;
    /**
     * Stays null until createDialogArea runs, so getTaskList and the content provider depend on
     * the dialog area having been built first.
     */
    private RDCInitVarList initVarList;
    
    /**
     * Wraps columnNames as a fixed-size list so that indexOf can map a property key to its column
     * index.
     */
    public static List getColumnNames(){
    	return Arrays.asList(columnNames);
    }
    
    public RDCInitVarList getTaskList() {
    	return initVarList;
    }
    
    public class RDCCellModifier implements ICellModifier{
    	private RDCConfig dialog;
    	private String[] columnNames;
    	
    	public RDCCellModifier(RDCConfig d){
    		dialog = d;
    	}
    	/**
    	 * Worked cases: "val" gives 1 and returns true, while "var" (0) and "desc" (2) return
    	 * false. A key not in the list gives -1 and falls through to true.
    	 */
    	public boolean canModify(Object element, String property){
    		int entry = getColumnNames().indexOf(property);
    		switch (entry ){
    			case 0 :
    				return false;
    			case 1 :
    				return true;
    			case 2 :
    				return false;
    		}
    		return true;
    	}
    	
    	/**
    	 * Any property other than the three keys returns the empty string held in prompt.
    	 */
    	public Object getValue(Object element,String property){
    		Object returnvalue=null;
    		String prompt="";
    		
    		int entry = getColumnNames().indexOf(property);
    		RDCInitItem item = (RDCInitItem)element;
    		switch(entry){
    			case 0 :
    				prompt= item.getVariable();
    				returnvalue = prompt;
    				break;
    			case 1 :
    				prompt = item.getValue();
				    returnvalue=(Object) prompt;
					  break;
    			case 2 :
    				prompt = item.getDescription();
				    returnvalue=(Object) prompt;
					  break;
    			default :
    				returnvalue = prompt;
    				break;
    		}
    		return returnvalue;
    	}
    	
    	/**
    	 * Here element is the TableItem, not the model object, so the RDCInitItem is read from its
    	 * data. Only the value column stores anything, trimmed: "  yes " becomes "yes".
    	 */
    	public void modify(Object element, String property, Object value ){
    		int entry = getColumnNames().indexOf(property);
    		TableItem tableItem = (TableItem)element;
    		RDCInitItem item = (RDCInitItem)tableItem.getData();
    		switch(entry){
    			case 1 :
    				item.setValue(((String)value).trim());
    				break;
    		}
    		// The list is notified for every property, including ones that changed nothing.
    		dialog.getTaskList().taskChanged(item);

    	}	
    }
    
    /**
     * Serves as both the viewer's content provider and the list's listener, passing each add,
     * remove and update straight to the viewer.
     */
    class RDCTableContentProvider implements IStructuredContentProvider,RDCIListViewer{
		
		public void addTask(RDCInitItem task) {
			tableViewer.add(task);
		}

		public void removeTask(RDCInitItem task) {
			tableViewer.remove(task);
		}

		public void updateTask(RDCInitItem task) {
			tableViewer.update(task, null);
		}
    	
		/**
		 * Ignores its argument and always reads the initVarList field.
		 */
		public Object[] getElements(Object element) {
			return initVarList.getTasks().toArray();
		}

		/**
		 * Moves the listener from the old input to the new one so that only the current list
		 * drives this viewer.
		 */
		public void inputChanged(Viewer newViewer, Object oldInput, Object newInput) {
			if (newInput != null)
				((RDCInitVarList) newInput).addChangeListener(this);
			if (oldInput != null)
				((RDCInitVarList) oldInput).removeChangeListener(this);
		}

		public void dispose() {
			initVarList.removeChangeListener(this);
		}
	}
    

	public RDCConfig(Shell parent, Processing rdc) {
		super(parent);
		this.rdc=rdc;
	}
	
    
	protected Control createDialogArea(Composite parent) {

		String shellTitle=new StringBuffer().append("RDC Configuration: ").append(rdc.getAudio()).toString();
		getShell().setText(shellTitle);
		getShell().setImage(ProcessingBorder.PROC_ICON);
		
		
		Composite listEditorComposite = (Composite) super.createDialogArea(parent);
		GridLayout twoColumnGrid = new GridLayout();

		twoColumnGrid.verticalSpacing = 10;
		twoColumnGrid.numColumns = 10;
		twoColumnGrid.marginWidth=12;
		twoColumnGrid.marginHeight=12;
		twoColumnGrid.horizontalSpacing=20;		
		listEditorComposite.setLayout(twoColumnGrid);

		Composite descComp = new Composite(listEditorComposite, SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_END);
		gridData.horizontalIndent=1;
		gridData.horizontalSpan=17;
		descComp.setLayoutData(gridData);
		GridLayout epropsCompositeGL = new GridLayout();
		epropsCompositeGL.verticalSpacing = 1;
		epropsCompositeGL.makeColumnsEqualWidth=true;
		epropsCompositeGL.marginHeight=2;
		epropsCompositeGL.marginWidth=2;
		descComp.setLayout(epropsCompositeGL);
		
		
		Label description = new Label(descComp, SWT.NONE);
		StringBuffer desc = new StringBuffer("To configure the ");
		desc.append(rdc.getRDCType()).append(" RDC, set the initial values of the input variables.");
		description.setText(desc.toString());

		
		inVarsTable = new Table(listEditorComposite, 
									SWT.BORDER | SWT.FULL_SELECTION);
		GridData gd=new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL); 
		gd.verticalSpan=10;
		gd.horizontalSpan=30;
		inVarsTable.setLayoutData(gd);
		
		inVarsTable.setHeaderVisible(true);
		TableColumn column;
		column = new TableColumn(inVarsTable, SWT.NONE);
		column.setResizable(false);
		column.setWidth(134);
		column.setText("Variable");
		
		column = new TableColumn(inVarsTable, SWT.NONE);
		column.setResizable(false);
		column.setWidth(129);
		column.setText("Value");

		column = new TableColumn(inVarsTable, SWT.NONE);
		column.setResizable(false);
		column.setWidth(200);
		column.setText("Description");

		tableViewer = new TableViewer(inVarsTable);
		tableViewer.setUseHashlookup(true);
		tableViewer.setColumnProperties(columnNames);
		// The array has three slots but only the first two are filled, so the description column
		// has no editor. The variable column has an editor, but canModify refuses it.
		CellEditor[] editors = new CellEditor[columnNames.length];
		TextCellEditor textEditor = new TextCellEditor(inVarsTable);
		editors[0] = textEditor;
		textEditor = new TextCellEditor(inVarsTable);
		editors[1] = textEditor;	
		tableViewer.setCellEditors(editors);
		tableViewer.setCellModifier(new RDCCellModifier(this));
		tableViewer.setContentProvider(new RDCTableContentProvider());
		tableViewer.setLabelProvider(new RDCLabelProvider());
		
		// The list is created after the viewer is fully configured. setInput then calls
		// inputChanged, which registers the listener, and fills the rows through getElements.
		initVarList=new RDCInitVarList(rdc);
		tableViewer.setInput(this.initVarList);	
		
		return listEditorComposite;
	}

	protected void okPressed() {
		
		// Items are written in list order, and the cast assumes getTasks returns a Vector of
		// RDCInitItem.
		for (RDCInitItem item: (Vector<RDCInitItem>)initVarList.getTasks()){
			rdc.setInVars(item.getVariable(),item.getValue());
		}
		
		close();
	}
}
