package com.ibm.voicetools.lexicon;

import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Dialog for entering a pronunciation (Pinyin, Yuepin or plain text) for a word.
 */   
public class LexiconConverter extends ToolsBasicDialog {
	
	private LexiconWorker worker;
    
	private String word;
	private String pronunciation;
    	
	private Text textPronunciation;
	
	private Button buttonHear;
	
	// listener for button clicks
	private SelectionAdapter buttonListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
		    // Each button's widget data must be an Integer id, or this cast throws.
		    buttonPressed(((Integer)((Control)event.widget).getData()).
		    	intValue());
		}
	};
	

	private static final int ID_HEAR 			= 20;
	private static final int ID_PRONUNCIATIONTEXT = 40;
	
	
	private static final String TEXT_TITLE 			= LexiconManager.getResourceString("LexiconConverter.title");
	private static final String TEXT_PINYINTITLE 	= LexiconManager.getResourceString("LexiconConverter.titlePinYin");
	private static final String TEXT_YUEPINTITLE 	= LexiconManager.getResourceString("LexiconConverter.titleYuePin");
	private static final String TEXT_WORDLABEL 		= LexiconManager.getResourceString("LexiconConverter.labelWord");
	private static final String TEXT_HEAR 			= LexiconManager.getResourceString("LexiconConverter.buttonHear");
	private static final String TEXT_PRONUNCIATION 	= LexiconManager.getResourceString("LexiconConverter.labelPronunciation");
	private static final String TEXT_PINYIN 		= LexiconManager.getResourceString("LexiconConverter.labelPinYin");
	private static final String TEXT_YUEPIN 		= LexiconManager.getResourceString("LexiconConverter.labelYuePin");
  
	private final static String PLUGIN_ID = "com.ibm.voicetools.lexicon.doc";
	private final static String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$
	private final static String PRONUNCIATION = PREFIX + "Pronunciation";
    
    /** 
     * Creates a new dialog owned by the given shell. 
     */  
    public LexiconConverter(Shell parent, LexiconWorker worker) {
        super(parent, TEXT_TITLE);    
        this.worker = worker;
        
        // set title to be specific for langauge
        if(this.worker.isLocaleChinese())
        	this.setTitle(TEXT_PINYINTITLE);
        else if(this.worker.isLocaleCantonese())
        	this.setTitle(TEXT_YUEPINTITLE);
        
        try {
			setImage(ImageDescriptor.createFromFile(
				LexiconConverter.class, "images/pronunciation.gif").createImage());    
        } catch (Exception e) {
			// If the icon cannot be found, just go without it
		}
    }
   

    /** 
     * Respond to button selection
     */
	protected void buttonPressed(int id) {
		String choice;
		
		switch(id) {
			case ID_HEAR:
				choice =  getPronunciation();
				if(choice != null && choice.length()>0) {
		    		setWaitCursor(true);
		    		
		    		// Chinese and Cantonese are spoken through saySPR; all other locales use plain
		    		// text.
		    		if(worker.isLocaleChinese())
		    		{
		    			// replace uu with u: for Chinese
			    		int index = choice.indexOf("uu");
			    		while(index != -1) {
			    			choice = choice.substring(0, index) + "u:" + choice.substring(index+2);
			    			
			    			// look for the next 'uu'
			    			index = choice.indexOf("uu", index+2);
			    		}
		    			
				    	worker.saySPR(choice);
		    		}
		    		else if(worker.isLocaleCantonese())
		    		{
				    	worker.saySPR(choice);
		    		}
		    		else
		    		{
		    			worker.sayText(choice);
		    		}
		    		
					setWaitCursor(false);
				}
				break;
				
			
			default:
				super.buttonPressed(id);
		}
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
		
		// make string for label
		String pronunciationString;
		if(worker.isLocaleChinese())
			pronunciationString = TEXT_PINYIN;
		else if(worker.isLocaleCantonese())
			pronunciationString = TEXT_YUEPIN;
		else
			pronunciationString = TEXT_PRONUNCIATION;
		
		// create pronunciation group
		Group pronGroup = createGroup(composite, pronunciationString, 2, 4);
		
		// pronunciation initial text value
		String initialText = "";
		// A null pronunciation leaves the field empty.
		if(pronunciation != null)
		{
			initialText = pronunciation;
			
		}
		
		// create text field for pronunciation
	    textPronunciation = createTextField(pronGroup, ID_PRONUNCIATIONTEXT, initialText, 100, null, 180); 
	    
		// create button objects
		buttonHear = createPushButton(pronGroup, ID_HEAR, TEXT_HEAR, buttonListener, 3);
		buttonHear.setEnabled(worker.isSynthesizerAvailable());

		// Puts keyboard focus in the pronunciation field when the dialog opens.
		textPronunciation.setFocus();
		
		WorkbenchHelp.setHelp(parent, PRONUNCIATION);
        return composite;
    }
	
	
	/**
	 * Return the pronunciation text entered.
	 */
	private String getPronunciation()
	{
		return textPronunciation.getText();
	}

	
    /**
     * Respond to the OK button
     */
	protected void okPressed() { 
		// The result is the text as typed; the "uu" replacement applies only to speech.
		setResult(getPronunciation());
		
		super.okPressed();
	}
	
    /**
     * Open this dialog and return the user's pronunciation choice
     */
    public String open(String word, String pronunciation) {
		this.word = word;
		this.pronunciation = pronunciation;
    	// Unlike LexiconChooser, the dialog always opens, even when pronunciation is null.
    	return (String)super.open(null);
    }    
    
    
    /**
     * Set the wait cursor on or off for this dialog's shell
     */
    private void setWaitCursor(boolean wait)
    {
    	LexiconManager.setWaitCursor(getShell(), wait);
    }
}
