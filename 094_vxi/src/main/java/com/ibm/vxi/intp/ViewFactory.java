/*
 * Creates a fresh interpreter view for a node by looking up the node's type in a table of
 * implementation classes and instantiating that class reflectively. The table is built once during
 * class initialization. Each distinct implementation is loaded by name the first time it is
 * referenced and cached in a static field, which later entries reuse. make needs a node whose type
 * indexes a non-null entry; a null entry gives a NullPointerException.
 */
package com.ibm.vxi.intp;

public class ViewFactory
{
  final static String[]   names   = { "assign", "audio", "block", "catch", 
				      "choice", "clear", "disconnect", "else",
				      "elseif", "enumerate", "error", "exit",
				      "field", "filled", "form", "goto",
				      "grammar", "help", "if", "initial",
				      "link", "log", "menu", "meta", 
				      "metadata", "noinput", "nomatch",
				      "object", "option", "param", "prompt",
				      "property", "record", "reprompt",
				      "return", "script", "subdialog",
				      "submit", "throw", "transfer",
				      "value", "var", "vxml" };
  // indexed by node type; make() instantiates the entry for a node
  final static Class[]    classes = 
      { null, null, null,
	ViewFactory.vscopectClass == null ? (ViewFactory.vscopectClass = 
		loadClass("com.ibm.vxi.intp.Vscopect")) : ViewFactory.vscopectClass,
	ViewFactory.vscopectClass == null ? (ViewFactory.vscopectClass =
		loadClass("com.ibm.vxi.intp.Vscopect")) : ViewFactory.vscopectClass,
	ViewFactory.vcountClass == null ? (ViewFactory.vcountClass = 
		loadClass("com.ibm.vxi.intp.Vcount")) : ViewFactory.vcountClass,
	null, null, null, null, null, null, null,
	ViewFactory.vcountClass == null ? (ViewFactory.vcountClass = 
		loadClass("com.ibm.vxi.intp.Vcount")) : ViewFactory.vcountClass,
	ViewFactory.vscopeClass == null ? (ViewFactory.vscopeClass =
		loadClass("com.ibm.vxi.intp.Vscope")) : ViewFactory.vscopeClass,
	ViewFactory.vdialogClass == null ? (ViewFactory.vdialogClass = 	
		loadClass("com.ibm.vxi.intp.Vdialog")) : ViewFactory.vdialogClass,
	null, null, null, null,
	ViewFactory.vcountClass == null ? (ViewFactory.vcountClass = 
		loadClass("com.ibm.vxi.intp.Vcount")) : ViewFactory.vcountClass,
	null, null,
	ViewFactory.vdialogClass == null ? (ViewFactory.vdialogClass = 
		loadClass("com.ibm.vxi.intp.Vdialog")) : ViewFactory.vdialogClass,
	null, null, null, null,
	ViewFactory.vcountClass == null ? (ViewFactory.vcountClass = 
		loadClass("com.ibm.vxi.intp.Vcount")) : ViewFactory.vcountClass,
	null, null, null, null,
	ViewFactory.vcountClass == null ? (ViewFactory.vcountClass = 
		loadClass("com.ibm.vxi.intp.Vcount")) : ViewFactory.vcountClass,
	null, null, null,
	ViewFactory.vcountClass == null ? (ViewFactory.vcountClass = 
		loadClass("com.ibm.vxi.intp.Vcount")) : ViewFactory.vcountClass,
	null, null,
	ViewFactory.vcountClass == null ? (ViewFactory.vcountClass = 
		loadClass("com.ibm.vxi.intp.Vcount")) : ViewFactory.vcountClass,
	null, null, null
      };

  // cached class objects for the entries of 'classes'
  static Class    vscopectClass;
  /**
   * These cache fields have no initializer, so the values stored while building classes survive;
   * an explicit = null here would run afterwards and clear them.
   */
  static Class    vcountClass;
  static Class    vscopeClass;
  static Class    vdialogClass;
  
  final static View make(Node n) 
    throws InstantiationException, IllegalAccessException
  {
    // Each call runs the no-argument constructor, so a node whose entry is Vdialog gets a new
    // dialog with no input items, prompt queuing on and no catch handler.
    return (View)classes[n.type].newInstance();
  }

  static Class loadClass(String name)
  {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      // Turning the checked exception into an Error lets loadClass sit inside the static table
      // initializer; a missing class aborts ViewFactory initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
