/*
 * Backs a Swing combo box with nodes built from the configuration objects a subclass returns from
 * getConfigObjects. rebuild is the entry point: it calls buildList, optionally drops entries with
 * duplicate display names, restores the selection by name or falls back to the first entry, then
 * tells each registered listener the whole contents changed. list stays null until rebuild runs,
 * so getSize and getElementAt need it first.
 */
package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class ConfigGUIComboBoxModel implements ComboBoxModel {

   private boolean withNullOption;
   private String type;
   private boolean ensureDistinct;

   protected ConfigGUIComboBoxNode selectedItem = null;
   protected ConfigGUIComboBoxNode[] list;
   protected Vector listeners;

   public ConfigGUIComboBoxModel(boolean withNullOption, String type, boolean ensureDistinct) {
      super();
      listeners = new Vector();
      this.type = type;
      this.ensureDistinct = ensureDistinct;
      this.withNullOption = withNullOption;
      }

   public ConfigGUIComboBoxModel(boolean withNullOption, String type) {
      this(withNullOption, type, false);
      }

   /**
    * The base version returns null, which buildList treats as having no objects.
    */
   public ConfigurationObject[] getConfigObjects() {
      return null;
      }

   public void buildList() {
      ConfigurationObject[] objects = getConfigObjects();
      // With no objects the list holds one placeholder node with a null item, and no null option
      // is added even if requested.
      if (objects == null || objects.length <= 0) {
         list = new ConfigGUIComboBoxNode[1];
         list[0] = new ConfigGUIComboBoxNode(ConfigGUIFrame.mc.getMessage("NO_TYPE_PRESENT", type));
         }
      else {
         // The null option goes last: three objects with withNullOption give a size of 4 and the
         // none node at index 3.
         int size = objects.length + (withNullOption ? 1 : 0);
         list = new ConfigGUIComboBoxNode[size];
         for (int i = 0; i < objects.length; i++)
            list[i] = new ConfigGUIComboBoxNode(objects[i], objects[i].getName());
         if (withNullOption)
            list[objects.length] = new ConfigGUIComboBoxNode(ConfigGUIFrame.mc.getMessage("_NONE"));
         }
      }

   public void rebuild() {
      buildList();
      if (ensureDistinct) {
         // Keyed by display name, so a later node with the same name replaces an earlier one, and
         // the new order follows the Hashtable's key enumeration.
         Hashtable ht = new Hashtable(list.length * 2);
         for (int i = 0; i < list.length; i++)
            ht.put(list[i].toString(), list[i]);
         if (ht.size() < list.length) {
            list = new ConfigGUIComboBoxNode[ht.size()];
            Enumeration names = ht.keys();
            int i = 0;
            while (names.hasMoreElements()) {
               list[i++] = (ConfigGUIComboBoxNode)ht.get((String)names.nextElement());
               }
            }
         }
      boolean repositioned = false;
      // Matched by name rather than by reference, since buildList creates fresh nodes each time.
      if (selectedItem != null) {
         String name = selectedItem.toString();
         for (int i = 0; i < list.length; i++) {
            if (name.equals(list[i].toString())) {
               selectedItem = list[i];
               repositioned = true;
               break;
               }
            }
         }
      if (!repositioned) {
         selectedItem = list[0];
         }
      // Notifying from a copy lets a listener add or remove listeners during the callback.
      Vector l = (Vector)listeners.clone();
      ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, list.length-1);
      for (int i = 0; i < l.size(); i++)
         ((ListDataListener)l.elementAt(i)).contentsChanged(e);
      }

   public void addListDataListener(ListDataListener l) {
      listeners.addElement(l);
      }

   public void removeListDataListener(ListDataListener l) {
      listeners.removeElement(l);
      }

   public Object getSelectedItem() {
      return selectedItem;
      }

   public void setSelectedItem(Object o) {
      selectedItem = (ConfigGUIComboBoxNode)o;
      }

   public Object getElementAt(int i) {
      return list[i];
      }

   public int getSize() { return list.length; }

   /**
    * True only for the placeholder list, since every other first entry wraps a configuration
    * object.
    */
   public boolean isEmpty() { return list.length == 1 && list[0].get() == null; }

   public boolean setSelectedItemByName(String name) {
      for (int i = 0; i < list.length; i++) {
         if (list[i].toString().equals(name)) {
            setSelectedItem(list[i]);
            return true;
            }
         }
      return false;
      }

   /**
    * Compares by identity, so an equal but distinct object does not match.
    */
   public boolean setSelectedItemByRef(Object o) {
      for (int i = 0; i < list.length; i++) {
         if (list[i].get() == o) {
            setSelectedItem(list[i]);
            return true;
            }
         }
      return false;
      }

   public Object getSelectedObject() { return selectedItem.get(); }

   public String getSelectedName() { return selectedItem.toString(); }
}
