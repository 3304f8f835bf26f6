/*
 * Builds the report text of the current editor's flow: list() starts from the localized title and
 * appends the report text of each top-level element, skipping any that gives null. getCode()
 * returns what the last list() built.
 */
package com.ibm.voicetools.callflow.designer;

import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.util.List;

/** The code generation report: list() collects the report text of the current editor's flow. */
public class CodeGenerator
{
  private static StringBuffer code = new StringBuffer();

  public static void list()
  {
    code = new StringBuffer(CallFlowResourceHandler.getString("ReportText.Title") + "\n\n"); //$NON-NLS-1$
    List children = LogicEditor.getCurrentEditor().getLogicDiagram().getChildren();
    for (int i = 0; i < children.size(); i++) {
      String s = ((LogicSubpart) children.get(i)).list();
      if (s != null)
        code.append(s);
    }
  }

  public static String getCode()
  {
    return code.toString();
  }
}
