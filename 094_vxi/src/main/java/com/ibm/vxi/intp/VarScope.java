package com.ibm.vxi.intp;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NotAFunctionException;
import org.mozilla.javascript.PropertyException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.serialize.ScriptableInputStream;
import org.mozilla.javascript.serialize.ScriptableOutputStream;

/**
 * The VarScope class abstracts an ECMA-Script-262-based application scope
 * and provides an API for application scope operations.
 * The scope contains variables (values, objects and arrays).
 *
 * <p>This class contains methods for creating the scope and variable 
 *    containers, creating and evaluating variables and providing the
 *    interface to interpret ECMA-Script.
 *
 * <p>Refer to the new{x} type methods to create objects and
 *    refer to setValues and evaluations to set variable values.
 *
 */
class VarScope {


  /**
   *  Constant for undefined value
   */
  static final Object UNDEFINED = Context.getUndefinedValue();

  /**
   *  Constant for undefined string 
   */
  static final String UNDEFINED_S = "void 0";

  /*
   * Session scope object names
   */
  static final String SCOPE_SESSION = "session";
  static final String SCOPE_APPLICATION = "application";
  static final String SCOPE_DOCUMENT = "document";
  static final String SCOPE_DIALOG = "dialog";
  static final String SCOPE_ANONYMOUS = "anonymous";


  /**
   * Current scope container
   */
  private Scriptable scope;

  /**
   * Parent container
   */
  private VarScope parentVarScope;

  /**
   * Logger
   */
  private static Logger logger = SystemLogger.getLogger();

  /**
   * Sealed global object used as the root scope and for script serialization.
   */
  private static ScriptableObject GLOBALS;
  static {
    // The standard objects are built once, when the class loads, and are shared by every root
    // scope. Each enter is paired with an exit because Rhino counts entries per thread.
    Context context = Context.enter();
    GLOBALS = context.initStandardObjects(null, false);
    // After sealing, assigning an undeclared name fails on this object with the message that
    // mapJSmsg rewrites.
    GLOBALS.sealObject();
    Context.exit();
  }

  /**
   *  Create a 'fresh' container for variables under the given parent.
   *  @param parentVarScope the parent variable container
   *  @throws IllegalStateException if the container cannot be created
   */
  void setParent(VarScope parentVarScope)
    throws IllegalStateException
  {
    try {
      Context cx = Context.enter();
      // A root scope hangs directly off GLOBALS, and parentVarScope stays null.
      if (parentVarScope == null) {
        // This is the 1st (earliest) context frame
        scope = cx.newObject(GLOBALS);
      }
      else {
        // First, get the parent's Scriptable object
        // This is used to get the proper context frame
        Scriptable eScope = parentVarScope.getScope();

        this.parentVarScope = parentVarScope;
        scope = cx.newObject(eScope);
        // Reset the parent
        scope.setParentScope(eScope);
      }
    }
    catch(org.mozilla.javascript.PropertyException e) {
      logger.log(1, "VarScope::<init>"+e.getMessage());
      throw new IllegalStateException(e.getMessage());
    }
    catch(org.mozilla.javascript.NotAFunctionException e) {
      logger.log(1, "VarScope::<init>"+e.getMessage());
      throw new IllegalStateException(e.getMessage());
    }
    catch(org.mozilla.javascript.JavaScriptException e) {
      logger.log(1, "VarScope::<init>"+e.getMessage());
      throw new IllegalStateException(e.getMessage());
    }
    catch(SecurityException e) {
      logger.log(1, "VarScope::<init>"+e.getMessage());
      throw new IllegalStateException(e.getMessage());
    }
    finally {
      Context.exit();
    }
  }
  
