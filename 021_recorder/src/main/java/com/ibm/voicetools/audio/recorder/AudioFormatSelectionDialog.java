/*
 * Modal dialog for choosing an 8000 Hz or 11025 Hz sample rate, which it then applies to a given
 * SWTAudioRecorder. An optional message is shown above the choice. createDialogArea builds the
 * radio buttons, and createContents then calls initializeSettings to preselect one, based on the
 * project nature and the recorder's static sampleRate captured at construction. On OK the chosen
 * rate is stored both as the dialog result string and on the recorder.
 */
package com.ibm.voicetools.audio.recorder;

import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

public class AudioFormatSelectionDialog extends ToolsBasicDialog implements Listener {
    private Button sampleRate8000Button, sampleRate11025Button;
    private IFile fileSelected;
    private Shell parentShell;
    private String sampleRateString = null;
    SWTAudioRecorder swtRecorder = null;
    private String rawAudioMessage = null;
    
    public AudioFormatSelectionDialog(Shell parentShell, String dialogTitle, String rawAudioMessage, IFile fileSelected, SWTAudioRecorder swtRecorder){
        super(parentShell,dialogTitle);
        setTitle(dialogTitle);
        this.fileSelected = fileSelected;
        this.swtRecorder= swtRecorder;
        // Captures the static rate as text. For example, 8000f becomes "8000.0", which is the
        // exact string initializeSettings compares against.
        this.sampleRateString = new String(Float.toString(SWTAudioRecorder.sampleRate));
        this.rawAudioMessage = rawAudioMessage;
    }

    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
  	 	composite.setLayout(new GridLayout());
  	 	composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL | 
  		GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
        // The message block is added only for a non-null, non-empty message. tabForward adds empty
        // labels above and below it as spacers.
        if (this.rawAudioMessage != null && !this.rawAudioMessage.equals("")) {
                      Composite rightPane = createComposite(composite, 1);
                      tabForward(rightPane);
                      createLabel(rightPane,rawAudioMessage);
                      createLabel(rightPane,RecorderPlugin.getResourceString("SWTAudioRecorder.rawFileMessage2"));
                      tabForward(rightPane);
            }        

