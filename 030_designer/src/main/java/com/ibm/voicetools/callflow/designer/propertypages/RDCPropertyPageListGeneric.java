package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.audiomanager.AudioEditDialog;
import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.composites.RDCGenericVarsTableRecord;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.customcomponents.newtableviewer.GenericTableContentProvider;
import com.ibm.voicetools.customcomponents.newtableviewer.GenericTableLabelProvider;
import com.ibm.voicetools.customcomponents.newtableviewer.GenericTableViewer;
import com.ibm.voicetools.customcomponents.newtableviewer.IGenericTableRow;

import java.util.Arrays;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * This is an abstract class that is to be used to do generic processing for
 * property pages that maintain a list of properties for an RDC. <br>
 * <br>
 * Subclasses must define getPropertyName(), getConfigVectorName(),
 * getCommandName(), getVariableName() and getAudioName(). <br>
 * <br>
 * Of course, getInstructions() could also be overridden, but this is not
 * required. <br>
 * <br>
 * The property name and the config vector name identify the list on the
 * Processing model, e.g.
 * 
 * <pre>
 *  rdc.getConfigVector(&lt;propertyName&gt;, &lt;configVectorName&gt;);
 * </pre>
 * 
 * <br>
 * The values edited on the page are written back to the model by
 * <code>RDCPropertyPageListGenericCommand</code>, and the table rows are
 * built by <code>RDCViewerListGeneric</code>.
 */
