/*
 * A wizard page that collects a rule name together with either a file path or a typed word list.
 * setFormLayoutJSGF creates the widgets through setFields, then stacks them inside a Group with
 * FormData attachments. Every text edit, radio choice and browse action re-runs performok, and its
 * result drives setPageComplete. The two radio buttons decide which of fileName and wordList is
 * enabled, and performok reads whichever one is enabled. createControl must run before performok,
 * because performok reads the Text widgets.
 */
package com.ibm.voicetools.grammar.srgxml.wizards.newfile;

import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class ToJSGF extends WizardPage {
	/**
	 * Values last read by performok; rname and fname are stored trimmed, and the source not chosen
	 * is cleared to "".
	 */
	String rname = new String();
	String fname = new String();
	String wlist = new String();
	String name = null;
	Label statusLabel = null;

	Text ruleName;
	Text textFile;
	Text fileName;
	Text wordList;
	Label ruleNameLbl;
	Button fileNameButton;
	Button fileRadioButton;
	Button textRadioButton;
	
	/**
	 * Vertical gap in pixels between one row of widgets and the next.
	 */
	static final int line2offset = 15;


	public ToJSGF(String pageName, String title,ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * Only text is passed to WizardPage; the page is marked complete at once only when init is
	 * true.
	 */
	public ToJSGF(String text, String title,ImageDescriptor titleImage, boolean init) {
		super(text);
		if (init) {
			setPageComplete(init);
		}
	}
	/**
	 * Returns true when all three fields are empty, or when the trimmed rule name is non-empty and
	 * the enabled source is non-empty. For example, rule "  cities " with file "a.txt" stores
	 * rname "cities" and returns true, while rule "x" with an empty file returns false.
	 */
	public boolean performok() {

		String s = new String();
		boolean ret;
		rname = ruleName.getText();
		fname = fileName.getText();
		wlist = wordList.getText();
	
		if ( ((wlist.length() == 0)&&(rname.length() == 0)&&(fname.length() == 0)) 
						||
		     ((wlist == null)&&(rname == null)&&(fname == null)))
		{
				setPageComplete(true);
				ret = true;
		}
		else
		{		
			//perform the normal processing
			setPageComplete(false);
			
			// An empty rule name with a filled source falls through to ret = false.
			if ((rname != null)&&(rname.length() != 0)) {
				
//Remove spaces around the rulename.
				String trimmedRule = rname.trim();
// But, if there's nothing there, we're in trouble.
				if ( trimmedRule.length() == 0 )
				    	return false;
				rname = trimmedRule;
		
				// The enabled field decides the source, and the other value is blanked so only one
				// source is kept.
				if (fileName.isEnabled()) {
					fname = fileName.getText();
					wlist = "";
					if ((fname == null)||(fname.length() == 0))
					    	return false;
					String trimmedFile = fname.trim();
					if ( trimmedFile.length() == 0 )
					    	return false;
					fname = trimmedFile;
				}
				else if (wordList.isEnabled()) {
					// The word list is checked for length only and is not trimmed.
					wlist = wordList.getText();
					fname = "";
					if ((wlist == null)||(wlist.length() == 0))
					    	return false;					
				}
				// phew, get here, we're good to go...
				setPageComplete(true);	
				return true;
			}
			ret = false;
		}
		return ret;
	}
	/**
	 * A cancelled dialog leaves fileName unchanged, and focus still returns to it.
	 */
	final void browseDialog() {
		FileDialog fDialog = new FileDialog(getShell(), SWT.OPEN);
		String selected = fDialog.open();
		// the dialog returns null when cancelled
		if (selected != null) {
			fileName.setText(selected);
		}
		fileName.setFocus();
		// If text was set, fileName's modify listener has already run performok; this call covers
		// the cancelled case.
		setPageComplete(performok());
	}
	/**
	 * Switches to file input, enabling the path field and Browse button and disabling the word
	 * list, then re-checks completeness for the new source.
	 */
	final void fileRadioDialog() {
		fileName.setEditable(true);
		fileName.setEnabled(true);
		wordList.setEditable(false);
		wordList.setEnabled(false);
		fileNameButton.setEnabled(true);
		fileName.setFocus();
		setPageComplete(performok());
	}
	/**
	 * Mirror of fileRadioDialog: enables the word list and disables the path field and Browse
	 * button.
	 */
	final void textRadioDialog() {
		wordList.setEditable(true);
		wordList.setEnabled(true);
		fileName.setEditable(false);
		fileName.setEnabled(false);
		fileNameButton.setEnabled(false);
		wordList.setFocus();
		setPageComplete(performok());
	}
	/**
	 * File mode is the starting state, with the word list disabled and the file radio selected.
	 * Listeners are attached only after these defaults are set.
	 */
	public void setFields(Composite control) {
		fileNameButton = new Button(control, SWT.PUSH | SWT.SINGLE);
		fileRadioButton = new Button(control, SWT.RADIO);
		textRadioButton = new Button(control, SWT.RADIO);
		fileName = new Text(control,
							SWT.BORDER | SWT.SINGLE);
		ruleName = new Text(control,
							SWT.BORDER | SWT.SINGLE);
		ruleNameLbl = new Label(control, SWT.SINGLE);
		ruleNameLbl.setText(
			SRGXMLResourceHandler.getString("SRGXMLPropertyPage.rulename"));

		fileNameButton.setText(
				SRGXMLResourceHandler.getString("SRGXMLPropertyPage.browse"));
		fileRadioButton.setText(
				SRGXMLResourceHandler.getString("SRGXMLPropertyPage.textfile"));
		textRadioButton.setText(
				SRGXMLResourceHandler.getString("SRGXMLPropertyPage.wordlist"));
		
		wordList = new Text(control,
							SWT.MULTI | SWT.BORDER | 
							SWT.V_SCROLL);
				
		ruleName.setFocus();
		wordList.setEditable(false);
		wordList.setEnabled(false);
		fileRadioButton.setSelection(true);
		ruleName.setFocus();
		
		fileNameButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				browseDialog();
			}
		});
		fileRadioButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				fileRadioDialog();
			}
		});
		textRadioButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				textRadioDialog();
			}
		});
		// Each text field re-checks completeness on every change, so the Finish state follows
		// typing.
		ruleName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				setPageComplete(performok());
			}
		});
		fileName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				setPageComplete(performok());
			}
		});
		wordList.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				setPageComplete(performok());
			}
		});
	}
	/**
	 * setFields must run first, because each attachment refers to a widget it creates.
	 */
	public void setFormLayoutJSGF(Composite control) {
		FormLayout layout = new FormLayout();
		layout.marginWidth = 3;
		layout.marginHeight = 3;
		control.setLayout(layout);
		
		setFields(control);
		
		FormData label1Data = new FormData();
		label1Data.top = new FormAttachment(0, 5);
		label1Data.left = new FormAttachment(0, 5);
		ruleNameLbl.setLayoutData(label1Data);
		
		FormData textFieldData = new FormData();
		textFieldData.top = new FormAttachment(0, 5);
		textFieldData.left = new FormAttachment(ruleNameLbl, 5);
		// The rule text field stretches to half the group's width.
		textFieldData.right = new FormAttachment(50, 0);
		ruleName.setLayoutData(textFieldData);
		
		FormData radioFileData = new FormData();
		radioFileData.top = new FormAttachment(ruleName, line2offset);
		radioFileData.left = new FormAttachment(0, 5);
		fileRadioButton.setLayoutData(radioFileData);
		
		FormData fileNameFieldData = new FormData();
		fileNameFieldData.top = new FormAttachment(fileRadioButton, line2offset);
		fileNameFieldData.left = new FormAttachment(0, 5);
		// The path field ends at 40% of the width, and the Browse button sits 10 pixels to its
		// right.
		fileNameFieldData.right = new FormAttachment(40, 0);
		fileName.setLayoutData(fileNameFieldData);

		FormData buttonFileData = new FormData();
		buttonFileData.top = new FormAttachment(fileRadioButton, line2offset);
		buttonFileData.left = new FormAttachment(fileName, 10);
		fileNameButton.setLayoutData(buttonFileData);
	
		FormData radioTextData = new FormData();
		radioTextData.top = new FormAttachment(fileName, line2offset);
		radioTextData.left = new FormAttachment(0, 5);
		textRadioButton.setLayoutData(radioTextData);
	
		FormData listData = new FormData();
		listData.top = new FormAttachment(textRadioButton, line2offset);
		listData.left = new FormAttachment(0, 5);
		// The word list fills the remaining space, inset 5 pixels from the right and bottom edges.
		listData.right = new FormAttachment(100, -5);
		listData.bottom = new FormAttachment(100,-5);
		wordList.setLayoutData(listData);
	}
	public void createControl(Composite parent) {
		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.grammar.doc.word_list");
		Group control = new Group(parent, SWT.NONE);
		control.setText(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.tojsgftitle"));
		setFormLayoutJSGF(control);
		setControl( control );
		// The page starts complete, matching performok's all-empty case.
		setPageComplete(true);
	}
}
