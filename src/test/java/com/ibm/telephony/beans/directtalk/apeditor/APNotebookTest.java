package com.ibm.telephony.beans.directtalk.apeditor;

import static org.junit.Assert.assertTrue;

import com.ibm.telephony.beans.directtalk.ApplicationProperties;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** The application properties notebook shows the properties it was last given; its panels can be made on their own. */
public class APNotebookTest
{
  @Test
  public void newPropertiesAreShownInThePanels()
  {
    APNotebook notebook = new APNotebook(new ApplicationProperties("FirstApp", "Node1", "localhost", "26924", Locale.US, null, null, new Hashtable()));
    notebook.setApplicationProperties(new ApplicationProperties("SecondApp", "Node2", "localhost", "26924", Locale.UK, null, null, new Hashtable()));
    assertTrue(shows(notebook, "SecondApp"));
  }

  /** A parameters panel that a bean tool makes with no arguments, before any notebook set the shared bundle. */
  @Test
  public void paramsPanelMadeWithoutArgumentsHasItsTexts() throws Exception
  {
    Field shared = APParamsPanel.class.getDeclaredField("resources");
    shared.setAccessible(true);
    shared.set(null, null);
    boolean add = false;
    for (Component c : new APParamsPanel().getComponents())
      add |= c instanceof JButton && "Add".equals(((JButton)c).getText());
    assertTrue(add);
  }

  private static boolean shows(Container c, String text)
  {
    Component[] in = c.getComponents();
    for (int i = 0; i < in.length; i++)
      if (in[i] instanceof JTextComponent ? text.equals(((JTextComponent)in[i]).getText()) : in[i] instanceof Container && shows((Container)in[i], text))
        return true;
    return false;
  }
}
