package com.ibm.telephony.directtalk;

import java.net.UnknownHostException;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;

/**
 * This class provides the management of CTIServices and their associated CTIPlugIn objects.
 */

public class CTIPlugInManager implements CTITraceSupport {

	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
								"All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
								"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CTIPlugInManager.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:15 extracted 04/02/11 23:10:24";

	private static final String THISCLASS = "CTIPlugInManager" ;

	// Default and defined configuration information
	private static CTIConfigurationView   ctiView = null  ;
	private static TraceListener          tls    = null  ;

	// Trace Listener for the CTI plug-ins
	private static TraceListener          ctitl  = null  ;

	/**
	 * This single instance is handed to every factory in initService and carries all CTI trace
	 * calls made from the static methods.
	 */
	private static CTIPlugInManager       ctiPiMgr = new CTIPlugInManager();

	// PlugIn Management Information
	private static Hashtable              plugInFactories = new Hashtable() ;
	/**
	 * Maps each service name to a Stack of idle plug-ins. A Stack exists only for a service whose
	 * factory initialised without throwing.
	 */
	private static Hashtable              plugInStacks = new Hashtable() ;
	/**
	 * Maps each factory class name to one shared instance. Services that name the same class share
	 * it, and initService runs on it once per service.
	 */
	private static Hashtable              factoryClasses = new Hashtable() ;
	/**
	 * Maps each service name to its session string. Null config values have already been turned
	 * into "".
	 */
	private static Hashtable              sessionStrings = new Hashtable() ;
	/**
	 * Set by setConfiguration. It stays null if the CTIFactory class cannot be loaded.
	 */
	private static Class                  ctiFact = null                   ;
	/**
	 * Null when the view reports no default service.
	 */
	private static CTIService             defaultService = null            ;
	/**
	 * Set only when a default service exists. Otherwise it keeps whatever it held before.
	 */
	private static String                 defaultSName   = null            ;

	// Management variables
	private static boolean                initError = false                ;

	/**
	 * Private so that ctiPiMgr stays the only instance.
	 */
	private CTIPlugInManager() {

	}

	/**
	 * Send verbose output to the TraceListener
	 *
	 * @param text the text string
	 */
	private static void inform(String text) {
		// Nothing is written until setConfiguration supplies a listener and that listener is
		// enabled.
		if (tls!=null) {
			if (tls.enabled) {
				TraceSupport.t(CTI_VERBOSE, THISCLASS, text, tls);
			}
		}
	}

	/**
	 * Send Error output to the TraceListener
	 *
	 * @param text the text string
	 */
	private static void error(String text) {
		if (tls!=null) {
			if (tls.enabled) {
				 TraceSupport.t(CTI_MAJ_INFO, THISCLASS, text, tls);
			}
		}
	}


	/**
	 * Set the ConfigurationView and get a reference to the CTIFactory class.
	 *
	 * @param cv  The configuration information
	 * @param t   The TraceListener to use
	 *
	 */

	protected static void setConfiguration(ConfigurationView cv, TraceListener t) {
		// cv must be a CTIConfigurationView, or this cast throws ClassCastException.
		ctiView = (CTIConfigurationView) cv ;
		tls     = t                     ;

		try {
			// Kept so that configured factory classes can be checked with isAssignableFrom before
			// they are instantiated.
			ctiFact = Class.forName("com.ibm.telephony.directtalk.CTIFactory") ;
		} catch (ClassNotFoundException e) {
		}
	}


	/**
	 * Initialise all the configured CTI services on this node
	 * via the associated factory class.
	 *
	 */