  /**
   * Evaluates a given expression and returns the resulting evaluated string. 
   * @param expr the expression to evaluate
   * @return a string representation of the result object
   * @throws CatchEvent if a semantic or syntactic error occurrs
   */
  final Object eval(String expr)
    throws CatchEvent
  {
    Object result = null;
    try {
      Context cx = Context.enter();
      // "<cmd>" and 1 are the source name and starting line that Rhino puts in error messages.
      result = cx.evaluateString(scope, expr, "<cmd>", 1, null);
      // The result is converted to text here, so an undefined value comes back as a String, not as
      // UNDEFINED.
      return Context.toString(result);
    }
    catch (JavaScriptException e) {
      // Map the sealed-object message to a friendlier one
      String msg = mapJSmsg(e.getMessage());
      logger.log(1, "VarScope::eval:"+msg+":error executing:"+expr);
      throw new CatchEvent("error.semantic", msg, e);
    }
    catch(Exception e) {
      // Map the sealed-object message to a friendlier one
      String msg = mapJSmsg(e.getMessage());
      logger.log(1, "VarScope::eval:"+msg+":error executing:"+expr);
      throw new CatchEvent("error.semantic", msg, e);
    }
    finally {
      Context.exit();
    }
  }
  
  /**
   * Evaluate an expression.
   * @param expr the expression to evaluate
   *
   * @return result -- an Object
   *
   * @exception CatchEvent a syntactic or semantic error "happened" in trying
   *    to evaluate the expression
   */
  final Object evalAsObject(String expr)
    throws CatchEvent
  {
    Object result = null;
    try {
      Context cx = Context.enter();
      // Returns the raw Rhino value. Unlike eval(String), error messages here are not passed
      // through mapJSmsg.
      result = cx.evaluateString(scope, expr, "<cmd>", 1, null);
    }
    catch (JavaScriptException e) {
      logger.log(1, "VarScope::eval:"+e.getMessage()+":error executing:"+expr);
      throw new CatchEvent("error.semantic", e.getMessage(), e);
    }
    catch(Exception e) {
      logger.log(1, "VarScope::eval:"+e.getMessage()+":error executing:"+expr);
      throw new CatchEvent("error.semantic", e.getMessage(), e);
    }
    finally {
      Context.exit();
    }
    return result;
  }
  
  /**
   * Compile a Reader to an object.
   * @param spec a Reader object
   * @return an Object
   * @throws CatchEvent if a semantic or syntactic error occurrs
   */
  static final Object compileScript(Reader spec)
    throws CatchEvent
  {
    Object result = null;
    Context cx = null;
    try {
      cx = Context.enter();
      // Level -1 compiles for the interpreter instead of generating Java classes.
      cx.setOptimizationLevel(-1);
      // A null scope is allowed because nothing runs yet; execScript supplies the scope.
      result = cx.compileReader(null, spec, "<cmd>", 1, null);
    }
    catch(Exception e) {
      logger.log(1, "VarScope::eval:"+e.getMessage()+":error executing:"+spec);
      throw new CatchEvent("error.semantic", e.getMessage(), e);
    }
    finally {
      // Exit is called only if enter succeeded, which keeps the per-thread count balanced.
      if (cx != null) {
        Context.exit();
      }
    }
    return result;
  }
  
  /**
   * Execute the compiled script.
   * @param spec the compiled script
   * @return an Object
   * @throws CatchEvent if a semantic or syntactic error occurrs
   */
  final Object execScript(Object spec)
    throws CatchEvent
  {
    // spec must come from compileScript or deserializeScript; anything else fails with
    // ClassCastException before the context is entered.
    Script script = (Script)spec;
    Object result = null;
    try {
      Context cx = Context.enter();
      result = script.exec(cx, scope);
    }
    catch (JavaScriptException e) {
      logger.log(1, "VarScope::eval:"+e.getMessage()+":error executing:"+spec);
      throw new CatchEvent("error.semantic", e.getMessage(), e);
    }
    finally{
      Context.exit();
    }
    return result;
  }
  
