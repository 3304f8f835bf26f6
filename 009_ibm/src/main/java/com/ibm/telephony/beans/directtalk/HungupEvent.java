package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;

/**
 * A HungupEvent instance is passed to the listener methods registered with a component (such as the Menu bean) when the caller has hung up.
 * <br>
 * <ul>
 * <li> completionCode - contains a code detailing whether any DirectTalk error has occurred during the action
 * <li> connectionToUse - indicates the port details of the call currently in use on which the component should perform the action
 * <li> resultingConnectionItem - the connection associated with the outcome of the request
 * <li> source - the object which raises the event.
 * </ul>
 * <p>
   Class:        HungupEvent
 **/
public class HungupEvent extends ActionStatusEvent {
  public static final String sccsid="@(#) com/ibm/telephony/beans/directtalk/HungupEvent.java, Beans, Park, updtIY51179 SID=1.7 modified 98/06/25 10:10:16 extracted 04/01/14 20:02:39";
  public static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

/**
 * Construct an HungupEvent object.
 * @param source an object - the object which fired the event 
 * @param cc a CompletionCode object - indicate whether any DirectTalk error has occurred during the action 
 */
  public HungupEvent(Object source, CompletionCode cc) {
    // Each constructor only forwards to ActionStatusEvent, and this class adds no state of its
    // own. Listeners tell a hang-up apart from other outcomes by the event type alone.
    super(source, cc);
  }
/**
 * Construct an HungupEvent object.
 * @param source an object - the object which fired the event 
 * @param ci a ConnectionItem object - indicate the port details of the call currently in use 
 */
  public HungupEvent(Object source, ConnectionItem ci) {
    // Use this form when only the connection is known; no completion code is given.
    super(source, ci);
  }
/**
 * Construct an HungupEvent object.
 * @param source an object - the object which fired the event 
 * @param ci a ConnectionItem object - indicate the port details of the call currently in use 
 * @param cc a CompletionCode object - indicate whether any DirectTalk error has occurred during the action 
 */
  public HungupEvent(Object source, ConnectionItem ci, CompletionCode cc) {
    // Menu.createAndFireEvent uses this form. It passes the resulting connection and the status
    // code whose completion code was 509.
    super(source, ci, cc);
  }
}
