/*
 * Shows a dialog for saving a subdialog: the user moves entries from a tree of flow elements and
 * their variables into an Initial Variables table or a Return Variables table, and picks a file
 * name. The constructor fills the static mGotos from the active editor's id generator, and
 * createDialogArea builds the tree from it, looking each name up again to add variables. The file
 * name field's modify listener keeps path in step with its text. okPressed then reads path,
 * creates the file and closes the dialog.
 */
package com.ibm.voicetools.callflow.designer;

import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class RDCDialog extends ToolsBasicDialog 
{
  /**
   * Static, so each new dialog overwrites the array every instance sees; createDialogArea reads
   * it.
   */
  protected static String[] mGotos = null;	
  /**
   * Null until the file name field holds text, and null again when it is emptied; okPressed acts
   * only when it is set.
   */
  String path = null;
  
  public RDCDialog(Shell parent) 
  {
    super(parent);
    mGotos = LogicEditor.getActiveIdGenerator().getPopup();
  }
  
  @Override
protected Control createDialogArea(Composite parent) 
  {
    getShell().setText("Generate VoiceXML Subdialog As");
    Composite comp = (Composite) super.createDialogArea(parent);
    GridLayout layout = new GridLayout();
    layout.verticalSpacing = 10;
    layout.marginHeight = 12;
    layout.marginWidth = 12;
    layout.horizontalSpacing = 20;
    // Of the 25 columns, the two tables and the middle composite take 8 each, 24 in all, while the
    // header, file name and separator rows span all 25 and so each fill a whole row.
    layout.numColumns = 25;
    comp.setLayout(layout);
    
	    
	    Composite template = new Composite(comp, SWT.NONE);
	    GridLayout l4 = new GridLayout();
	    l4.marginWidth = 2;
	    l4.verticalSpacing = 1;
	    l4.makeColumnsEqualWidth = true;
	    l4.marginHeight = 2;
	    
	    
	    template.setLayout(l4);
	    GridData grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_END);
	    grid.horizontalIndent = 1;
	    grid.horizontalSpan = 25;
	  
	    template.setLayoutData(grid);
	    Label tl = new Label(template, SWT.NONE);
	    tl.setText("To save the SubDialog, select the Initial and Return Variables.");
    
	    // Rows reach this table only through the "<-" button below.
	    Table table = new Table(comp, SWT.BORDER);
	    table.addKeyListener(new KeyListener()
	    {
	      public void keyPressed(KeyEvent e)
	      {
	        if (e.getSource() instanceof Table)
	        {
	        	Table t = (Table) e.getSource();
	        	// Only ASCII letters of either case trigger the jump, and item
	        	// text is compared in upper case. The first match is the one shown.
	        	if ((e.character >= 65 && e.character <= 90) || (e.character >= 97 && e.character <= 122))
	        	{
	        		int count = t.getItemCount();
	        	    
	        		for (int i = 0; i < count; i++)
	        		{
	        			  if (t.getItem(i).getText().toUpperCase().startsWith(
	        					String.valueOf(e.character).toUpperCase())) 
	        			  {
	        			      // showItem only scrolls the match into view; it does not select it.
	        			      t.showItem(t.getItem(i));
	        			      break;
	        			  }
	        		}
	        	}
	        }
	      }
	      public void keyReleased(KeyEvent e)
	      {
	    	  // Once a key is released with no row selected, the first row of a non-empty table
	    	  // becomes selected.
	    	  if (e.getSource() instanceof Table)
 	        {
 	        	Table t = (Table) e.getSource();
 	        	if (t.getSelectionCount() == 0 && t.getItemCount() > 0)
 	        		t.setSelection(0);
 	        }
	    		
	      }    
	      });
	    
	    GridData grid2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
	    grid2.verticalSpan = 10;
	    grid2.horizontalSpan = 8;
	    
	    table.setLayoutData(grid2);
	    table.setHeaderVisible(true);
	    TableColumn nameColumn = new TableColumn(table, SWT.NONE);
	    nameColumn.setResizable(false);
	    // A fixed 120-pixel column that the user cannot resize.
	    nameColumn.setWidth(120);
	    nameColumn.setText("Initial Variables");
	    
	    Composite invar_comp = new Composite(comp, SWT.NONE);
	      GridData grid21 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
	      grid21.horizontalSpan = 8;
	      grid21.verticalSpan = 10;
	      invar_comp.setLayoutData(grid21);
	      GridLayout l41 = new GridLayout();
	    l41.marginWidth = 0;
	    l41.marginHeight = 0;
	    l41.verticalSpacing = 9;
	    
	    
	    invar_comp.setLayout(l41);
		    
	    // Top-level items are flow element names; the children of a Processing element hold its
	    // input variables followed by its output variables.
	    Tree tree = new Tree(invar_comp, SWT.BORDER);
	    GridData grid3 = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
	    grid3.horizontalSpan = 5;
	    grid3.verticalSpan = 20;
	    tree.setLayoutData(grid3);
	    
	    // the first popup entry is skipped
	    for (int i = 1; i < mGotos.length; i++)
		{
		  TreeItem treeSelection = new TreeItem(tree, SWT.NONE);
		  treeSelection.setText(mGotos[i]);
		  
		  // Names that map to anything other than a Processing, including null, stay leaf items.
		  Object proc = (LogicEditor.getActiveIdGenerator()).get(mGotos[i]);
		  if (proc instanceof Processing)
		  {
		    Processing p = (Processing)proc;
		    
		    // Both loops assume the counts do not exceed the lengths of inVars and outVars.
		    for (int j = 0; j < p.getInVarCount(); j++)
		    {
		    	TreeItem t = new TreeItem(treeSelection, SWT.NONE);
		    	t.setText(p.inVars[j]);
		    }
		    for (int j = 0; j < p.getOutVarCount(); j++)
		    {
		    	TreeItem t = new TreeItem(treeSelection, SWT.NONE);
		    	t.setText(p.outVars[j]);
		    }
		  }
		}
	    
	    Table table2 = new Table(comp, SWT.BORDER);
	    // Same type-ahead and default selection as the first table's listener.
	    table2.addKeyListener(new KeyListener()
	    {
	      public void keyPressed(KeyEvent e)
	      {
	        if (e.getSource() instanceof Table)
	        {
	        	Table t = (Table) e.getSource();
	        	if ((e.character >= 65 && e.character <= 90) || (e.character >= 97 && e.character <= 122))
	        	{
	        		int count = t.getItemCount();
	        	    
	        		for (int i = 0; i < count; i++)
	        		{
	        			  if (t.getItem(i).getText().toUpperCase().startsWith(
	        					 String.valueOf(e.character).toUpperCase())) 
	        			  {
	        			  t.showItem(t.getItem(i));
	        			  break;
	        			  }
	        		}
	        	}   
	        }
	        
	      }
	      public void keyReleased(KeyEvent e)
	      {
	    	  if (e.getSource() instanceof Table)
 	        {
 	        	Table t = (Table) e.getSource();
 	        	if (t.getSelectionCount() == 0 && t.getItemCount() > 0)
 	        	  t.setSelection(0);
 	        }  
	      }    
	      });
	    
	    GridData grid22 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
	    grid22.verticalSpan = 10;
	    grid22.horizontalSpan = 8;
	    
	    table2.setLayoutData(grid22);
	    table2.setHeaderVisible(true);
	    TableColumn nameColumn2 = new TableColumn(table2, SWT.NONE);
	    nameColumn2.setResizable(false);
	    nameColumn2.setWidth(120);
	    nameColumn2.setText("Return Variables");
	    
	    Button addButton = new Button(invar_comp, SWT.NONE);
	    // The move runs on mouse down; the selection and key listeners added below have empty
	    // bodies.
	    addButton.addMouseListener(new MouseListener()
	      {
	      public void mouseDown(MouseEvent e)
	      {
	    	  // moves the selected tree entry into the initial variables table
	    	  TreeItem current = tree.getSelection().length > 0 ?
			  tree.getSelection()[0] : null;
	    	  TableItem in = null; 
	    	  if (current != null)
	    		in = new TableItem(table, SWT.NONE);
	    	  else 
	    		return;    
	    	  in.setText(0, current.getText());
	    	  // Only the selected item's text is copied, and disposing a top-level item also
	    	  // disposes its variable children, so moving an element name removes its variables
	    	  // from the tree.
	    	  current.dispose();
	    	  // Selection goes back to the first top-level item so the tree keeps a selected entry
	    	  // while any remain.
	    	  if (tree.getItemCount() > 0)
	    		  tree.setSelection(new TreeItem[] { tree.getItems()[0] });
	      }
	      public void mouseDoubleClick(MouseEvent e)
	      {
	      }
	      public void mouseUp(MouseEvent e)
	      {
	      }
	    });
	    addButton.addSelectionListener(new SelectionListener()
	    {

		public void widgetDefaultSelected(SelectionEvent e)
			{
			}

			public void widgetSelected(SelectionEvent e)
			{
			}
	    	});
	      addButton.addKeyListener(new KeyListener()
	      {
		      public void keyPressed(KeyEvent e)
		      {
		      }
		      public void keyReleased(KeyEvent e)
		      {	  
		      }
		    	});
	      
	    GridData grid4 = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_END);
	    addButton.setLayoutData(grid4);
	    addButton.setText( "<-");
	      
	    Button removeButton = new Button(invar_comp, SWT.NONE);
	    // Same move as the "<-" handler, but into the Return Variables table.
	    removeButton.addMouseListener(new MouseListener()
	      {
	      public void mouseDown(MouseEvent e)
	      {
    	  // moves the selected tree entry into the return variables table
    	  TreeItem current = tree.getSelection().length > 0 ? 
 			  tree.getSelection()[0] : null;
    	  TableItem in = null; 
    	  if (current != null)
    		in = new TableItem(table2, SWT.NONE);
    	  else
    		return;
    	  in.setText(0, current.getText());
    	  current.dispose();
    	  if (tree.getItemCount() > 0)
    		  tree.setSelection(new TreeItem[] { tree.getItems()[0] });
	      }
	      public void mouseDoubleClick(MouseEvent e)
	      {
	      }
	      public void mouseUp(MouseEvent e)
	      {
	      }
	    });
	      
	    removeButton.addSelectionListener(new SelectionListener()
	    {

		public void widgetDefaultSelected(SelectionEvent e)
			{
			}

			public void widgetSelected(SelectionEvent e)
			{
			}
	    	});
	    removeButton.addKeyListener(new KeyListener()
	    {
	      public void keyPressed(KeyEvent e)
	      {
	     }
	     public void keyReleased(KeyEvent e)
	     {
	     }
	    	});
	      
	    GridData grid5 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_END);
	    removeButton.setLayoutData(grid5);
	    removeButton.setText( "->");
	      
	    Composite filename_comp = new Composite(comp, SWT.NONE);
	      GridData grid3a = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_END);
	      grid3a.horizontalIndent = 1;
	      grid3a.horizontalSpan = 25;
	      
	      filename_comp.setLayoutData(grid3a);
	      GridLayout l5 = new GridLayout();
	      // Six equal columns: the label takes 1, the text field 4 and the Browse button 1.
	      l5.numColumns = 6;
	    l5.verticalSpacing = 1;
	    l5.makeColumnsEqualWidth = true;
	    l5.marginHeight = 8;
	    filename_comp.setLayout(l5);
	    Label labelLabel = new Label(filename_comp, SWT.NONE);
	    GridData label_grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
	    labelLabel.setLayoutData(label_grid);
	    labelLabel.setText( "FileName:");
	    Text filename = new Text(filename_comp, SWT.BORDER);
	    GridData filename_grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
	    filename_grid.horizontalSpan = 4;
	    filename.setLayoutData(filename_grid);
	    filename.addModifyListener(new ModifyListener()
	    {
	      public void modifyText(ModifyEvent e)
	      {
	        // An empty field maps to null, which okPressed treats as no file chosen.
	        path = filename.getText().length() > 0 ? filename.getText() : null;
	      }
	    });
	    Button browse_the_model = new Button(filename_comp, SWT.NULL);
	    browse_the_model.addMouseListener(new MouseListener()
	      {
	      public void mouseDown(MouseEvent e)
	      {
	        // A SAVE dialog only picks a name; open returns null on cancel, leaving path
	        // unchanged. Otherwise setText sets path through the modify listener above.
	        FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
	        String selected = dialog.open();
	        if (selected != null)
	        {
	          filename.setText(selected);
	        }
	      }
	      public void mouseDoubleClick(MouseEvent e)
	      {
	      }
	      public void mouseUp(MouseEvent e)
	      {
	      }
	    });
	    GridData browse_grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
	    browse_the_model.setLayoutData(browse_grid);
	    browse_the_model.setText("Browse");
       
	    Composite message_comp = new Composite(comp, SWT.NONE);
      GridLayout l6 = new GridLayout();
    l6.verticalSpacing = 1;
    l6.makeColumnsEqualWidth = true;
    l6.marginHeight = 8;
    message_comp.setLayout(l6);
      
      GridData grid6 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_END);
	    grid6.horizontalIndent = 1;
	    grid6.horizontalSpan = 25;
	  
	    message_comp.setLayoutData(grid6);
    
      Label saveAsLabel = new Label(message_comp, SWT.SEPARATOR | SWT.HORIZONTAL);
    GridData msg_grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
    saveAsLabel.setLayoutData(msg_grid);
    saveAsLabel.setText("label");  
    
	  // The composite from super.createDialogArea, now holding every control built here.
	  return comp;
  }

  @Override
