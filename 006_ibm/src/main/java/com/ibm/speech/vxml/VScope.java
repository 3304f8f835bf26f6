/*
 * Wraps a Rhino Scriptable as one level of a chain of ECMAScript scopes for a VoiceXML browser. A
 * scope built with no parent creates a standard global object and a scope object under it,
 * declares the telephone and ibm objects, then seals the global. A child scope creates its own
 * object and sets the parent's object as its parent scope, so names not found here resolve further
 * up. Methods that run script enter a Rhino Context and exit it afterwards. eval turns script
 * failures into execution-error Events, with messages reworded by ecma.
 */
package com.ibm.speech.vxml;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.WrappedException;

class VScope {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/VScope.java, Browser, Park, updtIY51179 SID=1.17 modified 02/09/30 10:04:44 extracted 04/01/14 20:11:47";
    public static final String copyright = "Licensed Materials - Property of IBM " + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 " + "All Rights Reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA " + "ADP Schedule Contract with IBM Corp.";

    private VScope parent;
    private Scriptable scriptable;
    private String name;

    public VScope(VScope parent, String name) throws Event {
        this.name = name;

        try {
            this.parent = parent;
            if (parent == null) {
                // Prepare the context for this script execution
                Context cx = enterContext();

                // Build a standard global object
                ScriptableObject global = cx.initStandardObjects(null, false);

                // the VoiceXML scope
                scriptable = cx.newObject(global);

                // telephone object
                varExpr("telephone", "new Object()");
                // setPropertyValue evaluates "telephone" to fetch the object just declared, so
                // this must follow the varExpr above.
                setPropertyValue("telephone", "ani", Context.getUndefinedValue());
                setPropertyValue("telephone", "dnis", Context.getUndefinedValue());

                varExpr("ibm", "new Object()");
                setPropertyValue("telephone", "application_data", Context.getUndefinedValue());
                setPropertyValue("telephone", "line_address", Context.getUndefinedValue());
                setPropertyValue("telephone", "call_key", Context.getUndefinedValue());
                setPropertyValue("telephone", "connection_item", Context.getUndefinedValue());

                // Once the global is sealed, assigning an undeclared name, which Rhino stores on
                // the top-level object, fails; ecma rewords that failure as "variable must be
                // declared before being assigned".
                global.sealObject();

                Context.exit();
            } else {
                // Linking the child object to the parent's object as its parent scope lets lookups
                // that miss here continue up the chain.
                scriptable = enterContext().newObject(parent.scriptable);
                scriptable.setParentScope(parent.scriptable);
                Context.exit();
            }
        } catch (WrappedException e) {
            // Unwrapping lets the Event describe the underlying Java exception rather than Rhino's
            // wrapper.
            throw Event.parseError(e.getWrappedException());
        } catch (Exception e) {
            throw Event.parseError(e);
        }
    }

    /**
     * After sealing, new properties can no longer be added to this scope object, so later
     * declarations of new names here fail.
     */
    void seal() {
        enterContext();
        ((ScriptableObject) scriptable).sealObject();
        Context.exit();

    }

    Context enterContext() {
        Context context = Context.enter();
        // Optimization level -1 runs scripts in Rhino's interpreted mode.
        context.setOptimizationLevel(-1);
        return context;
    }

    String getName() {
        return name;
    }

    // Set a variable in scope to hold role
    void setRole(String role) {
        // Stores the scope object under its own role name, so script can name this scope
        // explicitly, for example role "dialog" makes dialog.x reach x declared here.
        scriptable.put(role, scriptable, scriptable);
    }

    // eval a string in this scope
    Object eval(String eval, int line) throws Event {
        try {
            return eval(eval);
        } catch (Event e) {
            e.setLineNumber(line);
            throw e;
        }
    }

    Object eval(String eval) throws Event {
        try {
            if (Log.dbg)
                Log.dbg("in " + name + " eval(" + eval + ") vscope=" + this);

            Context context = enterContext();

            Object result;
            try {
                result = context.evaluateString(scriptable, eval, "-", 1, null);

                if (Log.dbg)
                    Log.dbg("  " + eval + " -> " + result);
            } finally {
                // The finally keeps every Context.enter paired with an exit, even when evaluation
                // throws.
                Context.exit();
            }

            return result;
        } catch (org.mozilla.javascript.JavaScriptException e) {
            Log.log(e);
            throw Event.executionError(ecma(e.getMessage()));
        } catch (RuntimeException e) {
            Log.log(e);
            throw Event.executionError(ecma(e.getMessage()));
        }
    }

