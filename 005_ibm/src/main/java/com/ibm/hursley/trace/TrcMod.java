/*
 * Command-line tool that turns its arguments into an inclusive and an exclusive trace bitmask plus
 * a list of component IDs. It then looks up the trace control object in the RMI registry and calls
 * setBitmask once per component. A one-digit argument picks a preset from TraceLevel.levels, and
 * +name and -name OR single flags in via getModVal. "all" clears the component list, and anything
 * else is read as a component name or a compNNN ID. A bad argument is reported and parsing
 * continues.
 */
package com.ibm.hursley.trace;

import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.LinkedList;
import java.util.ListIterator;

public class TrcMod {
	public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

	/** sccsid: Static copy of Source Codes Control String Identifier for SCCS */
	public static final String sccsid = "@(#) com/ibm/hursley/trace/TrcMod.java, Trace, Free, updtIY51400 SID=1.6 modified 03/09/17 13:33:42 extracted 04/02/11 22:32:29";

	public TrcMod() {
		super();
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		boolean all = false;

		// With no arguments, only the usage text and the component names are printed, and the JVM
		// exits before any connection is tried.
		if(args.length == 0) {
			String out = "usage: TrcMod [component] [level] [+modifications] [-modifications]\n\n"+
				" component - string name of the component to modify, can specify more than one.\n"+
				"            If there is no component specified, it will modify all components\n"+
				"            If the component ID is known that can be used prefixed by 'comp'\n"+
				"            eg: to modify component 578, we would use: comp578 \n\n"+
				" level     - integer - defines the trace level to set it to. (range 1 - 9)\n"+
				"            If not specified, assumes a value of nothing enabled, nothing disabled.\n\n"+
				"Components:\n";
			String components = "ALL ";
			// Starts at index 1 so the blank entry is skipped; "Unknown" is still listed.
			for(int i = 1; i < TraceLevel.componentNames.length; i++) {
				components+=("\n"+TraceLevel.componentNames[i]);
			}
			out += components;
			System.out.println(out);
			System.exit(0);
		}

		LinkedList componentList = new LinkedList();
		// value is reused for every argument. inclMask and exclMask hold the chosen preset, while
		// inclusion and exclusion collect the +/- flags apart so they can be merged after the loop
		// whatever the argument order.
		int value = 0;
		int inclMask = 0;
		int exclMask = 0;
		int exclusion = 0;
		int inclusion = 0;

		String current;
		for(int i= 0; i < args.length; i++) {
			current = args[i].trim();
			if(current.startsWith("+")) { // we're specifying bits to include
				value = getModVal(current.substring(1));
				// getModVal returns 0 for an unrecognised name, which is how an invalid modifier
				// is detected here.
				if(value>0) {
					inclusion |= value;
				} else {
					System.out.println(current + " is not a valid modifier");
				}
			} else if(current.startsWith("-")) { // we're specifying bits to exclude
				value = getModVal(current.substring(1));
				if(value>0) {
					exclusion |= value;
				} else {
					System.out.println(current + " is not a valid modifier");
				}
			} else if(current.length() == 1) {
				try {
					value = Integer.parseInt(current);
					TraceLevel traceLevel = TraceLevel.levels[value];
					inclMask = traceLevel.getInclusiveBitmask();
					exclMask = traceLevel.getExclusiveBitmask();
				} catch(NumberFormatException nfe) {
					System.out.println(current + " is not an integer!");
				} catch(IndexOutOfBoundsException iobe) {
					System.out.println(value+" is not an integer from 0 to 9");
				}
			} else if(current.equalsIgnoreCase("all")) {
				all = true;
			} else {
				// compNNN bypasses the name table, so IDs not in TraceLevel are accepted; a bad
				// number sets value to 0, which the check below rejects.
				if(current.startsWith("comp")) {
					try {
						value = Integer.parseInt(current.substring(4));
					} catch(NumberFormatException nfe) {
						System.out.println("ERROR: "+current.substring(4)+" is not a valid component number.");
						value = 0;
					}
				} else {
					// An unknown name yields 101 rather than 0, so it passes the check below and
					// is added as the "Unknown" component.
					value = TraceLevel.getComponentID(current);
				}
				if(value>0) {
					componentList.add(new Integer(value));
				} else {
					System.out.println(current+" is not a valid component!");
				}
			}
		} // end of all parameters

		// "all" overrides any components listed
		if(all) {
			componentList = new LinkedList();
		}
		// Merged after the loop, so modifiers apply on top of whatever level came last: "5 +entry
		// -loop" gives inclusive CORE|MAJOR|ERROR|LOG|ENTRY and exclusive LOOP.
		inclMask |= inclusion;
		exclMask |= exclusion;

		TraceHandlerInt traceHandler = null;
		try { 
			System.out.println("connecting to //:26924/TraceHandler_control_Server");
			traceHandler = (TraceHandlerInt) Naming.lookup("//:26924/TraceHandler_control_Server");
			int count = 0;
			// An empty list, from no components or from "all", sends component ID 0, which the
			// usage text describes as modifying all components.
			if(componentList.size() != 0) {
				for(ListIterator it = componentList.listIterator(); it.hasNext();) {
					traceHandler.setBitmask(((Integer) it.next()).intValue(), inclMask, exclMask);
				}
			} else {
				traceHandler.setBitmask(0, inclMask, exclMask);
			}
			System.out.println("changed Trace Level succesfully!");
		} catch (MalformedURLException mue) {
			System.out.println("url does not exist! \n//:26924/TraceHandler_control_Server");
			mue.printStackTrace();
		} catch (NotBoundException nbe) {
			System.out.println("TraceHandler RMI server does not exist!");
         	nbe.printStackTrace();
		} catch(ConnectException ce) {
			System.out.println("could not connect to server: " + ce);
		} catch (RemoteException re) {
			System.out.println("Remote exception!");
         	re.printStackTrace();
		}
	}
	/**
	 * Case-insensitive map from a modifier name to one flag; 0 means not recognised, and none of
	 * these names maps to LOG.
	 */
	private static int getModVal(String name) {
		if(name.equalsIgnoreCase("core")) {
			return TraceLevel.CORE;
		} else if(name.equalsIgnoreCase("major")) {
			return TraceLevel.MAJOR;
		} else if(name.equalsIgnoreCase("minor")) {
			return TraceLevel.MINOR;
		} else if(name.equalsIgnoreCase("data")) {
			return TraceLevel.DATA;
		} else if(name.equalsIgnoreCase("entry")) {
			return TraceLevel.ENTRY;
		} else if(name.equalsIgnoreCase("exit")) {
			return TraceLevel.EXIT;
		} else if(name.equalsIgnoreCase("cpu")) {
			return TraceLevel.CPU_INTENSIVE;
		} else if(name.equalsIgnoreCase("loop")) {
			return TraceLevel.LOOP;
		} else if(name.equalsIgnoreCase("error")) {
			return TraceLevel.ERROR;
		} else if(name.equalsIgnoreCase("warning")) {
			return TraceLevel.WARNING;
		}
		return 0;
	}
}
