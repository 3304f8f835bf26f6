package com.ibm.voicetools.grammar.srgxml.preferences.ui;

import com.ibm.etools.xml.encoding.ui.EncodingSettings;
import com.ibm.sed.edit.nls.ResourceHandler;
import com.ibm.sed.preferences.CommonPreferenceNames;
import com.ibm.sed.preferences.CommonPreferencesPlugin;
import com.ibm.sed.preferences.ui.AbstractPreferencePage;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;

import java.net.URL;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * File preferences for SRGXML, kept in the store of the SRGXML content type. It covers the
 * end-of-line code and a DTD choice. The last DTD choice enables a custom DTD path.
 */
public class SRGXMLFilesPreferencePage extends AbstractPreferencePage {	
	
	//Create a button for each DTD choice.
	Integer num = new Integer(SRGXMLResourceHandler.getString("SRGXMLDTDNUM"));
	/**
	 * Index of the chosen DTD, from 0 to num-1, where num-1 is the custom-path choice. It is null
	 * until values are loaded, defaults are applied or a button is picked.
	 */
	Integer whichRadioButton;
	/**
	 * Sized by num, which is parsed from a resource string when the page is constructed. A
	 * non-numeric value throws NumberFormatException.
	 */
	Button [] prefButtons = new Button[num.intValue()];
	Text customDTDPath;
	static String RADIOSELECT = "SRGXMLDTDValue"; 		//$NON-NLS-1$
	String dtdString = null;
	static String CUSTOM_DTD_PATH = "SRGXMLCustomDTDPath"; 	//$NON-NLS-1$	

	protected Combo fEndOfLineCode = null;
	protected EncodingSettings fEncodingSettings = null;	
	protected IPreferenceStore doGetPreferenceStore() {
		return CommonPreferencesPlugin.getDefault().getPreferenceStore("com.ibm.sed.manage.SRGXML"); //$NON-NLS-1$
	}

	protected void doSavePreferenceStore() {
		 CommonPreferencesPlugin.getDefault().savePreferenceStore("com.ibm.sed.manage.SRGXML"); //$NON-NLS-1$
	}

	
	/**
	 * @see com.ibm.sed.preferences.ui.AbstractPreferencePage#createContents(Composite)
	 */
	protected Control createContents(Composite parent) {
		// Preferences are loaded only after all widgets exist, because loading writes into the
		// combo, the buttons and the text field.
		Composite composite = (Composite)super.createContents(parent);
		createContentsForCreatingOrSavingGroup(composite);
		setSize(composite);
		loadPreferences();
		return composite;
	}
	
