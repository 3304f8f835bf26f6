package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.Vector;

//*******************************************************************
//* Holds a toolbar identifier and the names of its components.
//*******************************************************************
public class ToolbarConfig {
    public static final String copyright = "(c) Copyright Sample Vendor 1998.";

 	public String Identifier;

 	public Vector Components;

    /**
     * Keeps the given Vector itself, so later changes by the caller show through getComponents and
     * getText.
     */
    public ToolbarConfig(String id, Vector compos){
	// Class Initialization
	Identifier = id;
	Components = compos;
    } // End Constructor

    public Vector getComponents(){
	return Components;
    }


    public String getIdentifier() {
	return Identifier;
    }


 	/**
 	 * Every component must be a String. Each part is followed by one space, e.g. "Main" with Open,
 	 * Save gives "Main Open Save ".
 	 */
 	public String getText() {
	    String tmp_str = "";

	    tmp_str += getIdentifier() + " ";

	    Enumeration comp_enum = getComponents().elements();
	    String comp_name;

	    while (comp_enum.hasMoreElements()){
		comp_name = (String)comp_enum.nextElement();
		tmp_str += comp_name + " ";
	    } // End while hasMoreElements

	    return tmp_str;
 	} // End getText
} // End Class ToolbarConfig
