package com.ibm.telephony.beans.migrate;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * UserAction Variable class
 *
 */
public 
class UserActionVariable
implements Serializable
{
   /*
    * Current version of source
    */
   public final static String sccsid = "@(#) com/ibm/telephony/beans/migrate/UserActionVariable.java, Beans, Park, updtIY51179 SID=1.8 modified 01/10/18 15:53:33 extracted 04/01/14 20:03:10";

   /**
    * Copyright message.
    */
   public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

   /**
    * propertyChange
    *
    */
   protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

   /**
    * variableName field
    *
    */
   private String variableName = "";

   /**
    * value field
    *
    */
   private String value = "";

   /**
    * UserActionVariable
    *
    */
   public UserActionVariable()
   {
      super();
   }
   /**
    * readObject
    *
    * @param in                  an ObjectInputStream
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
   {
      in.defaultReadObject();
      propertyChange = new PropertyChangeSupport(this);
   }
   /**
    * addPropertyChangeListener
    * 
    * @param listener            a PropertyChangeListener
    */
   public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
   {
      // Listeners are held by propertyChange, which is transient, so they are not serialized with
      // the bean.
      propertyChange.addPropertyChangeListener(listener);
   }
   /**
    * firePropertyChange
    * 
    * @param propertyName        a String
    * @param oldValue            an Object
    * @param newValue            an Object
    */
   protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
   {
      propertyChange.firePropertyChange(propertyName, oldValue, newValue);
   }
   /**
    * getValue
    *
    * @return a String
    */
   public String getValue()
   {
      return value;
   }
   /**
    * getVariableName
    *
    * @return a String
    */
   public String getVariableName()
   {
      return variableName;
   }
   /**
    * removePropertyChangeListener
    * 
    * @param listener            a PropertyChangeListener
    */
   public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
   {
      propertyChange.removePropertyChangeListener(listener);
   }
   /**
    * setValue
    * 
    * @param value               a String
    */
   public void setValue(String value)
   {
      // Keep the previous value so the event can carry both old and new.
      String oldValue = this.value;
      this.value = value;
      // Fire only after the field is updated, so a listener that calls getValue sees the new
      // value. PropertyChangeSupport sends nothing when old and new are equal and non-null, so
      // setting the same string twice notifies once.
      firePropertyChange("value", oldValue, value);       // Update listeners
   }
   /**
    * setVariableName
    * 
    * @param variableName        a String
    */
   public void setVariableName(String variableName)
   {
      // No event is fired here; listeners hear only about value changes.
      this.variableName = variableName;
   }
}
