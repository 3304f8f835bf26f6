/*
 * Holds one editable row of variable, value, description and data strings, plus a flag recording
 * whether the value was edited. The four strings can be saved and restored through writeObject and
 * read on object streams, always in the same order.
 */
package com.ibm.voicetools.callflow.designer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RDCInitItem implements Serializable {
	static final long serialVersionUID   = 0x00000001;
	protected String  data               = "";                //$NON-NLS-1$
	protected String  description        = "";                //$NON-NLS-1$
	protected String  value              = "";                //$NON-NLS-1$
	protected String  variable           = "";                //$NON-NLS-1$
	protected boolean changed            = false;

	/**
	 * Copies each argument into a new String, so every argument must be non-null or a
	 * NullPointerException is thrown.
	 */
	public RDCInitItem( String paramVariable, String paramValue,
			String paramDescription, String paramData ) {
		variable = new String( paramVariable );
		value = new String( paramValue );
		description = new String( paramDescription );
		data = new String( paramData );
	}

	public RDCInitItem() {
	}

	public void setChanged() {
		changed = true;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setData( String d ) {
		data = d;
	}

	public String getData() {
		return data;
	}

	public void setDescription( String text ) {
		description = text;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Unlike the other field setters, this one also marks the item as changed.
	 */
	public void setValue( String v ) {
		value = v;
		changed = true;
	}

	public String getValue() {
		return value;
	}

	public void setVariable( String v ) {
		variable = v;
	}

	public String getVariable() {
		return variable;
	}

	/**
	 * Reads the four strings in the order writeObject writes them. If a read fails, the fields
	 * read so far keep their new values and the rest keep their old ones, and the failure is only
	 * reported on the console.
	 */
	public void read( ObjectInputStream ois ) throws IOException,
			ClassNotFoundException {
		try {
			variable = ois.readUTF();
			value = ois.readUTF();
			description = ois.readUTF();
			data = ois.readUTF();
		}
		catch( Exception exc ) {
			System.out.println( "exception in PromptItem read" ); //$NON-NLS-1$
		}
	}

	/**
	 * The changed flag is not written, so read leaves it as it was.
	 */
	public void writeObject( ObjectOutputStream oos ) throws IOException {
		oos.writeUTF( variable );
		oos.writeUTF( value );
		oos.writeUTF( description );
		oos.writeUTF( data );
	}
}
