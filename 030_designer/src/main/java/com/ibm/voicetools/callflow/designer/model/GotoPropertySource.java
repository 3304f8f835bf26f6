/*
 * Edits a goto's properties: its id, its name and the element it goes to, chosen from a combo box
 * of the active id generator's names. Values for the goto id are kept here, and all other ids go
 * to EditablePropertySource.
 */
package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * The properties of a goto as the Properties view edits them: its id, its name and the element it
 * goes to, chosen from the flow's names (the index in the id generator's list).
 */
public class GotoPropertySource extends EditablePropertySource
{
  /**
   * The chosen index; Goto reads it through getGotoInt when the whole source is handed back.
   */
  protected Integer gotoInt;

  public GotoPropertySource(String id, String alias, String text, String back, String audio, String speech, Integer gotoInt)
  {
    super(id, alias, text, back, audio, speech);
    // Set only after the superclass constructor has run its hooks, so an initDescriptors override
    // would still see null here.
    this.gotoInt = gotoInt;
    setName(CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool.Goto.Label"));
  }

  public Integer getGotoInt()
  {
    return gotoInt;
  }

  public IPropertyDescriptor[] getPropertyDescriptors()
  {
    // The combo box stores the Integer index of the chosen entry in the list that getPopup returns
    // at this moment.
    return new IPropertyDescriptor[] {
      new TextPropertyDescriptor(ID, CallFlowResourceHandler.getString("Properties.ID")),
      new TextPropertyDescriptor(ID_ALIAS, CallFlowResourceHandler.getString("Properties.Name")),
      new ComboBoxPropertyDescriptor(Goto.ID_GOTO, CallFlowResourceHandler.getString("Properties.Goto"), LogicEditor.getActiveIdGenerator().getPopup()) };
  }

  public Object getPropertyValue(Object pid)
  {
    return Goto.ID_GOTO.equals(pid) ? gotoInt : super.getPropertyValue(pid);
  }

  public boolean isPropertySet(Object pid)
  {
    // The goto id always counts as set, even when gotoInt is null.
    return Goto.ID_GOTO.equals(pid) || super.isPropertySet(pid);
  }

  public void setPropertyValue(Object pid, Object value)
  {
    // Casts without a check; a non-Integer value throws ClassCastException.
    if (Goto.ID_GOTO.equals(pid))
      gotoInt = (Integer) value;
    else
      super.setPropertyValue(pid, value);
  }
}
