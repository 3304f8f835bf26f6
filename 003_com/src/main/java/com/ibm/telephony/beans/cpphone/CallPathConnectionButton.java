/*
 * Button base whose click runs its action on a chosen connection. At run time it may ask the user
 * to pick one of the action's usable connections, then starts a CPButtonActionThread with the
 * action and the picked item.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ConnectionItem;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.Serializable;

/**
  * This is the base class for all buttons that use a connection.
  */

public abstract class CallPathConnectionButton extends CallPathButton implements Serializable {

    public final static String copyright = "\u00a9 Copyright Example Corporation 1997,2002.";

    /**
     * Index into the item list last shown in the ConnectionDialog; a value of -1 makes
     * mouseReleased show the dialog again.
     */
    private transient int connectionIndex = 0;

    public CallPathConnectionButton(Frame invisibleFrame) { super(invisibleFrame); }

    public int getConnectionIndex() { return connectionIndex; }

    public void mouseReleased(MouseEvent e) {
        if (!java.beans.Beans.isDesignTime()) { // In Run Time mode
            int index = -1;
            ConnectionItem connectionItem = null;
            if (getPromptUser()) {
                // Display the Connection Dialog
                ConnectionItem[] items= cpa.getUsableConnectionItems();
                // With zero or one usable item no dialog is shown and the thread gets a null item,
                // the same as when promptUser is false.
                if (items.length > 1) {
                    String title;
                    try {
                        title = nls.getString("ConnectionDialogTitle");
                    } catch (Exception c) {
                        title = "Connections";
                    }
                    ConnectionDialog connectionDialog = new ConnectionDialog(invisibleFrame_, title, items);
                    connectionDialog.setCallPathConnectionButton(this);
                    connectionDialog.show();
                    index = getConnectionIndex();
                    // Re-enters mouseReleased to show the dialog again; the return keeps
                    // super.mouseReleased from running a second time for this click.
                    if (index == -1) {
                        mouseReleased(e);
                        return;
                    }
                    connectionItem = items[index];
                }
            }
            new CPButtonActionThread(cpa, connectionItem).start();
        }
        super.mouseReleased(e);
    }

    public void setConnectionIndex(int i) { connectionIndex = i; }

}
