/*
 * Represents an <if> element as an ordered list of conditional branches, each an executable list
 * with its own condition expression. The constructor opens the first branch from the required cond
 * attribute. startBranch closes the open branch and starts a new one, with a null condition
 * treated as true; finish closes the last branch. Content added during parsing goes to the open
 * branch, and exec runs only the first branch whose condition is true.
 */
package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Vector;

class If extends ParentScope implements Exec, AddExec, Parser.Finish {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/If.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:33 extracted 04/01/14 20:11:39";
    public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";
    private Vector branches = new Vector();
    private int lineNumber;

    private static class Branch extends ExecList {
        String expr;
        private final If owner;

        Branch(If owner) throws Event {
            // Each branch is constructed against the parent of its owning If rather than the If
            // itself.
            super(owner.parent);
            this.owner = owner;
        }
    }

    // <if>
    If(AddExec parent, Parser.Attrs attrs) throws Event {
        super(parent);
        startBranch(attrs.getRequired("cond"));
        lineNumber = attrs.getLineNumber();
        // The element registers itself with its parent only after its first branch is open.
        parent.addExec(this);
    }

    static Parser.Factory factory = new Parser.Factory() {
        public Object make(Object parent, Parser.Attrs attrs) throws Event {
            return new If((AddExec) parent, attrs);
        }
    };


    /**
     * The branch currently receiving parsed content; it is null between endBranch and the next
     * startBranch.
     */
    Branch branch;

    void startBranch(String expr) throws Event {
        endBranch();
        branch = new Branch(this);
        if (expr == null) expr = "true";
        branch.expr = expr;
    }

    void endBranch() {
        if (branch != null) {
            branches.addElement(branch);
            branch = null;
        }
    }

    // AddExec methods
    public void addExec(Exec exec) {
        // This method and the other add methods below all forward to the open branch.
        branch.addExec(exec);
    }

    // AddInit methods
    public void addVar(Var var) {
        branch.addVar(var);
    }

    // AddString methods
    public void addScript(Script script) {
        branch.addScript(script);
    }
    public void addString(String string) throws Event  {
        branch.addString(string);
    }
    public void addBite(Bite bite) throws Event  {
        branch.addBite(bite);
    }
    public void addPrompt(Prompt prompt) {
        branch.addPrompt(prompt);
    }

    // Parser.Finish method
    public void finish() {
        endBranch();
    }
        
    public int getLineNumber() {
    	return lineNumber;
    }
    
    // Exec method
    public boolean exec() throws Event {
        try {
            for (Enumeration e = branches.elements() ; e.hasMoreElements() ;) {
                Branch branch = (Branch) e.nextElement();
                if (Log.dbg) Log.dbg( "branch "+branch );
                if (Log.dbg) Log.dbg( "branch.expr "+branch.expr );
                
                // Each condition is evaluated in the variable scope at execution time. A
                // non-Boolean result raises ClassCastException, which is turned into an execution
                // error. If no condition is true, nothing runs and exec returns true.
                if (((Boolean) getVScope().eval(branch.expr)).booleanValue()) {
                    if (Log.dbg) Log.dbg("cond true");
                    // The chosen branch's own result is returned, and later branches are not
                    // evaluated.
                    return branch.exec();
                }

                if (Log.dbg) Log.dbg("cond false");
            }
            return true;
        } catch (ClassCastException e) {
            throw Event.executionError("condition in <if> or <elseif> is not a boolean expression");
        }
    }
}
