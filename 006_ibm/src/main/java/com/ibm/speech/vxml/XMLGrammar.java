package com.ibm.speech.vxml;

/**
 * class XMLGrammar passes an XML grammar element and its content<br>
 * as text to the enclosing Grammar<br>
 */

class XMLGrammar
    implements Parser.AddString, Parser.Finish
{
    public final static String sccsid = "@(#) com/ibm/speech/vxml/XMLGrammar.java, Browser, Park, updtIY51179 SID=1.2 modified 02/09/04 18:20:38 extracted 04/01/14 20:16:00";
    public final static String copyright = "(C) Copyright Example Corporation, 2000-2002. All rights reserved.";

    private String name     = null;
    private Grammar grammar = null;

    /**
     * XMLGrammar Constructor<br>
     *
     * @param parent An Object representing the parent.
     * @param attrs Parser.Attrs to be used for this constructor
     */

    XMLGrammar ( Object parent, Parser.Attrs attrs ) 
        throws Event
    {
        // Rebuilds the start tag as text, e.g. <rule id ="main">. Note the space before '='.
        // Values are written with XML special characters escaped.
        try
        {
            StringBuffer buf= new StringBuffer();

            name = attrs.getName();
            buf.append("<"+name);
            for ( int i=0; i<attrs.getLength(); i++ ) {
                buf.append(" "+attrs.getName(i));
                buf.append(" =\"" + escape(attrs.getValue(i)) + "\"");
            }
            buf.append(">");

            // Nested elements pass their text to the outermost Grammar, so the whole tree lands in
            // one Grammar in document order.
            if ( parent instanceof Grammar )
            {
                grammar = (Grammar)parent;
            }
            else if ( parent instanceof XMLGrammar )
            {
                grammar = ((XMLGrammar)parent).getGrammar();
            }
            else
            {
                // For any other parent, grammar stays null and the addString below fails. The
                // catch turns that into an execution error.
                System.out.println("XMLGrammar::constructor parent="+
                                   parent.getClass().getName());
            }
            grammar.addString(buf.toString());
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            throw Event.executionError(e.getMessage());
        }
    }

    private static String escape ( String s )
    {
        if ( s == null ) return s;
        StringBuffer out = new StringBuffer();
        for ( int i=0; i<s.length(); i++ ) {
            char c = s.charAt(i);
            if ( c == '&' ) out.append("&amp;");
            else if ( c == '<' ) out.append("&lt;");
            else if ( c == '>' ) out.append("&gt;");
            else if ( c == '"' ) out.append("&quot;");
            else out.append(c);
        }
        return out.toString();
    }

    /**
     * Get the grammar associated with the XMLGrammar object<br>
     * @return grammar
     */

    public Grammar getGrammar()
    {
        return grammar;
    }

    /**
     * Parser.Factory<br>
     *
     * Constructs an XMLGrammar on encounter of an XML grammar element.<br>
     *
     * @param parent An Object representing the parent.
     * @param attrs Parser.Attrs to be used for this factory
     * @return A new XMLGrammar object instance using the parent and attrs.
     */

    static final Parser.Factory factory = new Parser.Factory()
    {
        public Object make ( Object parent, Parser.Attrs attrs )
            throws Event
        {
            return( new XMLGrammar(parent, attrs) );
        };
    };

    /**
     * XMLGrammar addString( String )
     *
     * @param   String - the next token in the XML stream
     * @return  none
     */

    public void addString( String token )
        throws Event
    {
        try
        {
            grammar.addString(escape(token));
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            throw Event.executionError(e.getMessage());
        }
    }

    /**
     * XMLGrammar finish()
     *
     * Append the closing XML tag of the element and then<br>
     * release the grammar<br>
     *
     * @param   none
     * @return  none
     */

    public void finish() throws Event
    {
        try
        {
            // The closing tag reuses the name saved at construction. Afterwards name and grammar
            // are null, so any later addString or finish becomes an execution error.
            grammar.addString("</"+name+">");
            name    = null;
            grammar = null;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            throw Event.executionError(e.getMessage());
        }
    }
}
