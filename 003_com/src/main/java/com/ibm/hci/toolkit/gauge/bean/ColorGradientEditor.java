/*
 * Property editor that picks a ColorGradient by name from the shared
 * ColorGradient.gradientDefaults table. It turns names into gradients, gradients back into names,
 * and a name into a source expression that looks the gradient up in that table. The allowNull flag
 * decides whether null is an accepted choice, written as the name null.
 */
package com.ibm.hci.toolkit.gauge.bean;

import com.ibm.hci.toolkit.graphics.ColorGradient;

import java.beans.PropertyEditorSupport;
import java.util.Enumeration;

/**
 * A property editor for ColorGradient properties
 */
public class ColorGradientEditor extends PropertyEditorSupport 
{
    public static String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    private boolean allowNull = false;
    private static final String vnull = "null";

    public ColorGradientEditor()
    {
    }

    public ColorGradientEditor( boolean allowNull )
    {
	super();
	this.allowNull = allowNull;
    }

    public String[] getTags()
    {
	return ColorGradient.getGradientDefaults( allowNull );
    }
    
    public void setAsText( String text )
	throws IllegalArgumentException
    {
	ColorGradient gradient =
	    (ColorGradient)ColorGradient.gradientDefaults.get( text );

	// With allowNull set, an unknown name is not an error and the value simply becomes null.
	if ( !allowNull && gradient == null ) {
	    throw new IllegalArgumentException("No such color gradient: "+text);

	} else {
	    setValue( gradient );
	}
    }

    public String getJavaInitializationString()
    {
	String adapter = getAsText();
	if (adapter.equals("")) {
            System.err.println("Attempt to initialize com.ibm.hci.toolkit.graphics.ColorGradient with an unknown type, reverting to charcoal");
	    adapter = (allowNull ? vnull : "Charcoal");
	}

	// Otherwise the generated code fetches the gradient by name at run time; Charcoal gives a cast
	// of gradientDefaults.get("Charcoal").
	if ( adapter.equals( vnull ) ) return vnull;
        else return new String
		 ( "(com.ibm.hci.toolkit.graphics.ColorGradient)" +
		   "com.ibm.hci.toolkit.graphics.ColorGradient."+
		   "gradientDefaults.get(\"" + adapter + "\")" );
    }

    public String getAsText()
    {
	String gname;
	ColorGradient gradient = (ColorGradient)getValue();

	gname = "";

	// Null maps to the name null. A gradient not stored in the table has no name and gives an
	// empty string; otherwise the keys are scanned for one whose entry equals it.
	if ( gradient == null ) {
	    gname = vnull;

	} else if ( !ColorGradient.gradientDefaults.contains( gradient ) ) {
	    return gname;

	} else {
	    for ( Enumeration names = ColorGradient.gradientDefaults.keys();
		  names.hasMoreElements(); ) {
		gname = (String)names.nextElement();

		if ( gradient.equals( ColorGradient.gradientDefaults.get(gname) ) ) {
		    return gname;
		}
	    }
	}

	return gname;
    }
}
