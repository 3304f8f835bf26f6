package com.ibm.voicetools.lexicon;

import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JTextField;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Dialog that lets the user pick one of several pronunciations for a word.
 */   
public class LexiconChooser extends ToolsBasicDialog {
	
	private LexiconWorker worker;
    
	private String word;
	private int phonology;
	private ArrayList choices;
	private int numChoices;
	
	private Button radioChoices[];
    	
	private Button buttonHear;
	
	// listener for button clicks
	private SelectionAdapter buttonListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
		    // Each button's widget data must be an Integer id, or this cast throws.
		    buttonPressed(((Integer)((Control)event.widget).getData()).
		    	intValue());
		}
	};
	

	private static final int ID_HEAR 		= 20;
	/**
	 * Radio ids are RADIO_BASE plus the choice index, so they stay clear of ID_HEAR.
	 */
	private static final int RADIO_BASE 	= 100;
	
	
	private static final String TEXT_TITLE 		= LexiconManager.getResourceString("LexiconChooser.title");
	private static final String TEXT_WORDLABEL 	= LexiconManager.getResourceString("LexiconChooser.labelWord");
	private static final String TEXT_HEAR 		= LexiconManager.getResourceString("LexiconChooser.buttonHear");
  
	private final static String PLUGIN_ID = "com.ibm.voicetools.lexicon.doc";
	private final static String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$
	private final static String PRONUNCIATION = PREFIX + "Pronunciation";
    
    /** 
     * Creates a new dialog owned by the given shell. 
     */  
    protected LexiconChooser(Shell parent, LexiconWorker worker) {
        super(parent, TEXT_TITLE);    
        this.worker = worker;
        choices = new ArrayList();
        
        try {
			setImage(ImageDescriptor.createFromFile(
				LexiconChooser.class, "images/pronunciation.gif").createImage());    
        } catch (Exception e) {
        	// If the icon cannot be found, just go without it
		}
    }

    
    /**
     * Add a choice to the dialog
     */
    public void addChoice(String choiceString)
    {
    	// if this is already a choice just return
    	for(int choice=0; choice<choices.size(); choice++) {
    		// Duplicates are matched by exact string comparison, so choices differing only in case
    		// are both kept.
    		if(choiceString.compareTo((String)choices.get(choice)) == 0) return;
    	}
    	
    	// add new choice to list
    	choices.add(choiceString);
    }
    
    
    /** 
     * Respond to button selection
     */
	protected void buttonPressed(int id) {
		String choice;
		
		switch(id) {
			case ID_HEAR:
				choice =  getChoice();
				if(choice != null && choice.length()>0) {
		    		// The wait cursor covers the synchronous sayIPA call and is cleared once it
		    		// returns.
		    		setWaitCursor(true);
					worker.sayIPA(choice);
					setWaitCursor(false);
				}
				break;
				
			
			default:
				super.buttonPressed(id);
		}
	}
	
	
	/**
	 * Convert IPA string to the current phonology
	 */
	private String convertIPA(String pronunciation)
	{
		// Only phonology 1, 16 and 32 select a converter; any other value shows the IPA unchanged.
		if(phonology == 1)
			return worker.convertIPAtoVXML(pronunciation);
		else if(phonology == 16)
			return worker.convertIPAtoPPL(pronunciation);
		else if(phonology == 32)
			return worker.convertIPAtoECI(pronunciation);
		else
			return pronunciation;
	}
	
	
    /** 
     * Create the dialog's content area
     */
	protected Control createDialogArea(Composite parent) {
		Composite composite	= (Composite)super.createDialogArea(parent);
		
		Composite pronunciationComposite;
		
		// composite to hold word information
		pronunciationComposite = createComposite(composite, 1, 2);
		
		// create word label object
		createLabel(pronunciationComposite, TEXT_WORDLABEL);
		// create word with value
		createLabel(pronunciationComposite, word);

		createSpacer(composite);
		
		createRadioChoices(composite);
		
		// create button objects
		buttonHear = createPushButton(composite, ID_HEAR, TEXT_HEAR, buttonListener, 1);
		buttonHear.setEnabled(worker.isSynthesizerAvailable());
		
		WorkbenchHelp.setHelp(parent, PRONUNCIATION);

        return composite;
    }
	
	
	private void createRadioChoices(Composite parent)
	{
		JTextField pronunciationTF;
		
		// numChoices is fixed by open(), so choices added after opening are not shown.
		radioChoices = new Button[numChoices];
		
		// a known phonology is shown as converted text, otherwise the IPA is shown in Swing text fields
		if(phonology > 0) {
			for(int choice=0; choice<numChoices; choice++) {
				radioChoices[choice] = createRadioButton(parent, RADIO_BASE + choice, convertIPA((String)choices.get(choice)), null);
			}
		}
		else {
			Composite pronunciationComposite = createComposite(parent, 1, 2);
			
		 	for(int choice=0; choice<numChoices; choice++) {
				// The radio label is left empty; the pronunciation appears in the read-only Swing
				// field beside it.
				radioChoices[choice] = createRadioButton(pronunciationComposite, RADIO_BASE+choice, "", null);
			
				Composite subComposite = createComposite(pronunciationComposite, 1, 1);
				GridData grabJustificationAllData = new GridData();
				grabJustificationAllData.horizontalAlignment = GridData.FILL;
				grabJustificationAllData.heightHint = 30;
				grabJustificationAllData.grabExcessHorizontalSpace = true;
				subComposite.setLayoutData(grabJustificationAllData);    			
				Composite embedded = new Composite(subComposite, SWT.EMBEDDED);
				embedded.setLayoutData(new GridData(GridData.FILL_BOTH));
				java.awt.Container awtContainer = SWT_AWT.new_Frame(embedded);
				awtContainer.setLayout(new java.awt.GridLayout(1,1,0,0));
					
				pronunciationTF = new JTextField((String)choices.get(choice));
				// Replacing the document discards the text passed to the constructor, so setText
				// must come after this call.
				pronunciationTF.setDocument(new LexiconDocument());	
				pronunciationTF.setFont(new Font("Lucida Sans Unicode",Font.PLAIN,14));
				pronunciationTF.setText((String)choices.get(choice));
				pronunciationTF.setEditable(false);
				awtContainer.add(pronunciationTF);
			}
		}
		
		// always default to first choice
		radioChoices[0].setSelection(true);
	}
		
	
	/**
	 * Return the currently chosen value.
	 */
	private String getChoice()
	{
		// Returns null if no radio button is selected.
		for(int choice=0; choice<numChoices; choice++) {
			if(radioChoices[choice].getSelection()) {
				return (String)choices.get(choice);
			}
		}
		
		return null;
	}

	
    /**
     * Respond to the OK button
     */
	protected void okPressed() { 
		// The result is the stored IPA string, not the converted text shown on the radio label.
		setResult(getChoice());
		
		super.okPressed();
	}

	
    /**
     * Open this dialog and return the user's pronunciation choice
     */
    public String open(String word) {
    	// Phonology 0 shows each choice as IPA in a Swing text field.
    	return open(word, 0); 
    }    
    

    /**
     * Open this dialog and return the user's pronunciation choice
     */
    public String open(String word, int phonology) {
		this.word = word;
		this.phonology = phonology;

		// With no choices added, returns null without showing the dialog.
		numChoices = choices.size();	
		if(numChoices > 0) 
			return (String)super.open(null);
		else
			return null;
    }  
    
    
    /**
     * Set the wait cursor on or off for this dialog's shell
     */
    private void setWaitCursor(boolean wait)
    {
    	LexiconManager.setWaitCursor(getShell(), wait);
    }
}
