/*
 * Connection on an ACD address. It relies on CSAConnection for all behaviour, changes only the
 * first line of toString, and refuses the manager-connection query.
 */
package com.ibm.telephony.callpath;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.telephony.MethodNotSupportedException;
import javax.telephony.callcenter.ACDConnection;
import javax.telephony.callcenter.ACDManagerConnection;

class CSAACDConnection extends CSAConnection implements ACDConnection
{
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";

  CSAACDConnection(CSACall call, CSAAddress addr, long connId)
  {
    super(call,addr,connId);
  }

  public String toString()
  {
    // StringTokenizer skips empty pieces, so the first token is the parent's first non-blank line
    // even when the text starts with a newline.
    StringTokenizer st = new StringTokenizer(super.toString(), "\n");
    Vector holdVector = new Vector( );
    boolean notFirst = true;
    String retString = "";

    while( st.hasMoreTokens( ) )
     {
        // notFirst starts true, so only the first token takes the else branch. Every later line is
        // joined back with a leading newline.
        if( !notFirst )
           retString += "\n" + st.nextToken( );
        else
         {
           // This drops the parent's first line and puts the ACD banner in its place.
           st.nextToken();
           /* Use this opportunity to construct a variable line in the
               toString output. */
           retString += "   +++++++++++++ ACD Connection +++++++++++";
           notFirst = false;
         }
     }

     // return the converted String
     return( retString );
  }

  public ACDManagerConnection getACDManagerConnection()
       throws MethodNotSupportedException
  {
    // This is thrown on every call, because no manager connection is modelled.
    throw new MethodNotSupportedException();
  }


}
