package com.ibm.speech.vxml;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.mozilla.javascript.NativeArray;

class Obj extends Item
    implements AddCatch, AddProperty, AddParam, AddPrompt
{
    public final static String sccsid = "@(#) com/ibm/speech/vxml/Obj.java, Browser, Park, updtIY51179 SID=1.7 modified 02/08/01 17:05:03 extracted 04/01/14 20:12:33";
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    private HScope hScope;
    private static int objectno = 0;

    private PromptList promptList;

    private Hashtable params = new Hashtable(10);

    private String classid = null;
    private String codetype = null;
    private String type = null;
    private String archive = null;
    /**
     * The instance is created on the first visit and reused afterwards; reset does not clear it.
     */
    private Object object = null;
    private Class loadedClass = null;
    private ClassLoader classLoader = null;

    private URLClassLoader urlClassLoader = null;	

    static Parser.Factory factory = new Parser.Factory() {
    	public Object make(Object qparent, Parser.Attrs attrs) throws Event {
	    return new Obj((Form) qparent, attrs);
        }
    };
    
    Obj(Form qform, Parser.Attrs attrs) throws Event
    {
	super(qform, attrs, "object", true);
	hScope = new HScope(qform.getHScope(), name);

	promptList = new PromptList(this);

	classid = attrs.getRequired("classid");
	if (!classid.startsWith("method://"))
		throw Event.unsupported("object", "unsupported URI specified by classid attribute");
	type = attrs.getOptional("type", "javacode");
	// codetype defaults to type, which itself defaults to "javacode"; only javacode is accepted,
	// ignoring case.
	codetype = attrs.getOptional("codetype", type);
	if (!codetype.equalsIgnoreCase("javacode"))
		throw Event.unsupported("object", "unsupported codetype attribute");
	archive = attrs.getOptional("archive", null);
    }

    public void addPrompt(Prompt pprompt) {
	promptList.addPrompt(pprompt);
    }

    public void addCatch(Catch qcatch) {
	hScope.addCatch(qcatch);
    }

    public void addParam(String pname, Param param) {
    	params.put(pname, param);
    }

    public HScope getHScope() {
	return hScope;
    }

    public boolean collecting() {
	return false;
    }

    void visit() throws Event
    {
	promptList.doPrompts();
	loadObject();
    }

    void reset(boolean all) throws Event
    {
	super.reset(all);
	promptList.reset();
	hScope.reset();
    }
    private void loadObject() throws Event {
    	String className = null;
	String methodName = null;
	
	// classid has the form method://<class name>/<method name>
	int i = this.classid.lastIndexOf('/');
	if (i < 9)
	    throw Event.unsupported("object", "error determining the end of the path in classid attribute");
	className = this.classid.substring(9, i);
	if (Log.dbg) Log.dbg("loadObject className=" + className);
	Log.log("V", "loadObject className=" + className);
	if (className == null) 
		throw Event.unsupported("object", "error in parsing className == null");
	methodName = this.classid.substring(i + 1, this.classid.length());
	if (Log.dbg) Log.dbg("loadObject methodName=" + methodName);
	Log.log("V", "loadObject methodName=" + methodName);
	if (methodName == null) 
		throw Event.unsupported("object", "error in parsing methodName == null");
	/**
	 * Ok, now I have two string values.  The first value just identifies
	 * an object or a group of objects, and the second value identifies a specific
	 * method.
	 */
		
	if (object == null)
	{
	    // Try and load the class
	    try
	    {
		// Falls back to the loader that loaded this class.
		if (classLoader == null)
		{
		    classLoader = this.getClass().getClassLoader();
		}

		if (archive != null) {
			// archive is a whitespace-separated list of URLs, one URL per token; a malformed URL
			// is caught below and reported as an unsupported event.
			StringTokenizer st = new StringTokenizer(archive);
			URL[] urlComps = new URL[st.countTokens()];

		    	for (i = 0; i < urlComps.length; i++)
			{   
		    		urlComps[i] = new URL(st.nextToken());
		    	}

			// The archive loader is built only once, with classLoader as its parent, and it then
			// takes precedence for every later load.
			if (urlComps.length > 0 && urlClassLoader == null)
				urlClassLoader = new URLClassLoader(urlComps, classLoader);
		}

		if (urlClassLoader != null)
			loadedClass = urlClassLoader.loadClass(className);
		else
	    		loadedClass = classLoader.loadClass(className);
		if (loadedClass != null)
		{
		    // Needs an accessible no-argument constructor; any failure to load or instantiate
		    // becomes an unsupported event that carries the exception message.
		    object = loadedClass.newInstance();
		}
	    }
	    catch (Exception ee) {
		throw Event.unsupported("object", new StringBuffer().append("error to load class exception=").append(ee.getMessage()).toString());
	    }
	}

	Object returnVal = null;
	if (object != null)
	{
	    // BeanWrapper objects receive the platform through setDTPlatform(DTPlatform) before any
	    // param setter runs.
	    if (object instanceof BeanWrapper)
	    {
		try
		{
		    Class[] params = new Class[] {
			dtPlatformClass == null ? (dtPlatformClass = classForName("com.ibm.speech.vxml.DTPlatform")) : dtPlatformClass
		    };
		    Method method = loadedClass.getMethod("setDTPlatform",params);

		    if (method != null)
			method.invoke(object, new Object[] { (DTPlatform) getPlatform() });
		}
		catch (Exception excpt)
		{
		    error(new StringBuffer().append("error in loadObject trying to invoke method <setDTPlatform> exception=").append(excpt.getMessage()).toString());
		}
	    }
	    Object val = null;
	    Object paramName = null;
	    Object param = null;
	    // Each param name is the name of a setter on the loaded class, and params are applied in
	    // Hashtable order, not document order. A failed setter raises an execution error, which
	    // stops both the remaining params and the main method call.
	    for(Enumeration e = params.keys(); e.hasMoreElements();)
	    {
		paramName = e.nextElement();
		param = params.get(paramName);
		val = ((Param) param).eval();
		if (Log.dbg) Log.dbg("param=" + paramName + " val=" + val);
		Log.log("V", "param=" + paramName + " val=" + val);
		if (param instanceof Param)
		{
		    /**
		      * The call below takes care of the setParms method which takes an String[]
		      * as a parameter.
		      */
		    Method m;
		    // setParms must be given an ECMAScript array, which is converted to a String[]
		    // argument.
		    if (paramName.toString().equals("setParms")) 
		    {
	    		if (!(val instanceof NativeArray))
		    	    throw Event.badFetch("Value of setParms must be an ECMAscript array");
	    		VScope vVScope = getVScope();
		    	String[] strarray = vVScope.toStringArray((NativeArray) val);
		    	try
		    	{
				Class[] p = new Class[] {
				    stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass
				};
				m  = loadedClass.getMethod("setParms",p);
				if (m != null)
				    m.invoke(object, new Object[] {strarray});
		    	}
		    	catch (Exception ivke)
		    	{
			    ivke.printStackTrace();

			    error(new StringBuffer().append("error in loadObject trying to invoke method <setParms> exception=").append(ivke.getMessage()).toString());
		    	}
		    }
		    /**
		      * The call below takes care of the setApplicationData.
		      * this method allows you to specify any applicationData , which could be an array, Object etc.
		      */
            else if (paramName.toString().equals("setApplicationData")) {
                // setApplicationData takes the evaluated value unchanged, as a single Object
                // argument.
                try
                {
                    Class[] p = new Class[]{
                        objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass,
                    };

                    // Get the Method object
                    m  = loadedClass.getMethod(paramName.toString(), p);

                    // Invoke the actual method
                    if (m != null)
                        m.invoke(object, new Object[] {val});
                }
                catch (Exception ivke)
                {
                    ivke.printStackTrace();

                    error(new StringBuffer().append("error in loadObject trying to invoke method specified by  attribute <param=").append(paramName).append(" value=").append(val).append("> exception=").append(ivke.getMessage()).toString());
                }
            }
		    /**
		      * The call below takes care of the setWaitForReturn.
		      * take boolean as parameter.
		      */
		    else if (paramName.toString().equals("setWaitForReturn")) {
				// The value's text is passed to the Boolean constructor, so only "true" in any
				// case gives true; any other text gives false.
				try
				{
		    		Class[] p = new Class[]{
						booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
		    		};

		    		// Get the Method object
		    		m  = loadedClass.getMethod(paramName.toString(), p);

		    		// Invoke the actual method
		    		if (m != null)
				    	m.invoke(object, new Object[] {new Boolean(val.toString())});
				}
				catch (Exception ivke)
				{
					ivke.printStackTrace();

					error(new StringBuffer().append("error in loadObject trying to invoke method specified by  attribute <param=").append(paramName).append(" value=").append(val).append("> exception=").append(ivke.getMessage()).toString());
				}
			}
		    else			
		    	try
		    	{
				// Any other param calls a one-String setter with the value's toString().
				Class[] p = new Class[] {
				    stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
				};

				// Get the Method object
				m  = loadedClass.getMethod(paramName.toString(), p);

				// Invoke the actual method
				if (m != null)
				    m.invoke(object, new Object[] {val.toString()});
		    	}
		    	catch (Exception ivke) 
		    	{   	
		    		ivke.printStackTrace();

		    		error(new StringBuffer().append("error in loadObject trying to invoke method specified by  attribute <param=").append(paramName).append(" value=").append(val).append("> exception=").append(ivke.getMessage()).toString());
		    	}
		}
	    }
	    
	    try
	    {
		Method method = null;
		// No args to pass in now
		// Find the requested method
		method  = loadedClass.getMethod(methodName, null);
		// invoke it
		returnVal = method.invoke(object, null);
	    }
	    catch (Exception ee)
	    {   
		ee.printStackTrace();
		error(new StringBuffer().append("error in loadObject trying to invoke method specified by classid  attribute methodName=").append(methodName).append(" exception=").append(ee.getMessage()).toString());
	    }
	}

	if (returnVal != null)
	{
	    Class returnType = returnVal.getClass();
	    
	    if (returnType.isPrimitive())
	    {
		error("error in loadObject method specified in classid attribute should not have a primitive return value");
	    }
	    else if(returnType == (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass) ||
		    returnType == (booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass)||
		    returnVal instanceof Number)
	    {
		// Strings, Booleans and any Number are stored as plain values; every other result is
		// converted to an ECMAScript object below.
		VScope vscope = getVScope();
		vscope.setValue(name, returnVal);
	    }
	    else
	    {
		VScope vscope = getVScope();
		vscope.toECMAScriptObject(name, returnVal);
	    }
	}	
	else
	{
	    // A null result, which is also what a void method returns through invoke, is an execution
	    // error.
	    error("error in loadObject method specified in classid attribute should not have a null return value");
	}

	// Runs only after the result has been stored, so the form sees the new value.
	form.processObj(this);
    }

    /**
     * Never returns normally; it always throws, so every call to it ends loadObject.
     */
    private void error(String str) throws Event {
	throw Event.executionError(str);
    }
    /**
     * Class objects looked up lazily on first use and shared by all instances.
     */
    static Class dtPlatformClass, stringArrayClass, objectClass, booleanClass, stringClass;
    /**
     * A missing class is reported as NoClassDefFoundError, an Error rather than an Event.
     */
    static Class classForName(String className)
    {
	try
	{
	    return (Class.forName(className));
	}
	catch (ClassNotFoundException cnfe)
	{
	    throw new NoClassDefFoundError(cnfe.getMessage());
	}
    }
}
