/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

/** One field of a generated page: a column, host variable or bean attribute. */
public class WTFieldData implements IWTFieldData {
	protected String id;
	protected String label;
	protected boolean selected = true;
	protected int type = java.sql.Types.VARCHAR;
	protected int position;

	public WTFieldData(String id) {
		this.id = id;
		this.label = id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/** The name the field has in its data object (column or property); the id may be edited. */
	public String getDisplayId() {
		return id;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	/** The java.sql.Types code of the value. */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/** 1-based column or parameter index. */
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
