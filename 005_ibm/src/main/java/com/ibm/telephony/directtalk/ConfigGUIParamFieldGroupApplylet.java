package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Replaces all of a node's application groups with the ones picked in a parameter table; it uses
 * the "param field" title from its parent.
 */
class ConfigGUIParamFieldGroupApplylet extends ConfigGUIParamFieldApplylet {
	
	private Node node;

	public ConfigGUIParamFieldGroupApplylet(Node node) {
		this.node = node;
	}

	/**
	 * Every existing group is removed first, so an empty table leaves the node with none. Each key
	 * must be a ConfigGUIComboBoxNode whose get() returns an ApplicationGroup, and the table's
	 * values are ignored.
	 */
	public void doApply(Hashtable params) {
		ApplicationGroup[] appGroups = node.getApplicationGroups();
		for(int x=0;x<appGroups.length;++x) node.removeApplicationGroup(appGroups[x]);
		Enumeration keys = params.keys();
		while(keys.hasMoreElements()) {
			ConfigGUIComboBoxNode cgui = (ConfigGUIComboBoxNode) keys.nextElement();
			ApplicationGroup ag = (ApplicationGroup) cgui.get();
			node.addApplicationGroup(ag);
		}
	}
}
