package com.ibm.vxi.vxmlev;

import java.io.Serializable;

/**
 * native/classes layer
 * 
 * Generic parsed vxml document line:column locator
 */
public class Locator implements Serializable {

	// line
	private int line;

	// column
	private int column;

	// element uid
	private int uid;

	/**
	 * Create a locator ( element location in document )
	 * 
	 * @param uid
	 *            element uid
	 * @param line
	 *            document line number
	 * @param column
	 *            document column
	 * 
	 */
	public Locator(int uid, int line, int column) {
		// Values are stored unchecked; no range is enforced on uid, line or column.
		this.uid = uid;
		this.line = line;
		this.column = column;
	}

	/** Get line */
	public final int getLine() {
		return line;
	}

	/** Get column */
	public final int getColumn() {
		return column;
	}

	/** Get uid */
	public final int getUid() {
		return uid;
	}

    public String toString()
    {
        // Starts with Object.toString (class name and hash code), so instances with equal fields
        // print differently.
        StringBuffer sb = new StringBuffer(super.toString());
        sb.append("(uid=");
        sb.append(uid);
        sb.append(")(line=");
        sb.append(line);
        sb.append(")(col=");
        sb.append(column);
        sb.append(")");
        return sb.toString(); 
    }

}
