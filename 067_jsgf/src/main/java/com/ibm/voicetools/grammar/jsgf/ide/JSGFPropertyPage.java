/*
 * Shows a property page that marks a JSGF grammar file as compiled or not. createContents builds
 * the persistent-property key from the plugin's unique identifier and compiledGrammarProperty. For
 * a file ending in .jsgf or .jsg in any case, it adds a group with two radio buttons and loads
 * their state from that property, and performOk writes the chosen button back. Other files get a
 * not-available label, and non-file resources get an empty composite.
 */
package com.ibm.voicetools.grammar.jsgf.ide;

import com.ibm.voicetools.grammar.jsgf.srceditor.JSGFSEFPlugin;
import com.ibm.voicetools.ide.Log;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPluginDescriptor;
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
import org.eclipse.ui.help.DialogPageContextComputer;
import org.eclipse.ui.help.WorkbenchHelp;

public class JSGFPropertyPage extends PropertyPage implements
	IWorkbenchPropertyPage {
	private Button enableButton;
	private Button disableButton;
	private QualifiedName grammarCompiledKey;
	private IResource resource;

	/*
	 * UI resource strings 
	 */
	private String ENABLE = JSGFSEFPlugin.getResourceString("JSGFPropertyPage.enable");
	private String DISABLE = JSGFSEFPlugin.getResourceString("JSGFPropertyPage.disable");
	private String COMPILED_GRAMMAR_TITLE = JSGFSEFPlugin.getResourceString("JSGFPropertyPage.compiledGrammarLabel");
	private String NOTAVAILABLE = JSGFSEFPlugin.getResourceString("JSGFPropertyPage.notAvailable");
	/**
	 * TRUE and FALSE are both the values written to the property and the value compared when
	 * reading it, so the stored text comes from the resource bundle.
	 */
	private String TRUE = JSGFSEFPlugin.getResourceString("JSGFPropertyPage.true");
	private String FALSE = JSGFSEFPlugin.getResourceString("JSGFPropertyPage.false");

	private String GRAMMAR_F1_HELP = "com.ibm.voicetools.grammar.doc.jsgf_compiler_property";  

	/**
	 * Builds a composite laid out on a grid numColumns wide that fills its cell in both
	 * directions.
	 */
	protected Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NULL);
		// GridLayout
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		// GridData
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}
	public Control createContents(Composite parent) {
		// get the unique ID of this plugin for the container id		
		JSGFSEFPlugin pluginInstance = JSGFSEFPlugin.getInstance();
		IPluginDescriptor descriptor = pluginInstance.getDescriptor();
		String cid = descriptor.getUniqueIdentifier();	
		grammarCompiledKey = new QualifiedName(cid,"compiledGrammarProperty");

		// associate a context help ID to each widget in this page 
		resource = (IResource) getElement();
		// resource is assigned before any widget is built because the type check below and
		// initializeValues both read it.
		WorkbenchHelp.setHelp(parent,new DialogPageContextComputer(this,GRAMMAR_F1_HELP));

		// no 'default' button for this page (throws away user's changes)
		noDefaultAndApplyButton();
		
		Composite parentComposite = new Composite(parent,SWT.NONE);
		parentComposite.setLayout(new GridLayout());
		// Only files get controls; for folders or projects enableButton stays null, which
		// performOk treats as nothing to save.
		if (resource.getType() == IResource.FILE) {
			// create a label telling the user that this property page is 
			// only available for jsgf grammar file types		
			String filename = resource.getName();								
			// This check ignores case and accepts .jsgf and .jsg, matching the extensions the
			// creation page accepts.
			String lowerName = filename.toLowerCase();
			// A .gram or .gra file, or any other name, falls through to the not-available label.
			if (lowerName.endsWith(".jsgf") || lowerName.endsWith(".jsg")) { // NON-NLS-1 //NON-NLS-2
				Composite compiledComposite = createGroup(parentComposite,COMPILED_GRAMMAR_TITLE);
				enableButton = createRadioButton(compiledComposite,ENABLE);
				// Both radio buttons share the group composite, so only one can be selected at a
				// time.
				disableButton = createRadioButton(compiledComposite,DISABLE);
				
				// This must run after the buttons exist because it selects one of them.
				initializeValues();
			} else
				createLabel(parentComposite,NOTAVAILABLE);
		}
		return parentComposite;		
	}
	private Label createLabel(Composite parent,String text) {
		Label label = new Label(parent,SWT.LEFT);
		label.setText(text);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}
	private Composite createGroup(Composite parent,String text) {
		Group group = new Group(parent,SWT.SHADOW_NONE);
		group.setText(text);
		GridLayout layout = new GridLayout();
		group.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		group.setLayoutData(data);		
		return group;
	} 	
	private Button createRadioButton(Composite parent,String text) {
		Button button = new Button(parent,SWT.RADIO |  SWT.LEFT);
		button.setText(text);
		GridData data = new GridData();
		button.setLayoutData(data);
		return button;
	} 
	private void initializeValues() {
		
		String result;
		result = FALSE;			// default
		// set all states
		try {
			// getPersistentProperty returns null for a property never set, which replaces the
			// FALSE default; the null check below covers that.
			result = resource.getPersistentProperty(grammarCompiledKey);
		} catch (Exception e) {
			Log.log(this,e);			
		}
		// Only an exact match with TRUE selects enable; null or any other text, such as the
		// literal false the new-file wizard stores, selects disable.
		if (result != null && result.equals(TRUE)) {
			enableButton.setSelection(true);
		} else
			disableButton.setSelection(true);
	}
	public boolean performOk() {
		// store the selection as a persistent property of the resource
		if (enableButton == null)
			return true;
		try {
			if (enableButton.getSelection())
				resource.setPersistentProperty(grammarCompiledKey,TRUE);
			else 
				resource.setPersistentProperty(grammarCompiledKey,FALSE);
		} catch (Exception e) {
			// A failed write is only logged, and the page still closes by returning true.
			Log.log(this,e);
		}
		
		return true;
	}
}
