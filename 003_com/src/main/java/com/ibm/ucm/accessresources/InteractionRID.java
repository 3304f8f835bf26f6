package com.ibm.ucm.accessresources;

import java.io.Serializable;

/*
 * Identifier of an interaction, compared by its numeric ID.
 */
public class InteractionRID implements Serializable {
	
	public long ID;
	public static final String tag = "688d";

	public InteractionRID(long id) {
		ID = id;
	}
	
	/*
	 * InteractionRID equals method
	 */
	public boolean equals( Object o ){
	    InteractionRID comp = null;
 
        try {
        	comp = (InteractionRID )o;
        }
        catch( ClassCastException e )
        {
            return( false );
        }
        
        if( comp != null && ID == comp.getID() )
        		return( true );
        else
    			return( false );
	}
	
	/**
	 * InteractionRID get method
	 */
	public long getID() {
		return ID;
	}
	
	/**
	 * Keeps only the low 32 bits of ID, so IDs that differ only above bit 31 share a hash. equals
	 * still tells them apart.
	 */
	public int hashCode(){
		return (int)ID;
	}
}
