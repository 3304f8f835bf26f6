package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.generation.ConversionStringReplacement;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A flow element that says its prompts and goes on to the element its wire reaches; its type
 * (Statement, Disconnect...) tells the generator what else it does. Saved as a Statement element
 * with its prompts and its link, followed by the elements it leads to.
 */
public class Statement extends Editable
{
  static final long serialVersionUID = 1;

  public Statement()
  {
    size = new Dimension(176, 75);
    setText(CallFlowResourceHandler.getString(getType() + ".Text"));
  }

  public String persistentSave(int runCount)
  {
    return persistentSaveOnce(runCount, ""); //$NON-NLS-1$
  }

  /**
   * The element e as a Statement-like element of the intermediate XML (name, type), with its
   * prompts, the extra content (choices, phone...), its link, and then the elements it leads to.
   */
  static String save(Editable e, String elementName, String type, String extra, int runCount)
  {
    StringBuffer out = new StringBuffer();
    String aliasString = e.getAlias().length() == 0 ? "" : CallFlowResourceHandler.getString("AliasAttribute") + "=\"" + ConversionStringReplacement.utteranceStringReplacement(e.getAlias()) + "\" ";
    String backString = "";
    Object backTo = e.getBack().length() == 0 ? null : LogicEditor.getActiveIdGenerator().get(e.getBack());
    if (backTo instanceof Editable)
      backString = CallFlowResourceHandler.getString("BackIdAttribute") + "=\"" + ((Editable) backTo).getId() + "\" ";
    out.append("<" + elementName + " " +
      CallFlowResourceHandler.getString("IdAttribute") + "=\"" + e.getId() + "\" " + aliasString + backString +
      CallFlowResourceHandler.getString("DescriptionAttribute") + "=\"" + ConversionStringReplacement.utteranceStringReplacement(e.getText()) + "\" " +
      CallFlowResourceHandler.getString("TypeAttribute") + "=\"" + type + "\" " +
      CallFlowResourceHandler.getString("LocationAttribute") + "=\"" + e.getLocation().x + "," + e.getLocation().y + "\" " +
      CallFlowResourceHandler.getString("SizeAttribute") + "=\"" + e.getSize().width + "," + e.getSize().height + "\" >");
    if (e.prompts != null && e.prompts.size() > 0)
      out.append(e.persistentSavePrompts());
    if (e.dtmfPrompts != null && e.dtmfPrompts.size() > 0)
      out.append(e.persistentSaveDTMFPrompts());
    out.append(extra);
    out.append(persistentSaveLink(e));
    out.append("</" + elementName + ">\n");
    out.append(persistentSaveTargets(e, runCount));
    return out.toString();
  }

  /** The link to the first element that a wire from this one reaches (a goto's named element). */
  static String persistentSaveLink(Editable e)
  {
    List conns = e.getSourceConnections();
    for (int i = 0; i < conns.size(); i++) {
      Wire wire = (Wire) conns.get(i);
      LogicSubpart target = wire.getTarget();
      if (target == e || target instanceof LogicLabel)
        continue;
      String next = target instanceof Goto ? ((Goto) target).persistentSaveGetLabel() : target instanceof Editable ? ((Editable) target).getId() : null;
      if (next != null)
        return "<" + CallFlowResourceHandler.getString("LinkElement") + " " +
          CallFlowResourceHandler.getString("NextAttribute") + "=\"" + ConversionStringReplacement.utteranceStringReplacement(next) + "\" " +
          CallFlowResourceHandler.getString("WireSourceTerminalAttribute") + "=\"" + wire.sourceTerminal + "\" " +
          CallFlowResourceHandler.getString("WireTargetTerminalAttribute") + "=\"" + wire.targetTerminal + "\" />";
    }
    return ""; //$NON-NLS-1$
  }

  static String persistentSaveTargets(LogicSubpart e, int runCount)
  {
    StringBuffer out = new StringBuffer();
    List conns = e.getSourceConnections();
    for (int i = 0; i < conns.size(); i++) {
      LogicSubpart target = ((Wire) conns.get(i)).getTarget();
      if (target != e && target instanceof Editable)
        out.append(((Editable) target).persistentSave(runCount));
    }
    return out.toString();
  }

  /** One Choice element a label child of the element, naming the element that its goto names. */
  static String persistentSaveChoices(LogicDiagram element)
  {
    StringBuffer out = new StringBuffer();
    List children = element.getChildren();
    for (int i = 0; i < children.size(); i++) {
      if (!(children.get(i) instanceof LogicLabel))
        continue;
      LogicLabel label = (LogicLabel) children.get(i);
      String next = label.getGoto() == null ? "" : label.getGoto().persistentSaveGetLabel(); //$NON-NLS-1$
      out.append("<" + CallFlowResourceHandler.getString("ChoiceElement") + " " +
        CallFlowResourceHandler.getString("ValueAttribute") + "=\"" + ConversionStringReplacement.utteranceStringReplacement(label.getLabelContents()) + "\" " +
        CallFlowResourceHandler.getString("NextAttribute") + "=\"" + ConversionStringReplacement.utteranceStringReplacement(next) + "\" />");
    }
    return out.toString();
  }
}
