/*
 * Property page that lets the user choose whether a compiled form of a grammar file is created,
 * and stores that choice as a persistent property on the resource. createContents builds the
 * property key and gets the resource. For a file ending in .grxml or .grx it builds a group with
 * two radio buttons and fills them from the stored value through initializeValues. Any other file
 * gets only a label. performOk writes the selected button back as the TRUE or FALSE string, so
 * reading and writing must use the same key and the same strings.
 */
package com.ibm.voicetools.grammar.srgxml.properties;

import com.ibm.voicetools.grammar.srgxml.SRGXMLEditorPlugin;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

//
// Property page for SRGXML grammar properties.  The property is whether the
// compiled version of the grammar will be created.  This is a persistent 
// property of the grammar resource.
//

public class SRGXMLPropertyPage extends PropertyPage 
       implements IWorkbenchPropertyPage 
{
     
   private Button enableButton;
  
   private Button disableButton;

   private String ENABLE              = SRGXMLResourceHandler.getString("SRGXMLPropertyPage.enable");
   
   private String DISABLE             = SRGXMLResourceHandler.getString("SRGXMLPropertyPage.disable");
   
   private String COMPILED_GRAMMAR_TITLE = 
      SRGXMLResourceHandler.getString("SRGXMLPropertyPage.compiledGrammarLabel");
   
   private String NOTAVAILABLE = 
      SRGXMLResourceHandler.getString("SRGXMLPropertyPage.notAvailable");
   

   /**
    * TRUE and FALSE are the values written to the persistent property and compared with it, not
    * only display text, so the stored text follows the loaded resource bundle.
    */
   private String TRUE  = SRGXMLResourceHandler.getString("SRGXMLPropertyPage.true");
   
   private String FALSE = SRGXMLResourceHandler.getString("SRGXMLPropertyPage.false");
   
   /**
    * Help context id attached to the page's parent in createContents.
    */
   private String GRAMMAR_F1_HELP =
      "com.ibm.voicetools.grammar.doc.srgxml_compiler_property"; 
   
   // Qualified name used to record the persistent property for the
   // Grammar resource, qualified by its plugin identifier.
   //
   private QualifiedName grammarCompiledKey;
   
   private IResource resource;
   
   /**
    * Returns a composite with a grid layout of numColumns columns that fills its cell both
    * horizontally and vertically.
    */
   protected Composite createComposite(Composite parent, int numColumns)
   {
      Composite composite = new Composite(parent, SWT.NULL);

      GridLayout layout = new GridLayout();
      layout.numColumns = numColumns;
      composite.setLayout(layout);

      GridData data = new GridData();
      data.verticalAlignment = GridData.FILL;
      data.horizontalAlignment = GridData.FILL;
      composite.setLayoutData(data);

      return composite;
   }

   // Builds the page: the enable/disable choice for grammar files,
   // a "not available" label for other files.
   //
   public Control createContents(Composite parent) 
   {
      String desc = 
      "";
      	
      // The key is the plugin's unique identifier plus a fixed local name, so initializeValues and
      // performOk read and write the same slot; it must be set before initializeValues runs.
      grammarCompiledKey =
         new QualifiedName(SRGXMLEditorPlugin.getInstance().getDescriptor().getUniqueIdentifier(),
                           "compiledSRGXMLProperty");
      
      resource = (IResource) getElement();
      
      WorkbenchHelp.setHelp(parent, GRAMMAR_F1_HELP);
      // Without Defaults and Apply buttons, the choice is saved only when OK calls performOk.
      noDefaultAndApplyButton();
      
      
      Composite composite = new Composite(parent, SWT.NULL);
      composite.setLayout(new GridLayout());
      
      
      // For a folder or project the composite stays empty and both buttons stay null.
      if (resource.getType() == IResource.FILE)
      {
         String ext = resource.getName(); 
         // The test is on the name's suffix: "a.grxml" or "a.grx" gets the buttons, while "a.xml"
         // gets the not-available label.
         if (!ext.endsWith(".grxml") &&!ext.endsWith(".grx"))
         {
            createLabel(composite, NOTAVAILABLE);
         }
         else
         {
            
            
            Composite groupComp = createGroup(composite, COMPILED_GRAMMAR_TITLE);
            enableButton = createRadioButton(groupComp,ENABLE);
            disableButton = createRadioButton(groupComp,DISABLE);
            
            // Must come after the buttons exist, because it selects one of them.
            initializeValues();
         }
      }
     
      return composite;   
   }
   
  
   
   /////////////////////////////////////////  Constructors
   
   // Constructor for the grammar properties page.
   //
   public SRGXMLPropertyPage() 
   {
      super();
   }
  
   
   /////////////////////////////////////////  Create helper methods
   
   private Label createLabel(Composite c, String lblstr)
   {
      Label lbl = new Label(c, SWT.LEFT);
      lbl.setText(lblstr);
      GridData data = new GridData();
      data.horizontalAlignment = GridData.FILL;
      lbl.setLayoutData(data);
      return lbl;
   }
   
   private Composite createGroup(Composite c, String s)
   {
      // The one-column grid stacks the radio buttons vertically, and grabbing extra horizontal
      // space widens the group to the page.
      Group g = new Group(c,SWT.SHADOW_NONE);
      g.setText(s);
      
      GridLayout gl = new GridLayout();
      g.setLayout(gl);
      
      GridData gd = new GridData();
      gd.verticalAlignment = GridData.FILL;
      gd.horizontalAlignment = GridData.FILL;
      gd.grabExcessHorizontalSpace = true;
      g.setLayoutData(gd);

      return g;
   }
   
   private Button createRadioButton(Composite c, String s)
   {
      // SWT radio buttons that share a parent act as a group, so selecting one clears the other.
      Button radioButton = new Button(c, SWT.RADIO | SWT.LEFT);
      radioButton.setText(s);
      radioButton.setLayoutData(new GridData());
      return radioButton;
   }


   private void initializeValues() 
   {
      // FALSE stays only if the read throws; getPersistentProperty returns null for an unset
      // property, and null also falls to the disable branch.
      String compile = FALSE;
      
      try
      {
         compile = resource.getPersistentProperty(grammarCompiledKey);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      
      // Only an exact match with TRUE selects enable; any other stored text selects disable.
      if (compile != null && compile.equals(TRUE))
      {
         enableButton.setSelection(true);
      }
      else
      {
         disableButton.setSelection(true);
      }
  }

  public boolean performOk() 
  {
     // The buttons are null when the page showed only a label or nothing, so there is nothing to
     // save and the dialog may close.
     if (enableButton == null)
     {
        return true;
     }
     try
     {
        if (enableButton.getSelection())
        {
           resource.setPersistentProperty(grammarCompiledKey, TRUE);
        }
        else
        {
           resource.setPersistentProperty(grammarCompiledKey, FALSE);
        }
     }
     catch (Exception e)
     {
        // A failed write is only printed; returning true still closes the dialog.
        e.printStackTrace();
     }
     
     return true;
  }



}
