package com.ibm.voicetools.callflow.designer;

import com.ibm.voicetools.callflow.designer.model.Editable;
import com.ibm.voicetools.callflow.designer.model.Goto;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The names of a flow's elements: each element is kept under its alias key ("@name") when it has
 * one, else under its id, so no two elements share a name. The sorted names, after an empty first
 * entry, are the choices of the "back" and goto lists.
 */
public class IdGenerator implements Serializable
{
  static final long serialVersionUID = 1;

  private TreeMap names = new TreeMap();
  private int next = 0;

  /** Adds the element under its key; false when the key is taken. */
  public boolean add(Editable e)
  {
    String key = e.getAliasKey().length() > 0 ? e.getAliasKey() : e.getId();
    if (names.containsKey(key))
      return false;
    names.put(key, e);
    return true;
  }

  /** The element of the key, which may be given with or without its leading "@". */
  public Object get(String key)
  {
    if (key == null || key.length() == 0)
      return null;
    Object o = names.get(key);
    return o != null ? o : names.get("@" + key); //$NON-NLS-1$
  }

  public void remove(String key)
  {
    names.remove(key);
  }

  /** Moves the element from the old key to the new one, and the gotos that name it; false when the new key is taken. */
  public boolean replace(String oldKey, String newKey)
  {
    if (oldKey.equals(newKey))
      return true;
    if (names.containsKey(newKey))
      return false;
    Object e = names.remove(oldKey);
    if (e != null)
      names.put(newKey, e);
    for (Iterator it = names.values().iterator(); it.hasNext();) {
      Object o = it.next();
      if (o instanceof Goto)
        ((Goto) o).renameTarget(oldKey, newKey);
    }
    return true;
  }

  /** An empty name, or one that stands for an element. */
  public boolean isValid(String key)
  {
    return key == null || key.length() == 0 || get(key) != null;
  }

  public String getNewID(Object element)
  {
    String id;
    do {
      id = Integer.toString(++next);
    } while (names.containsKey(id));
    return id;
  }

  public String[] getPopup()
  {
    String[] popup = new String[names.size() + 1];
    popup[0] = ""; //$NON-NLS-1$
    int i = 1;
    for (Iterator it = names.keySet().iterator(); it.hasNext();)
      popup[i++] = (String) it.next();
    return popup;
  }

  /** The index of the name in getPopup(), 0 when it is not there. */
  public Integer getPopupInt(String key)
  {
    String[] popup = getPopup();
    for (int i = 1; i < popup.length; i++)
      if (popup[i].equals(key) || popup[i].equals("@" + key)) //$NON-NLS-1$
        return new Integer(i);
    return new Integer(0);
  }

  /** The RDC elements (processing elements that hold an RDC) of the flow. */
  public Vector getRDCList()
  {
    Vector rdcs = new Vector();
    for (Iterator it = names.values().iterator(); it.hasNext();) {
      Object o = it.next();
      if (o instanceof com.ibm.voicetools.callflow.designer.model.Processing)
        rdcs.add(o);
    }
    return rdcs;
  }
}
