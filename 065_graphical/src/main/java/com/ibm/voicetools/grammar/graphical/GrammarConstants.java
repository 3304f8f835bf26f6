/*
 * Holds the request-type strings that the selection actions put into GEF requests sent to edit
 * parts.
 */
package com.ibm.voicetools.grammar.graphical;

public class GrammarConstants {

	// Request types
    public static final String REQ_MAKE_PUBLIC = "req_make_public";
    public static final String REQ_MAKE_PRIVATE = "req_make_private";
    public static final String REQ_MAKE_OPTIONAL = "req_make_optional";

}
