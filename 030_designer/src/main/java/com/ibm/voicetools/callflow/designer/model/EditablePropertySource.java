/*
 * Carries a flow element's properties to and from the Properties view, as detached copies. The
 * constructor stores the given values and turns the back name into an index in the active id
 * generator's list, then calls two empty hooks that subclasses can override. The view reads and
 * writes values through the property id constants. Edits stay in this object until the whole
 * source is handed back to the element.
 */
package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * The properties of a flow element as the Properties view edits them; the element copies them
 * back when it receives the whole source under LogicSubpart.ID_OBJECT.
 */
public class EditablePropertySource implements IPropertySource
{
  /**
   * Copied from Editable when this class is initialized, so the ids here and in the element match.
   */
  public static String ID = Editable.ID;
  public static String ID_TEXT = Editable.ID_TEXT;
  public static String ID_ALIAS = Editable.ID_ALIAS;
  public static String ID_BACK = Editable.ID_BACK;
  public static String ID_AUDIO = Editable.ID_AUDIO;
  public static String ID_SPEECH = Editable.ID_SPEECH;

  /**
   * The back name as given to the constructor; later edits change only backInt, not this string.
   */
  protected String id, alias, text, back, audio, speech, name;
  protected Integer backInt;

  public EditablePropertySource(String id, String alias, String text, String back, String audio, String speech)
  {
    this.id = id;
    this.alias = alias;
    this.text = text;
    this.back = back;
    this.audio = audio;
    this.speech = speech;
    // The name is looked up in whichever editor is active now, so the index is only meaningful
    // against that editor's list.
    backInt = LogicEditor.getActiveIdGenerator().getPopupInt(back);
    // Both hooks run inside this constructor, before any subclass constructor body, so an override
    // sees subclass fields still unset.
    initVarsIndexes();
    initDescriptors();
  }

  /** The element name that the index of the "back" choice list stands for. */
  public static String getBack(Integer backInt)
  {
    String[] popup = LogicEditor.getActiveIdGenerator().getPopup();
    // A null index counts as 0, and index 0 always gives "". With a three-entry list, 2 gives
    // popup[2], while 0, 3 or null give "".
    int i = backInt == null ? 0 : backInt.intValue();
    return (i > 0 && i < popup.length) ? popup[i] : ""; //$NON-NLS-1$
  }

  public void initDescriptors()
  {
  }

  public void initVarsIndexes()
  {
  }

  public void setName(String name) { this.name = name; }
  public String getName() { return name; }
  public String getId() { return id; }
  public String getAlias() { return alias; }
  public String getText() { return text; }
  public String getAudio() { return audio; }
  public String getSpeech() { return speech; }
  public Integer getBackInt() { return backInt; }

  public Object getEditableValue()
  {
    return this;
  }

  public IPropertyDescriptor[] getPropertyDescriptors()
  {
    // Only id, text and name get descriptors, so the view lists just these three; audio, speech
    // and back still answer getPropertyValue and setPropertyValue.
    return new IPropertyDescriptor[] {
      new TextPropertyDescriptor(ID, CallFlowResourceHandler.getString("Properties.ID")),
      new TextPropertyDescriptor(ID_TEXT, CallFlowResourceHandler.getString("Properties.SpeechDefault")),
      new TextPropertyDescriptor(ID_ALIAS, CallFlowResourceHandler.getString("Properties.Name")) };
  }

  public Object getPropertyValue(Object pid)
  {
    if (ID.equals(pid)) return id;
    if (ID_TEXT.equals(pid)) return text;
    if (ID_ALIAS.equals(pid)) return alias;
    if (ID_AUDIO.equals(pid)) return audio;
    if (ID_SPEECH.equals(pid)) return speech;
    if (ID_BACK.equals(pid)) return backInt;
    return null;
  }

  public boolean isPropertySet(Object pid)
  {
    // True for the six known ids and false for any other.
    return ID.equals(pid) || ID_TEXT.equals(pid) || ID_ALIAS.equals(pid) || ID_AUDIO.equals(pid)
      || ID_SPEECH.equals(pid) || ID_BACK.equals(pid);
  }

  public void resetPropertyValue(Object pid)
  {
  }

  public void setPropertyValue(Object pid, Object value)
  {
    // Values are cast without a check, so a value of the wrong type throws ClassCastException. An
    // unknown id is ignored.
    if (ID.equals(pid)) id = (String) value;
    else if (ID_TEXT.equals(pid)) text = (String) value;
    else if (ID_ALIAS.equals(pid)) alias = (String) value;
    else if (ID_AUDIO.equals(pid)) audio = (String) value;
    else if (ID_SPEECH.equals(pid)) speech = (String) value;
    else if (ID_BACK.equals(pid)) backInt = (Integer) value;
  }

  public String toString()
  {
    // Returns "" until setName is called.
    return name == null ? "" : name; //$NON-NLS-1$
  }
}
