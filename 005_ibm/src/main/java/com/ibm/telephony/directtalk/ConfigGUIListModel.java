/*
 * Swing list model that keeps key/data pairs sorted by the string form of the key. A TreeSet holds
 * the pairs, and an array copy of it is rebuilt after every change so that index lookups read a
 * fixed order. Changes go through addElement and removeElement, and each one notifies every
 * registered ListDataListener. getParams turns the current contents back into a Hashtable.
 */
package com.ibm.telephony.directtalk;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class ConfigGUIListModel implements ListModel {
	
	/**
	 * When true, each row shows key, separator and data; when false, only the key.
	 */
	protected final boolean drawData;
	protected final String separator;
	private TreeSet listData;
	private Vector listeners;
	
	/**
	 * Snapshot of listData in sorted order, rebuilt after each change; every index-based getter
	 * reads from it.
	 */
	private ConfigGUIListModelData[] sortedListData;
	
	class ConfigGUIListModelData {
		public Object key;
		public Object data;
		
		public ConfigGUIListModelData(Object key, Object data) {
			this.key = key;
			this.data = data;
		}
		
		/**
		 * With drawData set, key "port", separator "=" and data 80 give "port=80".
		 */
		public String toString() {
			if(drawData) {
				StringBuffer sb = new StringBuffer();
				sb.append(key.toString());
				sb.append(separator);
				sb.append(data.toString());
				return sb.toString();
			} else return key.toString();
		}
	}
	
	class ConfigGUIListModelDataComparator implements Comparator {
		public int compare(Object a, Object b) {
			ConfigGUIListModelData l = (ConfigGUIListModelData) a;
			ConfigGUIListModelData r = (ConfigGUIListModelData) b;
			// Only the key's toString is compared, so two keys with the same string form count as
			// one entry and data is never looked at.
			return l.key.toString().compareTo(r.key.toString());
		}

		public boolean equals(Object obj) {
			return obj == this;
		}
	}
	
	public ConfigGUIListModel(Hashtable params, boolean drawData, String separator) {
		Enumeration keys = params.keys();
		listData = new TreeSet(new ConfigGUIListModelDataComparator());
		listeners = new Vector();
		this.drawData = drawData;
		this.separator = separator;
		while(keys.hasMoreElements()) {
			Object key = keys.nextElement();
			listData.add(new ConfigGUIListModelData(key, params.get(key)));
		}
		// Built once the set is filled, so index 0 holds the smallest key: keys "b" and "a" give
		// "a" at index 0.
		sortedListData = (ConfigGUIListModelData[]) listData.toArray(new ConfigGUIListModelData[0]);
	}

	public Object getElementAt(int p0) {
		if(p0<0 || p0>=getSize()) return null;
		
		return sortedListData[p0];
	}

	public Object getKeyAt(int p0) {
		if(p0<0 || p0>=getSize()) return null;
		
		return sortedListData[p0].key;
	}

	public Object getDataAt(int p0) {
		if(p0<0 || p0>=getSize()) return null;

		return sortedListData[p0].data;
	}

	public int getSize() {
		return sortedListData.length;
	}

	public void addListDataListener(ListDataListener p0) {
		listeners.addElement(p0);
	}

	public void removeListDataListener(ListDataListener p0) {
		listeners.removeElement(p0);
	}
	
	public void removeElement(int elt) {
		listData.remove(getElementAt(elt));
		sortedListData = (ConfigGUIListModelData[]) listData.toArray(new ConfigGUIListModelData[0]);
		// Listeners are called on a copy, so a listener may register or unregister during the
		// event without changing this loop.
		Vector listeners = (Vector) this.listeners.clone();
		ListDataEvent lde = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, elt, elt);
		for(int x=0; x<listeners.size(); ++x)
			((ListDataListener) listeners.elementAt(x)).intervalRemoved(lde);
	}
	
	public void addElement(Object key, Object data) {
		ConfigGUIListModelData d = new ConfigGUIListModelData(key, data);
		// TreeSet.add keeps the entry already present, so the old pair with the same key is
		// removed first to let the new data replace it.
		listData.remove(d);
		listData.add(d);
		sortedListData = (ConfigGUIListModelData[]) listData.toArray(new ConfigGUIListModelData[0]);
		Vector listeners = (Vector) this.listeners.clone();
		ListDataEvent lde = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize()-1);
		for(int x=0; x<listeners.size(); ++x)
			((ListDataListener) listeners.elementAt(x)).contentsChanged(lde);
	}
	
	public boolean keyExists(Object key) {
		// The data is null because the comparator reads only the key.
		ConfigGUIListModelData dummy = new ConfigGUIListModelData(key, null);
		return listData.contains(dummy);
	}
	
	public Hashtable getParams() {
		int size = getSize();
		// The capacity of twice the size plus one leaves room for every entry without rehashing.
		Hashtable h = new Hashtable(size*2+1);
		for(int x=0; x<size; ++x)
			h.put(sortedListData[x].key, sortedListData[x].data);
		return h;
	}
}
