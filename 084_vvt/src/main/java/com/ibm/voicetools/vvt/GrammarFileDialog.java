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
 * This is a customized ToolsGotoResourceDialog. It displays a text box for user to enter a 
 * data weight value in addition to the standard "Select a grammar" file list box.
 */
public class GrammarFileDialog  extends ToolsGotoResourceDialog implements Listener 
{
    private Text asrDataWeight;
    private Label asrDataWeightLabel; 
    private String dataWeightValue = "";
    private int browseDialogType;  // 0 = Browse dialog; any other value adds the data weight field
 
     
    public GrammarFileDialog(Shell shell, String[] strings, String windowText) 
    { 
    	super(shell, strings, windowText); 
    } 
    
    /**
     * The type selects the variant: 0 shows only the grammar list, and any other value adds the
     * data weight field. The three-argument constructor leaves the type at 0.
     */
    public GrammarFileDialog(Shell shell, String[] strings, int type, String windowText) 
    {
	this(shell, strings, windowText);
        browseDialogType = type;
    }

    /**
     * Creates the dialog area of the parent ToolsGotoResourceDialog and,
     * unless this is a plain browse dialog, adds a text box for entering
     * a data weight value
     * 
     * @param parent
     * @return Control
     */
    protected Control createDialogArea(Composite parent) 
    {
	Composite composite = (Composite) super.createDialogArea(parent);	
	//create the data weight fields unless this is a plain browse dialog
        if (browseDialogType != 0) {
	   // Two-column grid with a filler before the label and another before the text field, so both
	   // sit in the second column.
	   Composite parentComposite = createComposite (composite, 2);
		
	   tabForward (parentComposite);	
		
	   Label weightLabel = createLabel(parentComposite, VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeight"));
	   weightLabel.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightInfo"));
		
		
	   tabForward (parentComposite);	
	   asrDataWeight = createTextField(parentComposite);
	   asrDataWeight.setToolTipText(VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightInfo"));
	}
        WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.ctsmapp");
	return composite;
    }
    
    protected Label createLabel(Composite parent, String message)
    {
       Label label = new Label (parent, SWT.NULL);
	if (message != null)
	{
	    label.setText (message);	
	}		
	GridData data = new GridData();
	data.horizontalAlignment = GridData.BEGINNING;
	data.grabExcessHorizontalSpace = false;
	label.setLayoutData(data);
	return label;
    }
    
    //creates GridLayout
    private Composite createComposite(Composite parent, int nColumns)
    {		
	Composite composite = new Composite (parent, SWT.NULL);		
	GridLayout layout= new GridLayout();
	layout.numColumns = nColumns;
	layout.verticalSpacing = 2;
	composite.setLayout(layout);			
	GridData data = new GridData();
	data.verticalAlignment = GridData.FILL;
	data.horizontalAlignment = GridData.FILL;		
	composite.setLayoutData(data);	
	return composite;
    }		
	
    private void tabForward(Composite composite)
    {		
	Label filler = new Label (composite, SWT.LEFT);
	GridData data = new GridData();
	data = new GridData();
	data.horizontalAlignment = GridData.BEGINNING;
	data.grabExcessHorizontalSpace = false;
	data.verticalAlignment = GridData.CENTER;
	data.grabExcessVerticalSpace = false;		
	filler.setLayoutData(data);		
    }		
	
    private Text createTextField(Composite parent)
    {	
	Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
	// Modify events go to handleEvent, which takes no action, so the weight is read only when OK
	// is pressed.
	textField.addListener(SWT.Modify, this);				
	GridData data = new GridData();
	data.horizontalAlignment = GridData.FILL;
	data.grabExcessHorizontalSpace = true;
	data.verticalAlignment = GridData.CENTER;
	data.grabExcessVerticalSpace = false;
	textField.setLayoutData(data);
	return textField;
    }
     
    public void handleEvent(Event event) 
    {
	Widget source = event.widget;       
    }

	public void okPressed()
	{
		//read and check the data weight unless this is a plain browse dialog
	        boolean isAsdwCorrect = true; 
	        if (browseDialogType != 0) {
		    // asrDataWeight exists only for a nonzero type, so this read has to stay under the
		    // same check as its creation.
		    dataWeightValue = asrDataWeight.getText().trim();
		    isAsdwCorrect = verifyDataWeight(dataWeightValue);
		}
		
		//call the super okpressed only if the data weight value is correct
		if (isAsdwCorrect)
		    super.okPressed();
	}

	public boolean verifyDataWeight(String dataWeightValue) 
	{
		String errorMessage = VVTToolsPlugin.getResourceString("VVTTools.errorTitle");
		String errorMessageText = "";

		// An empty weight is accepted without any message.
		if (dataWeightValue != null && !dataWeightValue.equals("")) 
		{
			try 
			{
				// The accepted range is 1 to 100 inclusive. For example "50" passes, while "0" and
				// "101" are rejected, and "abc" or "5.5" fail parsing and show the same error.
				if ((Integer.parseInt(dataWeightValue) < 1) || (Integer.parseInt(dataWeightValue) > 100)) 
				{
					errorMessageText = VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightError");
				}
			}
			catch (Exception e)
			{
				errorMessageText = VVTToolsPlugin.getResourceString("CTSMApp.asrDataWeightError");
			}
		}
		if (!errorMessageText.equals("")) {
			MessageDialog.openError(getShell(), errorMessage, errorMessageText);
			return false;
		} else {
			return true;
		}
	}
	
	public String getDataWeight() 
	{
	    // Set only by okPressed for a nonzero type, so the plain browse dialog always returns ""
	    // here. The value is the trimmed text read at OK, even if that text was then rejected.
	    return dataWeightValue;
	}
}
