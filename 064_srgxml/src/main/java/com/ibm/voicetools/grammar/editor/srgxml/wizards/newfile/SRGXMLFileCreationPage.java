/*
 * Supplies the SRGXML-specific parts of a new-file wizard page through its editorUnique* methods
 * and message getters. Most of them take a mode and read the matching row of one-row static
 * arrays: file type label, accepted extensions and help context suffix. The starting file text is
 * built from resource strings wrapped around the plugin's current encoding. validatePage adds a
 * pre-validation flag check and a file-name check on top of the base page's validation, in that
 * order.
 */
package com.ibm.voicetools.grammar.editor.srgxml.wizards.newfile;

import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;

public class SRGXMLFileCreationPage extends FileCreationPage
{
  private static String WEBNATURE="com.ibm.etools.j2ee.WebNature";
  private static String MULTIMODALNATURE="com.ibm.voicetools.mmide.MultimodalNature";
  private static String WEBCONTENT = "WebContent";

  boolean isMultimodal = false;
	public SRGXMLFileCreationPage(
		String name,
		IWorkbench ww,
		IStructuredSelection selection) 
	{
		super(name, ww, selection);
	}
	public SRGXMLFileCreationPage(
		String name,
		IWorkbench ww,
		IStructuredSelection selection,
		int mode) 
	{
		super(name, ww, selection, mode);
	}
	
	protected String editorUniqueGetEncoding()
	{
		  // The plugin is looked up by id and cast, so this only works when that id resolves to a
		  // VoiceToolkitPlugin; the value ends up in the XML declaration of the starting file
		  // text.
		  return ((VoiceToolkitPlugin)Platform.getPlugin("com.ibm.voicetools.ide")).getCurrentEncoding();
	}

	/**
	 * Mode 0 is the only valid row index into FILE_TYPE, FILE_EXTENSIONS and HELP_EXTENSIONS; any
	 * other mode passed to the getters goes out of bounds.
	 */
	static public int SRGXML_MODE = 0;
	/**
	 * The label is looked up once, when the class loads, so a later locale change does not affect
	 * it.
	 */
	static private final String FILE_TYPE[]= 
	{
		SRGXMLResourceHandler.getString("SRGXMLNewFileWizardTitlePrefix")
	};

	/**
	 * Each row lists the extensions accepted for one mode; row 0 has a single entry, so
	 * editorUniqueGetFileExtensionsQuantity(0) returns 1.
	 */
	static private final String FILE_EXTENSIONS[][] = 
	{ 
		{ ".grxml" },			
	};

	
	static private final String HELP_EXTENSIONS[] = 
	{
		".grammar_srgf_create"
	};


	protected void setOperationCode(int mode)
	{
		operationCode = mode;
	}
	
	protected int getOperationCode()
	{
		return operationCode;
	}	
	
	protected int editorUniqueGetFileExtensionsQuantity(int mode)
	{
		return FILE_EXTENSIONS[mode].length;
	}
	
	protected String editorUniqueGetFileExtensions(int mode, int index)
	{
		return FILE_EXTENSIONS[mode][index];
	}
	
	/**
	 * The first extension in a mode's row serves as its default.
	 */
	protected String editorUniqueGetFileExtensions(int mode)
	{
		return editorUniqueGetFileExtensions(mode, 0);
	}
	
	protected String editorUniqueGetFileTypes(int mode)
	{
		return FILE_TYPE[mode];
	}
	
	protected String editorUniqueGetHelpExtensions(int mode)
	{
		return HELP_EXTENSIONS[mode];
	}

	protected String editorUniqueGetHelpPlugin()
	{
		return "com.ibm.voicetools.sed.editor.doc";
	}
	
	/**
	 * Left empty, so no fragment controls are added to the page for any mode.
	 */
	protected void editorUnqiueAddFragementComposite(int mode, Composite parent)
	{}

	protected boolean editorUniqueIsPreValidateNeeded(int mode)
	{
		return false;
	}
	/**
	 * Relies on setOperationCode having stored the mode; the wizard passes SRGXML_MODE through the
	 * constructor for this.
	 */
	protected String editorUniqueGetFileContents()
	{	
		return editorUniqueGetFullFileContents(getOperationCode());
	}