public abstract class RDCPropertyPageListGeneric extends PropertyPage implements
        IWorkbenchPropertyPage {

    GenericTableViewer cTableViewer = null;

    RDCGenericVarsTableRecord cPageComposite = null;

    /**
     * Built in createContents and kept. performOk and every button handler read it, so they rely
     * on createContents having run.
     */
    RDCViewerListGeneric varList = null;

    public RDCPropertyPageListGeneric() {
        super();
    }

    /**
     * Together with getConfigVectorName() this selects the list on the Processing model.
     */
    public abstract String getPropertyName();

    /**
     * Used as the row label prefix, in the instruction text, in the text of new items and in the
     * default audio file name.
     */
    public abstract String getVariableName();

    /**
     * Inserted into generated audio file names between the model id and the row number.
     */
    public abstract String getAudioName();

    /**
     * Label of the command that is run on the current editor.
     */
    public abstract String getCommandName();

    public abstract String getConfigVectorName();

    /**
     * Override this method if you like.
     * 
     * @return String instructions about what to do on the property page.
     */
    public String getInstructions() {
        StringBuffer sb = new StringBuffer(256);
        sb.append("Fill in the values column for the desired "); //$NON-NLS-1$	
        sb.append(getVariableName());
        sb.append(" variables"); //$NON-NLS-1$	

        return sb.toString();
    }

    /**
     * Performs a partial build of the custom command that will be used.
     * 
     * @see org.eclipse.ui.dialogs.PropertyPage#performOk()
     */
    public boolean performOk() {
        // build command
        IGenericTableRow[] rows = varList.getElements();
        // The model written to is the one the viewer list resolved when it was built.
        Processing tempRDC = (Processing) varList.getEditPart().getModel();
        RDCPropertyPageListGenericCommand command = new RDCPropertyPageListGenericCommand(
                getCommandName(), getPropertyName(),
                getConfigVectorName(), tempRDC);
        // Each row yields three strings in column order: label, value, audio file. The command
        // stores them as consecutive triples.
        for (int i = 0; i < rows.length; i++) {
            if (null == rows[i].getValueAt(0).toString()){continue;}
            if (null == rows[i].getValueAt(1).toString()){continue;}
            if (null == rows[i].getValueAt(2).toString()){continue;}
            command.addNewValue(rows[i].getValueAt(0).toString(),
                    rows[i].getValueAt(1).toString(),
                    rows[i].getValueAt(2).toString());
        }

        // execute the command to make it available to model
        LogicEditor.getCurrentEditor().executeCommand(command);

        // The command runs before super.performOk(), so the model already holds the new list when
        // the page reports success.
        return super.performOk();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse
     * .swt.widgets.Composite)
     */
    protected Control createContents(Composite parent) {
        // Get a composite to hold the control buttons, title, table, etc.
        cPageComposite = new RDCGenericVarsTableRecord(parent, SWT.NONE);
        cPageComposite.getTxtInstructions().setText(getInstructions());

        // The viewer list is built only once. If createContents runs again, the existing rows are
        // kept rather than reread from the model.
        if (null == varList) {
            varList = new RDCViewerListGeneric(getElement(),
                    getVariableName(), getPropertyName(), getAudioName(),
                    getConfigVectorName());
        }
        cTableViewer = new GenericTableViewer(cPageComposite.getTableVariables());

        cTableViewer.init(new GenericTableContentProvider(cTableViewer
                .getTableViewer()), new GenericTableLabelProvider(), varList,
                cPageComposite.getColumnNames());
        
        // NOTE: THE COLUMN NUMBER BELOW IS ZERO-RELATIVE
        boolean[] bEditFlags = { false, true, false};
        // Only the middle column (the value) is editable. The label and audio file columns are
        // read-only.
        cTableViewer.setTextEditors(bEditFlags);
        // Disposes the table viewer together with its control.
        cTableViewer.getControl().addDisposeListener(
                new DisposeListener() {
                    public void widgetDisposed(DisposeEvent e) {
                        cTableViewer.dispose();
                    }
                });

        // add listener for add button
        cPageComposite.getBtnAddNew().addSelectionListener(
                new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        // New rows get "New" + variable name as their value text. The list itself
                        // assigns the label and the audio file name.
                        varList.addItem("New" + getVariableName(),
                                getAudioName());
                    }
                });
        // add listener for Delete button
        cPageComposite.getBtnDelete().addSelectionListener(
                new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        int i;
                        int[] iSelected = cPageComposite.getTableVariables()
                                .getSelectionIndices();
                        if (null == iSelected) {
                            return;
                        }
                        if (iSelected.length <= 0) {
                            return;
                        }
                        Arrays.sort(iSelected);
                        for (i = iSelected.length - 1; i >= 0; i--) {
                            varList.removeItem(iSelected[i]);
                        }
                    }
                });
        // add listener for Move Up button
        cPageComposite.getBtnMoveUp().addSelectionListener(
                new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        int[] iSelected = cPageComposite.getTableVariables()
                                .getSelectionIndices();
                        if (null == iSelected) {
                            return;
                        }
                        if (iSelected.length <= 0) {
                            return;
                        }
                        // Move up, move down and record act on exactly one selected row. A
                        // multiple selection is ignored.
                        if (iSelected.length > 1) {
                            return;
                        }

                        varList.moveUpItem(iSelected[0]);
                    }
                });
        // add listener for Move Down button
        cPageComposite.getBtnMoveDown().addSelectionListener(
                new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        int[] iSelected = cPageComposite.getTableVariables()
                                .getSelectionIndices();
                        if (null == iSelected) {
                            return;
                        }
                        if (iSelected.length <= 0) {
                            return;
                        }
                        if (iSelected.length > 1) {
                            return;
                        }

                        varList.moveDownItem(iSelected[0]);
                    }
                });
        // add listener for Record button
        cPageComposite.getBtnRecord().addSelectionListener(
                new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        int[] iSelected = cPageComposite.getTableVariables()
                                .getSelectionIndices();
                        if (null == iSelected) {
                            return;
                        }
                        if (iSelected.length <= 0) {
                            return;
                        }
                        if (iSelected.length > 1) {
                            return;
                        }
                        // Column 2 holds the audio file name and column 1 the text passed to the
                        // recording dialog.
                        IGenericTableRow cRow = varList.getElements()[iSelected[0]];
                        if (null == cRow) {
                            return;
                        }
                        String sAudio = cRow.getValueAt(2).toString();
                        String sOptionName = cRow.getValueAt(1).toString();

                        launchAudioRecord(sAudio, sOptionName);
                        // The row is reported as changed after the recording dialog so the table
                        // can refresh it.
                        varList.tableRowChanged(cRow);
                    }
                });

        return cPageComposite;
    }

    /*
     * Brings up an AudioEditDialog to record audio. If aFilename is null, a
     * default name based on the variable name is used.
     * 
     * @return String with the full path of the recorded file.
     */
    protected String launchAudioRecord(String aFilename, String aText) {
        // Returns null when there is no viewer list, i.e. before createContents has built it.
        if (null == varList) {
            return null;
        }
        IPath tempFile = null;
        boolean fPathExists = false;
        // A null name falls back to variable name + "_audio.wav", which is then placed under the
        // editor's audio path.
        if (null == aFilename) {
            // choose one based on question name
            aFilename = getVariableName() + "_audio.wav"; //$NON-NLS-1$
        }
        else {
            // A given name is kept as it is only when its parent folder exists. A name with no
            // existing folder part is joined to the editor's audio path instead.
            tempFile = new Path(aFilename);
            // check whether the folder of the given file exists
            IPath tempFolder = tempFile.removeFileExtension();
            tempFolder = tempFolder.removeLastSegments(1);
            if (tempFolder.toFile().exists()) {
                fPathExists = true;
            }
        }
        IEditorSite cEditorSite = LogicEditor.getCurrentEditor()
                .getEditorSite();

        if (!fPathExists) {
            // typed name or using default, need to attach path
            tempFile = LogicEditor.getCurrentEditor().getAudioPath(2);
            tempFile = tempFile.append(aFilename);
        }

        // in case the extension isn't set, add it
        String tempExtension = tempFile.getFileExtension();
        // Extensions wav, au and ulw (in any case) are kept, and a missing one gets ".wav". Any
        // other extension is replaced, e.g. "q1.mp3" becomes "q1.wav".
        if (tempExtension == null) {
            tempFile = tempFile.addFileExtension("wav"); //$NON-NLS-1$
        }
        else if (tempExtension.equalsIgnoreCase("wav") || //$NON-NLS-1$
                tempExtension.equalsIgnoreCase("au") || //$NON-NLS-1$
                tempExtension.equalsIgnoreCase("ulw")) { //$NON-NLS-1$
            // then wave file, continue
        }
        else {
            tempFile = tempFile.removeFileExtension();
            tempFile = tempFile.addFileExtension("wav"); //$NON-NLS-1$
        }

        // The last argument tells the dialog whether the file already exists.
        AudioEditDialog audioEdit = new AudioEditDialog(cEditorSite.getShell(),
                tempFile.lastSegment(), tempFile.toOSString(), aText, tempFile
                        .toFile().exists());
        audioEdit.open();

        // Returns the full OS path whatever happened in the dialog.
        return tempFile.toOSString();
    }
}
