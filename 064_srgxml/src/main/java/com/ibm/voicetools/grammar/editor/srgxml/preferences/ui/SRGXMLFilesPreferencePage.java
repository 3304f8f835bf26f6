/*
 * Lets the user choose the DTD for new SRGXML documents from a fixed set of radio buttons; the
 * last button allows a free-text custom DTD path. The number of choices comes from the resource
 * string SRGXMLDTDNUM. The chosen index and path are kept in whichRadioButton and dtdString. They
 * are read from and written to the editor plugin's preference store under the keys in customKey
 * and valueKey. SRGXMLResourceHandler reads the same two keys when it builds DOCTYPE lines, so the
 * index stored here selects which DTD entry it uses.
 */
package com.ibm.voicetools.grammar.editor.srgxml.preferences.ui;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.preferences.PreferenceKeyGenerator;
import com.ibm.sse.editor.preferences.ui.AbstractPreferencePage;
import com.ibm.sse.editor.xml.preferences.ui.EncodingSettings;
import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.model.srgxml.contenttype.IContentTypeIdentifierForSRGXML;

import java.net.URL;
import java.util.Vector;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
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
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SRGXMLFilesPreferencePage extends AbstractPreferencePage {
	/**
	 * Sizes the button array and bounds every loop on this page; index num-1 is always the
	 * custom-path choice, and the indexes below it are predefined DTDs.
	 */
	Integer num = new Integer(SRGXMLResourceHandler.getString("SRGXMLDTDNUM")); 
	Integer  whichRadioButton;
	Button[]  prefButtons= new Button[num.intValue()]; 
	Text  customDTDPath;

	String      customKey   = PreferenceKeyGenerator.generateKey("SRGXMLCustomDTDPath", IContentTypeIdentifierForSRGXML.ContentTypeID_SRGXML);

	String      valueKey    = PreferenceKeyGenerator.generateKey("SRGXMLDTDValue", IContentTypeIdentifierForSRGXML.ContentTypeID_SRGXML);  
	/**
	 * Cached text of the custom path field, refreshed by customDTDDialog on every edit and written
	 * out by storeValuesForCreatingDTD.
	 */
	String dtdString = null;
	protected Combo					fEndOfLineCode			= null;
	protected EncodingSettings	fEncodingSettings		= null;
	private Vector					fEOLCodes				= null;

	protected Preferences getModelPreferences() {
		return EditorPlugin.getDefault().getPluginPreferences();
	}
	
	protected void doSavePreferenceStore() {
		EditorPlugin.getDefault().savePluginPreferences();
	}
	public IPreferenceStore getPreferenceStore() {
		// Reads from the preference store of the plugin registered as com.ibm.sse.editor, which
		// must match the store SRGXMLResourceHandler reads.
		return ((AbstractUIPlugin) Platform.getPlugin("com.ibm.sse.editor")).getPreferenceStore();
	}
	protected Control createContents(Composite parent) {
		
		// create main composite container
		Composite parentComposite = (Composite) super.createContents(parent);
		WorkbenchHelp.setHelp(parentComposite, "com.ibm.sse.editor.xml.webx0060");

		createContentsForCreatingOrSavingGroup(parentComposite);

		// basic general setup
		setSize(parentComposite);
		loadPreferences();				// get preferences from model
	
		return parentComposite;
	}
	protected void createContentsForCreatingOrSavingGroup(Composite parent) {
		Group group = createGroup(parent, 1);
		group.setText(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.Document_Type_Definition")); //$NON-NLS-1$
		
		Integer  num = new Integer(SRGXMLResourceHandler.getString("SRGXMLDTDNUM"));


		Composite radioButtons = createComposite(group, 1);

		for(int i =0; i < num.intValue(); i ++){
			prefButtons[i] = createRadioButton(radioButtons, SRGXMLResourceHandler.getString("SRGXMLDTDDesc."+Integer.toString(i)));
			prefButtons[i].addSelectionListener(
					new SelectionAdapter(){
						public void widgetSelected(SelectionEvent 	evt){
							DTDDialog(evt);}});
			
		}

		Composite fileNameContainer = createComposite(group, 1);
		
		GridData fileData = new GridData(GridData.FILL_HORIZONTAL);
		fileData.horizontalIndent = 20;
		// The path field is placed in the radio button composite so it appears directly under the
		// buttons, indented 20 pixels by fileData.
		customDTDPath = new Text(radioButtons,  SWT.SINGLE | SWT.BORDER);
		 		
		customDTDPath.setLayoutData(fileData);
		
		customDTDPath.addModifyListener(new ModifyListener(){
			
			public void modifyText(ModifyEvent evt){customDTDDialog(evt);}
			
		});
		customDTDPath.setToolTipText(SRGXMLResourceHandler.getString("SRGXMLDTDToolTip"));
		WorkbenchHelp.setHelp(radioButtons, "com.ibm.voicetools.sed.editor.doc.vxml_files_pref");
	}
	
	final void DTDDialog(SelectionEvent evt){
		
		// Defaults to 0 when no button reports a selection; if several did, the highest index
		// wins.
		whichRadioButton = new Integer(0);
		for(int i = 0; i < num.intValue(); i++){
			if(prefButtons[i].getSelection()){
				prefButtons[i].setSelection(true);
				
				whichRadioButton = new Integer(i); 
			}else{
				prefButtons[i].setSelection(false);
				
			}
		}
		// For example, with num = 5, selecting buttons 0 to 3 locks the field and clears any
		// error. Selecting button 4 unlocks the field and revalidates its current text.
		if((whichRadioButton).intValue() < (num.intValue()-1)){
			customDTDPath.setEnabled(false);
			customDTDPath.setEditable(false);
			setErrorMessage(null);
			setValid(true);
			updateApplyButton();
		}else{
			customDTDPath.setEnabled(true);
			customDTDPath.setEditable(true);
			customDTDDialog(null);
		}

	}
	
	private void customDTDDialog(ModifyEvent evt) {
		
		boolean customDTDPathValid = true;
		
	    dtdString = customDTDPath.getText();	
	    

		if (dtdString != null) {
			if ((dtdString.length()>0) && (dtdString.indexOf(":")!= -1)) {
				try  {
					URL testURL = new URL(dtdString);
					setErrorMessage(null);
				}  catch (Exception e)  {
					customDTDPathValid = false;
					setErrorMessage(SRGXMLResourceHandler.getString("SRGXMLDTDError"));
				}
			} else {
				setErrorMessage(null);
			}
		} else {
			setErrorMessage(null);
		}
		
		setValid(customDTDPathValid);
		updateApplyButton();
	}
	
	/**
	 * Performs special processing when this page's Defaults button has been pressed.
	 * This resets the DTD selection and calls SSE version.
	 */
	protected void performDefaults() {
		performDefaultsForDTD();
		super.performDefaults();
	}
	/**
	 * Resets only the widgets and whichRadioButton; nothing reaches the preference store until
	 * values are stored.
	 */
	protected void performDefaultsForDTD() {
		
		whichRadioButton = new Integer(0);
		prefButtons[0].setSelection(true);
		for(int i =1; i < num.intValue(); i ++){
			prefButtons[i].setSelection(false);
		}	
		customDTDPath.setText("");
		customDTDPath.setEnabled(false);
		customDTDPath.setEditable(false);
		
	}

	

	protected void initializeValues() {
		
		initializeValuesForDTD();

	

	}
	protected void initializeValuesForDTD() {

		dtdString  = getPreferenceStore().getString(customKey);	

		String value = new String(getPreferenceStore().getString(valueKey));

		// A stored index beyond the last button is clamped to the custom choice. For example, with
		// num = 5, a stored "7" becomes 4.
		if((value.length() > 0)){
			(whichRadioButton) = new Integer(value);
			if((whichRadioButton).intValue() >= (num.intValue())){
				whichRadioButton = new Integer(num.intValue()-1);
			}
		}else{
			whichRadioButton = new Integer(0);
		}
		// The saved path is restored even when a predefined DTD is selected, so it is kept, though
		// disabled, if the user switches back.
		if((dtdString.length() > 0)){
			customDTDPath.setText(dtdString);
		}
		if((whichRadioButton).intValue() < (num.intValue()-1)){
			prefButtons[(whichRadioButton).intValue()].setSelection(true);

			customDTDPath.setEnabled(false);
			customDTDPath.setEditable(false);
			setErrorMessage(null);
			setValid(true);
		}else{
			prefButtons[(whichRadioButton).intValue()].setSelection(true);
			
			customDTDPath.setEnabled(true);
			customDTDPath.setEditable(true);
		}

		
	}

	protected void storeValues() {
		storeValuesForCreatingDTD();

	}
	protected void storeValuesForCreatingDTD() {

		// The index is stored as a decimal string, which SRGXMLResourceHandler compares and parses
		// when choosing a DTD.
		getPreferenceStore().setValue(valueKey, whichRadioButton.toString());  

		// The field text decides emptiness, but the value written is dtdString, which the modify
		// listener keeps equal to that text.
		if(customDTDPath.getText().length() > 0){
			getPreferenceStore().setValue(customKey, dtdString);  
		}else{
			getPreferenceStore().setValue(customKey,"");
		}

		

	}

	
	/**
	 * Performs special processing when the Ok button has been pressed.  
	 * This saves the plugin preferences.  
	 * 
	 * @see PreferencePage#performOk
	 */ 
	public boolean performOk()	{
		boolean result = super.performOk();
		// Persists the plugin preferences only after the superclass has handled OK, and returns
		// the superclass result unchanged.
		doSavePreferenceStore();
		return result;		
	}

}
