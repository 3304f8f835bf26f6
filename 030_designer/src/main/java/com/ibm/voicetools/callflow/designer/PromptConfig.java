/*
 * Lets the user edit the prompt items of an Editable model in a three-column table of type, value
 * and audio file name, with an optional combo that switches between the Speech and DTMF lists.
 * createDialogArea builds a PromptConfigList from the model and makes it the viewer's input. The
 * content provider mirrors list changes into the TableViewer, and PromptCellModifier writes cell
 * edits into the PromptItem and reports them back through the list. Switching the combo parks the
 * current rows in speechTemp or dtmfTemp and reloads the list for the other mode. okPressed writes
 * each parked list back to the model and marks the current editor dirty.
 */
package com.ibm.voicetools.callflow.designer;

import com.ibm.voicetools.callflow.designer.figures.ProcessingBorder;
import com.ibm.voicetools.callflow.designer.model.Editable;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class PromptConfig extends ToolsBasicDialog {

	public static final String TYPE_COLUMN = "type";
	public static final String VAL_COLUMN = "val";
	public static final String AUDIO = "audio";

	/**
	 * Column property names; positions 0, 1 and 2 are the indexes the cell modifier switches on,
	 * and they must match the cell editor order set in createDialogArea.
	 */
	public static String[] columnNames =
		new String[] { TYPE_COLUMN, VAL_COLUMN, AUDIO };

/* these strings need to stay in the same order... they are the index values for the say-as types of variables. */
	static String[] mTypes =
		new String[] {
			"tts",
			"break",
			"say-as boolean",
			"say-as date",
			"say-as digits",
			"say-as currency",
			"say-as number",
			"say-as phone",
			"say-as time"};

	/**
	 * Parallel to mTypes: entry i is the markup code for the display label mTypes[i], so the index
	 * from convertMarkup picks the same type in both, e.g. "number:digits" is index 4 and shows as
	 * "say-as digits".
	 */
	public static String[] mSayAsCode =
		new String[] {
			"tts",
			"break",
			"boolean",
			"date",
			"number:digits",
			"number:currency",
			"number",
			"phone",
			"time"};
			
	/**
	 * Source of the prompts that are loaded and written back, and of the id used in new audio file
	 * names.
	 */
	Editable model = null;

	PromptConfigList inPropList;
	Table inVarsTable;
	TableViewer tableViewer;
	Combo type;

	/**
	 * When true the Speech/DTMF combo is created; otherwise only the Speech list is shown,
	 * dtmfTemp stays null and DTMF prompts are not rewritten.
	 */
	private boolean enableType;
	/**
	 * Current mode name, compared case-insensitively; any value other than Speech selects the DTMF
	 * list.
	 */
	String enableString = new String("Speech");
	/**
	 * Snapshot of the Speech rows, taken when leaving that mode or pressing OK; null means the
	 * rows were never captured and the model keeps its prompts.
	 */
	private Vector speechTemp = null;
	private Vector dtmfTemp = null;

	/**
	 * Feeds the table from the current PromptConfigList and, as a registered change listener,
	 * applies the list's add, insert, remove and update notices to the viewer.
	 */
	class PromptConfigTableContentProvider
		implements IStructuredContentProvider, RDCIListViewer {
		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
		 */
		public Object[] getElements(Object inputElement) {

			// Reads rows from the dialog's inPropList field directly and ignores inputElement.
			return inPropList.getTasks().toArray();
		}

		public void addTask(RDCInitItem p) {
			tableViewer.add(p);
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
		 */
		public void dispose() {
			inPropList.removeChangeListener(this);
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			// Attaches to the new list before detaching from the old, so if both were the same
			// list the listener would end up removed; this is why the combo handler clears the
			// input first.
			if (newInput != null)
				((PromptConfigList) newInput).addChangeListener(this);

			if (oldInput != null)
				((PromptConfigList) oldInput).removeChangeListener(this);
		}

		/**
		 * Called directly by the Add handler because PromptConfigList.insertTask sends no notice.
		 */
		public void insertTask(RDCInitItem p, int where) {
			tableViewer.insert(p, where);
		}

		public void removeTask(RDCInitItem p) {
			tableViewer.remove(p);
		}

		public void updateTask(RDCInitItem p) {
			// A null property array makes the viewer refresh every column of the row.
			tableViewer.update(p, null);
		}

	}

	/**
	 * Bridges the table's cell editors and PromptItem fields, turning a column property name into
	 * an index through getColumnNames.
	 */
	public class PromptCellModifier implements ICellModifier {

		private PromptConfig dialog;

		private String[] columnNames;

		public PromptCellModifier(PromptConfig varcfgdialog) {
			super();
			dialog = varcfgdialog;
		}

		/**
		 * @see ICellModifier#getValue(Object, String)
		 */
		public Object getValue(Object element, String property) {

			// Find the index of the column
			int columnIndex = getColumnNames().indexOf(property);
			Object result = null;
			PromptItem item = (PromptItem) element;

			switch (columnIndex) {
				case 0 : // Variable column
					// The type goes out as an Integer because the ComboBoxCellEditor works with
					// selection indexes: the stored "6" becomes 6 and selects "say-as number". An
					// unknown property yields "".
					result = new Integer(item.getVariable());
					break;
				case 1 : // Value column
					result = item.getValue();
					break;
				case 2 : // Description column
					result = item.getDescription();
					break;
				default :
					result = "";
			}
			return result;
		}

		/**
		 * @see ICellModifier#canModify(Object, String)
		 */
		public boolean canModify(Object element, String property) {

			// Every column, and any unknown property, is editable.
			switch (getColumnNames().indexOf(property)) {
				case 0 : // Variable column
					return true;
				case 1 : // Value column
					return true;
				case 2 : // Description column
					return true;
				default :
					return true;
			}

		}

		/**
		 * @see ICellModifier#modify(Object, String, Object)
		 */
		public void modify(Object element, String property, Object value) {

			int columnIndex = getColumnNames().indexOf(property);
			// The viewer passes modify the TableItem rather than the model element, so the
			// PromptItem is taken from its data.
			TableItem item = (TableItem) element;
			PromptItem p = (PromptItem) item.getData();
		
			switch (columnIndex) {
				case 0 : // Variable column
					// Stores the chosen combo index back as text, e.g. selection 3 becomes "3"
					// (say-as date).
					p.setVariable(((Integer) value).toString());
					break;
				case 1: // Value column
					p.setValue(((String) value).trim());
					break;
				case 2 : // Description column
					p.setDescription(((String) value).trim());
					break;
			}
			// Notifies the list's listeners so the content provider redraws the edited row.
			dialog.getPropList().taskChanged(p);
		}
	}

	/**
	 * enable decides whether the Speech/DTMF combo appears; no widgets exist until
	 * createDialogArea runs.
	 */
	public PromptConfig(Shell shell, Editable m, boolean enable) {
		super(shell);

		model = m;
		enableType = enable;

	}

	/**
	 * Wraps the shared static array so that indexOf gives the column number for a property name.
	 */
	public static List getColumnNames() {
		return Arrays.asList(columnNames);
	}

	public PromptConfigList getPropList() {
		return inPropList;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		getShell().setText("Prompt Configuration");
		getShell().setImage(ProcessingBorder.PROC_ICON);
		Composite dialogArea = (Composite) super.createDialogArea(parent);

		Composite sub3 = new Composite(dialogArea, SWT.NONE);
		sub3.setLayoutData(
			new GridData(GridData.FILL_BOTH));
		// Three equal columns: the label spans two and the optional combo takes the third.
		sub3.setLayout(new GridLayout(3, true));
		GridData lpa3 = new GridData(GridData.FILL_BOTH);
		lpa3.horizontalSpan = 2;
		Label label = new Label(sub3, SWT.NONE);
		label.setText("The following items are used for this Prompt:");
		label.setLayoutData(lpa3);
		
		if (enableType) {
			type = new Combo(sub3, SWT.DROP_DOWN | SWT.READ_ONLY);
			type.setItems(new String[] { "Speech", "DTMF" });
			type.select(0);
			type.setLayoutData(
				new GridData(GridData.FILL_BOTH));
			type.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {

					// inPropList is only assigned later in this method, so events before that are
					// ignored.
					if (inPropList != null) {
						// Order matters: rows are parked under the old mode before enableString
						// changes, then resetList loads the new mode from its snapshot or, the
						// first time, from the model.
						saveTemp();
						enableString = type.getText();
						
						// Clearing the input first detaches the content provider, so the next
						// setInput with the same list reattaches it rather than removing it, and
						// rebuilds the rows.
						tableViewer.setInput(null);
						resetList();
						tableViewer.setInput(inPropList);
					}

				}
			});

		}

		inVarsTable =
			new Table(
				dialogArea,
				SWT.BORDER | SWT.FULL_SELECTION);
		GridData lpa2 = new GridData(GridData.FILL_BOTH);
		lpa2.heightHint = 155;
		inVarsTable.setLayoutData(lpa2);
		inVarsTable.setHeaderVisible(true);
		inVarsTable.setLinesVisible(true);

		TableColumn column = new TableColumn(inVarsTable, SWT.NONE);
		column.setResizable(true);
		column.setWidth(100);
		column.setText("Type");

		column = new TableColumn(inVarsTable, SWT.NONE);
		column.setResizable(true);
		column.setWidth(285);
		column.setText("Value");

		column = new TableColumn(inVarsTable, SWT.NONE);
		column.setResizable(false);
		column.setWidth(100);
		column.setText("Audio");

		tableViewer = new TableViewer(inVarsTable);
		tableViewer.setUseHashlookup(true);

		tableViewer.setColumnProperties(columnNames);
		CellEditor[] cellEditors = new CellEditor[columnNames.length];

		// Editor order follows columnNames; the type combo lists mTypes so that its selection
		// index is the stored type.
		cellEditors[0] =
			new ComboBoxCellEditor(
				inVarsTable,
				mTypes,
				SWT.DROP_DOWN | SWT.READ_ONLY);

		cellEditors[1] = new TextCellEditor(inVarsTable);
		((Text) cellEditors[1].getControl()).setTextLimit(200);
		cellEditors[2]	= new TextCellEditor(inVarsTable);
		((Text) cellEditors[2].getControl()).setTextLimit(100);		
			
		tableViewer.setCellEditors(cellEditors);

		tableViewer.setCellModifier(new PromptCellModifier(this));
		tableViewer.setContentProvider(new PromptConfigTableContentProvider());
		tableViewer.setLabelProvider(new PromptConfigLabelProvider());

		// Loads the Speech prompts first, since enableString starts as "Speech"; model.idString()
		// is kept as the list id.
		inPropList = new PromptConfigList(model, enableString, model.idString());

		tableViewer.setInput(inPropList);
		
		Composite btnComp = new Composite(dialogArea, SWT.NONE);
		btnComp.setLayout(new GridLayout(5, true));
		btnComp.setLayoutData(
			new GridData(GridData.FILL_BOTH));
		

		Button add = new Button(btnComp, SWT.PUSH);
		add.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
			}
		});
		add.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// With no selection the new item goes after the last row, and into row 0 on an
				// empty table (i = -1).
				int i = inVarsTable.getSelectionIndex();
				if (i < 0)
					i = inVarsTable.getItemCount() - 1;

				// The name is the model id, then "s" for Speech or "d" for DTMF, then the row
				// count plus one: with id 7 and two Speech rows it is "7s3.wav".
				String desc = model.getId() + (enableString.equalsIgnoreCase("Speech") ? "s" : "d") + ((Integer) (inVarsTable.getItemCount() + 1)).toString() + ".wav";
				
				// Type "0" makes the new row a plain tts item with an empty value.
				PromptItem p = new PromptItem("0", "", desc, "");

				PromptConfigTableContentProvider provider =
					(PromptConfigTableContentProvider) tableViewer.getContentProvider();
				// Both calls are needed: the provider puts the row in the table, while the list
				// insert alone would not reach the viewer.
				provider.insertTask(p, i + 1);
				PromptConfig.this.getPropList().insertTask(p, i + 1);

				inVarsTable.setSelection(i + 1);
			}
		});
		add.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
			}
		});
		add.setLayoutData(
			new GridData(GridData.FILL_BOTH));
		add.setText("&Add...");
		add.setToolTipText("Add a new item to the Prompt.");

		Button remove = new Button(btnComp, SWT.PUSH);
		remove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
			}
		});
		remove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem selected[] = inVarsTable.getSelection();
				if ((selected != null) && (selected.length > 0)) {
					// Only the first selected row is removed; the table is created without
					// SWT.MULTI, so it allows a single selection.
					PromptItem p = (PromptItem) selected[0].getData();
					PromptConfigTableContentProvider provider =
						(PromptConfigTableContentProvider) tableViewer.getContentProvider();
					provider.removeTask(p);
					PromptConfig.this.getPropList().removeTask(p);
				}

			}
		});
		remove.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
			}
		});
		remove.setLayoutData(
			new GridData(GridData.FILL_BOTH));
		remove.setText("&Remove");
		remove.setToolTipText("Remove an item from the Prompt.");

		Button audio = new Button(btnComp, SWT.PUSH);
		audio.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {

			}
		});
		audio.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem selected[] = inVarsTable.getSelection();
				
				if ((selected != null) && (selected.length > 0)) {
					
					PromptItem p = (PromptItem) selected[0].getData();
					// Recording is offered only for items whose audio name ends in ".wav"; the
					// file is placed under the current editor's audio path, and the item's value
					// is passed along with it.
					if (p.getDescription().endsWith(".wav")) {
						IPath dir = LogicEditor.getCurrentEditor().getAudioPath(2).append(p.getDescription());
						System.out.println(dir.toString());
						AudioDialog ad = new AudioDialog();
						ad.launchAudio("Audio Recorder", dir.toString(), p.getValue());
					}
				}
			}
		});
		audio.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {

			}
		});
		audio.setLayoutData(
			new GridData(GridData.FILL_BOTH));
		audio.setText("Re&cord");
		audio.setToolTipText("Record audio for the selected item.");
		
		return dialogArea;
	}
	
	/**
	 * Replaces the model's speech prompts with the snapshot; without a snapshot the model is left
	 * unchanged.
	 */
	protected void saveSpeech() {
		
		if (speechTemp != null) {
			model.resetPrompts();
			Iterator i = speechTemp.iterator();
			while (i.hasNext()) {
				model.addPrompt((PromptItem) i.next());
			}
		}
	}
	
	/**
	 * Same as saveSpeech, for the DTMF prompts and dtmfTemp.
	 */
	protected void saveDTMF() {

		if (dtmfTemp != null) {
			model.resetDTMFPrompts();
			Iterator d = dtmfTemp.iterator();
			while (d.hasNext()) {
				model.addDTMFPrompt((PromptItem) d.next());
			}
		}
	}
	
	/**
	 * Copies the list's item references into a new Vector, so later edits to those same PromptItem
	 * objects still show in the snapshot.
	 */
	protected void saveSpeechTemp() {
		speechTemp = new Vector();
		Iterator i = inPropList.getTasks().iterator();
		while (i.hasNext()) {
			speechTemp.add(i.next());
		}
	}
	
	protected void saveDTMFTemp() {
		dtmfTemp = new Vector();
		Iterator i = inPropList.getTasks().iterator();
		while (i.hasNext()) {
			dtmfTemp.add(i.next());
		}
	}
	
	/**
	 * Snapshots the rows under the mode named by enableString, which must still be the mode the
	 * rows were loaded for.
	 */
	protected void saveTemp() {
		if (enableString.equalsIgnoreCase("Speech")) 
			saveSpeechTemp();
		else
			saveDTMFTemp();
	}
	
	/**
	 * Loads rows for the current enableString: its snapshot if one exists, else a fresh read from
	 * the model.
	 */
	protected void resetList() {
		if (enableString.equalsIgnoreCase("Speech")) {
			if (speechTemp != null) 
				inPropList.reset(speechTemp);
			else 
				inPropList.reset(enableString);
		} else {
			if (dtmfTemp != null)
				inPropList.reset(dtmfTemp);
			else
				inPropList.reset(enableString);
		}
		
	}
		
	protected void okPressed() {

		// The visible rows are parked first so the mode on screen is also written; the other mode
		// is written only if it was visited.
		saveTemp();

		saveSpeech();
		saveDTMF();

		// The editor is marked dirty even when nothing was changed.
		LogicEditor.getCurrentEditor().setDirty();

		super.okPressed();
	}
	
	/**
	 * convertMarkup
	 *
	 * @param markup the say-as code to find <br><br>
	 *
	 * @return a String which is the index of the code in the mSayAsCode array, or null if not found
	 */
	public static String convertMarkup(String markup) {

		// Case-insensitive linear search, e.g. "DATE" returns "3"; a null markup throws
		// NullPointerException.
		int i = 0;
		while (i < mSayAsCode.length) {
			if (markup.equalsIgnoreCase(mSayAsCode[i]))
				return new String((new Integer(i)).toString());
			i++;
		}
		return null;

	}

}