protected void okPressed()
	 {
	// Without a chosen path the dialog just closes. createNewFile returns false when the file
	// already exists, and then the dialog stays open with a message. An IOException is
	// reported and the dialog stays open.
	if (path != null)
	{
	  // The file is created empty here, before the operation runs, and stays on disk whatever
	  // happens afterwards.
	  File f = new File(path);
		try
		{
		  if (f.createNewFile() == false)
		  {
			MessageDialog.openError(getShell(), "Generate VoiceXML Subdialog As", "The file already exists.");
 			return;  
		  }
		}
		catch (IOException e)
		{
		  e.printStackTrace(); 
		  MessageDialog.openError(getShell(), "Generate VoiceXML Subdialog As", "The file could not be created.");
		  return;
		}
		IRunnableWithProgress op = new IRunnableWithProgress() 
		{
			public void run(IProgressMonitor monitor) 
				throws InvocationTargetException,InterruptedException 
			{
	  }
	};
    try 
    {
	    // With fork false the operation runs in the UI thread, and cancelable true offers a cancel
	    // button; any exception is printed and the dialog still closes.
	    new ProgressMonitorDialog(LogicEditor.getCurrentEditor().getSite().getWorkbenchWindow().getShell()).run(false, true, op);
    } 
	catch(Exception e)
	{
		e.printStackTrace();
	  }
	}
    // Reached with no path or after the operation; both error cases above return first and keep
    // the dialog open.
    close();
  }
}
