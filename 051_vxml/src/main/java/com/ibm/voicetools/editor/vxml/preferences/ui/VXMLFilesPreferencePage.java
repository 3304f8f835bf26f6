package com.ibm.voicetools.editor.vxml.preferences.ui;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.preferences.PreferenceKeyGenerator;
import com.ibm.sse.editor.preferences.ui.AbstractPreferencePage;
import com.ibm.sse.editor.xml.preferences.ui.EncodingSettings;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;
import com.ibm.voicetools.model.vxml.contenttype.IContentTypeIdentifierForVXML;

import java.net.URL;
import java.util.Vector;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Preference page for choosing the VoiceXML version and the DTD used for VoiceXML files.
 */
public class VXMLFilesPreferencePage extends AbstractPreferencePage {

	/**
	 * Both counts are parsed from resource strings when the page is constructed, so a non-numeric
	 * value makes construction throw NumberFormatException.
	 */
	Integer num = new Integer(VoiceXMLResourceHandler.getString("VXMLDTDNUM"));
	Integer num2 = new Integer(VoiceXMLResourceHandler.getString("VXMLVERSIONNUM")); // get number of Version options
	Integer whichRadioButton;
	Integer whichRadioButton1;
	Button prefButtons[] = new Button[num.intValue()];
	/**
	 * The version buttons are sized by the DTD count, so the version count read from
	 * VXMLVERSIONNUM must not exceed VXMLDTDNUM.
	 */
	Button prefButtons1[] = new Button[num.intValue()];
	Text customDTDPath;
	String customKey = PreferenceKeyGenerator.generateKey("VXMLCustomDTDPath", IContentTypeIdentifierForVXML.ContentTypeID_VXML);
	String valueKey = PreferenceKeyGenerator.generateKey("VXMLDTDValue", IContentTypeIdentifierForVXML.ContentTypeID_VXML);
	String valueKey2 = PreferenceKeyGenerator.generateKey("VXMLVersionValue", IContentTypeIdentifierForVXML.ContentTypeID_VXML);
	String dtdString = null;

	protected Combo fEndOfLineCode = null;
	protected EncodingSettings fEncodingSettings = null;
	private Vector fEOLCodes = null;

	private Button customDTDBrowseButton;

	/**
	 * Overrides method in super class.
	 */
	protected Preferences getModelPreferences() {
		return EditorPlugin.getDefault().getPluginPreferences();
	}

	/**
	 * Save the model preference store.
	 */
	protected void doSavePreferenceStore() {
		EditorPlugin.getDefault().savePluginPreferences();
	}

	/**
	 * Returns the preference store of the SSE editor plugin.
	 */
	public IPreferenceStore getPreferenceStore() {
		// Values live in the SSE editor plugin's store, so the keys above are built from the name
		// plus the VXML content type ID.
		return EditorPlugin.getDefault().getPreferenceStore();
	}

	protected Control createContents(Composite parent) {
		Composite innerParent = (Composite) super.createContents(parent);
		WorkbenchHelp.setHelp(innerParent, "com.ibm.sse.editor.xml.webx0060");
		createContentsForCreatingOrSavingGroup(innerParent);

		setSize(innerParent);
		// The controls must exist before this runs, because the stored values are pushed straight
		// into the buttons and the text box.
		loadPreferences();

		return innerParent;
	}

