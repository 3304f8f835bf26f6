/*
 * Holds the parts of one trace entry (class, method, description, detail, one parameter and a list
 * of numbered parameters) and converts them to one delimited string and back. toString joins the
 * five text fields with the data delimiter and appends the list entries joined with the array
 * delimiter. The one-argument constructor splits such a string in the same order. No field may
 * contain either delimiter, since parsing splits on every occurrence.
 */
package com.ibm.hursley.trace;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class TraceDescriptor {

	public static final String sccsid = "@(#) com/ibm/hursley/trace/TraceDescriptor.java, Trace, Free, updtIY51400 SID=1.3 modified 03/09/16 14:42:24 extracted 04/02/11 22:32:28";
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Every text field starts as one space rather than empty because StringTokenizer drops empty
	 * tokens, so an empty field would vanish on parsing and shift the later fields into the wrong
	 * slots.
	 */
	private String className = " ";
	private String methodName = " ";  
	private String stringDesc = " ";
	private String detail =  " ";
	private String param = " ";
	/**
	 * Entries added by setparam(String, int) have the form "~value name"; entries read back by the
	 * parsing constructor lose that leading "~".
	 */
	private LinkedList paramX = new LinkedList();
	
	private static String arrayDelimeter = "~"; 
	private static String dataDelimeter = "\u00ac";

	
	
	public TraceDescriptor() {
	}
	
	
	public static void main (String args[]) {

		TraceDescriptor td1 = new TraceDescriptor();
		td1.setClassName("class2");
		td1.setdetail("this is a lot of detail, it might even go over new lines");
		td1.setMethodName("methodA");
		td1.setparam("parameter3");
		td1.setString("string of what this is");
		td1.setparam("firstParam" , 1);
		td1.setparam("seccondParam" , 2);
		td1.setparam("anotherparam" , 159);

		String theString1 = td1.toString();
		System.out.println("initial tostring(): " + theString1);

		// Parsing td1's string back returns the three list entries as "1 firstParam", "2
		// seccondParam" and "159 anotherparam".
		TraceDescriptor td2 = new TraceDescriptor(theString1);
		System.out.println("seccond toString(): " + td2.toString());
	
	}
	
	public TraceDescriptor(String nameString) {
		StringTokenizer data;
		try {
			data = new StringTokenizer(nameString, dataDelimeter, false);
		} catch (NullPointerException npe){
			// A null argument makes StringTokenizer throw NullPointerException; an empty tokenizer
			// replaces it, so every field keeps its default.
			data = new StringTokenizer("", dataDelimeter, false);
		}
		// With fewer than five tokens nothing is assigned and all defaults stay.
		if(data.countTokens() >= 5) {
			this.className		= data.nextToken();
			this.methodName     = data.nextToken();
			this.stringDesc     = data.nextToken();
			this.detail         = data.nextToken();
			this.param          = data.nextToken();
	    if(data.hasMoreTokens()) {
			// The optional sixth token is split on "~". toString writes each entry with an extra
			// "~" in front, so "~~1 firstParam" comes back as "1 firstParam".
			StringTokenizer list     = new StringTokenizer(data.nextToken(), arrayDelimeter);
			while (list.hasMoreElements()) 
				paramX.add(list.nextToken());
	    }
		System.out.println("paramX size: " + paramX.size());
		}
	}

    public TraceDescriptor(int offset, 	String theClassNameString, String theMethodNameString, String theStringDescription, 	String theDetail, String theParam, String theRecord) {  
		this.className		= theClassNameString;
		this.methodName     = theMethodNameString;
		this.stringDesc     = theStringDescription;
		this.detail         = theDetail;
		this.param          = theParam;
		
		// Each piece is given its "~" back, so entries match the form that setparam(String, int)
		// builds.
		StringTokenizer list = new StringTokenizer(theRecord , arrayDelimeter);
		while (list.hasMoreElements()) 
			 paramX.add(arrayDelimeter + list.nextToken()); 
	}
	
	
    public void setClassName(java.lang.String className) {
		this.className = className;
	}
    public void setMethodName(java.lang.String methodName) {
		this.methodName = methodName;
	}
	public void setString(java.lang.String stringDesc) {
		this.stringDesc = stringDesc;
	}
	public void setdetail(java.lang.String detail) {
		this.detail = detail;
	}
	public void setparam(java.lang.String param) {
		this.param = param;
	}

	public void setparam(java.lang.String param, int value) {
		// Example: value 1 and name "firstParam" add "~1 firstParam".
		paramX.add(arrayDelimeter + value +" " + param);
		System.out.println("paramX size: " + paramX.size());
	}    
    
	public String toString(){
	
		String paramString = new String();
		for (Iterator iter = paramX.iterator() ; iter.hasNext();){
			// Because the data delimiter always follows param, an empty list still yields five
			// fields plus a trailing delimiter, which parses back to an empty list.
			paramString += arrayDelimeter + (String) iter.next();
		}
		String nameString = className + dataDelimeter + methodName + dataDelimeter + stringDesc
		                     + dataDelimeter + detail + dataDelimeter + param + dataDelimeter + paramString;
		return nameString;
	}
	
	public String toReadableString() {
		String paramString = new String();
		for (Iterator iter = paramX.iterator() ; iter.hasNext();){
			paramString += " " + (String) iter.next(); 
		}
		// Display form only: class and method are separated by " - ", description and detail by a
		// colon, and list entries follow param after single spaces, keeping any leading "~".
		return " " + className + " - "  
		+ methodName + " "  
		+ stringDesc + ":"
		+ detail + " "
		+ param + paramString;
	}
	
	
	/**
	 * Returns the param.
	 * @return String
	 */
	public String getParam() {
		return param;
	}

	/**
	 * Sets the param.
	 * @param param The param to set
	 */
	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * Returns the className.
	 * @return String
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Returns the detail.
	 * @return String
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * Returns the methodName.
	 * @return String
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * Returns the stringDesc.
	 * @return String
	 */
	public String getStringDesc() {
		return stringDesc;
	}

}
