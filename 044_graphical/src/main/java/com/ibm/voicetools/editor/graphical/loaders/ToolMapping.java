package com.ibm.voicetools.editor.graphical.loaders;

/**
 * maps one piece to another piece
 */
class ToolMapping {
	/**
	 * For tool mappings this is a tool id under a group. For group mappings it is a group id under
	 * a palette.
	 */
	String sChildId;
	String sParentId;
	public ToolMapping() {
		super();
	}
	public ToolMapping(String childIdIn, String parentIdIn) {
		super();
		sChildId = childIdIn;
		sParentId = parentIdIn;
	}
	/**
	 * Returns the childId.
	 * @return String
	 */
	public String getChildId() {
		return sChildId;
	}

	/**
	 * Returns the parentId.
	 * @return String
	 */
	public String getParentId() {
		return sParentId;
	}

	/**
	 * Sets the childId.
	 * @param childId The childId to set
	 */
	public void setChildId(String childId) {
		sChildId = childId;
	}

	/**
	 * Sets the parentId.
	 * @param parentId The parentId to set
	 */
	public void setParentId(String parentId) {
		sParentId = parentId;
	}

}
