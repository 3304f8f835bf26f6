/*
 * Holds the editable prompt rows for one mode of an Editable model and tells registered content
 * providers about changes. initData loads Speech prompts when the type is "Speech" in any case,
 * and DTMF prompts for anything else, including the default "inVar". addTask, removeTask and
 * taskChanged notify every listener, while insertTask and both reset methods change items
 * silently, so callers refresh the viewer themselves.
 */
package com.ibm.voicetools.callflow.designer;

import com.ibm.voicetools.callflow.designer.model.Editable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * PromptConfigList
 */
public class PromptConfigList {

	private Editable model;
	
	private Set changeListeners = new HashSet();

	private String id = "";
	private String type = "inVar";
	
		/* declare a vector of the prompt items */
	private java.util.Vector items = null;
	
	public PromptConfigList(Editable model) {
		this.model = model;
		initData();
	}
	
	public PromptConfigList(Editable m, String ty, String id) {
		this.model = m;
		this.id=id;
		setType(ty);
		initData();
	}

	public java.util.Vector getTasks() {
		
		return items ; 
	}
	
	public void setType(String t) {
		type = t;
	}
	
	public void addChangeListener(PromptConfig.PromptConfigTableContentProvider p) {
		changeListeners.add(p);
	}
	
	public void addTask() {

		PromptItem task = new PromptItem("0", "", "", "");
		items.add(items.size(), task);		
	
		for (Iterator i = changeListeners.iterator();i.hasNext();) {
			((RDCIListViewer)i.next()).addTask(task);
		}
	}
	
	public void addTask(PromptItem task) {

		items.add(items.size(), task);
			
		
		for( Iterator i = changeListeners.iterator(); i.hasNext(); ) {
			((RDCIListViewer)i.next()).addTask(task);
		}
		
		
	}

	/**
	 * insertTask
	 *
	 * Inserts the item at the given position without notifying the listeners.
	 */
	public void insertTask(PromptItem item, int where) {

		// Vector throws ArrayIndexOutOfBoundsException if where is greater than the current size.
		items.insertElementAt(item, where);
		
	}
	public void removeChangeListener(PromptConfig.PromptConfigTableContentProvider p) {
		changeListeners.remove(p);
	}

	public void removeTask(PromptItem task) {

		items.remove(task);
		
		for( Iterator i = changeListeners.iterator(); i.hasNext(); ) {
			((RDCIListViewer)i.next()).removeTask(task);
		}
		
	}
	
	public void reset(String t) {
		
		setType(t);
		initData();
	}
	
	/**
	 * Copies the references from p into a new Vector, leaving p and the type unchanged.
	 */
	public void reset(Vector p) {
		items = new Vector();
		Iterator i = p.iterator();
		while (i.hasNext()) {
			items.add((PromptItem) i.next());
		}
	}

	/**
	 * Unlike the other notices, this casts each listener to the dialog's content provider class.
	 */
	public void taskChanged(PromptItem task) {

		for( Iterator i = changeListeners.iterator(); i.hasNext(); ) {
			((PromptConfig.PromptConfigTableContentProvider)i.next()).updateTask(task);
		}
		
	}
	
	private void initData() {
		
		items = new Vector();
		
		if (type.equalsIgnoreCase("Speech"))
			model.addPromptsTo(items);
		else
			model.addDTMFPromptsTo(items);
		}
	
}