  /**
   * Serialize the object that was returned from compiling the text.
   * @param obj Object
   * @param os OutputStream
   * @throws CatchEvent if a semantic or syntactic error occurrs
   */
  static final void serializeScript(Object obj, OutputStream os)
    throws CatchEvent
  {
    DeflaterOutputStream dos = null;
    ScriptableOutputStream sos = null;
    // The output is deflated, so deserializeScript must read it through a matching
    // InflaterInputStream.
    dos = new DeflaterOutputStream(os);
    try{
      Context.enter();
      // Objects reachable from GLOBALS are written by reference. deserializeScript resolves them
      // against the same GLOBALS, which is why both methods must use it.
      sos = new ScriptableOutputStream(dos, GLOBALS);
      sos.writeObject(obj);
      // Closing finishes the compressed data, since truncated output would not inflate. It also
      // closes os for the caller.
      sos.close();
    }
    catch(java.io.IOException ose){
      throw new CatchEvent("error.semantic", ose.getMessage(), ose);
    }
    finally{
      if(sos != null)
        try{sos.close();sos=null;}catch(java.io.IOException uoe){/*intentionally ignored */}
      Context.exit();
    }
  }
  
  /**
   * Deserialize object from InputStream.
   * @param is InputStream
   * @return an Object
   * @throws CatchEvent if a semantic or syntactic error occurrs
   */
  static final Object deserializeScript(InputStream is)
    throws CatchEvent
  {
    InflaterInputStream dis = null;
    ScriptableInputStream sis = null;
    Object result = null;
    dis = new InflaterInputStream(is);
    try{
      Context.enter();
      // The same GLOBALS used for writing is needed to resolve the shared standard objects.
      sis = new ScriptableInputStream(dis,GLOBALS);   
      result = sis.readObject();
      sis.close();
    }
    catch(ClassNotFoundException cnfe){
      // Read failures are reported as error.internal, not error.semantic, because stored data
      // failed rather than script text.
      throw new CatchEvent("error.internal", cnfe.getMessage(), cnfe);
    }
    catch(java.io.IOException ose){
      throw new CatchEvent("error.internal", ose.getMessage(), ose);
    }
    finally{
      if(sis != null)
        try{sis.close();sis=null;}catch(java.io.IOException uoe){/*intentionally ignored */}
      Context.exit();
    }
    return result;
  }
  
  /**
   * Evaluate a reader.
   * @param expr the Reader to evaluate
   * @return an Object
   * @throws CatchEvent if a semantic or syntactic error occurrs
   */
  final Object eval(Reader expr)
    throws CatchEvent
  {
    Object result = null;
    try {
      Context cx = Context.enter();
      result = cx.evaluateReader(scope, expr, "<cmd>", 1, null);
    }
    catch (JavaScriptException e) {
      logger.log(1, "VarScope::eval:"+e.getMessage()+":error executing:"+expr);
      throw new CatchEvent("error.semantic", e.getMessage(), e);
    }
    catch(Exception e) {
      logger.log(1, "VarScope::eval:"+e.getMessage()+":error executing:"+expr);
      throw new CatchEvent("error.semantic", e.getMessage(), e);
    }
    finally {
      Context.exit();
    }
    return result;
  }
  
  /**
   * Obtain the container for this variable scope
   * @return a Scriptable object which contains the scope and
   * variables
   */
  final Scriptable getScope()
  {
    return scope;
  }
  
  /**
   * Obtain the parent variable container for this variable
   * scope
   * @return the parent variable scope - can be null
   */
  final VarScope getParentVarScope()
  {
    return parentVarScope;
  }
  
  /**
   * Sets the scope Name 
   * @param namespace the reference name that will reference this scope
   */
  final void setScopeName(String namespace)
  {
    // Defines the name on the parent so code there, and in scopes that chain through it, can
    // qualify names, as in "document.x". A scope with no parent gets no name.
    Scriptable parent = scope.getParentScope();
    if(parent != null)
      scope.put(namespace, parent, scope);
  }

  /**
   * Sets the scope name on the scope itself
   * @param namespace the reference name that will reference this scope
   */
  final void setScopeNameSelf(String namespace)
  {
    // A self-reference lets code in this scope and in its children use the scope name as a
    // qualifier.
    scope.put(namespace, scope, scope);
  }

  /**
   * Add a Scriptable array in the current container. 
   * @param name the name of the variable
   * @param size the size of the array
   * @return the new Scriptable array object
   * @throws IllegalArgumentException if the name is reserved
   */
  final Scriptable newArray(String name, int size)
    throws IllegalArgumentException
  {
    Scriptable result = null;
    try {
      Context cx = Context.enter();
      result = cx.newArray(scope, size);
      scope.put(name, scope, result);
    } finally {
      Context.exit();
    }
    return result;
  }
  
