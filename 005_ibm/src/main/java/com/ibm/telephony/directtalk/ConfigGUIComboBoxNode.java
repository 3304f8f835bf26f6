/*
 * Pairs a display name, returned by toString, with the object it stands for; placeholder entries
 * carry a null object.
 */
package com.ibm.telephony.directtalk;

class ConfigGUIComboBoxNode {

   private String name;
   private Object item;

   public ConfigGUIComboBoxNode(Object item, String name) {
      this.item = item;
      this.name = name;
      }

   public ConfigGUIComboBoxNode(String name) {
      this(null, name);
      }

   public String toString() { return name; }

   public Object get() { return item; }
}