    String toString(Object value) {
        // The value's toString is called inside an entered Context.
        enterContext();
        String string = value.toString();
        Context.exit();

        return string;
    }

    /**
     * Rewrites Rhino messages for users: "x is not defined." becomes "x is not defined" (trailing
     * period dropped), and any other message "m" becomes "ECMAScript problem: m".
     */
    private String ecma(String s) {
        if (s.equals("Cannot add a property to a sealed object.")) {
            return "variable must be declared before being assigned";
        } else if (s.endsWith("is not defined.")) {
            return s.substring(0, s.length() - 1);
        } else {
            return "ECMAScript problem: " + s;
        }
    }

    // Set an ECMAScript variable using an expression to eval as a value
    void setExpr(String var, String expr) throws Event {
        // Builds plain assignment source such as "a = 1+2", not a declaration, so the name must
        // already be declared in the chain.
        eval(var + " = " + expr);
    }
    void setValue(String variable, Object value) {
        // Puts the Java value on this scope object directly, without going through script.
        scriptable.put(variable, this.scriptable, value);
    }

    void setPropertyValue(String variable, String property, Object value) throws Event {
        // The variable is evaluated as an expression, and its result must be a Scriptable or the
        // cast throws ClassCastException.
        Scriptable obj = (Scriptable) eval(variable);
        obj.put(property, obj, value);
    }

    // Declare a new variable in this context and initialize to the value returned from evaluating this expression.
    public void varExpr(String var, String expr) throws Event {
        // A null expression declares the variable as undefined.
        if (expr != null) {
            eval("var " + var + " = " + expr);
        } else {
            eval("var " + var + " = undefined");
        }
    }

    public void varValue(String var, Object value) throws Event {
        // Declaring first makes the name exist in this scope; the raw Java value is then stored
        // directly, because it is an object and not source text.
        varExpr(var, null);
        setValue(var, value);
    }

    boolean definedExpr(String expr) throws Event {
        // Compares by identity with Rhino's undefined singleton, so a null result still counts as
        // defined.
        return (eval(expr) != Context.getUndefinedValue());
    }

    boolean definedValue(Object value) throws Event {
        return (value != Context.getUndefinedValue());
    }

    /**
     * Checks the scope object here and then each parent scope in turn, stopping at the first one
     * that holds the name.
     */
    boolean has(String variable) {
        Scriptable scope = scriptable;

        while (scope != null) {
            if (scope.has(variable, this.scriptable)) {
                if (Log.dbg)
                    Log.dbg("has(" + variable + ") -> true");

                return true;
            }
            scope = scope.getParentScope();
        }
        if (Log.dbg)
            Log.dbg("has(" + variable + ") -> false");

        return false;
    }

    Object[] getIds(String variable) {
        // The variable must be a property of this scope object itself and hold a Scriptable; the
        // loop below only logs the ids.
        Object[] ids = ((Scriptable) scriptable.get(variable, scriptable)).getIds();

        if (Log.dbg)
            Log.dbg("ids for " + variable);

        for (int i = 0; i < ids.length; i++) {
            if (Log.dbg)
                Log.dbg("  " + ids[i]);
        }

        return ids;
    }

    /**
     * For varList "a b" this returns a new object with a and b set to the values of a and b
     * evaluated in this scope; a null list gives an empty object.
     */
    Object makeObject(String varList) throws Event {
        Scriptable object = (Scriptable) eval("new Object()");

        if (varList != null) {
            StringTokenizer st = new StringTokenizer(varList);

            while (st.hasMoreTokens()) {
                String var = st.nextToken();
                object.put(var, object, eval(var));
            }

            return object;
        } else {
            return object;
        }
    }

