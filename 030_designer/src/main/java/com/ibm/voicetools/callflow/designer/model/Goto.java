package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.LogicEditor;

/**
 * A jump to another element of the flow, chosen by its index in the id generator's list of
 * element names. Wires that reach it link to that element.
 */
public class Goto extends Editable
{
  static final long serialVersionUID = 1;

  public static String ID_GOTO = "goto"; //$NON-NLS-1$

  protected Integer gotoInt = new Integer(0);
  protected LogicLabel label;

  public Integer getGotoInt()
  {
    return gotoInt;
  }

  public void setGotoInt(Integer i)
  {
    Integer old = gotoInt;
    gotoInt = i;
    firePropertyChange(ID_GOTO, old, gotoInt);
  }

  public void setLabel(LogicLabel label)
  {
    this.label = label;
  }

  public LogicLabel getLabel()
  {
    return label;
  }

  /** The id of the element this goto names, or "" when it names none. */
  public String persistentSaveGetLabel()
  {
    Object target = LogicEditor.getActiveIdGenerator().get(EditablePropertySource.getBack(gotoInt));
    return target instanceof Editable ? ((Editable) target).getId() : ""; //$NON-NLS-1$
  }

  /** A goto is written as the link of the element that leads to it, not on its own. */
  public String persistentSave(int runCount)
  {
    return ""; //$NON-NLS-1$
  }

  public String toString()
  {
    return EditablePropertySource.getBack(gotoInt);
  }
}
