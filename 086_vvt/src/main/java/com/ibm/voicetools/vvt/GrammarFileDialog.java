package com.ibm.voicetools.vvt;

import com.ibm.voicetools.ide.utilities.ToolsGotoResourceDialog;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * GrammarFileDialog is a dialog used to browse vvt project files of a
 * specified type. In addition, if a grammar file is selected for browsing, a
 * data weight value can also be specified.
 */

public class GrammarFileDialog extends ToolsGotoResourceDialog implements Listener {
    // Widgets for gathering data weight
    private Text asrDataWeight;

    private Label asrDataWeightLabel;

    // Holders for values set in the dialog
    private String dataWeightValue = ""; //$NON-NLS-1$

    /**
     * Stays 0 when the three-argument constructor is used; 0 equals AUDIOFILEBROWSE, so such a
     * dialog shows no data weight field and skips its check.
     */
    private int browseDialogType;

    /**
     * Constructor.
     * 
     * @param shell
     *                  The shell
     */
    public GrammarFileDialog(Shell shell, String[] fileTypes, String resourceString) {
        super(shell, fileTypes, resourceString);
    }

    /**
     * Constructor.
     * 
     * @param shell
     *                  The shell
     */
    public GrammarFileDialog(Shell shell, String[] fileTypes, int dialogType, String resourceString) {
        this(shell, fileTypes, resourceString);
        browseDialogType = dialogType;
    }

    /**
     * Creates the dialog's contents.
     * 
     * @param parent
     *                  The dialogs parent Composite
     */
    protected Control createDialogArea(Composite parent) {

        Composite dialogComposite = (Composite) super.createDialogArea(parent);

        // Every type other than AUDIOFILEBROWSE, GRAMMARFILEBROWSE included, gets the data weight
        // row. In the two-column grid the order blank, label, blank, field puts the label above
        // the field, both in the second column.
        if (browseDialogType != IVVToolsConstants.AUDIOFILEBROWSE) {
            Composite dataWeightComposite = createComposite(dialogComposite, 2);
            //tab forward
            tabForward(dataWeightComposite);
            ((Control) createLabel(dataWeightComposite, VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeight"))) //$NON-NLS-1$
                    .setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightInfo")); //$NON-NLS-1$

            //tab forward
            tabForward(dataWeightComposite);
            asrDataWeight = createTextField(dataWeightComposite);
            ((Control) asrDataWeight)
                    .setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightInfo")); //$NON-NLS-1$
        }

        // The help context is set for every dialog type, not only when the weight row exists.
        WorkbenchHelp.setHelp(parent, IVVToolsConstants.CTSM);

        return dialogComposite;
    }

    /**
     * A null text leaves the label empty; the label keeps its natural width instead of stretching.
     */
    protected Label createLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.NONE);

        if (text != null)
            label.setText(text);

        GridData data = new GridData();
        data.horizontalAlignment = GridData.BEGINNING;
        data.grabExcessHorizontalSpace = false;
        ((Control) label).setLayoutData(data);

        return label;
    }

    /**
     * Create the main composite that holds all the other elements
     */
    private Composite createComposite(Composite parent, int columns) {
        Composite composite = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.numColumns = columns;
        layout.verticalSpacing = 2;
        composite.setLayout(layout);
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(data);
        return composite;
    }

    /**
     * Used for tab forward
     */
    private void tabForward(Composite parent) {
        // An empty label that fills the first grid column, so the next widget lands in the second
        // column.
        Label tabForwardButton = new Label(parent, SWT.LEFT | SWT.NONE);
        GridData gd = new GridData();
        //tab forward

        GridData data = new GridData();
        data.horizontalAlignment = GridData.BEGINNING;
        data.grabExcessHorizontalSpace = false;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessVerticalSpace = false;
        tabForwardButton.setLayoutData(data);
    }

    /**
     * Create a string field in the appropriate composite
     */
    private Text createTextField(Composite parent) {
        Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
        // Each edit in the field sends an SWT.Modify event to this dialog's handleEvent.
        text.addListener(SWT.Modify, this);

        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessVerticalSpace = false;
        ((Control) text).setLayoutData(data);

        return text;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     *          org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets
     * .Event)
     */
    public void handleEvent(Event event) {
        Widget w = event.widget;
    }

    /**
     * Process the data on "OK" button
     */
    public void okPressed() {
        boolean procedeOK = true;
        // The same test as in createDialogArea; asrDataWeight exists only under it, so getText is
        // never reached for an audio browse.
        if (browseDialogType != IVVToolsConstants.AUDIOFILEBROWSE) {
            // Verify the data weight
            dataWeightValue = asrDataWeight.getText().trim();
            procedeOK = verifyDataWeight(dataWeightValue);
        }
        // On a rejected weight the error box has been shown and the dialog stays open.
        if (procedeOK) {
            super.okPressed();
        }
    }

    /**
     * Verifies the data weight if specified
     */
    public boolean verifyDataWeight(String weight) {
        boolean returnValue = true;
        String dialogTitle = VVTToolsPlugin.getResourceString("VVTTools.errorTitle"); //$NON-NLS-1$
        String errorText = ""; //$NON-NLS-1$

        if (weight != null && !weight.equals("")) { //$NON-NLS-1$
            try {
                if (Integer.parseInt(weight) < 1 || Integer.parseInt(weight) > 100)
                    errorText = VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightError"); //$NON-NLS-1$
            } catch (Exception e) {
                errorText = VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightError"); //$NON-NLS-1$
            }
        }
        if (!errorText.equals(""))//$NON-NLS-1$
        {
            MessageDialog.openError(getShell(), dialogTitle, errorText);
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Returns the data weight
     */
    public String getDataWeight() {
        // Always "" for an audio browse; for other types it is the trimmed text from the last OK
        // press.
        return dataWeightValue;
    }
}
