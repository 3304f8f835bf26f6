package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.LogicEditor;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A jump to another element of the flow, chosen by its index in the id generator's list of
 * element names and kept by that element's name, which follows a rename. Wires that reach it link
 * to that element.
 */
public class Goto extends Editable
{
  static final long serialVersionUID = 1;

  public static String ID_GOTO = "goto"; //$NON-NLS-1$

  protected Integer gotoInt = new Integer(0);
  /** The name of the element it goes to, as Editable keeps back beside backInt; null in older flows. */
  protected String gotoName = ""; //$NON-NLS-1$
  protected LogicLabel label;

  public Goto()
  {
    size = new Dimension(176, 75);
  }

  public Integer getGotoInt()
  {
    if (gotoName == null)
      gotoName = EditablePropertySource.getBack(gotoInt);
    return LogicEditor.getActiveIdGenerator().getPopupInt(gotoName);
  }

  public void setGotoInt(Integer i)
  {
    Integer old = getGotoInt();
    gotoInt = i;
    gotoName = EditablePropertySource.getBack(i);
    firePropertyChange(ID_GOTO, old, gotoInt);
  }

  /** The element it goes to was renamed from oldKey to newKey (IdGenerator.replace). */
  public void renameTarget(String oldKey, String newKey)
  {
    if (oldKey.equals(gotoName)) {
      gotoName = newKey;
      firePropertyChange(ID_GOTO, oldKey, newKey);
    }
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
    Object target = LogicEditor.getActiveIdGenerator().get(getTarget());
    return target instanceof Editable ? ((Editable) target).getId() : ""; //$NON-NLS-1$
  }

  /** Its id, its name and the element it goes to (GotoPropertySource). */
  public Object createPropertySource()
  {
    return new GotoPropertySource(Id, getAlias(), text, back, audio, speech, getGotoInt());
  }

  public void setPropertyValue(Object id, Object value)
  {
    if (ID_OBJECT.equals(id) && value instanceof GotoPropertySource)
      setGotoInt(((GotoPropertySource) value).getGotoInt());
    super.setPropertyValue(id, value);
  }

  /** A goto is written as the link of the element that leads to it, not on its own. */
  public String persistentSave(int runCount)
  {
    return ""; //$NON-NLS-1$
  }

  /** The name of the element it goes to, "" when it names none. */
  public String getTarget()
  {
    return EditablePropertySource.getBack(getGotoInt());
  }
}
