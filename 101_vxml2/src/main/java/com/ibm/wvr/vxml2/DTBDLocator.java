package com.ibm.wvr.vxml2;

import com.ibm.vxi.vxmlev.ExecutionLocator;
import com.ibm.vxi.vxmlev.Locator;

/** This class represents a location in a VoiceXML page.
<P>
 * <BR><UL>
 *  <LI>URI is the location of the VoiceXML that was being executed
 *  <LI>uid    The Unique ID for the FIA that had been executing
 *  <LI>line   The line that that FIA had started on
 *  <LI>column The column (within the line) that that FIA had started on
 * </UL>
 * @see DTBDException 
 *
**/
public class DTBDLocator{
public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTBDLocator.java, vxml2dbg, Free SID=1.4 modified 04/05/14 12:32:02 extracted 04/05/14 14:38:41";

private int line = 0;
private int column = 0; 
private int uid = 0;
private String URI = null;


/* Constructor for a DTBDLocator
 *@param theLocator A locator object to assign this object values for elements.
 */
public DTBDLocator(Locator theLocator){
    URI = null;
    this.line = theLocator.getLine();
    this.column = theLocator.getColumn();
    this.uid = theLocator.getUid();
    }

/* Constructor for a DTBDLocator
 *@param theLocator An ExectionLocator object to assign this object values for elements.
 */
public DTBDLocator(ExecutionLocator theLocator){
    this.line = theLocator.getLine();
    this.column = theLocator.getColumn();
    this.uid = theLocator.getUid();
    this.URI = theLocator.getURI();
    }

/* Constructor for a DTBDLocator
 *@param byteArray A bytearray object to assign this object values for elements.
 */
public DTBDLocator(byte[] byteArray) throws DTBDException{
    String c = null;
    try{
	c = new String(byteArray, "UTF-8");
	}catch(Exception e) {e.printStackTrace();}

    if (c.startsWith("DTBDLocator#")) {
	try {
           // Format: DTBDLocator#line#column#uid#URI#@
           String declareDTBDLocator = c.substring(c.indexOf('#')+1);
	   String toBeDecodedLine= declareDTBDLocator.substring(0, declareDTBDLocator.indexOf('#'));
	   String afterLine = declareDTBDLocator.substring(declareDTBDLocator.indexOf('#') + 1);
	   String toBeDecodedColumn = afterLine.substring(0, afterLine.indexOf('#'));
	   String afterColumn = afterLine.substring(afterLine.indexOf('#') + 1);
	   String toBeDecodedUid = afterColumn.substring(0, afterColumn.indexOf('#'));
	   String afterUid = afterColumn.substring(afterColumn.indexOf('#') + 1);
	   String toBeDecodedURI = afterUid.substring(0, afterUid.lastIndexOf("#@"));	
           line = Integer.parseInt(toBeDecodedLine);
           column = Integer.parseInt(toBeDecodedColumn);
	   uid = Integer.parseInt(toBeDecodedUid);
	   URI = (toBeDecodedURI.equalsIgnoreCase("null") ? null : toBeDecodedURI);
	} catch (Exception e) {
	    throw new DTBDException(DTBDException.UNKNOWN_ERROR,"Unknown error populating object");
	}
    } else {
	throw new DTBDException(DTBDException.INVALID_DATA,"This is not a valid constructor string");
    }
}

public byte[] convert() {
    String convert = "DTBDLocator#"+line+"#"+column+"#"+uid+"#"+URI+"#@";
    byte[] b = null;
    try{
    b = convert.getBytes("UTF-8");
    } catch (Exception e) { e.printStackTrace();}
return b;
}

/** Obtain the line of the VoiceXML page that the FIA was being executed from
 *
 *@return	The line of this FIA
 *
 */
public final int getLine(){
    return line;
}

/** Obtain the coumn of the VoiceXML page that the FIA was being executed from
 *
 *@return	The column of this FIA
 *
 */
public final int getColumn(){
    return column;
}

/** Obtain the unique id of the FIA that was being executed.
 *
 *@return	The unique id FIA.
 *
 */
public final int getUid(){
    return uid;
}

/** Obtain the URI of the VoiceXML page that was being executed.
 *
 *@return	The URI of the VoiceXML page.
 *
 */
public final String getURI(){
    return URI;
}

}