  /**
   * Add a Scriptable object in the current container.   
   * @param name the object's name in the current container
   * @return the Scriptable object
   * @throws IllegalArgumentException if the object cannot be created
   */
  final Scriptable newObject(String name)
    throws IllegalArgumentException
  {
    Scriptable result = null;
    try {
      Context cx = Context.enter();
      result = cx.newObject(scope);
      scope.put(name, scope, result);
    }
    catch(org.mozilla.javascript.PropertyException e){
      String msg = e.getMessage();
      logger.log(1, "VarScope::newObject:"+msg+":error executing:"+name);
      throw new IllegalArgumentException(msg);
    }
    catch(org.mozilla.javascript.NotAFunctionException e){
      String msg = e.getMessage();
      logger.log(1, "VarScope::newObject:"+msg+":error executing:"+name);
      throw new IllegalArgumentException(msg);
    }
    catch(org.mozilla.javascript.JavaScriptException e){
      String msg = e.getMessage();
      logger.log(1, "VarScope::newObject:"+msg+":error executing:"+name);
      throw new IllegalArgumentException(msg);
    }
    finally {
      Context.exit();
    }
    return result;
  }

  /**
   * Add a Scriptable object in the current container.   
   * @param parent parent object into which this obj will be added
   * @param name the object's name in the current container
   * @return the Scriptable object
   * @throws IllegalArgumentException if the object cannot be created
   */
  final Scriptable newObject(Scriptable parent, String name)
    throws IllegalArgumentException
  {
    Scriptable result = null;
    try {
      Context cx = Context.enter();
      result = cx.newObject(parent);
      parent.put(name, parent, result);
    }
    catch(org.mozilla.javascript.PropertyException e){
      String msg = e.getMessage();
      logger.log(1, "VarScope::newObject:"+msg+":error executing:"+name);
      throw new IllegalArgumentException(msg);
    }
    catch(org.mozilla.javascript.NotAFunctionException e){
      String msg = e.getMessage();
      logger.log(1, "VarScope::newObject:"+msg+":error executing:"+name);
      throw new IllegalArgumentException(msg);
    }
    catch(org.mozilla.javascript.JavaScriptException e){
      String msg = e.getMessage();
      logger.log(1, "VarScope::newObject:"+msg+":error executing:"+name);
      throw new IllegalArgumentException(msg);
    }
    finally {
      Context.exit();
    }
    return result;
  }

  /**
   * Test to see if container has an object with this name.
   * @param name the object's name in the current container
   * @return boolean for if object is in the scope
   */
  final boolean has(String name)
  {
    // Walks the whole parent chain, passing this.scope as the start object at every level.
    for (Scriptable curScope = this.scope; curScope != null; curScope = curScope.getParentScope()) {
      if(curScope.has(name, this.scope))
        return true;
    }
    return false;
  }

  /**
   * Convert an Object to a String in the current scope.
   * @param value the object to convert
   * @return the string value of the object
   */
  final String toString(Object value)
  {
    // A context is entered because converting an object may call its script toString.
    Context.enter();
    String result;
    try {
      result = Context.toString(value);
    }
    finally {
      Context.exit();
    }
    return result;
  }

  /**
   * Convert an Object to a boolean in the current scope.
   * @param value the object to convert
   * @return the boolean value of the object
   */
  final boolean toBoolean(Object value)
  {
    boolean result;
    Context.enter();
    result = Context.toBoolean(value);
    Context.exit();
    return result;
  }
  
  /**
   * Convert a NativeArray to a String[] object in the current scope
   * @param nArray the array to convert
   * @return the converted string array
   */
  final String[] toStringArray(NativeArray nArray)
  {
    Object[] oArray = null;
    Context cx = Context.enter();
    // Elements are read for indexes 0 through length-1; holes come back as UNDEFINED.
    oArray = cx.getElements(nArray);
    String[] result = new String[oArray.length];
    for (int i = 0; i < oArray.length; i++) {
      // UNDEFINED values are mapped to the empty string.
      if (oArray[i] == UNDEFINED)
        result[i] = "";
      else
        result[i] = Context.toString(oArray[i]);
    }
    Context.exit();
    return result;
  }
  
