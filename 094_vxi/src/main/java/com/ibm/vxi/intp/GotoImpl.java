package com.ibm.vxi.intp;

import com.ibm.vxi.resmgr.Submit;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Shared transition logic for nodes that carry a next or expr target.
 */
abstract class GotoImpl extends Node {

    protected GotoImpl(short type, short clas) {
	super(type, clas);
    }
    /**
     * @return the GotoResult of the transition
     */
    Object exec(IContext ctx) throws CatchEvent {
	return exec(ctx, null);
    }

    /**
     * @param ctx IContext
     * @param uploader The data to submit with the fetch, or null for a
     *                 plain transition.
     * @return the GotoResult of the transition
     */
    Object exec(IContext ctx, Submit uploader) throws CatchEvent {

	Logger log;
	VarScope scope;
	String n = null;
	GotoResult r = null;

	log=SystemLogger.getLogger();
	scope=ctx.getScope();

	if (SystemLogger.isEnabled(32))
	    log.log(32,50542);

	// When set, expr takes precedence over next and is evaluated in the current scope.
	if (expr != null) {
	    n = (String)scope.eval(expr);
	} else if (next != null) {
	    n = next;
	}

	if (n != null && n.length() != 0) {

	    // A fragment-only target selects a dialog in the current document; with data to submit it
	    // takes the fetch path instead.
	    if (uploader == null && n.charAt(0) == '#') {
		// Go to a dialog in this document
		String id;
		// Contains the node in the current document
		Node found = null;
		// The upward walk stops at the nearest ancestor of type 43 and assumes one exists.
		Node e = null;

		id = n.substring(1);
		// Find enclosing <vxml>
		for (e = this.p; e.type != 43; e = e.p) {
		    // Empty
		}

		// Loop thru looking at all the children of <vxml>
		for (int i = 0; i < e.c.length; i++) {
		    // Only item-class children whose AttrType.A_ID attribute equals the id are candidates,
		    // and the first match wins.
		    Node child = e.c[i];
		    // Only consider children of the item class
		    if ((child.clas & 4) == 4) {
			String att = child.getAttributeAsString(AttrType.A_ID);
			if (att != null && att.equals(id)) {
			    found = child;
			    break;
			}
		    }
		}
		if (found != null) {
		    // Go to the given dialog in this document; the root
		    // context is left unchanged.
		    r = new GotoResult(this, found, false);
		} else {
		    throw new CatchEvent("error.badfetch","invalid dialog id on goto " + id);
		}
	    } else {
    	        try {
		    // n is URL of next form or menu
		    Fetchable childDoc = null;
		    Fetchable childAppURI = null;
		    VXMLDocument aroot = null;
		    VXMLDocument parent = null;
		    boolean preserveRootCtx = false;
		    URI base=getXMLBase(ctx);

		    childDoc=new Fetchable(base, n, Fetchable.TYPE_VXML);

		    // A target with the same fetchuri as the current root reuses the root document without
		    // a submission. The root context is then kept only when a leaf document is active.
		    Fetchable ru=ctx.getRootURI();
		    // check if we are reentering the root document via the
		    // dialog transition
		    if (uploader == null && ru.fetchuri.equals(childDoc.fetchuri)) {
			// indicate that we are staying in the same doc, and
			// there will be no substitution of the `root context'
			// (parent, appRoot, appRootURI).
			parent=ctx.getRootDoc();
			// Check to see if a leaf doc will not be replaced
			if (ctx.getLeafURI() != null) preserveRootCtx = true;
		    } else {
			parent=ctx.fetchDocument(this, childDoc, false, uploader);
	    
			// does the child document name an application root?
			Evxml root=(Evxml)parent.c[0];
			if (root.application!=null) {
			    // The application attribute is resolved against the child document's own uri, not
			    // against this node's base.
			    childAppURI = new Fetchable(childDoc.normuri,root.application, Fetchable.TYPE_VXML);

			    // check if application root is the same as the current root document
			    if (ru.fetchuri.equals(childAppURI.fetchuri)) {
				aroot=ctx.getRootDoc();
				// check if a new root doc will be fetched
				// replacing the current root
				if (uploader == null) preserveRootCtx = true;
			    } else {
				aroot=ctx.fetchDocument(this, childAppURI, false, null);
			    }
	    
			    // an application root must not itself specify an application
			    root=(Evxml)aroot.c[0];
			    if (root.application!=null) {
				throw new CatchEvent("error.semantic",childAppURI.fetchuri + ":application root specifies application");
			    }
			}
		    }
	    
		    // return a result for loop() to process

		    // We have a new document which has been fetched.
		    //
		    r = new GotoResult(this, childDoc, parent, childAppURI,
				       aroot, preserveRootCtx);
	    
		} catch (URISyntaxException ue) {
                    throw new CatchEvent ("error.badfetch",
					  n+":"+ue.getMessage(), ue);
		}

	    }

	    if (SystemLogger.isEnabled(64))
		log.log(64,50542);
        } else {
	    // Neither expr nor next yielded a target.
	    throw new CatchEvent("error.badfetch", "missing next");
	}
	return(r);
    }

    protected String next;
    protected String expr;
    static final long serialVersionUID=4200L;
}
