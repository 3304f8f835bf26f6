/*
 * Supplies JavaBeans introspection data for action beans: property, method and event-set
 * descriptors built by reflection against whatever class the subclass returns from getBeanClass().
 * The three public aggregate getters each call six builder methods and put the results in
 * fixed-order arrays. Listener, event and argument classes are looked up by name through
 * classForName and cached in static fields that every subclass shares. Most builders swallow their
 * own failures and return null, so a bean class lacking an expected accessor, method or add/remove
 * pair leaves a null slot instead of an exception.
 */
package com.ibm.telephony.beans;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Subclasses only need to supply getBeanClass; every builder resolves names against that class,
 * and everything not overridden here falls back to the SimpleBeanInfo defaults.
 */
public abstract class ActionBaseBeanInfo extends SimpleBeanInfo {
	public final static String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";
	/**
	 * These Class caches start null and are filled on first use by the builders below; being
	 * static, a value loaded through one subclass is reused by all others.
	 */
	static Class actionStatusEventClass;
	static Class actionAvailableListenerClass;
	static Class actionStatusListenerClass;
	static Class connectionItemClass;
	static Class lineResourceDataEventClass;
	static Class lineResourceClass;
	static Class doingListenerClass;
	static Class doneListenerClass;
	static Class failedListenerClass;
	/**
	 * Holds a platform listener type, but it is still resolved by name through classForName like
	 * the package's own types.
	 */
	static Class propertyChangeListenerClass;

	public ActionBaseBeanInfo () {
		super();
	}