  /**
   * Set a value in a specific container.  
   * @param tmp the container which gets the new value
   * @param namePath the name of the object in the container
   * @param value the value to store in the container
   */
  final void setValue(Scriptable tmp, String namePath, Object value)
  {
    tmp.put(namePath, tmp, value);
  }

  /*
   * Set a variable value in the current scope chain.
   * @param name Variable name.
   * @param value Object value.
   */
  final void setValue(String name, Object value) {
    scope.put(name, scope, value);
  }

  /*
   * Set a Java object value in the current scope chain.
   * @param varName Variable name.
   * @param javaValue Java Object value.
   */
  final void setJavaObjectValue(String varName, Object javaValue)
    throws CatchEvent
  {
    try {
      Context.enter();
      Object value = Context.toObject(javaValue, scope);
      scope.put(varName, scope, value);
    }
    catch(Exception e) {
      logger.log(1, "VarScope::setJavaObjectValue:", e);
      throw new CatchEvent("error.semantic", e.getMessage(), e);
    }
    finally {
      Context.exit();
    }
  }

  /*
   * Set a property value on the given object. 
   * @param objName an expression evaluating to a variable name.
   * @param propName property name.
   * @param value Object value.
   */
  final void setValue(String objName, String propName, Object value)
    throws IllegalArgumentException
  {
    Scriptable tmp = null;
    try {
      Context cx = Context.enter();
      tmp = (Scriptable)cx.evaluateString(scope, objName, "<cmd>", 1, null);
      tmp.put(propName, tmp, value);
    }
    catch (org.mozilla.javascript.JavaScriptException e) {
      logger.log(1, "VarScope::setValue:"+e.getMessage()+":error executing:"+objName);
      throw new IllegalArgumentException(e.getMessage());
    }
    finally {
      Context.exit();
    }
  }

  /*
   * Set the value of the given expression and return the new expression value.
   * @param expr An expression that appear on the left side of an '=' operator.
   * @param value An exprssion that appears on the right side of an '=' operator.
   * @return Variable value after setting it to value expression.
   */
  final Object setExpr(String expr, String value)
    throws CatchEvent
  {
    // Builds "expr=value". For example, "a.b" and "3" give "a.b=3"; the return value is the text
    // of the assigned value.
    StringBuffer criteria = new StringBuffer(expr.length()+value.length()+1);
    criteria.append(expr);
    criteria.append("=");
    criteria.append(value);
    return eval(criteria.toString());
  }

  /*
   * Set the value of a variable at the given expression scope level.
   * @param var A variable name.
   * @param valExpr Value expression.
   */
  final void setVarExpr(String var, String valExpr)
    throws CatchEvent
  {
    if (valExpr != null) {
      StringBuffer varExpr = new StringBuffer();
      // For example, "x" and "1+2" give "var x=1+2". A var declaration creates x in this scope
      // even though the global object is sealed.
      varExpr.append("var ").append(var).append("=").append(valExpr);
      eval(varExpr.toString());
    }
    else {
      // With no expression, the variable is put directly on this scope as undefined.
      setValue(var, UNDEFINED);
    }
  }

  /*
   * Set the value of a variable at the given expression scope level.
   * @param var A variable name.
   * @param value Variable value.
   */
  final void setVarValue(String var, Object value)
    throws CatchEvent
  {
    // Create variable in current scope.
    setVarExpr(var, null);
    // The value is stored as given, without any Rhino conversion.
    setValue(var, value);
  }

  /*
   * Test if a variable is defined.
   * @param var A variable name.
   * @return boolean Predicate specifying if variable is defined.
   */
  final boolean isDefined(String var) {
    // Looks only at this scope object, not its parents. Rhino returns NOT_FOUND for an absent
    // name.
    Object value = scope.get(var, this.scope);
    return ((value != UNDEFINED) && (value != null) && (value != Scriptable.NOT_FOUND));
  }

  /*
   * Test if an expression is defined.
   * @param expr An expression.
   * @return Predicate specifying if expression is defined.
   */
  final boolean isExprDefined(String expr) throws CatchEvent {
    return (evalAsObject(expr) != UNDEFINED);
  }