        Composite buttonGrp = createGroup(composite,RecorderPlugin.getResourceString("AudioFormatSelectionDialog.sampleRate"));
        buttonGrp = createButtonGroup(buttonGrp);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        buttonGrp.setLayout(layout);
        buttonGrp.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING|GridData.GRAB_HORIZONTAL));
        // Both radio buttons share one parent composite, so SWT keeps them mutually exclusive.
        sampleRate8000Button = createRadioButton(buttonGrp,RecorderPlugin.getResourceString("AudioFormatSelectionDialog.8000"));
        sampleRate8000Button.setToolTipText(RecorderPlugin.getResourceString("AudioFormatSelectionDialog.8000Info"));
        sampleRate11025Button = createRadioButton(buttonGrp,RecorderPlugin.getResourceString("AudioFormatSelectionDialog.11025"));
        sampleRate11025Button.setToolTipText(RecorderPlugin.getResourceString("AudioFormatSelectionDialog.11025Info"));
        WorkbenchHelp.setHelp(composite, "com.ibm.voicetools.audio.doc.audio_file_create");
        
        return composite;
    }
  public void initializeSettings() {
      // initiialize the values
	  boolean isMultimodalProject = false;
	  if (fileSelected != null) {
		  try {
			 if (fileSelected.getProject().hasNature("com.ibm.voicetools.mmide.MultimodalNature"))
			 	isMultimodalProject = true;
		  }catch (Exception e) {
			 Log.log( this, e );
		  }
		 
	  }
	  // The project nature gives a first default. The stored rate then overrides it, because the
	  // constructor always sets sampleRateString. A stored 8000.0 selects 8000 even in a
	  // multimodal project, and any other value, such as 11025.0 or 0.0, selects 11025.
	  if (isMultimodalProject)	  
	  		this.sampleRate11025Button.setSelection(true);
      else this.sampleRate11025Button.setSelection(false);
      if (sampleRateString != null) {
		if (sampleRateString.equals("8000.0")) {
		    this.sampleRate11025Button.setSelection(false);
		    this.sampleRate8000Button.setSelection(true);
		}
	    else this.sampleRate11025Button.setSelection(true);
	  }
	  
  }
  
  protected Control createContents(Composite parent){
      // Settings are applied after super.createContents, because the buttons exist only once the
      // dialog area has been built.
      Control control = super.createContents(parent);
      initializeSettings();
      return control;
      
      }
  private Composite createComposite(Composite parent, int numColumns) {
        
  	// create a composite with standard margins and spacing
  	Composite composite = new Composite(parent, SWT.NONE);
  	GridLayout layout = new GridLayout();
  	layout.numColumns = numColumns;
  	layout.verticalSpacing = 2;
  	composite.setLayout(layout);
  	GridData data = new GridData();
  	data.verticalAlignment = GridData.FILL;
  	data.horizontalAlignment = GridData.FILL;
  	composite.setLayoutData(data);
  	return composite;
  }
  private Button createRadioButton(Composite parent, String label) {
  	
  	Button button = new Button(parent, SWT.LEFT | SWT.RADIO);
  	button.setText(label);
  	button.setLayoutData(new GridData());
  	return button;
  }
  protected void okPressed() {
           
     
        // Anything other than 11025 being selected, including no selection, falls through to 8000.
        if (sampleRate11025Button.getSelection()) {
           this.setResult(new String("11025"));
       		swtRecorder.setSampleRate(11025.0f);
       }
   		else { 
   		   this.setResult(new String("8000"));
   		   swtRecorder.setSampleRate(8000.0f);
   		}
        // Called last, after the result and the recorder rate are set, to close the dialog.
        super.okPressed();
  }

  private Composite createButtonGroup(Composite parent) {
        
  	// create a button group with standard margins and spacing
  	Composite g = new Composite(parent, SWT.LEFT);
  	GridLayout layout = new GridLayout();
  	// Two columns here, but createDialogArea replaces this with a one-column layout on the
  	// returned composite.
  	layout.numColumns = 2;
  	g.setLayout(layout);
  	parent.setData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING|GridData.GRAB_HORIZONTAL));
  	return g;
  }

   private Composite createGroup(Composite parent, String label) {
        // group pane
        Group g = new Group(parent, SWT.SHADOW_NONE);
        g.setText(label);
        g.setLayout(new GridLayout());
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        g.setLayoutData(data);
        return g;
    }

    protected Label createLabel(Composite parent, String text) {
        // label
        Label label = new Label(parent, SWT.NONE);
        if (text != null)
            label.setText(text);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.BEGINNING;
        data.grabExcessHorizontalSpace = false;
        // The fixed width hint of 350 applies to every label this method creates.
        data.widthHint = 350;
        label.setLayoutData(data);
        return label;
    }


    private Text createTextField(Composite parent) {
            // text field
            Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
            // Registers this dialog as the Modify listener, so edits in the field reach
            // handleEvent.
            textField.addListener(SWT.Modify, this);
            GridData data = new GridData();
            data.horizontalAlignment = GridData.FILL;
            data.grabExcessHorizontalSpace = true;
            data.verticalAlignment = GridData.CENTER;
            data.grabExcessVerticalSpace = false;
            data.widthHint = 300;
            textField.setLayoutData(data);
            return textField;
    }
	
    /**
     * Adds an empty label that acts as a spacer row in the single-column composite.
     */
    private void tabForward(Composite parent) {
            Label tab = new Label(parent, SWT.LEFT);
            GridData data = new GridData();
            data = new GridData();
            data.horizontalAlignment = GridData.BEGINNING;
            data.grabExcessHorizontalSpace = false;
            data.verticalAlignment = GridData.CENTER;
            data.grabExcessVerticalSpace = false;
            tab.setLayoutData(data);
    }
   public void handleEvent(Event e) {
        Widget source = e.widget;
    }
}