	/**
	 * Pieces are appended in the order a grammar document needs: the XML declaration with the
	 * encoding inside it, the doctype, the grammar start tag with its xml:lang value, a comment
	 * line for the user, the default rule, then the closing tag.
	 */
	protected String editorUniqueGetFullFileContents(int mode)
	{
		StringBuffer temp = new StringBuffer();
		temp.append(SRGXMLResourceHandler.getString("SRGXMLProcessingInstructionStart"));
		temp.append(editorUniqueGetEncoding());
		temp.append(SRGXMLResourceHandler.getString("SRGXMLProcessingInstructionEnd"));
		temp.append(SRGXMLResourceHandler.getDoctypeEntry());
		temp.append(SRGXMLResourceHandler.getString("SRGXMLStartTag"));
		temp.append(SRGXMLResourceHandler.getXmlLang());
		temp.append(SRGXMLResourceHandler.getString("SRGXMLStartTagEnd"));
        temp.append("    <!-- "+SRGXMLResourceHandler.getString("SRGXMLUserMessage")+" -->\n\n");
		temp.append(SRGXMLResourceHandler.getString("SRGXMLDefaultRule"));
		temp.append(SRGXMLResourceHandler.getString("SRGXMLEndTag"));
		return temp.toString();
	}	


	private boolean preValidateFailed = false;
	private String preValidateErrorMessage;


	protected boolean validatePage()
	{
		// The base result is taken first, and the stored pre-validation message overrides it; the
		// file-name check runs only while the result is still true, so its message never replaces
		// an earlier error.
		boolean result = super.validatePage();
		if(preValidateFailed)
		{
			setErrorMessage(preValidateErrorMessage);
			result = false;
		}
		
		if(result)
		{
			String msg = validateFileName();
			if(msg != null)
			{
				setErrorMessage(msg);
				result = false;
			}
		}
		return result;			
	}
  	

	//////////////////////////////////////////////////
	//
	//
	// nls strings
	// these are specific to this editor
	//////////////////////////////////////////////////
	protected String  editorUniqueGetEnterFileNameMessage()
	{
		// Each getter returns a localized message for the base page by key from
		// SRGXMLResourceHandler.
		return SRGXMLResourceHandler.getString("SRGXMLNewFileWizardEnterFileName");
	}

	protected String  editorUniqueGetFileExtensionMessage()
	{
		return SRGXMLResourceHandler.getString("SRGXMLNewFileCreationPageInvalidFileExtension");
	}
  	
	protected String editorUniqueGetCreationPageMustBeWebContent()
	{
		return SRGXMLResourceHandler.getString("SRGXMLNewFileCreationPageMustBeWebContent");
	}

	protected String editorUniqueGetCreationPageNotDynamicWebContent()
	{
		return SRGXMLResourceHandler.getString("SRGXMLNewFileCreationPageNotDynamicWebContent");
	}
	protected String editorUniqueGetCreationWizardInvalidFile()
	{
		return SRGXMLResourceHandler.getString("SRGXMLNewFileCreationWizard.InvalidFile");
	}
	protected String editorUniqueGetCreationWizardInvalidFileNameMissing()
	{
		return SRGXMLResourceHandler.getString("SRGXMLNewFileCreationWizard.InvalidFileNameMissing");
	}
	
	protected String editorUniqueGetCreationPageFileName()
	{
		return SRGXMLResourceHandler.getString("SRGXMLNewFileCreationPageFileName");
	}
	
	protected String editorUniqueGetCreationPageCreateFragmentToolTip()
	{
		return SRGXMLResourceHandler.getString("SRGXMLNewFileCreationPageCreateFragmentToolTip");
	}	
	
	protected String editorUniqueGetCreationPageCreateAsFragment()
	{
		return SRGXMLResourceHandler.getString("SRGXMLNewFileCreationPageCreateAsFragment");
	}	
}