	/**
	 * Describes the one-argument action overload; the result is null if the bean class has no
	 * public action(ActionStatusEvent), because getMethod then throws NoSuchMethodException and
	 * the catch below discards it.
	 */
	public MethodDescriptor action_COMibmtelephonybeansActionStatusEventMethodDescriptor() {
		MethodDescriptor methodDescriptor = null;
		
		try {
			Class   actionCArg[]    = null;
			Method  action     	  	= null;
			ParameterDescriptor  _actionParamDesc[]  = null;
			
			actionCArg = new Class[1];
			if (actionStatusEventClass == null) {
				actionStatusEventClass = classForName("com.ibm.telephony.beans.ActionStatusEvent");
			}
			actionCArg[0] = actionStatusEventClass;
			// getMethod finds only public methods, inherited ones included, so a protected or
			// package-private action method here would leave the descriptor null.
			action = getBeanClass().getMethod("action", actionCArg);
			_actionParamDesc = new ParameterDescriptor[1];
			_actionParamDesc[0] = new  ParameterDescriptor();
			_actionParamDesc[0].setName("actionStatusEvent");
			methodDescriptor = new MethodDescriptor(action, _actionParamDesc);
			// The display name carries the fully qualified parameter type so tools can tell this
			// overload apart from the no-argument action().
			methodDescriptor.setDisplayName("action(com.ibm.telephony.beans.ActionStatusEvent)");
			methodDescriptor.setShortDescription("The action(ActionStatusEvent) method for the Action");
			methodDescriptor.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return methodDescriptor;
	}

	/**
	 * Builds the "actionAvailable" event set from four listener method names; the
	 * EventSetDescriptor constructor checks that each name exists on the listener type and that
	 * the add/remove methods exist on the bean class, throwing IntrospectionException otherwise,
	 * which leaves null.
	 */
	public EventSetDescriptor actionAvailableEventSetDescriptor() {
		EventSetDescriptor actionAvailableEventSet = null;
		
		try {
			String actionEventNames[] = null;
			
			actionEventNames = new String[4];
			actionEventNames[0] = "actionAdvancedEnabled";
			actionEventNames[1] = "actionEnabled";
			actionEventNames[2] = "actionDisabled";
			actionEventNames[3] = "actionPermanentDisabled";
        		
			// The conditional expression loads ActionAvailableListener once, stores it in the
			// static cache and reuses it on later calls.
			actionAvailableEventSet = 
				new EventSetDescriptor(
					getBeanClass(), 
					"actionAvailable", 
					actionAvailableListenerClass==null?(actionAvailableListenerClass=classForName("com.ibm.telephony.beans.ActionAvailableListener")):actionAvailableListenerClass,
					actionEventNames,
					"addActionAvailableListener",
					"removeActionAvailableListener");
					
			actionAvailableEventSet.setDisplayName("actionAvailable");
			actionAvailableEventSet.setShortDescription("The Action Availability event set");
			actionAvailableEventSet.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return actionAvailableEventSet;
	}

	/**
	 * Zero-argument counterpart of the descriptor above; no ParameterDescriptor entries are needed
	 * because the lookup uses an empty argument array.
	 */
	public MethodDescriptor actionMethodDescriptor() {
		MethodDescriptor methodDescriptor = null;
		
		try {
			Class   actionCArg[]    = null;
			Method  action     	  	= null;
			ParameterDescriptor  _actionParamDesc[]  = null;
			
			actionCArg = new Class[0];
			action = getBeanClass().getMethod("action", actionCArg);
			_actionParamDesc = new ParameterDescriptor[0];
			methodDescriptor = new MethodDescriptor(action, _actionParamDesc);
			methodDescriptor.setDisplayName("action()");
			methodDescriptor.setShortDescription("The default version of the action() method for the Action");
			methodDescriptor.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return methodDescriptor;
	}

	/**
	 * Unlike the other event sets, this one is assembled from explicit MethodDescriptors taken
	 * from the listener interface, and it is also flagged expert.
	 */
	public EventSetDescriptor actionStatusEventSetDescriptor() {
		EventSetDescriptor actionStatusEventSet = null;
		
		MethodDescriptor actionStatusMethodDescriptor[] = null;
		
		// These three helper calls sit outside the try, so a NoClassDefFoundError raised by the
		// helper's class lookup escapes this method and reaches getEventSetDescriptors.
		actionStatusMethodDescriptor = new MethodDescriptor[3];
		actionStatusMethodDescriptor[0]   = getActionStatusEventMethodDescriptor("actionStatusDoing");
		actionStatusMethodDescriptor[1]   = getActionStatusEventMethodDescriptor("actionStatusDone");
		actionStatusMethodDescriptor[2]   = getActionStatusEventMethodDescriptor("actionStatusFailed");

		try {
			// The add/remove methods are looked up with the listener type as their single
			// parameter, e.g. addActionStatusListener(ActionStatusListener).
			Class[] args = new Class[1];
			args[0] = actionStatusListenerClass==null?(actionStatusListenerClass=classForName("com.ibm.telephony.beans.ActionStatusListener")):actionStatusListenerClass;

			// By this point the cache was filled on the line above, so the repeated conditional
			// only reads the field.
			actionStatusEventSet = new EventSetDescriptor("actionStatus", actionStatusListenerClass==null?(actionStatusListenerClass=classForName("com.ibm.telephony.beans.ActionStatusListener")):actionStatusListenerClass, actionStatusMethodDescriptor, getBeanClass().getMethod("addActionStatusListener", args), 
			 		getBeanClass().getMethod("removeActionStatusListener", args) );

			actionStatusEventSet.setDisplayName("actionStatus");
			actionStatusEventSet.setShortDescription("The Action Status event set");
			actionStatusEventSet.setHidden(false);
			// Expert marks this set for advanced views only; the other event sets leave that flag
			// at its default.
			actionStatusEventSet.setExpert(true);
		}
		catch(Throwable t) {
    	}
		return actionStatusEventSet;
	}

	/**
	 * A read/write property with explicit accessor names; PropertyDescriptor fails with
	 * IntrospectionException, caught below, if either accessor is missing or their types disagree.
	 */
	public PropertyDescriptor applicationCallDataToUsePropertyDescriptor() {
		PropertyDescriptor applicationCallDataToUse = null;
		
		try {
			applicationCallDataToUse = 
							new PropertyDescriptor(
								"applicationCallDataToUse", 
								getBeanClass(), 
								"getApplicationCallDataToUse", 
								"setApplicationCallDataToUse"
							);
			// Bound means the bean announces changes to this value through PropertyChangeEvents,
			// which ties it to the propertyChange event set built further down.
			applicationCallDataToUse.setBound(true);
			applicationCallDataToUse.setDisplayName("applicationCallDataToUse");
			applicationCallDataToUse.setShortDescription("The application specific information (i.e. data) used when the Action is performed");
			applicationCallDataToUse.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return applicationCallDataToUse;
	}

	/**
	 * First of three associate overloads, told apart only by parameter type; each builder resolves
	 * its own signature independently, so one missing overload does not affect the others.
	 */
	public MethodDescriptor associate_COMibmtelephonybeansConnectionItemMethodDescriptor() {
		MethodDescriptor methodDescriptor = null;
		
		try {
			Class   associateCArg[]    = null;
			Method  associate     	  	= null;
			ParameterDescriptor  _associateParamDesc[]  = null;
			
			associateCArg = new Class[1];
			if (connectionItemClass == null) {
				connectionItemClass = classForName("com.ibm.telephony.beans.ConnectionItem");
			}
			associateCArg[0] = connectionItemClass;
			associate = getBeanClass().getMethod("associate", associateCArg);
			_associateParamDesc = new ParameterDescriptor[1];
			_associateParamDesc[0] = new  ParameterDescriptor();
			_associateParamDesc[0].setName("connectionItem");
			methodDescriptor = new MethodDescriptor(associate, _associateParamDesc);
			methodDescriptor.setDisplayName("associate(com.ibm.telephony.beans.ConnectionItem)");
			methodDescriptor.setShortDescription("The associate(ConnectionItem) method which associates this Action with a specific Connection");
			methodDescriptor.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return methodDescriptor;
	}

	/**
	 * Same pattern as above, with LineResourceDataEvent as the parameter type and its own cached
	 * Class.
	 */
	public MethodDescriptor associate_COMibmtelephonybeansLineResourceDataEventMethodDescriptor() {
		MethodDescriptor methodDescriptor = null;
		
		try {
			Class   associateCArg[]    = null;
			Method  associate     	  	= null;
			ParameterDescriptor  _associateParamDesc[]  = null;
			
			associateCArg = new Class[1];
			if (lineResourceDataEventClass == null) {
				lineResourceDataEventClass = classForName("com.ibm.telephony.beans.LineResourceDataEvent");
			}
			associateCArg[0] = lineResourceDataEventClass;
			associate = getBeanClass().getMethod("associate", associateCArg);
			_associateParamDesc = new ParameterDescriptor[1];
			_associateParamDesc[0] = new  ParameterDescriptor();
			_associateParamDesc[0].setName("lineResourceDataEvent");
			methodDescriptor = new MethodDescriptor(associate, _associateParamDesc);
			methodDescriptor.setDisplayName("associate(com.ibm.telephony.beans.LineResourceDataEvent)");
			methodDescriptor.setShortDescription("The associate(LineResourceDataEvent) method which associates this Action with a specific LineResource");
			methodDescriptor.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return methodDescriptor;
	}

	/**
	 * Same pattern again, for the LineResource parameter type.
	 */
	public MethodDescriptor associate_COMibmtelephonybeansLineResourceMethodDescriptor() {
		MethodDescriptor methodDescriptor = null;
		
		try {
			Class   associateCArg[]    = null;
			Method  associate     	  	= null;
			ParameterDescriptor  _associateParamDesc[]  = null;
			
			associateCArg = new Class[1];
			if (lineResourceClass == null) {
				lineResourceClass = classForName("com.ibm.telephony.beans.LineResource");
			}
			associateCArg[0] = lineResourceClass;
			associate = getBeanClass().getMethod("associate", associateCArg);
			_associateParamDesc = new ParameterDescriptor[1];
			_associateParamDesc[0] = new  ParameterDescriptor();
			_associateParamDesc[0].setName("lineResource");
			methodDescriptor = new MethodDescriptor(associate, _associateParamDesc);
			methodDescriptor.setDisplayName("associate(com.ibm.telephony.beans.LineResource)");
			methodDescriptor.setShortDescription("The associate(LineResource) method which associates this Action with a specific LineResource");
			methodDescriptor.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return methodDescriptor;
	}

	/**
	 * Passing null as the write method makes the property read-only; this builder catches only
	 * Exception, which suffices because it never calls classForName.
	 */
	public PropertyDescriptor completionCodePropertyDescriptor() {
		PropertyDescriptor completionCode = null;
		
		try {
			completionCode = new PropertyDescriptor(
								"completionCode", 
								getBeanClass(), 
								"getCompletionCode", 
								null);
			completionCode.setBound(true);
			completionCode.setDisplayName("completionCode");
			completionCode.setShortDescription("The completion code for the last time the Action was performed");
			completionCode.setHidden(false);
		}
		catch(Exception e) {
    	}
		return completionCode;
	}

	/**
	 * A read/write bound property built like applicationCallDataToUse.
	 */
	public PropertyDescriptor connectionToUsePropertyDescriptor() {
		PropertyDescriptor connectionToUse = null;
		
		try {
			connectionToUse = new PropertyDescriptor(
								"connectionToUse", 
								getBeanClass(), 
								"getConnectionToUse", 
								"setConnectionToUse");
			connectionToUse.setBound(true);
			connectionToUse.setDisplayName("connectionToUse");
			connectionToUse.setShortDescription("The Connection used when the Action is performed");
			connectionToUse.setHidden(false);
		}
		catch(Exception e) {
    	}
		return connectionToUse;
	}

	/**
	 * Single-method event set; "doingEventSet" is the set name handed to the descriptor, and the
	 * listener type must declare a doing method.
	 */
	public EventSetDescriptor doingEventSetDescriptor() {
		EventSetDescriptor doingEventSet = null;
		
		String doingEventNames[] = null;

		doingEventNames = new String[1];
		doingEventNames[0] = "doing";

		try {
			doingEventSet = new EventSetDescriptor(
										getBeanClass(), 
										"doingEventSet", 
										doingListenerClass==null?(doingListenerClass = classForName("com.ibm.telephony.beans.DoingListener")):doingListenerClass,
										doingEventNames,
										"addDoingListener",
										"removeDoingListener");
										
			doingEventSet.setDisplayName("doingEventSet");
			doingEventSet.setShortDescription("The action Doing event set");
			doingEventSet.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return doingEventSet;
	}

	/**
	 * Same shape as the doing set, resolving a done method and addDoneListener/removeDoneListener.
	 */
	public EventSetDescriptor doneEventSetDescriptor() {
		EventSetDescriptor doneEventSet = null;
		
		String doneEventNames[] = null;

		doneEventNames = new String[1];
		doneEventNames[0] = "done";

		try {
			doneEventSet = new EventSetDescriptor(
										getBeanClass(), 
										"doneEventSet", 
										doneListenerClass==null?(doneListenerClass = classForName("com.ibm.telephony.beans.DoneListener")):doneListenerClass,
										doneEventNames,
										"addDoneListener",
										"removeDoneListener");
										
			doneEventSet.setDisplayName("doneEventSet");
			doneEventSet.setShortDescription("The action Done event set");
			doneEventSet.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return doneEventSet;
	}

	/**
	 * Same shape again, resolving a failed method and the failed add/remove pair.
	 */
	public EventSetDescriptor failedEventSetDescriptor() {
		EventSetDescriptor failedEventSet = null;
		
		String failedEventNames[] = null;

		failedEventNames = new String[1];
		failedEventNames[0] = "failed";

		try {
			failedEventSet = new EventSetDescriptor(
										getBeanClass(), 
										"failedEventSet", 
										failedListenerClass==null?(failedListenerClass = classForName("com.ibm.telephony.beans.FailedListener")):failedListenerClass,
										failedEventNames,
										"addFailedListener",
										"removeFailedListener");
										
			failedEventSet.setDisplayName("failedEventSet");
			failedEventSet.setShortDescription("The action Failed event set");
			failedEventSet.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return failedEventSet;
	}

	/**
	 * Every builder passes this value to reflection, so it must name the concrete bean class that
	 * declares the described accessors, methods and listener registration methods.
	 */
	public abstract Class getBeanClass();

	/**
	 * Returns six entries in a fixed order; a builder that fails on its own leaves a null entry,
	 * while anything escaping a builder, such as the NoClassDefFoundError noted above, makes the
	 * whole result null.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		EventSetDescriptor eventSets[] = null;
		try {
			eventSets = new EventSetDescriptor[6];
			eventSets[0] = actionAvailableEventSetDescriptor();
			eventSets[1] = actionStatusEventSetDescriptor();
			eventSets[2] = propertyChangeEventSetDescriptor();
			eventSets[3] = doingEventSetDescriptor();
			eventSets[4] = doneEventSetDescriptor();
			eventSets[5] = failedEventSetDescriptor();
		}
		catch( Throwable t ) {
			// Discards any partly filled array so callers get either all slots or nothing.
			eventSets = null;
		}
		return eventSets;
	}

	/**
	 * Collects six method descriptors in a fixed order; slot 5 exposes getActionAvailable as an
	 * ordinary method, since no property descriptor covers it.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		MethodDescriptor methodDescriptors[] = null;
		try {
			methodDescriptors = new MethodDescriptor[6];
			methodDescriptors[0] = action_COMibmtelephonybeansActionStatusEventMethodDescriptor();
			methodDescriptors[1] = actionMethodDescriptor();
			methodDescriptors[2] = associate_COMibmtelephonybeansConnectionItemMethodDescriptor();
			methodDescriptors[3] = associate_COMibmtelephonybeansLineResourceDataEventMethodDescriptor();
			methodDescriptors[4] = associate_COMibmtelephonybeansLineResourceMethodDescriptor();
			methodDescriptors[5] = getActionAvailableMethodDescriptor();
		}
		catch( Throwable t ) {
			methodDescriptors = null;
		}
		return methodDescriptors;
	}

	/**
	 * Six property descriptors, each built independently; since the property builders catch their
	 * own exceptions, the outer catch here is reached only by errors they do not catch.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor propertyDescriptors[] = null;
		try {
			propertyDescriptors = new PropertyDescriptor[6];
			propertyDescriptors[0] = connectionToUsePropertyDescriptor();
			propertyDescriptors[1] = resultingConnectionItemPropertyDescriptor();
			propertyDescriptors[2] = usableConnectionItemsPropertyDescriptor();
			propertyDescriptors[3] = applicationCallDataToUsePropertyDescriptor();
			propertyDescriptors[4] = lastFailedStatusReasonPropertyDescriptor();
			propertyDescriptors[5] = completionCodePropertyDescriptor();
		}
		catch( Throwable t ) {
			propertyDescriptors = null;
		}
		return propertyDescriptors;
	}

	/**
	 * Read-only bound property resolved through getLastFailedStatusReason; null is passed as the
	 * write method.
	 */
	public PropertyDescriptor lastFailedStatusReasonPropertyDescriptor() {
		PropertyDescriptor lastFailedReason = null;
		
		try {
			lastFailedReason = new PropertyDescriptor(
								"lastFailedStatusReason", 
								getBeanClass(), 
								"getLastFailedStatusReason", 
								null);
			lastFailedReason.setBound(true);
			lastFailedReason.setDisplayName("lastFailedStatusReason");
			lastFailedReason.setShortDescription("A detailed reason for why the Action failed last time it was performed");
			lastFailedReason.setHidden(false);
		}
		catch(Exception e) {
    	}
		return lastFailedReason;
	}

	public EventSetDescriptor propertyChangeEventSetDescriptor() {
		EventSetDescriptor propertyChangeEventSet = null;
		
		try {
			String propertyChangeEventNames[] = null;

			propertyChangeEventNames = new String[1];
			propertyChangeEventNames[0] = "propertyChange";
        	
			// Requires the bean class to declare addPropertyChangeListener and
			// removePropertyChangeListener taking a PropertyChangeListener; otherwise the set is
			// null.
			propertyChangeEventSet = new EventSetDescriptor(
										getBeanClass(), 
										"propertyChange", 
										propertyChangeListenerClass==null?(propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")):propertyChangeListenerClass,
										propertyChangeEventNames,
										"addPropertyChangeListener",
										"removePropertyChangeListener");
										
			propertyChangeEventSet.setDisplayName("propertyChange");
			propertyChangeEventSet.setShortDescription("Action Property Changed event set");
			propertyChangeEventSet.setHidden(false);
		}
		catch(Throwable t) {
    	}
		return propertyChangeEventSet;
	}

	/**
	 * Read-only bound property; a missing getResultingConnectionItem leaves null.
	 */
	public PropertyDescriptor resultingConnectionItemPropertyDescriptor() {
		PropertyDescriptor resultingConnection = null;
		
		try {
			resultingConnection = new PropertyDescriptor(
								"resultingConnectionItem", 
								getBeanClass(), 
								"getResultingConnectionItem", 
								null);
			resultingConnection.setBound(true);
			resultingConnection.setDisplayName("resultingConnectionItem");
			resultingConnection.setShortDescription("The Connection as a result of this Action");
			resultingConnection.setHidden(false);
		}
		catch(Exception e) {
    	}
		return resultingConnection;
	}

	/**
	 * Read-only bound property; the getter's return type determines the property type that
	 * PropertyDescriptor reports.
	 */
	public PropertyDescriptor usableConnectionItemsPropertyDescriptor() {
		PropertyDescriptor usableConnections = null;
		
		try {
			usableConnections = 
							new PropertyDescriptor(
								"usableConnectionItems", 
								getBeanClass(), 
								"getUsableConnectionItems", 
								null);
			usableConnections.setBound(true);
			usableConnections.setDisplayName("usableConnectionItems");
			usableConnections.setShortDescription("The Usable Connections associated with the Action");
			usableConnections.setHidden(false);
		}
		catch(Exception e) {
    	}
		return usableConnections;
	}

	/**
	 * Describes the zero-argument getActionAvailable method on the bean class; null if that public
	 * method is absent.
	 */
	public MethodDescriptor getActionAvailableMethodDescriptor() {
		MethodDescriptor methodDescriptor = null;
		
		try {
			Class   theMethodCArg[]    = null;
			Method  _method     	  = null;
			ParameterDescriptor  methodParamDesc[]  = null;
			
			theMethodCArg = new Class[0];
			_method = getBeanClass().getMethod("getActionAvailable", theMethodCArg);
			methodParamDesc = new ParameterDescriptor[0];
			methodDescriptor = new MethodDescriptor(_method, methodParamDesc);
			methodDescriptor.setDisplayName("getActionAvailable()");
			methodDescriptor.setShortDescription("This method gets the current availability status of the Action");
			methodDescriptor.setHidden(false);
    	}
		catch(Throwable t) {
    	}
		return methodDescriptor;
	}

	/**
	 * Builds a descriptor for one ActionStatusListener method taking an ActionStatusEvent; on
	 * failure it prints a message and returns null rather than throwing, except for the class
	 * lookup before the try.
	 */
	private MethodDescriptor getActionStatusEventMethodDescriptor(String theMethodName) {
		MethodDescriptor _melement = null;
		
		Class[] param = new Class[1];
        // This lookup runs before the try, so a missing class propagates as NoClassDefFoundError
        // instead of reaching the print below.
        if (actionStatusEventClass == null) {
			actionStatusEventClass = classForName("com.ibm.telephony.beans.ActionStatusEvent");
		}
		param[0] = actionStatusEventClass;
		try {
			// The method is resolved on the listener interface, not on the bean class, because
			// event-set descriptors describe listener callbacks.
			Method md = (actionStatusListenerClass==null?(actionStatusListenerClass=classForName("com.ibm.telephony.beans.ActionStatusListener")):actionStatusListenerClass).getMethod(theMethodName, param);
			_melement = new MethodDescriptor(md);
			_melement.setDisplayName(theMethodName);
			_melement.setExpert(true);
		}
		catch(Throwable t) {
			// Failure is reported on standard output and the null descriptor is returned to the
			// caller.
			System.out.println("Exception ("+t+") creating method descriptor for "+theMethodName);
		}
		return _melement;
	}
	/**
	 * This method converts an exception into an error.
	 */
	static Class classForName( String name ) {
		try {
			// Class.forName here uses the loader that defined this class, so the named types must
			// be visible to it.
			return Class.forName( name );
		}
		catch( ClassNotFoundException cnfe ) {
			// Rethrowing as an Error lets callers use this inside expressions without declaring
			// ClassNotFoundException; builders that catch Throwable absorb it, others pass it on.
			throw new NoClassDefFoundError( cnfe.getMessage() );
		}
	}
}
