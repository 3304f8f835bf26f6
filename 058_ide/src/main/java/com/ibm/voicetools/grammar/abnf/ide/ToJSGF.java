package com.ibm.voicetools.grammar.abnf.ide;

import com.ibm.voicetools.grammar.abnf.srceditor.ABNFSEFPlugin;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Create JSGF grammars from text files or wordlists.
 *
 */
public class ToJSGF extends WizardPage
{
	String rname = new String();
	String fname = new String();
	String wlist = new String();
	String name = null;
	Label statusLabel = null;
	Text ruleName;
	Text  textFile;
	Text fileName;
	Text  wordList;
	Label ruleNameLbl;
	Button fileNameButton;
	Button fileRadioButton;
	Button textRadioButton;
	/**
	 * Vertical gap in pixels between one row of the form layout and the next.
	 */
	final static int line2offset = 15;

	/**
	 * @param pageName
	 * @param title
	 * @param titleImage
	 */
	public ToJSGF(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * @param pageName
	 * @param title
	 * @param titleImage
	 * @param isjsgf
	 */
	public ToJSGF(String pageName, String title, ImageDescriptor titleImage, boolean isjsgf) 
	{
		// Completion is only set when isjsgf is true.
		super(pageName, title, titleImage);
		if (isjsgf) {
			setPageComplete(isjsgf);
		}
	}

	/**
	 * Validates the rule name and the selected word source and updates
	 * the page's error message and completion state.
	 *
	 * @return boolean indicating whether the page input is valid;
	 *   false otherwise.
	 */
	public boolean performok()
	{
		String s = new String();

		rname = ruleName.getText();
		fname = fileName.getText();
		wlist = wordList.getText();

		// The rule name is checked before the word source, so its error message takes precedence
		// and the word source is not examined.
		if (!ruleNameVerification(rname))
		{
			setPageComplete(false);
			setErrorMessage(ABNFSEFPlugin.getResourceString("ABNFPropertyPage.ruleNameError")); //$NON-NLS-1$
			return false;
		}
		else
			setErrorMessage(null);

		// With both the file name and the word list empty, the page counts as complete.
		if ((wlist.length()==0&&fname.length()==0) || (wlist==null&&fname==null))
		{
			setPageComplete(true);
			return true;
		}
		else
			setPageComplete(false);

		// get the words out of the correct window and validate
		// the words to ensure that there are no ABNF specific characters.

		if (fileName.isEnabled())
		{
			// Which source is validated depends on which field is enabled, as set by the radio
			// handlers. The other source is cleared so that only one is used.
			fname = fileName.getText();
			wlist = "";
			
			if (fname == null || fname.length() == 0)
				return false;
				
			// A name made only of blanks fails.
			String tmp = fname.trim();
			if (tmp.length() == 0)
				return false;
			
			fname = tmp;
			File fn = new File(fname);
			Vector v = new Vector();
			String fileText = new String();
			
			FileInputStream fis = null;
			try
			{
					fis = new FileInputStream(fn);
					InputStreamReader isr = new InputStreamReader(fis);
					BufferedReader lin = new BufferedReader(isr);
					String in = null;
					
					// Lines are read in order. The first line holding a reserved character stops
					// the scan and shows the file error.
					while((in = lin.readLine()) != null)
					{
						if (invalidChar(in))
						{
							setErrorMessage(ABNFSEFPlugin.getResourceString("ABNFPropertyPage.fileError")); //$NON-NLS-1$
							return false;
						}
						else
							setErrorMessage(null);
					}
			}
			catch(FileNotFoundException fnfe) 
			{
				// A missing file is reported on stderr and fails validation.
				s = fnfe.getMessage();
				s = "Problems Opening Editor\n" + s;
				System.err.println(s);		
				fnfe.printStackTrace();
				return false;
			}
			catch(IOException ioe) 
			{
				Log.log(this, ioe );		
				ioe.printStackTrace();
			}
			finally
			{
				if (fis != null)
				{
					try
					{
						fis.close();
					}
					catch(IOException e)
					{
						Log.log(this, e);
					}
				}
			}
		}
		else
		if (wordList.isEnabled())
		{
			wlist = wordList.getText();
			fname = "";
			
			if (wlist == null || wlist.length() == 0)
				return false;

			// The whole list is tested as one string, so a reserved character on any line rejects
			// it.
			if (invalidChar(wlist))
			{
				setErrorMessage(ABNFSEFPlugin.getResourceString("ABNFPropertyPage.wordListError")); //$NON-NLS-1$
				return false;
			}
			else
				setErrorMessage(null);
		}
		
		// This is reached when the active source passed, or when neither field is enabled.
		setPageComplete(true);
		return true;
	}
	
	/**
	 * determine if their are any invalid ABNF characters
	 * 
	 * @return boolean
	 */
	 private boolean invalidChar(String s)
	 {
	 	// Any of ; { } ( ) * ? + rejects the text. For example "yes;no" fails and "yes no" passes.
	 	if (in(s,";{}()*?+"))
	 		return true;
	 	else
	 		return false;
	 }
	
	/**
	 * determine if a char is in a String
	 * 
	 * @return boolean
	 */
	 private boolean in(String s, String chars)
	 {
	 	// This returns on the first match. An empty s or an empty chars gives false.
	 	for(int i = 0; i < chars.length(); ++i)
	 	{
	 		if (s.indexOf(chars.charAt(i)) >= 0)
	 			return true;	
	 	}
	 	return false;
	 }
	
	/**
	 * Opens a file selection dialog and replaces the text in a text field
	 * with the filename.
	 */
	final void browseDialog () 
	{
		// Bring up a file dialog.
		FileDialog fileDialog;
		String selectedFile; 
		// open returns null when the dialog is cancelled.
		fileDialog = new FileDialog(getShell(), SWT.OPEN); 
		selectedFile = fileDialog.open(); 
		if (selectedFile != null && selectedFile !="")
		{
			// Set the selected filename into the file name text box.
			fileName.setText(selectedFile); 
			// Set focus back to file name.
			fileName.setFocus();
			// Setting the text also fires the fileName modify listener, so performok runs again
			// here.
			this.setPageComplete(performok());
		}
	}
	
	/**
	 * Ensure that the fields for rule name and textfile are writable
	 * and that the words file or text box is not writable.
	 */
	final void fileRadioDialog () 
	{
		// Enabled state is what performok uses to pick the source, so it must change together with
		// the radio selection.
		fileName.setEditable(true);
		fileName.setEnabled(true);
		wordList.setEditable(false);
		wordList.setEnabled(false);
		fileNameButton.setEnabled(true);
		fileName.setFocus();
		this.setPageComplete(performok());
	}
	
	/**
	 * Ensure that the fields for rule name and wordlist are writable
	 * and that the words file or file browse button is not writable.
	 */
	final void textRadioDialog () 
	{
		wordList.setEditable(true);
		wordList.setEnabled(true);
		fileName.setEditable(false);
		fileName.setEnabled(false);
		fileNameButton.setEnabled(false);
		wordList.setFocus();
		this.setPageComplete(performok());
	}
	
	/**
	 * Set the fields into the property page
	 * 
	 * @param parent the parent composite.
	 */
	public void setFields(Composite parent)
	{
		// Create the widgets.
		fileNameButton = new Button(parent, 12);
		fileRadioButton = new Button(parent, SWT.RADIO);
		textRadioButton = new Button(parent, SWT.RADIO);
		fileName = new Text(parent, SWT.SINGLE|SWT.BORDER);
		ruleName = new Text(parent, SWT.SINGLE|SWT.BORDER);
		ruleNameLbl = new Label(parent, 4);
		ruleNameLbl.setText(ABNFSEFPlugin.getResourceString("ABNFPropertyPage.rulename"));
		
		fileNameButton.setText(ABNFSEFPlugin.getResourceString("ABNFPropertyPage.browse"));
		fileRadioButton.setText(ABNFSEFPlugin.getResourceString("ABNFPropertyPage.textfile"));
		textRadioButton.setText(ABNFSEFPlugin.getResourceString("ABNFPropertyPage.wordlist"));
		wordList = new Text(parent, SWT.MULTI|SWT.V_SCROLL|SWT.BORDER);
		ruleName.setFocus();
		// Starting with the word list disabled and the file radio selected matches performok
		// checking the file field first.
		wordList.setEditable(false);
		wordList.setEnabled(false);
		fileRadioButton.setSelection(true);
		ruleName.setText(ABNFSEFPlugin.getResourceString("ABNFPropertyPage.defaultRule"));
		// The default rule name is set before any listener is added, so no validation runs yet.
		rname = ruleName.getText();
		ruleName.setFocus();
		
		// Add the listeners.
		fileNameButton.addSelectionListener(new SelectionAdapter() {
	 		public void widgetSelected(SelectionEvent e) {
				browseDialog ();
			}
		});
		fileRadioButton.addSelectionListener(new SelectionAdapter() {
	 		public void widgetSelected(SelectionEvent e) {
				fileRadioDialog ();
			}
		});
		
		textRadioButton.addSelectionListener(new SelectionAdapter() {
	 		public void widgetSelected(SelectionEvent e) {
				textRadioDialog ();
			}
		});

		// Every edit to any of the three fields revalidates the page.
		ruleName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e){
				setPageComplete(performok());
			}
		});

		fileName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e){
				setPageComplete(performok());
			}
		});
	
		wordList.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e){
				setPageComplete(performok());
			}
		});
	}

	/**
	 * Widgets are created by setFields first, because the FormData below refers to them. Rows run
	 * top to bottom: rule name, file radio, file field with browse button, text radio, word list.
	 */
	public void setFormLayoutJSGF(Composite mainComposite)
	{
		
		FormLayout compositeLayout = new FormLayout();
		compositeLayout.marginWidth = 3;
		compositeLayout.marginHeight = 3;
		mainComposite.setLayout(compositeLayout);
		
		setFields(mainComposite);
		
		FormData fd;
		
		fd = new FormData();
		fd.top = new FormAttachment(0,5);
		fd.left = new FormAttachment(0,5);
		ruleNameLbl.setLayoutData(fd);

		fd = new FormData();
		fd.top = new FormAttachment(0,5);
		fd.left = new FormAttachment(ruleNameLbl,5);
		// The rule name field stops at the middle of the composite.
		fd.right = new FormAttachment(50,0);
		ruleName.setLayoutData(fd);
		

		fd = new FormData();
		fd.top = new FormAttachment(ruleName,line2offset);
		fd.left = new FormAttachment(0,5);
		fileRadioButton.setLayoutData(fd);

		fd = new FormData();
		fd.top = new FormAttachment(fileRadioButton,line2offset);
		fd.left = new FormAttachment(0,5);
		fd.right = new FormAttachment(40,0);
		fileName.setLayoutData(fd);

		fd = new FormData();
		fd.top = new FormAttachment(fileRadioButton,line2offset);
		fd.left = new FormAttachment(fileName,10);
		fileNameButton.setLayoutData(fd);

		fd = new FormData();
		fd.top = new FormAttachment(fileName,line2offset);
		fd.left = new FormAttachment(0,5);
		textRadioButton.setLayoutData(fd);
		
		fd = new FormData();
		fd.top = new FormAttachment(textRadioButton,line2offset);
		fd.left = new FormAttachment(0,5);
		fd.right = new FormAttachment(100,-5);
		// The word list is pinned 5 pixels from the right and bottom edges, so it takes all
		// remaining space.
		fd.bottom = new FormAttachment(100, -5);
		wordList.setLayoutData(fd);
	}

	/**
	 * @see IWizardPage#createControl(Composite)
	 */
	public void createControl(Composite prnt) {
		WorkbenchHelp.setHelp(prnt, "com.ibm.voicetools.grammar.doc.word_list");
		
		Group toJSGFGroup = new Group(prnt,SWT.NONE);
		toJSGFGroup.setText(ABNFSEFPlugin.getResourceString("ABNFPropertyPage.tojsgftitle"));
		setFormLayoutJSGF(toJSGFGroup);
		this.setControl(toJSGFGroup);
		// The page starts complete before any input has been validated.
		setPageComplete(true);
	}

	/**
	 * An empty name passes. Otherwise the name must start with a letter and contain no ':', '.' or
	 * '-'. NULL, VOID and GARBAGE are refused, compared case-sensitively, so "null" passes. For
	 * example "1city" fails and "city" passes.
	 */
	public boolean ruleNameVerification(String rname)
	{
		if (rname.length() == 0)
			return true;
			
		StringBuffer sb = new StringBuffer(rname);
		// The length check above guarantees charAt(0) exists.
		if (!Character.isLetter(sb.charAt(0)))
			return false;	
		
		if (rname.indexOf(":") != -1)
			return false;	
		
		if (rname.indexOf(".") != -1)
			return false;	
			
		if (rname.indexOf("-") != -1)
			return false;	
			
		if (rname.compareTo("NULL") == 0)
			return false;
			
		if (rname.compareTo("VOID") == 0)
			return false;
				
		if (rname.compareTo("GARBAGE") == 0)
			return false;
			
		return true;	
	}
	
}
