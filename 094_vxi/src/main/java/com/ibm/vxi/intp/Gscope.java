/*
 * Enter and exit hooks for the document, dialog and item scope levels.
 */
package com.ibm.vxi.intp;

interface Gscope {
    short SCOPE_DOCUMENT = 2000;
    short SCOPE_DIALOG = 2001;
    short SCOPE_ITEM = 2002;

    void enterScope(IContext ctx, short scope) throws CatchEvent;

    void exitScope(IContext ctx, short scope) throws CatchEvent;
}
