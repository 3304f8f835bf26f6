package com.ibm.telephony.beans.directtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import org.junit.Test;

/**
 * A bean tool edits a menu item's selector key with the editor its bean info names: the editor is
 * made from that class, takes the keys as text and writes the Java that makes them again.
 */
public class KeyStringEditorTest
{
  @Test
  public void beanToolMakesTheSelectorKeyEditor() throws Exception
  {
    PropertyEditor editor = null;
    PropertyDescriptor[] pds = Introspector.getBeanInfo(MenuItem.class).getPropertyDescriptors();
    for (int i = 0; i < pds.length; i++)
      if (pds[i].getName().equals("selectorKey"))
        editor = pds[i].createPropertyEditor(null);
    assertNotNull(editor);
    editor.setAsText("12#");
    assertEquals("new com.ibm.telephony.beans.directtalk.KeyString(\"12#\")", editor.getJavaInitializationString());
  }
}