  /*
   * Test if an eval'd value is defined.
   * @param value An eval'd value.
   * @return Predicate specifying if value is defined.
   */
  final boolean isValueDefined(Object value) {
    return (value != UNDEFINED);
  }

  /*
   * Replace Rhino's sealed-object message with a clearer one.
   */
  private static final String mapJSmsg(String msg) {
    String result = msg;
    // Matches Rhino's exact message text; any other message passes through unchanged.
    if ("Cannot add a property to a sealed object.".equals(result)) {
      result = "Variable must be declared before being used.";
    }
    return result;
  }

  /**
   * Return the property names that match the given expression.
   * If expr is null, return the qualified property names of the session,
   * application, document, dialog and anonymous scopes.
   * If expr is not null and evaluates to a defined Scriptable object,
   * return the ECMAScript property names for it; otherwise null.
   * @param expr an expression which evaluates to a variable name.
   * @return a String[] of property names, or null
   */
  final String[] getPropertyNames(String expr) {
    String[] globalVarScope = {
      SCOPE_SESSION,
      SCOPE_APPLICATION,
      SCOPE_DOCUMENT,
      SCOPE_DIALOG,
      SCOPE_ANONYMOUS
    };
    ArrayList names = null;
    if (expr == null) {
      for (int i = 0; i < globalVarScope.length; i++) {
        // Names from all five scopes accumulate in one list, each prefixed, as in "dialog.x".
        names = getPropertyNames1(names, globalVarScope[i], globalVarScope, true);
      } 
    }
    else {
      names = getPropertyNames1(null, expr, globalVarScope, false);
    }
    
    // Copy first level property names into result array.
    String[] result = null;
    // An empty result is returned as null, never as a zero-length array.
    if ((names != null) && (names.size() > 0)) {
      result = new String[names.size()];
      names.toArray(result);
    }

    // The log text is built only when level 128 is enabled.
    if (SystemLogger.isEnabled(128)) {
      StringBuffer str = new StringBuffer();
      str.append("expr=").append(expr).append(" result=");
      if (result != null) {
        for (int i = 0; i < result.length; i++) {
          if (i > 0) {
            str.append(",");
          }
          str.append(result[i]);
        }
      }
      else {
        str.append("null");
      }
      logger.log(128, 50215, str.toString());
    }
    return result;
  }

  /*
   * Append first level property names for an object to an ArrayList.
   * @param names List to append names to.
   * @param expr Expression evaluating to the object.
   * @param globalVarScope Scope names to leave out.
   * @param qualify Whether to prefix each name with the expression.
   * @return ArrayList Result array.
   */
  private ArrayList getPropertyNames1(ArrayList names, String
    expr, String[] globalVarScope, boolean qualify)
  {
    ArrayList result = names;
    try {
      Object value = evalAsObject(expr);
      if(value != null) {
        if (!(value instanceof Scriptable)) {
          logger.log(96, 50216, expr+":"+value.getClass().getName());
        } else {
          Scriptable obj = (Scriptable) value;
          if (isValueDefined(obj)) {
            Object[] ids = obj.getIds();
            if (ids.length > 0) {
              if (result == null) {
                result = new ArrayList();
              }
              for (int i = 0; i < ids.length; i++) {
                String name = ids[i].toString();
                // Names starting with "_" and the scope names themselves are left out, so scopes
                // that refer to each other are not listed as properties.
                boolean gid = name.startsWith("_");
                for (int j = 0; !gid && j < globalVarScope.length; j++) {
                  // Ids that are not Strings, such as array indexes, never match a scope name
                  // here.
                  if (globalVarScope[j].equals(ids[i]))
                    gid = true;
                }
                if(!gid) {
                  result.add((qualify)?expr+"."+name:name);
                }
              }
            }
          }
        }
      }
    } catch (CatchEvent ce) {
      // evaluation errors are ignored
    } catch (Throwable et) {
      // Any other failure is logged, and the names gathered so far are still returned.
      logger.log(1, 50215, et);
    }
    return result;
  }
}
