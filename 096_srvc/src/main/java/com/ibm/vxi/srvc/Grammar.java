package com.ibm.vxi.srvc;

import java.util.HashMap;

/**
 * A grammar added to a GrammarProcessor; the source of the input events it matches.
 */
public interface Grammar {

    /**
     * The http-equiv (meta) declarations of the grammar document, name to value; may be null.
     */
    public HashMap getHttpEquivDecl();
}
