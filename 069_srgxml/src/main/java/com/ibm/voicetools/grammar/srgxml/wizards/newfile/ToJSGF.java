/*
 * Wizard page that collects a rule name and either a text file path or a typed word list; two
 * radio buttons enable one input and disable the other. Each edit, radio change or browse result
 * reruns performok. performok copies the widgets into the public rname, fname and wlist fields the
 * wizard reads, and sets the page's completeness and error message. The rule name is checked by
 * ruleNameVerification. The word list, or each line of the chosen file, is rejected if it holds
 * any character in ";{}()*?+". createControl builds a Group whose FormLayout setFormLayoutJSGF
 * sets up, with setFields creating the widgets first.
 */
package com.ibm.voicetools.grammar.srgxml.wizards.newfile;

import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.ide.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class ToJSGF extends WizardPage {

	/**
	 * These three public fields are the page's output; SRGXMLNewFileResourceWizard reads them to
	 * pick the JSGF source.
	 */
	public String rname = "";
	public String fname = "";
	public String wlist = "";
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
	
	// distance from control at top
	static final int line2offset = 15;

	/**
	 * Create a new instance of the receiver with the specified name, title, and 
	 * image.
	 * 
	 * @param pageName java.lang.String
	 * @param title java.lang.String
	 * @param titleImage org.eclipse.jface.resource.ImageDescriptor
	 */
	public ToJSGF(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * Create a new instance of the receiver with the specified name; title and
	 * image are ignored. The page starts complete when pass is true.
	 * 
	 * @param pageName java.lang.String
	 * @param title java.lang.String
	 * @param titleImage org.eclipse.jface.resource.ImageDescriptor
	 */
	public ToJSGF(String pageName, String title, ImageDescriptor titleImage, boolean pass) {
		super(pageName);

		if (pass) {
			super.setPageComplete(pass);
		}
	}
	
	/**
	 * Get the values of the fields and do error checking.
	 *
	 * @return boolean
	 */
	public boolean performok() {

		String vocabRuleName = new String();
		boolean ok = true;

		// All three widgets are copied before any check, so the fields hold the current text even
		// when validation later fails.
		rname = ruleName.getText();
		fname = fileName.getText();
		wlist = wordList.getText();
		
		// An empty rule name passes, since ruleNameVerification returns true for length 0, so no
		// error shows for it here.
		if (!ruleNameVerification(rname)) {
			super.setPageComplete(false);
			super.setErrorMessage(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.ruleNameError"));
			return false;
		}
		
		super.setErrorMessage(null);

		// With no file and no word list, the page is complete with no further checks. Example:
		// rule name "" and both inputs empty gives true.
		if ((wlist.length() == 0 && fname.length() == 0) || (wlist == null && fname == null)) {
			super.setPageComplete(true);
			return true;
		}
		// From here on, every early return leaves the page incomplete.
		super.setPageComplete(false);

		// check ruleName
		if (rname == null) {
			ok = false;
		} else if (rname.length() == 0) {
			ok = false;
		} else {
			// A name of only spaces trims to "" and fails. Later checks see the trimmed rname.
			rname = rname.trim();
			if (rname.length() == 0)
				ok = false;
		}
		if (ok == false) {
			return false;
		}

		// The branch follows which input is enabled, not which one has text. The other field is
		// cleared so the wizard, which prefers wlist, sees only the active source.
		if (fileName.isEnabled()) {

			fname = fileName.getText();
			wlist = "";

			if (fname == null) {
				return false;
			} else if (fname.length() == 0) {
				return false;
			} else {
				fname = fname.trim();
				if (fname.length() == 0)
					return false;
				// The path is opened through java.io and read with the platform default charset.
				File inputFile = new File(fname);
				Vector vec = new Vector();
				String contentLine = new String();
				FileInputStream inputstream = null;
				try {
				inputstream = new FileInputStream(inputFile);
				InputStreamReader subInputStreamReader = new InputStreamReader(inputstream);
				BufferedReader content = new BufferedReader(subInputStreamReader);
				while ((contentLine = content.readLine())!= null)
					{
						// Here ok is true when the line holds a forbidden character. The first
						// such line stops validation with the file error.
						ok = invalidChar(contentLine);
						if (ok)
							{
								setErrorMessage(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.fileError"));
								return false;
							} else setErrorMessage(null);
					}	
				}
				catch (FileNotFoundException  e) {
					String mes = "Problems Opening Editor" + "\n" + e.getMessage();
					System.err.println(mes);
					e.printStackTrace();
					return false;
				}
				catch (IOException  e1) {
					// A read error after the file opened is only logged, and control reaches the
					// final setPageComplete(true).
					Log.log(this, e1);
					e1.printStackTrace();
				}
				finally {
					if (inputstream != null) {
						try {
							inputstream.close();
						} catch (IOException e2) {
							Log.log(this, e2);
						}
					}
				}
			}
		} else if (wordList.isEnabled()) {
			wlist = wordList.getText();
			fname = "";
			if (wlist == null) {
				return false;
			} else if (wlist.length() == 0) {
				return false;
			} else {
				// Unlike the file branch, the whole word list is checked at once, line breaks
				// included.
				ok = invalidChar(wlist);
				if (ok)
					{
						setErrorMessage(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.wordListError"));
						return false;
					} else setErrorMessage(null);
			}
		}

		// Reached when the rule name is valid and the active input has no forbidden character.
		super.setPageComplete(true);
		return true;
	}

	/**
	 * Returns true when content is invalid, that is, when it holds any of the listed characters.
	 */
	private boolean invalidChar(String content) {
		String errorList = ";{}()*?+";
		if (in(content,errorList))
			return true;
		return false;		
	}
	
	/**
	 * Determine if s contains any of the characters in list.
	 */
	private boolean in(String s, String list) {
	    // Scans content once for each listed character. Example: "a(b" with ";{}()*?+" tests ';',
	    // '{' and '}' and finds '(' at index 1, giving true. An empty list gives false.
	    for (int loop = 0; loop < list.length(); ++loop) {
	        if (s.indexOf(list.charAt(loop)) >= 0) return true;
	    }
	    return false;
	}
	
	final void browseDialog() 
    {
		Shell shell = getShell();

		FileDialog fileSelectDialogBox = new FileDialog(shell,SWT.OPEN);
		
		// A cancelled dialog returns null and leaves the field unchanged. setText also fires the
		// field's modify listener, so performok runs twice.
		String file = fileSelectDialogBox.open();
		if(file!=null && file!="") 
		{
			fileName.setText(file);
			fileName.setFocus();
			super.setPageComplete(performok());
		}
    }
	
	final void fileRadioDialog()
	{
			// Enabling fileName makes performok take the file branch, since it tests
			// fileName.isEnabled first.
			fileName.setEditable(true);
			fileName.setEnabled(true);
			wordList.setEditable(false);
			wordList.setEnabled(false);
			fileNameButton.setEnabled(true);
			fileName.setFocus();
			super.setPageComplete(performok());
	}
	
	final void textRadioDialog()
	{
			// Disabling fileName sends performok to the word list branch, which clears fname.
			wordList.setEditable(true);
			wordList.setEnabled(true);
			fileName.setEditable(false);
			fileName.setEnabled(false);
			fileNameButton.setEnabled(false);
			wordList.setFocus();
			super.setPageComplete(performok());
	}
	
	public void setFields (Composite parent)
	{
		fileNameButton = new Button(parent, SWT.PUSH | SWT.SINGLE);
		fileRadioButton = new Button(parent, SWT.RADIO);		
		textRadioButton = new Button(parent, SWT.RADIO);	
		fileName = new Text(parent, SWT.BORDER | SWT.SINGLE);
		ruleName = new Text(parent, SWT.BORDER | SWT.SINGLE);
		ruleNameLbl = new Label(parent,SWT.SINGLE);
		ruleNameLbl.setText(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.rulename"));
		fileNameButton.setText(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.browse"));
		fileRadioButton.setText(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.textfile"));
		textRadioButton.setText(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.wordlist"));
		wordList = new Text(parent, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
		ruleName.setFocus();
		// fake out the default rule name
		ruleName.setText(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.defaultRule"));
		rname = ruleName.getText();
		wordList.setEditable(false);
		wordList.setEnabled(false);
		// The initial state matches fileRadioDialog: file input active, word list disabled.
		fileRadioButton.setSelection(true);

		ruleName.setFocus();

		fileNameButton.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				browseDialog();
			}
		});
		
		fileRadioButton.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				fileRadioDialog();
			}
		});
		
		textRadioButton.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				textRadioDialog();
			}
		});
		
		// Each edit reruns the full validation; performok sets completeness itself as well as
		// returning it.
		ruleName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				 ToJSGF.super.setPageComplete(performok());
			}
		});
		
		fileName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				 ToJSGF.super.setPageComplete(performok());
			}
		});
		
		wordList.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				 ToJSGF.super.setPageComplete(performok());
			}
		});
	}
	
	public void setFormLayoutJSGF (Composite parent)
	{
		final int marginHeight = 3;
		final int marginWidth = 3;

		FormLayout layout = new FormLayout();

		layout.marginWidth = marginWidth;
		layout.marginHeight = marginHeight;

		parent.setLayout(layout);

		// Must run before the FormData below, because the attachments refer to the widgets it
		// creates.
		setFields (parent);

		FormData lData = new FormData();
		lData.top = new FormAttachment(0, 5);
		lData.left = new FormAttachment(0,5);
		ruleNameLbl.setLayoutData(lData);
		
		FormData dData = new FormData();
		dData.top = new FormAttachment(0, 5);
		dData.left = new FormAttachment(ruleNameLbl, 5);
		// The rule name field sits beside its label and ends at half the parent's width.
		dData.right = new FormAttachment(50, 0);
		ruleName.setLayoutData(dData);

		FormData aData = new FormData();
		aData.top = new FormAttachment(ruleName, line2offset);
		aData.left = new FormAttachment(0, 5);
		fileRadioButton.setLayoutData(aData);

		FormData cData = new FormData();
		cData.top = new FormAttachment(fileRadioButton, line2offset);
		cData.left = new FormAttachment(0, 5);
		// The path field ends at 40% of the width, and the browse button sits 10 pixels to its
		// right on the same row.
		cData.right = new FormAttachment(40, 0);
		fileName.setLayoutData(cData);

		FormData fData = new FormData();
		fData.top = new FormAttachment(fileRadioButton, line2offset);
		fData.left = new FormAttachment(fileName, 10);
		fileNameButton.setLayoutData(fData);

		FormData bData = new FormData();
		bData.top = new FormAttachment(fileName, line2offset);
		bData.left = new FormAttachment(0, 5);
		textRadioButton.setLayoutData(bData);	
		
		FormData dData2 = new FormData();
		dData2.top = new FormAttachment(textRadioButton, line2offset);
		dData2.left = new FormAttachment(0, 5);
		// The word list fills the remaining space, inset 5 pixels from the right and bottom edges.
		dData2.right = new FormAttachment(100, - 5);
		dData2.bottom = new FormAttachment(100, - 5);
		wordList.setLayoutData(dData2);
	}
		
	public void createControl(Composite parent) 
	{
		// add help info
		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.grammar.doc.word_list");

		Group groupOne = new Group(parent,SWT.NULL);
		groupOne.setText(SRGXMLResourceHandler.getString("SRGXMLPropertyPage.tojsgftitle"));
		
		setFormLayoutJSGF (groupOne);
						
		setControl(groupOne);
		// The page is marked complete after it is built, whatever the fields hold; the first edit
		// then recomputes completeness.
		super.setPageComplete(true);
	}
		
	/**
	 * Returns true for an empty name. It returns false if the first character is not a letter, if
	 * the name contains ':', '.' or '-', or if it is exactly "NULL", "VOID" or "GARBAGE".
	 * compareTo is case-sensitive, so "Null" passes while "1abc" and "a.b" fail.
	 */
	public boolean ruleNameVerification(String rulename) {

		if(rulename.length() == 0)
		{
			return true;
		}
		
		// if first character is not an alphabetical return false.
		if(Character.isLetter ((new StringBuffer(rulename)).charAt(0)) == false)
		{
			return false;
		}
		
		if (rulename.indexOf(":") != -1)
		{
			return false;
		}
		
		if (rulename.indexOf(".") != -1)
		{
			return false;
		}
		
		if (rulename.indexOf("-") != -1)
		{
			return false;
		}

		if(rulename.compareTo("NULL") == 0)
		{
			return false;
		} 

		if(rulename.compareTo("VOID") == 0) 
		{
			return false;
		}
		
		if(rulename.compareTo("GARBAGE") == 0) 
		{
			return false;
		}
		return true;
	
	}
}
