package com.ibm.telephony.beans;

/** The RetrieveCall class is a concrete 'Java Beans'-conformant
  * class encapsulating one of the call manipulation commands used
  * for call center applications. In addition to requisite 'Java Beans'
  * information found in the associated <b>RetrieveCallBeanInfo</b> class,
  * specific application information may be found in the class
  * documentation for the parent class <b>TwoCallAction</b>, as well as
  * within the documentation for the terminal class <b>ActionBase</b>.
  *
  * @see TwoCallAction
  * @see RetrieveCallBeanInfo
  * @see ActionBase
  */
public class RetrieveCall extends TwoCallAction
{
 /** Java Beans-related maintenance */
 public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

   public static final int ID = 210;

 /** Implemented abstract methods */

    public int getID()
    {
	return ID;
    }

    /**
     * The associated connection qualifies only in state 1.
     */
    protected boolean isItAGoodAssociatedConnectionToUseState(ConnectionItem connItem)
    {
	return ((connItem.getState() == 1)
                 ? (true)
                 : (false));
    }

    /**
     * The connection to retrieve qualifies only in state 3.
     */
    protected boolean isItAGoodConnectionToUseState(ConnectionItem connItem)
    {
	return ((connItem.getState() == 3)
                 ? (true)
                 : (false));
    }

    /**
     * The item becomes the resulting connection only when retrieve reports success.
     */
    protected boolean performAction(ConnectionItem using)
    {
	if (using.retrieve(this))
	{
	    setResultingConnectionItem(using);
            return true;
	}
	return false;
    }
}