	protected static void initialiseCTIServices() throws CTIPlugInException {
		// Services are set up in configuration order. Any failure is recorded in initError and the
		// loop carries on, so every service is tried before the exception is thrown.
		final String THISMETHOD = "initialiseCTIServices" ;

		if (tls != null) {
			if (tls.enabled) { TraceSupport.e(CTI_MAJ_ENT_X, THISCLASS, THISMETHOD, tls);  }
		}

		// Ensure we have a trace listener for the CTI
		if (ctitl == null) {
			// The listener is created only on the first call. Later calls keep the one already
			// held.
			try {
				 // create the trace listener
				ctitl = TraceListener.create("CTI-Plug-In");
			} catch (IllegalArgumentException e) {
				// It already exists, just get it.
				ctitl =  TraceListener.getByName("CTI-Plug-In");
			} catch (UnknownHostException e) {
				// ctitl stays null in this case, and every traceCTI* method then does nothing.
				error("**Error** unable to create a TraceListener");
			}

			// discounting no listener, enable it if override property is set (level defaults to MAJ_ENT_X)
			if (ctitl!=null) {
				// Any value enables tracing. Integer.getInteger falls back to CTI_MAJ_ENT_X (2)
				// when the value is not an integer. For example, -Dtrace.option=5 sets level 5,
				// and -Dtrace.option=on sets level 2.
				if (System.getProperty("trace.option")!=null) {
					ctitl.setEnabled(true) ;
					Integer lev = Integer.getInteger("trace.option",CTI_MAJ_ENT_X) ;
					ctitl.setTraceLevel(lev.intValue()) ;
					inform("Trace Listener created and level set at "+lev) ;
				}
			}
		}

		if (ctiView != null) {

			// Get the default CTI Service for this node
			defaultService = ctiView.getDefaultCTIService();

			if (defaultService != null) {
				defaultSName   = defaultService.getName();
				inform("Default CTI Service name is "+defaultSName) ;
			} else {
				inform("No Default CTI Service") ;
			}

			// Get all the configured CTIServices for this node
			CTIService[] css = ctiView.getCTIServices() ;

			if (css != null) {
				for (int scounter = 0; scounter < css.length; ++scounter) {
					String        sname = css[scounter].getName() ;
					String        sclass = css[scounter].getCTIClassName() ;
					String        isstr = css[scounter].getInitServiceString() ;
					String        issstr = css[scounter].getInitSessionString() ;
					// Null init strings become "", so factories and plug-ins never receive null
					// from a configured service.
					if (isstr == null) { isstr = "" ; } ;
					if (issstr == null) { issstr = "" ; } ;

					inform("CTIService="+sname+"");
					inform("CTIClass="+sclass+"");
					inform("InitServiceString="+isstr+"");
					inform("InitSessionString="+issstr+"");

					// The factory is looked up by class name first, so a class shared by several
					// services is instantiated only once.
					CTIFactory cf = (CTIFactory) factoryClasses.get(sclass);
					if (cf == null) {

						inform("Factory Class not already loaded") ;

						try {
							// Load the Factory class specified in the configuration data for this CTIService
							Class cc = Class.forName(sclass);

							// Ensure it is a CTIFactory
							if (!ctiFact.isAssignableFrom(cc)) {
								error("**Error** class not CTIFactory "+sclass) ;
								initError = true ;
							} else {
								// Requires an accessible no-argument constructor. Otherwise
								// IllegalAccessException or InstantiationException is thrown and
								// caught below.
								cf = (CTIFactory) cc.newInstance() ;
								if (cf != null) {
									factoryClasses.put(sclass, cf) ;
									inform("Factory Class instantiated and ref stored") ;
								}
							}


						} catch (ClassNotFoundException e) {
							error("**Error** class not found "+sclass) ;
							initError = true ;
						} catch (IllegalAccessException e) {
							error("**Error** class illegal access "+sclass) ;
							initError = true ;
						} catch (InstantiationException e) {
							error("**Error** instantiation error "+sclass) ;
							initError = true ;
						} catch (ClassCastException e) {
							error("**Error** class cast error "+sclass) ;
							initError = true ;
						}
					}

					// cf is null here when loading failed, so this service gets no factory, stack
					// or session string.
					if (cf != null) {
						// Initialise this CTIService with the CTIFactory object
						try {
							cf.initService(sname, isstr, ctiPiMgr) ;

							// The duplicate is reported, but the entries below still replace those
							// stored for the earlier service of the same name.
							if ((CTIFactory)plugInFactories.get(sname) != null) {
								// A duplicate CTIService name - ERROR
								error("**Error** duplicate CTIService "+sname) ;
								initError = true ;
							}

							// Store the Initialise Session String for this CTiService
							if (issstr != null) {
								sessionStrings.put(sname,issstr) ;
							}

							plugInFactories.put(sname,cf) ;
							// A fresh pool starts empty, so the first getCTIPlugIn for the service
							// asks the factory for a plug-in.
							Stack s = new java.util.Stack() ;
							plugInStacks.put(sname,s) ;

							inform("CTI Service "+sname+" initialised") ;
						} catch (CTIPlugInException e) {
							// The service stays unregistered because initService threw before the
							// maps were updated.
							error("**Error** exception from CTIFactory "+sname) ;
							initError = true ;
						}
					}
				}
			} else {
				inform("getCTIServices returned null for this node") ;
			}

		} else {
			error("**Error** unable to access configuration view") ;
			initError = true ;
		}

		// Services that did initialise stay registered even though this exception is thrown. The
		// exit trace is skipped.
		if (initError) {
			throw new CTIPlugInException(1) ;
		}


		if (tls != null) {
			if (tls.enabled) { TraceSupport.x(CTI_MAJ_ENT_X, THISCLASS, THISMETHOD, tls);  }
		}
	}

	/**
	 * Return the default CTIService name
	 *
	 * @return the default service name
	 *
	 */

	protected static String getDefaultServiceName() {
		// Null until initialiseCTIServices has found a default service.
		return defaultSName ;
	}

	/**
	 * Return the CTIFactory for a specific CTIService
	 *
	 * @param service the CTIService
	 *
	 * @return The CTIFactory object
	 *
	 */

	protected static CTIFactory getCTIFactory(String service) {
		CTIFactory cf = null ;

		if (service!=null) {
			// Returns null for an unknown service, as well as for a null one.
			cf = (CTIFactory)plugInFactories.get(service) ;
		}
		return cf ;
	}

	/**
	 * Return the stack of PlugIn objects for a specific CTIService
	 *
	 * @param service the CTIService
	 *
	 * @return The Stack object
	 *
	 */

