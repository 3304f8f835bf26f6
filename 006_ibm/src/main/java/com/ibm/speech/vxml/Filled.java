package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A Filled element is a sequence of executable content to be performed
 * when form items have been filled.
 * Filled elements may belong to a form or to a single item.
 */

class Filled extends ExecList
{
    public static final String sccsid =
      "@(#) com/ibm/speech/vxml/Filled.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:25 extracted 04/01/14 20:11:37";

    public static final String SHORT_STRING =
"(c) Copyright IBM Corporation 1998, 2000, 2001." ;

    //      A flag indicating if any (rather than all) items of NAMELIST
    //      must be filled before running the executable content
    private boolean modeAny;
    //      A whitespace separated list of item names, or null if all
    //      field items of the form apply.
    private String namelist;
    //      back pointer to the form containing our filled element
    private Form form;


    /**
     * Filled elements may occur in two kinds of scopes: forms and items.
     * If the parent is an item, the mode and namelist attributes are ignored.
     */
    Filled(Object parent, Parser.Attrs attrs) throws Event
    {
        super((Scope) parent);

        // Inside an item, the namelist is just that item, so selectedBy() is true only when that
        // item changed.
        if (parent instanceof Item)
        {
          Item item = (Item) parent;
          this.form = item.getForm();
          // With one name, "any" and "all" mean the same.
          this.modeAny = true;              // a single item needs no
                                            // "all" check.
          this.namelist = item.getName();
        }
        else
        {
          this.form = (Form) parent;
          // Only "any" selects any-mode. A missing or other value means "all".
          this.modeAny = attrs.getOptional("mode", "all").equals("any");
          // Null means every field item of the form applies.
          this.namelist = attrs.getOptional("namelist", null);
        }

        // Filled elements are stored in the VXML form so that when it comes
        // time to run the algorithm to fill the form items, the filled
        // elements can be queried.

        this.form.addFilled(this);

    } // end Filled()

    static Parser.Factory factory =
      new Parser.Factory()
       {
         public Object make(Object scope, Parser.Attrs attrs)
           throws Event
         {
           return new Filled(scope, attrs);
         }
       };


    /**
     * Return an Enumeration of strings representing the names in
     * this filled object's name list.
     */
    private Enumeration nameListElements()
    {
        // Callers cast each element to String, so both sources must yield names. StringTokenizer
        // splits on default whitespace.
        return namelist != null ? new StringTokenizer(namelist) : form.getFieldItems();
    }

    /**
     * Return true if specified name is an element of in this filled
     * object's name list.
     */
    private boolean inNameList(String name)
    {
        for (Enumeration e = nameListElements(); e.hasMoreElements(); )
        {
           String item = (String) e.nextElement();
           if (name.equals(item)) return true;
        }
        return false;
    }

    /**
     * Return true if any of the specified names is an element of
     * this filled object's name list.
     */
    private boolean filledOne(Vector changed)
    {
        // An empty change list never selects this element.
        for (Enumeration c = changed.elements(); c.hasMoreElements(); )
        {
            String name = (String) c.nextElement();
            if (inNameList(name)) return true;
        }
        return false;
    }

    /**
     * An empty name list counts as all filled.
     */
    private boolean allFilled() throws Event
    {
       for (Enumeration n = nameListElements(); n.hasMoreElements(); )
       {
         String name = (String) n.nextElement();
         Item item = form.getItem(name);
         // An unknown name is only detected here, so it stays silent in "any" mode.
         if (item == null)
         {
            throw Event.executionError("unknown item '" + name +"'");
         }
         if (!item.filled()) return false;
       }
       return true;
    }

    boolean selectedBy(Vector changed) throws Event
    {
        // allFilled() runs only after a listed item changed and the mode is "all". Example:
        // namelist "a b", changed [a], b unfilled gives false.
        return (filledOne(changed)
                && (modeAny || allFilled()));
    }

} // end class Filled
