/*
 * Collects an export destination and format for a LogEditor and then runs the export. The dialog
 * area is prefilled from the editor's outputFileName and outputFileType. The path field is
 * read-only, so it changes through the Browse save dialog, whose chosen extension also picks the
 * format. On OK, an existing file needs overwrite confirmation; then the path and format index are
 * copied back to the editor and its doExport is called before the dialog closes.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class ExportDataDialog extends ToolsBasicDialog
{
   /**
    * Owning editor: it supplies the initial path and format, receives them back in okPressed, and
    * performs the export.
    */
   LogEditor parent;
   Shell s;

   Text textDir;
   Button textBrowse;

   Button filterAll;
   Button filterLast;
   Button filterRange;

   Text rangeYear1, rangeYear2;
   Combo rangeMonth1, rangeMonth2;
   Combo rangeDay1, rangeDay2;
   Combo rangeHour1, rangeHour2;
   Combo ampm1, ampm2;
   
   /**
    * Item 0 is added from the csv resource key and item 1 from the xml key, and that index is what
    * gets stored as the editor's outputFileType.
    */
   public Combo saveAs = null;
   private String outfile;
   Combo filterLastCombo;

   /**
    * The dialog is parented to the editor's site shell and takes its title image from the editor.
    */
   ExportDataDialog(LogEditor p)
   {
      super(p.getSite().getShell());
      parent = p;
      setTitle(LogEditor.getResourceString("ExportDataDialog.title"));
      this.setImage(p.getTitleImage());
   }
   
   /**
    * textDir only exists after createDialogArea runs, so calling this earlier with a non-null file
    * throws NullPointerException; a null file only clears the stored name.
    */
   public void setTextOutput(String file)
   {
   	this.outfile = file;
      if (file != null)
      {
      	textDir.setText(outfile);
      }
   }   

   /**
    * Lays out a three-column group: path label, read-only path text and Browse button on one row,
    * then the Save As label and a combo spanning the remaining two columns.
    */
   protected Control createDialogArea(Composite container) 
   {
		
		Composite composite = (Composite)super.createDialogArea(container);

    GridData g;
    
    Group group = new Group(composite, SWT.SHADOW_ETCHED_IN);
    GridLayout layout = new GridLayout();
    layout.numColumns = 3;
    layout.verticalSpacing = 13;
    group.setLayout(layout);
    group.setLayoutData(new GridData(GridData.FILL_BOTH));   
    group.setText(LogEditor.getResourceString(
    		"ConfigurationWindow.textGroup"));
    Label textDirLabel = new Label(group, SWT.NONE);
    textDirLabel.setText(LogEditor.getResourceString(
    	"ConfigurationWindow.textPrompt"));
    textDirLabel.setToolTipText(LogEditor.getResourceString(
   		"ConfigurationWindow.textPrompt.tooltip"));
    g = new GridData();
    g.horizontalSpan = 1;
    textDirLabel.setLayoutData(g);
    
    textDir = new Text(group, SWT.BORDER);
    
    g = new GridData(GridData.FILL_HORIZONTAL);
    g.horizontalSpan = 1;
    textDir.setLayoutData(g);
    // Not editable, so the path can only come from the editor, setTextOutput or the Browse dialog.
    textDir.setEditable(false);
    	if (parent.outputFileName != null)
    	{
    		textDir.setText(parent.outputFileName);
    	}
    textDir.setToolTipText(LogEditor.getResourceString(
    		"ConfigurationWindow.textPrompt.tooltip"));

    textBrowse = new Button(group, SWT.PUSH);
    g = new GridData();
    g.horizontalAlignment = GridData.BEGINNING; 
    g.horizontalSpan = 1;
    textBrowse.setLayoutData(g);
    textBrowse.setEnabled(false);
    textBrowse.setText(LogEditor.getResourceString(
    		"ConfigurationWindow.textBrowse"));
    textBrowse.setToolTipText(LogEditor.getResourceString(
    		"ConfigurationWindow.textBrowse.tooltip"));
    textBrowse.addSelectionListener( new SelectionAdapter()
    
  		{
  		  public void widgetSelected( SelectionEvent evt )
  		  {
  		    FileDialog fd;
  		    
  		    // A null result means the user cancelled, and the current path is kept.
  		    fd = new FileDialog(evt.display.getActiveShell(), SWT.SAVE );
          String temp = fd.open();
          if ( temp != null )
          {
            textDir.setText(temp);
            // Pick the output format matching the chosen file extension
            if (temp.endsWith(".xml"))
            {
            	// endsWith is case sensitive, so for example "report.XML" sets the path but leaves
            	// the format selection unchanged.
            	saveAs.select(1);
            }
            else if (temp.endsWith(".csv"))
            {
            	saveAs.select(0);
            }
          }
  		}
  		}
  		);

		Label saveAsLabel = new Label(group, SWT.NULL);
		saveAsLabel.setText(LogEditor.getResourceString(
							  							"ConfigurationWindow.saveAs"));
		saveAsLabel.setToolTipText(LogEditor.getResourceString(
									"ConfigurationWindow.saveAs.tooltip"));
    g = new GridData();
    g.horizontalAlignment = GridData.BEGINNING;
    g.horizontalSpan = 1;
    saveAsLabel.setLayoutData(g);

    saveAs = new Combo(group, SWT.DROP_DOWN|SWT.READ_ONLY);
    
    g = new GridData();
    g.horizontalAlignment = GridData.BEGINNING;
    g.horizontalSpan = 2;
    saveAs.setLayoutData(g);
    saveAs.setToolTipText(LogEditor.getResourceString(
        "ConfigurationWindow.saveAs.tooltip"));
    saveAs.add(LogEditor.getResourceString(
			  		 												"ConfigurationWindow.saveAs.csv"));
		saveAs.add(LogEditor.getResourceString(
	  													"ConfigurationWindow.saveAs.xml"));

		// Only default selection (such as pressing Enter) is handled, and it just prints the
		// index; the chosen format is read later in okPressed.
		saveAs.addSelectionListener(
			new SelectionAdapter()
      { 
        public void widgetDefaultSelected(SelectionEvent evt) 
	      { 
          System.out.println( "widgetDefaultSelected() = " +
          						saveAs.getSelectionIndex());
        }	
      }
    );
		// Restores the editor's last format; SWT Combo ignores an out-of-range index, leaving
		// nothing selected.
		saveAs.select(parent.outputFileType);

    textDir.setEnabled(true);
    textBrowse.setEnabled(true);
    saveAs.setEnabled(true);

		WorkbenchHelp.setHelp(composite,
							  		"com.ibm.voicetools.analysis.doc.analysis_settings");
		return composite;
	}

   /**
    * Declining the overwrite question leaves fOk false, so nothing is stored and the dialog stays
    * open for another path.
    */
   protected void okPressed()
   {
   	boolean fOk = false;
   	File fout = new File(textDir.getText());
   	
    if (fout.exists())
		{
			fOk = MessageDialog.openQuestion(getParentShell(), 
								LogEditor.getResourceString(
								  "ExportDataDialog.overwrite.title"), 
								LogEditor.getResourceString(
								  "ExportDataDialog.overwrite.text"));
		}
		else
			fOk = true;
    
    if (fOk)
    {
      parent.outputFileName = textDir.getText();
      parent.outputFileType = saveAs.getSelectionIndex();

        // The editor fields are assigned first, and the dialog closes only after doExport returns;
        // if it throws, super.okPressed is never reached.
        parent.doExport();
      
      super.okPressed();
    }
  }
}
