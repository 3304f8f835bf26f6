/*
 * Holds a document position as line, column, uid and URI, taken from a Locator or an
 * ExecutionLocator. convert() writes it as "DTBDLocator#line#column#uid#URI#@", and the byte-array
 * constructor parses that form back into the same fields.
 */
package com.ibm.wvr.vxml2;

import com.ibm.vxi.vxmlev.ExecutionLocator;
import com.ibm.vxi.vxmlev.Locator;

/**
 *   Holds a document position (line, column, uid, URI); can be converted
 *   to and from a '#'-delimited byte string.
 ***************************************************************************/

public class DTBDLocator
{
    public static final String copyright = "Licensed Materials - Property of IBM " +
         "5648-A79 (C) Copyright IBM Corp. 1998, 2003 " +      
         "All Rights Reserved. " +
         "US Government Users Restricted Rights - Use, duplication or " +
         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTBDLocator.java, vxml2dbg, Free SID=1.3 modified 03/09/05 15:38:38 extracted 04/02/25 15:12:07";

    private int line = 0;
    private int column = 0;
    private int uid = 0;
    private String URI = null;

   /**
    * DTBDLocator constructor.
    *
    * @param l Locator
    *
    */

    public DTBDLocator(Locator l){
       // A plain Locator supplies no URI here, so it stays null.
       URI = null;
       line = l.getLine();
       column = l.getColumn();
       uid = l.getUid();
    }


   /**
    * DTBDLocator constructor from ExecutionLocator.
    *
    * @param e ExecutionLocator
    *
    */

    public DTBDLocator(ExecutionLocator e){
       line = e.getLine();
       column = e.getColumn();
       uid = e.getUid();
       URI = e.getURI();
    }


   /**
    * DTBDLocator constructor from byte array.
    *
    * @param inByte byte[]
    *
    * @exception DTBDException
    *
    */

    public DTBDLocator(byte inByte[]) throws DTBDException{
    String incmd = new String(inByte,0);
    String lineStr = null;
    String columnStr = null;
    String uidStr = null;
    String URIStr = null;
       // Input without the prefix is rejected with code 11 instead of leaving default fields.
       if (incmd.startsWith("DTBDLocator#")){
       try{
       incmd = incmd.substring(incmd.indexOf('#') + 1);
       lineStr = incmd.substring(0,incmd.indexOf('#'));
       incmd = incmd.substring(incmd.indexOf('#') + 1);
       columnStr = incmd.substring(0,incmd.indexOf('#'));
       incmd = incmd.substring(incmd.indexOf('#') + 1);
       uidStr = incmd.substring(0,incmd.indexOf('#'));
       incmd = incmd.substring(incmd.indexOf('#') + 1);
       // The URI is read up to the last "#@", so it may itself contain '#'.
       URIStr = incmd.substring(0,incmd.lastIndexOf("#@"));
       line = Integer.parseInt(lineStr);
       column = Integer.parseInt(columnStr);
       uid = Integer.parseInt(uidStr);
       if (URIStr.equalsIgnoreCase("null"))
          URI = null;
       else
          URI = URIStr;
       }catch (Exception y){
       // A missing '#' or a non-numeric line, column or uid ends up here as code 0.
       throw new DTBDException(0,"Unknown error populating object");
       }
       }else{
       throw new DTBDException(11,"This is not a valid constructor string");
       }
    }


   /**
    * convert
    *
    * @return byte[]
    *
    */

    public byte[] convert(){
    String retStr = "DTBDLocator#" + line + "#" + column + "#" + uid + "#" + URI + "#@";
    byte retByte[] = new byte[retStr.length()];
       // Fills the array with one byte per character of the built string.
       retStr.getBytes(0,retByte.length,retByte,0);
       return retByte;
    }


   /**
    * getLine
    *
    * @return int
    *
    */

    public final int getLine(){
       return line;
    }


   /**
    * getColumn
    *
    * @return int
    *
    */

    public final int getColumn(){
       return column;
    }


   /**
    * getUid
    *
    * @return int
    *
    */

    public final int getUid(){
       return uid;
    }


   /**
    * getURI
    *
    * @return String
    *
    */

    public final String getURI(){
       return URI;
    }


}
