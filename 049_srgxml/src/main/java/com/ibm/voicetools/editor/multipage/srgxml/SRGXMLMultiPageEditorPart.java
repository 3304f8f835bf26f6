/*
 * Specializes the dynamic multipage XML editor for SRGXML by supplying its target ID and save
 * format names, and by relabeling the first two pages after the base class builds them.
 */
package com.ibm.voicetools.editor.multipage.srgxml;

import com.ibm.voicetools.editor.multipage.extensions.DynamicMultiPageXMLEditor;

/**
 *
 * This class should be used for generation of a SRGXML
 * multipage editor...
 *
**/
public class SRGXMLMultiPageEditorPart extends DynamicMultiPageXMLEditor
{
  /**
   * Returned by getTargetID; its value equals this class's fully qualified name.
   */
  public static final String TARGET_EDITOR_MANAGER_ID =
      "com.ibm.voicetools.editor.multipage.srgxml.SRGXMLMultiPageEditorPart";

  public SRGXMLMultiPageEditorPart()
  {
    super();
  }


  /*
   * @see DynamicMultiPageXMLEditor#getTargetID()
   */
  public String getTargetID()
  {
    return TARGET_EDITOR_MANAGER_ID;
  }


  protected String[] getSaveFormats()
  {
    return new String[]{"SRGXML", "XML", "TEXT", "ABNF", "BINARY"};
  }
  
  protected void createPages()
  {
    super.createPages();
	// Pages 0 and 1 must already exist, so the base createPages call has to come first.
	setPageText(0, "Graphics");
	setPageText(1, "SRGXML");  	
  }

}