	protected static Stack getCTIPlugInStack(String service) {
		Stack s = null ;

		if (service!=null) {
			// Null for a service that never initialised. Callers treat that as having no pool.
			s = (Stack)plugInStacks.get(service) ;
		}

		return s;
	}

	/**
	 * Return a CTIPlugIn for a specific CTIService
	 * Will allocate a new one if the stack is empty
	 *
	 * @param service the CTIService
	 *
	 * @return The CTIPlugIn object
	 *
	 */

	protected static CTIPlugIn getCTIPlugIn(String service) throws CTIPlugInException {
		CTIPlugIn p = null ;
		CTIFactory c = null;

		ctiPiMgr.traceCTIEntry(CTI_MIN_ENT_X, THISCLASS, "getCTIPlugIn");

		Stack s = getCTIPlugInStack(service) ;
		if (s!=null) {
			try {
				// Stack is synchronized, so two callers cannot pop the same plug-in.
				p = (CTIPlugIn) s.pop() ;
			} catch (EmptyStackException e) {
				c = getCTIFactory(service) ;
				if (c!=null) {
					p = c.getCTIPlugIn(service) ;
				} else {
					ctiPiMgr.traceCTIString(CTI_MIN_INFO, THISCLASS, "No CTIFactory for Service "+service) ;
				}
			}
		} else {
			ctiPiMgr.traceCTIString(CTI_MIN_INFO, THISCLASS, "No PlugIn Stack for Service "+service) ;
		}

		// Both reused and new plug-ins get initSession with the service's session string.
		// setServiceName is what later lets returnCTIPlugIn find the right pool.
		if (p!=null)
		{
			// Initialise the PlugIn
			p.initSession((String)sessionStrings.get(service));
			// Give it the name of the service that invoked it
			p.setServiceName(service);
		}

		ctiPiMgr.traceCTIExit(CTI_MIN_ENT_X, THISCLASS, "getCTIPlugIn");

		// Null when the service is unknown or has no factory. The factory may also return null.
		return p ;
	}

	/**
	 * Return a CTIPlugIn to the stack
	 *
	 * @param p The PlugIn object
	 *
	 */

	protected static void returnCTIPlugIn(CTIPlugIn p) {
		String service = null ;
		Stack s = null ;
		boolean finalised = false ;

		ctiPiMgr.traceCTIEntry(CTI_MIN_ENT_X, THISCLASS, "returnCTIPlugIn");

		if (p!=null)
		{
			// Finalise the session before returning the object into the pool.
			try {
				p.finaliseSession() ;
				finalised = true ;
			} catch (Exception e) {
				ctiPiMgr.traceCTIString(CTI_VERBOSE, THISCLASS,"PlugIn.finaliseSession() Threw an exception") ;
			}

			if (finalised)
			{
				// The pool is chosen from the name set in getCTIPlugIn. A plug-in whose name was
				// changed goes to that other service's pool.
				service = p.getServiceName() ;

				s = getCTIPlugInStack(service) ;
				if (s!=null) {
					s.push(p) ;
					ctiPiMgr.traceCTIString(CTI_VERBOSE, THISCLASS, "PlugIn returned for Service "+service);
				} else {
					ctiPiMgr.traceCTIString(CTI_MIN_INFO,THISCLASS,"No PlugIn Stack for Service "+service);
				}
			}
			else
			{
				ctiPiMgr.traceCTIString(CTI_MIN_INFO,THISCLASS, "PlugIn will be discarded");
			}
		}
		else
		{
			ctiPiMgr.traceCTIString(CTI_MIN_INFO,THISCLASS, "No PlugIn to return");
		}

		ctiPiMgr.traceCTIExit(CTI_MIN_ENT_X, THISCLASS, "returnCTIPlugIn");
	}

	/**
	 * The trace methods below write to the CTI-Plug-In listener. They do nothing until
	 * initialiseCTIServices has set it, and unlike inform they do not check whether it is enabled.
	 */
	public void traceCTIEntry(int level, String className, String method)
	{
		if(ctitl != null)
		{
			TraceSupport.e(level, className, method, ctitl);
		}
	}

	public void traceCTIEntry(int level, Object o, String method)
	{
		if(ctitl != null)
		{
			TraceSupport.e(level, o, method, ctitl);
		}
	}

	/**
	 * The third argument carries the message text, whatever its parameter name says.
	 */
	public void traceCTIString(int level, String className, String method)
	{
		if(ctitl != null)
		{
			TraceSupport.t(level, className, method, ctitl);
		}
	}

	public void traceCTIString(int level, Object o, String method)
	{
		if(ctitl != null)
		{
			TraceSupport.t(level, o, method, ctitl);
		}
	}


	public void traceCTIExit(int level, String className, String method)
	{
		if(ctitl != null)
		{
			TraceSupport.x(level, className, method, ctitl);
		}
	}

	public void traceCTIExit(int level, Object o, String method)
	{
		if(ctitl != null)
		{
			TraceSupport.x(level, o, method, ctitl);
		}
	}
}