	protected void createContentsForCreatingOrSavingGroup(Composite parent) {
		// "Creating or saving files" group
		Group group = createGroup(parent, 2);
		group.setText(ResourceHandler.getString("Creating_or_saving_files")); //$NON-NLS-1$

		// end-of-line codes
		createLabel(createComposite(group, 1), ResourceHandler.getString("End-of-line_code_desc")); //$NON-NLS-1$
		Composite lineCodeComposite = createComposite(group, 2);
		((GridData) lineCodeComposite.getLayoutData()).horizontalSpan = 2;
		((GridData) lineCodeComposite.getLayoutData()).grabExcessHorizontalSpace = true;
		createLabel(lineCodeComposite, ResourceHandler.getString("End-of-line_code")); //$NON-NLS-1$
		fEndOfLineCode = createDropDownBox(lineCodeComposite);
		fEndOfLineCode.add(CommonPreferenceNames.LF);
		fEndOfLineCode.add(CommonPreferenceNames.CR);
		fEndOfLineCode.add(CommonPreferenceNames.CRLF);
		fEndOfLineCode.add(CommonPreferenceNames.NO_TRANSLATION);
		WorkbenchHelp.setHelp(fEndOfLineCode, "com.ibm.voicetools.grammar.doc.srgsxml_files_pref"); //$NON-NLS-1$
		
		
		Group tempGroup = createGroup(parent, 1);
		tempGroup.setText(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.Document_Type_Definition")); //$NON-NLS-1$
		
		Composite radioComposite = createRadioButtons(tempGroup);
		createRadioButtonText(tempGroup);
		WorkbenchHelp.setHelp(radioComposite,"com.ibm.voicetools.grammar.doc.srgsxml_files_pref"); //$NON-NLS-1$
	}
	
	protected void createContentsForCreatingGroup(Composite parent) {
		// "Creating files" group
		Group group = createGroup(parent, 1);
		group.setText(ResourceHandler.getString("Creating_files")); //$NON-NLS-1$

		// Encoding
		createLabel(createComposite(group, 1), ResourceHandler.getString("Encoding_desc")); //$NON-NLS-1$
		fEncodingSettings = new EncodingSettings(group, ResourceHandler.getString("Encoding")); //$NON-NLS-1$

		// HELP
		WorkbenchHelp.setHelp(fEncodingSettings, "com.ibm.voicetools.grammar.doc.srgsxml_files_pref"); //$NON-NLS-1$
	}
	
	private Composite createRadioButtons(Composite c) {
		Composite parent = createComposite(c,1);
		 
		// Button j is labelled from "SRGXMLDTDDesc." plus j and carries j as its data, which
		// DTDDialog reads back.
		for (int j=0;j<num.intValue();j++) {
		  prefButtons[j] = 
			createRadioButton(
					  parent,j,  
					  SRGXMLResourceHandler.getString("SRGXMLDTDDesc."+Integer.toString(j)), //$NON-NLS-1$
					  new SelectionAdapter() {
						   public void widgetSelected(SelectionEvent event) {
							 DTDDialog(event);
						   }
					    });
		  
		} 	   
		return parent;
	}
	
	private void createRadioButtonText(Composite c) {
		Composite parent = createComposite(c,1);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalIndent = 20;
		// Runs on every change, including setText calls made while loading or restoring defaults.
		customDTDPath = new Text(parent,SWT.SINGLE | SWT.BORDER);
		customDTDPath.setLayoutData(gridData);
		customDTDPath.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
			 customDTDDialog(e);
			 }	
		});
		
		customDTDPath.setToolTipText(SRGXMLResourceHandler.getString("SRGXMLDTDToolTip")); //$NON-NLS-1$
	}
	
	/**
	 * Keeps exactly one button selected and enables the path field only for the last choice. For
	 * example, with num 3, choices 0 and 1 lock the field and choice 2 unlocks it.
	 */
	final void DTDDialog(SelectionEvent event) {
	  // get the widget that dispatched the event
	  Widget w = event.widget;
	  
	  // get the user-specified data for the widget that
	  // dispatched the event
	  whichRadioButton = (Integer)w.getData();
	  // Select the chosen radio button and deselect the others,
	  // as only one DTD choice can be selected.
	  for (int j=0;j<num.intValue();j++) {
		  if (j == whichRadioButton.intValue()) {
		    prefButtons[j].setSelection(true);
		  } 
		  else {
		    prefButtons[j].setSelection(false);	
		  }
	  }
	  
	  if (whichRadioButton.intValue()<num.intValue()-1){
		  // If a DTD choice is selected, disable the custom DTD grammar
		  customDTDPath.setEnabled(false);
		  customDTDPath.setEditable(false);
		  // The custom path is unused, so its error no longer applies
		  setErrorMessage(null);
		  setValid(true);
		  updateApplyButton();
	  }else{
		 // Enable custom DTD grammar
		 customDTDPath.setEnabled(true);
		 customDTDPath.setEditable(true);
		 customDTDDialog(null);
	  }
	}

	private void customDTDDialog(ModifyEvent e) {
		String description = null;
		boolean valid = true;
		 
		dtdString = customDTDPath.getText();
		if (dtdString != null) {			
			// Check for invalid syntax in custom DTD path
			if (dtdString.length()>0 && dtdString.indexOf(":") !=-1) {
				try {
					new URL(dtdString);
				}
				catch (Exception er){
					valid = false;
					description = SRGXMLResourceHandler.getString("SRGXMLDTDError");
				}
			}
		}
		// A null description clears any earlier error message.
		setErrorMessage(description);
		setValid(valid);
		updateApplyButton();
	    return;
   }
   
   /**
	* Performs special processing when this page's Restore Defaults button has
	* been pressed.
	*/
   protected void performDefaults() {
		// This page's widgets are reset before the base defaults are applied.
		performDefaultsForCreatingOrSavingGroup();
		super.performDefaults();
   }
			
	/**
	 * Also performs the real work of restoring the default values
	 * to all applicable widgets.
	 */		
	protected void performDefaultsForCreatingOrSavingGroup() {
		// end-of-line codes
		String value = getPreferenceStore().getDefaultString("endOfLineCode"); //$NON-NLS-1$
		// An empty default means no translation, which mirrors how storing turns no translation
		// into an empty string.
		if (value.length() > 0) {
			fEndOfLineCode.setText(value);
		} else {
			fEndOfLineCode.setText(CommonPreferenceNames.NO_TRANSLATION);
		}		
		// The default is the first DTD choice, with the custom path cleared and locked.
		whichRadioButton = new Integer(0);
		prefButtons[whichRadioButton.intValue()].setSelection(true);
		
		// Deselect the other DTD choices
		for (int j=1;j<num.intValue();j++) {
		 prefButtons[j].setSelection(false);	
		}
		customDTDPath.setText("");
		customDTDPath.setEnabled(false);
		customDTDPath.setEditable(false);
	}
	
	/**
	 * Also performs the real work of restoring the default values
	 * to all applicable widgets.
	 */	
	protected void performDefaultsForCreatingGroup() {
		// Encoding
		fEncodingSettings.resetToDefaultEncoding();
	}

	/**
	 * @see com.ibm.sed.preferences.ui.AbstractPreferencePage#initializeValues()
	 */
	protected void initializeValues() {
		// Creating or saving files group
		initializeValuesForCreatingOrSavingGroup();
	}

	protected void initializeValuesForCreatingOrSavingGroup() {
		// end-of-line codes
		String value = getPreferenceStore().getString("endOfLineCode"); //$NON-NLS-1$
		if (value.length() > 0) {
			fEndOfLineCode.setText(value);
		} else {
			fEndOfLineCode.setText(CommonPreferenceNames.NO_TRANSLATION);
		}
		
		String customValue;
		customValue = getPreferenceStore().getString(CUSTOM_DTD_PATH);
	
		// The stored value must be numeric, or NumberFormatException is thrown. Values of num or
		// more are clamped to the custom choice, so with num 3 a stored "5" becomes 2.
		String radioValue = new String(getPreferenceStore().getString(RADIOSELECT));
		if (radioValue.length()>0) {	
		 whichRadioButton = new Integer(radioValue);
		 if (whichRadioButton.intValue()>=num.intValue())
			 whichRadioButton = new Integer(num.intValue()-1);
		}
		else {
		 whichRadioButton = new Integer(0);
		}
		
		
		// setText fires the modify listener, which revalidates and updates dtdString.
		if (customValue.length()>0) {
			customDTDPath.setText(customValue);
		}
		// Select the radio button of the stored DTD choice
		if (whichRadioButton.intValue()<num.intValue()-1) {
		  prefButtons[whichRadioButton.intValue()].setSelection(true);
		 // disable the custom DTD grammar
	      customDTDPath.setEnabled(false);
		  customDTDPath.setEditable(false);	
		}
		else {
		  prefButtons[whichRadioButton.intValue()].setSelection(true);
		  // enable custom DTD grammar
		  customDTDPath.setEnabled(true);
		  customDTDPath.setEditable(true);
		}
		
		dtdString = getPreferenceStore().getString(CUSTOM_DTD_PATH);
	}

	protected void initializeValuesForCreatingGroup() {
		// get value from preferences
		String codesetName = getPreferenceStore().getString("outputCodeset"); //$NON-NLS-1$

		// set the codeset
		if (fEncodingSettings != null) {
			fEncodingSettings.setIANATag(codesetName);
		}
	}

	/**
	 * @see com.ibm.sed.preferences.ui.AbstractPreferencePage#storeValues()
	 */
	protected void storeValues() {
		// Creating or saving files group
		storeValuesForCreatingOrSavingGroup();
	}

	protected void storeValuesForCreatingOrSavingGroup() {
		// end-of-line codes
		String text = fEndOfLineCode.getText();
		// No translation is stored as an empty string, which loading turns back into no
		// translation.
		if (text.compareTo(CommonPreferenceNames.NO_TRANSLATION) == 0) {
			getPreferenceStore().setValue("endOfLineCode", ""); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			getPreferenceStore().setValue("endOfLineCode", text); //$NON-NLS-1$
		}
		
		// whichRadioButton must already be set by loading, defaults or a selection, or this
		// throws.
		getPreferenceStore().setValue(RADIOSELECT,whichRadioButton.toString());
		
		// dtdString follows the text through the modify listener, so a non-empty field stores its
		// current text.
		if (customDTDPath.getText().length()>0) {
			getPreferenceStore().setValue(CUSTOM_DTD_PATH,dtdString);
		}
		else {
			getPreferenceStore().setValue(CUSTOM_DTD_PATH,"");
		}
		
	}

	protected void storeValuesForCreatingGroup() {
		getPreferenceStore().setValue("outputCodeset", fEncodingSettings.getIANATag()); //$NON-NLS-1$
	}
	/**
	 * @see com.ibm.sed.preferences.ui.AbstractPreferencePage#performOk()
	 */
	public boolean performOk() {
		// Writes the store out after the base page has stored values, and returns the base result.
		boolean result = super.performOk();
		doSavePreferenceStore();
		return result;
	}
	/**
	 * The style argument is stored as the button's Integer data. The SWT style is always
	 * SWT.RADIO.
	 */
	protected Button createRadioButton(Composite parent, int style, String label, SelectionAdapter selectionAdapter) {
		Button radiobutton = new Button(parent, SWT.RADIO);
		if (label != null) radiobutton.setText(label);
		if (selectionAdapter != null) radiobutton.addSelectionListener(selectionAdapter);
		// the index identifies the DTD choice when the button is selected
		radiobutton.setData(new Integer(style));
		return radiobutton;
	}
			
}
