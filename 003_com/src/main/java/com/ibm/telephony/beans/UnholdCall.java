/*
 * Action that takes a held connection off hold: it accepts only connection items in state 3, asks
 * the item to unhold itself on behalf of this action, and records the item as the result only when
 * that succeeds.
 */
package com.ibm.telephony.beans;

public class UnholdCall
    extends SimpleCallAction
{
	public static final String copyright =
		"\u00A9 Copyright Sample Vendor Ltd. 1997,2002.";

    public static final int ID = 209;

    public int getID()
    {
        return ID;
    }

    protected boolean isItAGoodConnectionItemState(int connectionItemState)
    {
        // 3: the connection is held
        if (connectionItemState == 3) {
            return true;
        } else {
        	return false;
		}
    }

    protected boolean performAction(ConnectionItem ci)
    {
        if (ci.unhold(this)) {
            setResultingConnectionItem(ci);
            return true;
        } else {
            return false;
        }
    }
}
