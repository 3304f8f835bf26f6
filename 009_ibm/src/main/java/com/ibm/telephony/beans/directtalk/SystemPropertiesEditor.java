/*
 * Lets a bean builder edit SystemProperties through a panel. getCustomEditor builds a fresh panel,
 * loads it with the current value and registers this editor on its text fields. Each text change
 * then rebuilds the whole value from all five fields. getJavaInitializationString writes the
 * current value as a constructor call.
 */
package com.ibm.telephony.beans.directtalk;

/**
 * Property editor of the DirectTalk bean's SystemProperties: a SystemPropertiesPanel whose text
 * fields make a new SystemProperties value on every change.
 */
public class SystemPropertiesEditor extends java.beans.PropertyEditorSupport implements java.awt.event.TextListener
{
  private SystemPropertiesPanel panel;

  public java.awt.Component getCustomEditor()
  {
    // Detaches from the previous panel so that its fields can no longer overwrite the value.
    if (panel != null) panel.removeTextListeners(this);
    panel = new SystemPropertiesPanel();
    panel.setValue((SystemProperties)getValue());
    panel.setTextListeners(this);
    return panel;
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }

  public String getJavaInitializationString()
  {
    SystemProperties sp = (SystemProperties)getValue();
    if (sp == null)
      return "null";
    return "new com.ibm.telephony.beans.directtalk.SystemProperties(" + quote(sp.getApplicationName()) + ", "
      + quote(sp.getNodeName()) + ", " + quote(sp.getHostName()) + ", " + quote(sp.getIpAddress()) + ", "
      + quote(sp.getPortNumber()) + ")";
  }

  public void textValueChanged(java.awt.event.TextEvent event)
  {
    setValue(new SystemProperties(panel.getAppNameField().getText(), panel.getNodeNameField().getText(),
      panel.getHostNameField().getText(), panel.getIPField().getText(), panel.getPortField().getText()));
  }

  private static String quote(String s)
  {
    // Backslashes are escaped before quotes; in the other order, the backslash added for each
    // quote would be doubled.
    return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }
}
