/*
 * Lets a user mark a .grxml or .grx file as compiled or not, keeping the choice as a persistent
 * property of the resource. createContents builds the property key from the editor plugin's unique
 * identifier. It then shows either a not-available label or a group of two radio buttons, one of
 * which initializeValues selects from the stored value. performOk writes the selected button's
 * TRUE or FALSE text back under the same key, and returns at once when no buttons were built.
 */
package com.ibm.voicetools.grammar.srgxml.properties;

import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.grammar.srgxml.editor.SRGXMLEditorPlugin;
import com.ibm.voicetools.ide.Log;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class SRGXMLPropertyPage extends PropertyPage implements
        IWorkbenchPropertyPage {

    private Button enableButton;

    private Button disableButton;

    /**
     * The qualifier is the editor plugin's unique identifier and the local name is
     * compiledSRGXMLProperty; it is set in createContents before initializeValues or performOk can
     * use it.
     */
    private QualifiedName grammarCompiledKey;

    private IResource resource;

    private String ENABLE = SRGXMLResourceHandler
            .getString("SRGXMLPropertyPage.enable");

    private String DISABLE = SRGXMLResourceHandler
            .getString("SRGXMLPropertyPage.disable");

    private String COMPILED_GRAMMAR_TITLE = SRGXMLResourceHandler
            .getString("SRGXMLPropertyPage.compiledGrammarLabel");

    private String NOTAVAILABLE = SRGXMLResourceHandler
            .getString("SRGXMLPropertyPage.notAvailable");

    /**
     * TRUE and FALSE are the texts actually stored, so if the resource text for TRUE changes,
     * previously stored values stop matching and read as disabled.
     */
    private String TRUE = SRGXMLResourceHandler
            .getString("SRGXMLPropertyPage.true");

    private String FALSE = SRGXMLResourceHandler
            .getString("SRGXMLPropertyPage.false");

    private String GRAMMAR_F1_HELP = "com.ibm.voicetools.grammar.doc.srgxml_compiler_property";

    /**
     * Builds a composite with numColumns grid columns that fills its cell both horizontally and
     * vertically.
     */
    protected Composite createComposite(Composite parent, int numColumns) {
        Composite composite = new Composite(parent, SWT.NULL);

        // GridLayout
        GridLayout layout = new GridLayout();
        layout.numColumns = numColumns;
        composite.setLayout(layout);

        // GridData
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(data);

        return composite;
    }

    /**
     * @see PreferencePage#createContents(Composite)
     */
    public Control createContents(Composite parent) {

        String compiledValue = "";

        grammarCompiledKey = new QualifiedName(SRGXMLEditorPlugin
                .getInstance().getDescriptor().getUniqueIdentifier(),
                "compiledSRGXMLProperty");

        // Casts the page's element to IResource; any other element type throws ClassCastException
        // here.
        this.resource = (IResource) getElement();

        WorkbenchHelp.setHelp(parent, GRAMMAR_F1_HELP);

        noDefaultAndApplyButton();

        Composite composite = new Composite(parent, SWT.NULL);
        composite.setLayout(new GridLayout());

        // Folders and projects get an empty composite and leave both buttons null, which performOk
        // checks for.
        if (resource.getType() == IResource.FILE) {

            String fileName = resource.getName();

            // Example: rules.grxml and rules.grx get the radio buttons and rules.xml gets the
            // label; endsWith is case-sensitive, so RULES.GRXML gets the label too.
            if (!(fileName.endsWith(".grxml") || fileName.endsWith(".grx"))) {
                // If not a grammar file,
                // let the user know the property info is not available
                createLabel(composite, NOTAVAILABLE);
            } else {
                // else, create GUI
                Composite newComposite = createGroup(composite,
                        COMPILED_GRAMMAR_TITLE);

                enableButton = createRadioButton(newComposite, ENABLE);

                // Radio buttons in one group exclude each other; initializeValues runs after both
                // exist because it selects one of them.
                disableButton = createRadioButton(newComposite, DISABLE);

                // Initialize radio button
                initializeValues();
            }
        }

        return composite;
    }

    private Label createLabel(Composite parent, String name) {
        Label label = new Label(parent, SWT.LEFT);
        label.setText(name);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        label.setLayoutData(data);
        return label;
    }

    private Composite createGroup(Composite parent, String name) {
        Group grammarGroup = new Group(parent, SWT.SHADOW_NONE);
        grammarGroup.setText(name);
        GridLayout layout = new GridLayout();
        grammarGroup.setLayout(layout);
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        grammarGroup.setLayoutData(data);
        return grammarGroup;
    }

    private Button createRadioButton(Composite parent, String label) {
        Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
        button.setText(label);
        GridData data = new GridData();
        button.setLayoutData(data);
        return button;
    }

    private void initializeValues() {

        // The lookup yields null when nothing was stored; null, FALSE or any other text selects
        // the disable button.
        String compiledValue = FALSE;
        try {
            // If this throws, compiledValue keeps FALSE and the disable button is selected.
            compiledValue = resource.getPersistentProperty(grammarCompiledKey);
        } catch (Exception e) {
            Log.log(this, e);
        }
        if (compiledValue != null && compiledValue.equals(TRUE)) {
            enableButton.setSelection(true);
        } else {
            disableButton.setSelection(true);
        }
    }

    public boolean performOk() {

        // No radio buttons exist for resources that are not grammar files
        if (enableButton == null) {
            return true;
        }

        try {
            // initializeValues always leaves one button selected, so the choice maps to either the
            // TRUE or the FALSE text.
            if (enableButton.getSelection()) {
                resource.setPersistentProperty(grammarCompiledKey, TRUE);
            } else {
                resource.setPersistentProperty(grammarCompiledKey, FALSE);
            }
        } catch (Exception e) {
            // Storage failures are only logged; the method still returns true.
            Log.log(this, e);
        }

        return true;
    }

}