    /**
     * Assigns a fresh object to name (which must already be declared), copies the result's public
     * fields onto it by field name, then maps its known getters to fixed property names.
     */
    void toECMAScriptObject(String name, Object result) throws Event {
        try {
            Object results = null;
            Object types = null;

            setExpr(name, "new Object()");

            java.lang.reflect.Field[] classFields = result.getClass().getFields();
            java.lang.reflect.Method[] classMethods = result.getClass().getMethods();

            // get the public fields on the return class
            if (classFields.length > 0) {
                for (int i = 0; i < classFields.length; i++) {
                    if (!classFields[i].getClass().isPrimitive()) {
                        // set the object values
                        try {
                            setPropertyValue(name, classFields[i].getName(),
                                             classFields[i].get(result));
                        } catch (Exception fieldEx) {
                            // could not access class field
                            fieldEx.printStackTrace();

                            throw Event.executionError("error in toECMAScriptObject in reflection "
                                    + "approach while attempting manually set properties from fields"
                                    + " exception=" + fieldEx.getMessage());
                        }
                    } else {
                        setPropertyValue(name, classFields[i].getName(), new String("undefined"));
                    }
                }
            }

            // get the methods defined on the class
            if (classMethods.length > 0) {
                for (int i = 0; i < classMethods.length; i++) {
                    try {
                        Method invokeMethod = classMethods[i];

                        // copy the values of the known result getters
                        if (invokeMethod.getName().equals("getStateTableReturnCode")) {
                            // Each recognised getter is called with no arguments and its value
                            // stored under a fixed name, such as getStateTableReturnCode becoming
                            // returnCode.
                            setPropertyValue(name, "returnCode", invokeMethod.invoke(result, null));
                        } else if (invokeMethod.getName().equals("getCompletionCode")) {
                            setPropertyValue(name, "completionCode", invokeMethod.invoke(result, null));
                        } else if (invokeMethod.getName().equals("getCompletionCodeText")) {
                            setPropertyValue(name, "completionCodeText", invokeMethod.invoke(result, null));
                        } else if (invokeMethod.getName().equals("getAppReturnData")) {
                            setPropertyValue(name, "applicationData", invokeMethod.invoke(result, null));
                        } else if (invokeMethod.getName().equals("getReturnValues")) {
                            String[] args = (String[]) invokeMethod.invoke(result, null);

                            // A null array becomes an empty one, so parms is set whenever the
                            // getter is present.
                            if (args == null) {
                                args = new String[]{};
                            }

                            // The Java String array is stored as is, not converted to an
                            // ECMAScript array.
                            setPropertyValue(name, "parms", args);
                        }
                    } catch (Exception fieldEx) {
                        fieldEx.printStackTrace();

                        throw Event.executionError(
                                "error in toECMAScriptObject in reflection "
                                + "approach while attempting manually set properties from fields"
                                + " exception=" + fieldEx.getMessage());
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw Event.executionError("error in toECMAScriptObject exception=" + e.getMessage());
        }
    }

    /**
     * Evaluates the expression without the Event mapping of eval; any failure yields null, and a
     * result is converted with ECMAScript string conversion.
     */
    String getJavaNativeObjectValue(String obj) {
        Object obVal = null;
        Context cx = enterContext();
        try {
            obVal = cx.evaluateString(scriptable, obj, "<cmd>", 1, null);
            return Context.toString(obVal);
        } catch (Exception e) {
            return null;
        } finally {
            Context.exit();
        }
    }

    String[] toStringArray(NativeArray object) {
        Context cx = enterContext();

        try {
            Object[] ecmaobjects = cx.getElements(object);
            String jobjects[] = new String[ecmaobjects.length];

            // Undefined elements become empty strings, so [1, undefined] gives {"1", ""}; any
            // failure returns null instead.
            for (int i = 0; i < ecmaobjects.length; i++)
                if (ecmaobjects[i] == org.mozilla.javascript.Undefined.instance)
                    jobjects[i] = "";
                else {
                    jobjects[i] = Context.toString(ecmaobjects[i]);
                }
            return jobjects;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            Context.exit();
        }
    }

    // return a string describing the scope chain, each scope with the hash code of its script object
    String dumpTree(VScope scope) {
        StringBuffer sb = new StringBuffer();

        Scriptable jscript = scope.scriptable;

        sb.append(scope.toString());
        sb.append("(script=");
        sb.append(jscript.hashCode());
        sb.append(")");

        // Walks the VScope parents and the script parent scopes together, which requires both
        // chains to have the same depth; output looks like "A(script=123)->B(script=456)".
        while (scope.parent != null) {
            sb.append("->");
            scope = scope.parent;
            jscript = jscript.getParentScope();
            sb.append(scope.toString());
            sb.append("(script=");
            sb.append(jscript.hashCode());
            sb.append(")");
        }

        return sb.toString();
    }
    
    void setParent(VScope v) {
        // Both links are replaced so that the Java chain and the script lookup chain stay in step;
        // v must be non-null.
        parent = v;
        scriptable.setParentScope(v.scriptable);
    }
    
    VScope getParent() {
        return parent;
    }
}
