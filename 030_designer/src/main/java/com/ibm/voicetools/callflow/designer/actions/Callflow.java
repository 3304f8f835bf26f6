/*
 * Collects the objects and wires read from an imported communication flow and turns them into
 * parts of the current editor's diagram. The lists and the root diagram are static, so all
 * instances share them, and each new instance clears what the previous import collected. Objects
 * are added first. generateCallFlow then checks the flow version, creates each object's part with
 * its properties, places it and adds it to the diagram. Only after that does it create the wires
 * and mark the editor dirty.
 */
package com.ibm.voicetools.callflow.designer.actions;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.model.Editable;
import com.ibm.voicetools.callflow.designer.model.LogicDiagram;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.ValidationDialog;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;

/**
 * This class is mostly used to import the callflow.
 */

class Callflow {
	private static Vector objects = null; // list of CfbObjects

	private static Vector wires = null; // list of wires

	public static LogicDiagram root = null; 

	private Point pt = null;

	/**
	 * Initializes the CfbObject list and the wire list, stores the root
	 * LogicDiagram and resets the placement point.
	 * 
	 * @param diagram the root diagram
	 */
	Callflow(LogicDiagram diagram) {
		objects = new Vector();
		wires = new Vector();
		root = diagram;
		pt = new Point(0, 0);
	}

	/**
	 * Looks up by exact id and returns the generated part, or null.
	 */
	public LogicSubpart findObjectId(String id) {

		return findObject(id);
	}

	void addObject(CfbObject obj) {
		objects.add(obj);
	}

	static void addWire(wireObject obj) {
		wires.add(obj);
	}

	/**
	 * Matches names while ignoring case and returns the first match, or null.
	 */
	CfbObject findCfbObject(String name) {
		Iterator iterator;
		for (iterator = objects.iterator(); iterator.hasNext();) {
			CfbObject object = (CfbObject) iterator.next();
			if (object.name.equalsIgnoreCase(name))
				return object;
		}
		return null;
	}

	/**
	 * Compares by identity against each collected object's part, so an equal but distinct part is
	 * not found.
	 */
	static boolean findObject(Object obj) {
		Iterator iterator;
		if (!(obj instanceof LogicSubpart))
			return false;
		try {
			for (iterator = objects.iterator(); iterator.hasNext();) {
				CfbObject object = (CfbObject) iterator.next();
				if (object.part == obj)
					return true;
			}
		} catch (Exception ignore) {
			// treated as not found
		}
		return false;
	}

	static LogicSubpart findObject(String id) {
		try {
			for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
				CfbObject object = (CfbObject) iterator.next();
				if (object.id.equals(id))
					return object.part;
			}
		} catch (Exception ignore) {
			// treated as not found
		}
		return null;
	}

	void generateCallFlow() {
		String callFlowVersion = null;
		// A flow without a start object skips the version check entirely.
		CfbObject startObject = findCfbObject("start");
		if (startObject != null) {
			callFlowVersion = startObject.findValue("version");
			if (callFlowVersion.length() > 0) {
				// The version must be numeric. Below 500, for example "499", the import stops with
				// an error dialog before anything is added.
				Integer version = new Integer(callFlowVersion);
				if (version.intValue() < 500) {
					new ValidationDialog(LogicEditor.getCurrentEditor()
							.getEditorSite().getShell(), "")
							.showMessage(
									"Unable to import communication flow, version number not supported.",
									"Error importing communication flow",
									SWT.ICON_ERROR);
					return;
				}
			} else {

				new ValidationDialog(LogicEditor.getCurrentEditor()
						.getEditorSite().getShell(), "")
						.showMessage(
								"Unable to import communication flow, version number not available.",
								"Error importing communication flow",
								SWT.ICON_ERROR);
				return;
			}
		}
		// Part generation runs between clrGenIds and setGenIds.
		Editable.clrGenIds();
		Iterator i = objects.iterator();
		// Parts go into the diagram of the editor that is active now, replacing the root given to
		// the constructor.
		root = (LogicDiagram) LogicEditor.getCurrentEditor().getLogicDiagram();

		while (i.hasNext()) {
			CfbObject cfb = (CfbObject) i.next();
			LogicSubpart sp = cfb.generateObject();
			if (sp != null) {
				cfb.addProperties(sp);
				// Elements still at (20, 20) are moved a little further for
				// each one so they do not pile up and stay selectable.
				Point where = sp.getLocation();
				if (where.x == 20 && where.y == 20) {
					// The offset builds up from one part to the next: the first part found at (20,
					// 20) is given (80, 30), and the second is given (160, 60).
					pt = pt.translate(80, 30);
					sp.setLocation(pt);
				}
				root.addChild(sp);
			}
		}
		// Wires are created only after every object's part is in the diagram.
		for (i = wires.iterator(); i.hasNext();) {
			wireObject wire = (wireObject) i.next();
			wire.createWire();
		}
		Editable.setGenIds();
		// Once ids are set, each Editable part receives setBackAfterImport.
		for (i = objects.iterator(); i.hasNext();) {
			CfbObject object = (CfbObject) i.next();
			if (object.part instanceof Editable) {
				((Editable) object.part).setBackAfterImport();
			}
		}
		((LogicEditor) LogicEditor.getCurrentEditor()).setDirty();
	}

}
