/*
 * Carries the outcome of a goto from GotoImpl.exec back to the interpreter, recording which kind
 * of transition happened and, for a move to another document, the fetched document and application
 * root. The first constructor covers jumps inside the current document and always keeps the root
 * context; the second covers document transitions and takes the keep-root-context decision from
 * its caller. Exactly one of the three transition flags is true in every instance.
 */
package com.ibm.vxi.intp;

final class GotoResult extends Result{
    /**
     * GotoImpl passes false for a '#id' jump, giving a dialog transition; true marks a form item
     * transition instead. The document and application fields stay null.
     */
    GotoResult(Node source, Node targetFormItem, boolean isFormItemTransition) {
	super(source, (short) 1002, targetFormItem);
	this.isFormItemTransition = isFormItemTransition;
	this.isDialogTransition = !isFormItemTransition;
	this.isDocumentTransition = false;
	this.preserveRootCtx = true;
	document = null;
	appuri = null;
	appRoot = null;
    }

    /**
     * document is the leaf GotoImpl fetched, or the current root document when the target's fetch
     * URI equals the root's; appuri and appRoot stay null when that document names no application
     * root.
     */
    GotoResult(Node source, Fetchable newDocument, VXMLDocument document, Fetchable appuri, VXMLDocument appRoot, boolean preserveRootCtx) {
	super(source, (short) 1002, newDocument);
	this.isDocumentTransition = true;
	this.isFormItemTransition = false;
	this.isDialogTransition = false;
	this.preserveRootCtx = preserveRootCtx;

	this.document = document;
	this.appuri = appuri;
	this.appRoot = appRoot;
    }

    VXMLDocument getDocument() {
	return document;
    }

    VXMLDocument getAppRoot() {
	return appRoot;
    }

    Fetchable getAppURI() {
	return appuri;
    }

    boolean isFormItemTransition() {
        return isFormItemTransition;
    }

    boolean isDialogTransition() {
	return isDialogTransition;
    }

    boolean isDocumentTransition() {
	return isDocumentTransition;
    }

    boolean isPreserveRootContext() {
	return preserveRootCtx;
    }

    public String toString() {
	StringBuffer s = new StringBuffer(128);
	s.append("[GotoResult (appuri=");
	s.append(appuri).append(") ");
	// leafuri is printed only when the result's data is a Fetchable, which the document-transition
	// constructor passes in.
	if (getData() instanceof Fetchable) {
	    Fetchable f = (Fetchable)getData();
	    s.append("(leafuri=").append(f).append(") ");
	}
	s.append("(isFormItemTransition=").append(isFormItemTransition).append(") ");
        s.append("(isDialogTransition=").append(isDialogTransition).append(") ");
        s.append("(isDocumentTransition=").append(isDocumentTransition).append(") ");
        s.append("(preserveRootCtx=").append(preserveRootCtx).append(") ");
        s.append(']');
	return s.toString();
    }

    private Fetchable appuri;
    private VXMLDocument appRoot;
    private VXMLDocument document;
    private boolean isFormItemTransition;
    private boolean isDialogTransition;
    private boolean isDocumentTransition;
    private boolean preserveRootCtx;
}