	/**
	 * 
	 * @param parent
	 *            org.eclipse.swt.widgets.Composite
	 */
	protected void createContentsForCreatingOrSavingGroup(Composite parent) {
		Group group = createGroup(parent, 1);
		group.setText(VoiceXMLResourceHandler.getString("VXMLPropertyPage.VXML_Version"));

		int vxmlVersionOptions = (new Integer(VoiceXMLResourceHandler.getString("VXMLVERSIONNUM"))).intValue();
		for (int i = 0; i < vxmlVersionOptions; i++) {
			prefButtons1[i] = createRadioButton(group, VoiceXMLResourceHandler.getString("VXMLVersionDesc." + Integer.toString(i)));
			prefButtons1[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					DTDDialog2(e);
				}
			});
		}

		WorkbenchHelp.setHelp(group, "com.ibm.voicetools.sed.editor.doc.vxml_files_pref");

		Group group2 = createGroup(parent, 1);
		group2.setText(VoiceXMLResourceHandler.getString("VXMLPropertyPage.Document_Type_Definition"));
		new Integer(VoiceXMLResourceHandler.getString("VXMLDTDNUM"));

		// The first two DTD buttons get no text here. Their labels depend on the chosen version
		// and are set in initializeValues, performDefaultsForDTD and DTDDialog2.
		prefButtons[0] = new Button(group2, SWT.RADIO);
		prefButtons[0].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DTDDialog(e);
			}
		});
		prefButtons[1] = new Button(group2, SWT.RADIO);
		prefButtons[1].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DTDDialog(e);
			}
		});

		// Third option holds the custom DTD location
		prefButtons[2] = new Button(group2, SWT.RADIO);
		prefButtons[2].setText(VoiceXMLResourceHandler.getString("VXMLCustomDTDDesc"));
		prefButtons[2].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DTDDialog(e);
			}
		});

		Composite customDTDComposite = new Composite(group2, SWT.NONE);
		customDTDComposite.setLayout(new GridLayout(2, false));
		GridData customDTDCompositeGD = new GridData(GridData.FILL);
		customDTDCompositeGD.verticalAlignment = GridData.FILL;
		customDTDCompositeGD.horizontalAlignment = GridData.FILL;
		customDTDCompositeGD.grabExcessHorizontalSpace = true;
		customDTDCompositeGD.grabExcessVerticalSpace = true;
		customDTDComposite.setLayoutData(customDTDCompositeGD);

		customDTDPath = new Text(customDTDComposite, SWT.SINGLE | SWT.BORDER);
		GridData customDTDPathGD = new GridData(GridData.FILL);
		customDTDPathGD.horizontalAlignment = GridData.FILL;
		customDTDPathGD.grabExcessHorizontalSpace = true;
		customDTDPath.setLayoutData(customDTDPathGD);
		customDTDPath.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				customDTDDialog(e);
			}
		});
		customDTDPath.setToolTipText(VoiceXMLResourceHandler.getString("VXMLDTDToolTip"));
		WorkbenchHelp.setHelp(group2, "com.ibm.voicetools.sed.editor.doc.vxml_files_pref");

		customDTDBrowseButton = new Button(customDTDComposite, SWT.PUSH);
		GridData cDTDBGD = new GridData();
		customDTDBrowseButton.setLayoutData(cDTDBGD);
		customDTDBrowseButton.setText(VoiceXMLResourceHandler.getString("VXMLCustomDTDButtonText"));
		customDTDBrowseButton.setToolTipText(VoiceXMLResourceHandler.getString("VXMLCustomDTDButtonToolTip"));
		customDTDBrowseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				browseForCustomDTD();
			}
		});
	}

	/**
	 * This method opens a FileDialog so that the user can browse for the custom DTD.
	 */

	protected void browseForCustomDTD() {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setFilterExtensions(new String[] { "*.dtd" }); //$NON-NLS-1$
		String result = dialog.open();
		if (result != null) {
			String absolutePathURL = "file:///" + result; //$NON-NLS-1$
			// setText fires the modify listener, which validates the path again.
			customDTDPath.setText(absolutePathURL);
			customDTDDialog(absolutePathURL);
		}
	}

	/**
	 * 
	 * @param e
	 *            org.eclipse.swt.events.SelectionEvent
	 */
	final void DTDDialog(SelectionEvent e) {
		//passes which label desires to be selected
		whichRadioButton = new Integer(0);
		for (int i = 0; i < num.intValue(); i++) {
			if (prefButtons[i].getSelection()) {
				prefButtons[i].setSelection(true); //set the label that was selected
				whichRadioButton = new Integer(i);
			} else {
				prefButtons[i].setSelection(false); //set all of the other labels to false
			}
		}

		// Indexes below num - 1 are the fixed DTDs. The last index is always the custom option,
		// which is the only one that enables the path controls.
		if (whichRadioButton.intValue() < num.intValue() - 1) {
			customDTDPath.setEnabled(false);
			customDTDBrowseButton.setEnabled(false);
			customDTDPath.setEditable(false);
		} else {
			// User is trying to use their custom DTD
			customDTDPath.setEnabled(true);
			customDTDBrowseButton.setEnabled(true);
			customDTDPath.setEditable(true);
		}
	}

	/**
	 * 
	 * @param e
	 *            org.eclipse.swt.events.SelectionEvent
	 */
	final void DTDDialog2(SelectionEvent e) {
		//passes which label desires to be selected
		whichRadioButton1 = new Integer(0);

		for (int i = 0; i < num2.intValue(); i++) {
			if (prefButtons1[i].getSelection()) {
				prefButtons1[i].setSelection(true); //set the label that was selected
				whichRadioButton1 = new Integer(i);
				// Label keys carry the version index as a suffix. For example, version 1 reads
				// VXMLVersionLocalDTD.1 and VXMLVersionW3CDTD.1.
				prefButtons[0].setText(VoiceXMLResourceHandler.getString("VXMLVersionLocalDTD." + whichRadioButton1));
				prefButtons[1].setText(VoiceXMLResourceHandler.getString("VXMLVersionW3CDTD." + whichRadioButton1));

				// The warning dialog has a null parent shell.
				if (i==1){ // the second version option shows the VXML 2.1 warning
					MessageDialog.openWarning(null, VoiceXMLResourceHandler.getString("VXML21Warning"), VoiceXMLResourceHandler.getString("VXML21Text"));			
				}
			} else {
				prefButtons1[i].setSelection(false); //set all of the other labels to false
			}
		}
	}

	/**
	 * 
	 * @param e
	 *            org.eclipse.swt.events.ModifyEvent
	 */
	private void customDTDDialog(ModifyEvent e) {

		customDTDDialog(customDTDPath.getText());
	}

	/**
	 * Validates the custom DTD location and updates the page's valid state.
	 */
	private void customDTDDialog(String customDTDPathURL) {
		this.dtdString = customDTDPathURL;
		boolean valid;
		// Only text containing a colon is checked as a URL. Empty or colon-free text, such as
		// dtds/v.dtd, is accepted without a check.
		if (dtdString != null) {
			if ((dtdString.length() > 0) && (dtdString.indexOf(":") != -1)) { //$NON-NLS-1$ //$NON-NLS-2$
				try {
					new URL(dtdString);
					valid = true;
					setErrorMessage(null);
				} catch (Exception e) {
					valid = false;
					setErrorMessage(VoiceXMLResourceHandler.getString("VXMLDTDError"));
				}
			} else {
				valid = true;
				setErrorMessage(null);
			}
		} else {
			valid = true;
			setErrorMessage(null);
		}
		// The page must be marked valid or invalid before the apply button is refreshed, because
		// the button reads that state.
		setValid(valid);
		updateApplyButton();
	}

	/**
	 * Method declared on PreferencePage.
	 */
	protected void performDefaults() {
		performDefaultsForDTD();
		super.performDefaults();
	}

	/**
	 * Resets the version and DTD options to their defaults.
	 */
	protected void performDefaultsForDTD() {
		//Set radio button to desired default
		whichRadioButton1 = new Integer(0);
		whichRadioButton = new Integer(0);
		prefButtons1[0].setSelection(true);
		for (int i = 1; i < num2.intValue(); i++)
			prefButtons1[i].setSelection(false);
		
		prefButtons[0].setSelection(true);
		for (int i = 1; i < num.intValue(); i++)
			prefButtons[i].setSelection(false);

		prefButtons[0].setText(VoiceXMLResourceHandler.getString("VXMLVersionLocalDTD."+0));
		prefButtons[1].setText(VoiceXMLResourceHandler.getString("VXMLVersionW3CDTD."+0));

		customDTDPath.setText("");//$NON-NLS-1$
		customDTDPath.setEnabled(false);
		customDTDBrowseButton.setEnabled(false);
		customDTDPath.setEditable(false);
		super.performDefaults();

	}

	/**
	 * Initialize this page's controls with value from the pref store
	 */
	protected void initializeValues() {
		String valueString = new String(getPreferenceStore().getString(valueKey2));
		if(valueString.length()>0){
			// The stored version is parsed and used as an index as it is. A non-numeric value
			// throws NumberFormatException.
			whichRadioButton1 = new Integer(valueString); //pref string used to determine which radio button is selected
			prefButtons[0].setText(VoiceXMLResourceHandler.getString("VXMLVersionLocalDTD."+valueString));
			prefButtons[1].setText(VoiceXMLResourceHandler.getString("VXMLVersionW3CDTD."+valueString));
			
			}
		else {
			whichRadioButton1 = new Integer(0);
			prefButtons[0].setText(VoiceXMLResourceHandler.getString("VXMLVersionLocalDTD."+0));
			prefButtons[1].setText(VoiceXMLResourceHandler.getString("VXMLVersionW3CDTD."+0));			
		}
		
		// Only the stored button is selected here, and the others are left as they were.
		prefButtons1[whichRadioButton1.intValue()].setSelection(true); //set the label that was selected		
		
		// Handles the DTD requirements.


			dtdString = getPreferenceStore().getString(customKey);
		
			valueString = new String(getPreferenceStore().getString(valueKey));
			if (valueString.length() > 0) {
				whichRadioButton = new Integer(valueString); //pref string used to determine which radio button is selected
				// An out-of-range stored DTD index falls back to the custom option. For example,
				// with num = 3, a stored value of 5 becomes 2.
				if (whichRadioButton.intValue() >= num.intValue()) {
					//Validates the value of whichRadioButton. If validation fails set whichRadioButton to point to the custom DTD option
					whichRadioButton = new Integer(num.intValue() - 1);
				}
			} else {
				whichRadioButton = new Integer(0);
			}
			if (dtdString.length() > 0) {
				//Sets custom DTD path for UI
				customDTDPath.setText(dtdString);
			}

			if (whichRadioButton.intValue() < num.intValue() - 1) {
				// set the label that was selected
				prefButtons[whichRadioButton.intValue()].setSelection(true); 
				customDTDPath.setEnabled(false);
				customDTDBrowseButton.setEnabled(false);
				customDTDPath.setEditable(false);
			} else {
				// set the label that was selected
				prefButtons[whichRadioButton.intValue()].setSelection(true); 				
				// User is trying to use their custom DTD
				customDTDPath.setEnabled(true);
				customDTDBrowseButton.setEnabled(true);
				customDTDPath.setEditable(true);
			}
	}

	/**
	 * Writes this page's values to the preference store.
	 */
	protected void storeValues() {
		// Both indexes are stored as decimal strings, which initializeValues parses back with new
		// Integer.
		getPreferenceStore().setValue(valueKey2, whichRadioButton1.toString());
			
		getPreferenceStore().setValue(valueKey, whichRadioButton.toString()); // pass to pref store
		// The custom path is written whenever the text box is non-empty, even if a fixed DTD is
		// selected. dtdString holds the same text, because every edit passes through
		// customDTDDialog.
		if (customDTDPath.getText().length() > 0) {
			getPreferenceStore().setValue(customKey, dtdString); //sets pref to custom DTD path
		} else {
			getPreferenceStore().setValue(customKey, ""); //$NON-NLS-1$
		}
	}

	/**
	 * Complete the processing of the performOk method
	 */
	public boolean performOk() {
		boolean ok = super.performOk();
		// The save runs after super.performOk, so the values it writes reach the plugin's
		// persisted preferences.
		doSavePreferenceStore();
		return ok;
	}
}
