package com.ibm.voicetools.callflow.designer;

import java.util.Vector;

/**
 * Holds property names and their values as parallel lists.
 */
class RDCProperty {
	public Vector names = null;

	public Vector values = null;

	/**
	 * The name and the value are appended together, so equal indexes belong to the same property.
	 */
	public void add( String name, String value ) {
		if ( names == null )
			names = new Vector( 2 );
		if ( values == null )
			values = new Vector( 2 );
		names.add( name );
		values.add( value );
	}
}
