package com.ibm.telephony.beans.cpphone;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

/** This class displays a popup window which allows the user to choose to open the ACD monitor detail view or the agent view. */
public class ACDMonChoice extends Window implements ActionListener, MouseListener 
{
    /** Copyright Statement */
    public static final String copyright =  "© Copyright IBM Corporation 1997,2002." ; 
    
    private transient Button bD;
    private transient Button bS;
    private transient ACDMonitor acdMonitor;
    private transient ACDMonAgentView acdMonAgentView;
	private transient ACDMonDetailView acdMonDetailView;
		
	/** Represents a visual window which displays the detail view and agent view buttons and allows the user to select which monitor data to view.
		 @param prnt	The parent Frame of this object.
		 @param x		The top left x location of this window.
		 @param y		The top left y location of this window.
		 @param acdMonitor Reference to the {@link ACDMonitor} window to receive this session.
	 	 @param acdMonDetailView Reference to the {@link ACDMonDetailView} window to receive this session.
	 	 @param acdMonAgentView	Reference to the {@link ACDMonAgentView} window to receive this session.
		 @param nls          The NLS resource bundle to display in the proper language.
	*/
	public ACDMonChoice(Frame prnt, int x, int y, ACDMonitor acdMonitor, ACDMonDetailView acdMonDetailView, ACDMonAgentView acdMonAgentView, ResourceBundle nls)
    {
        super(prnt);

        this.acdMonitor = acdMonitor;
		this.acdMonDetailView = acdMonDetailView;
		this.acdMonAgentView = acdMonAgentView;

		String bdv = "Detail View";
		String bav = "Agent View";
		try {
				bdv = nls.getString("ACDMonDetailViewMenu");
				bav = nls.getString("ACDMonAgentViewMenu");
		} catch (Exception ex) { }

        bD = new Button(bdv);
        bS = new Button(bav);

        bD.addActionListener(this);
        bS.addActionListener(this);
        
        bD.addMouseListener(this);
        bS.addMouseListener(this);
        
        // Single column, so bD sits directly above bS. mouseExited relies on this order.
        setLayout(new GridLayout(0, 1));
        
        add(bD);
        add(bS);
        
        setSize(100, 50);
        setLocation(x, y);
    }

    public void actionPerformed(ActionEvent ev)
    {
        // The popup is disposed before the chosen view is shown. Both view references must be
        // non-null.
        if (ev.getSource() == bS)
        {
            dispose();
	    	acdMonAgentView.setVisible(true);
        }
        if (ev.getSource() == bD)
        {
            dispose();
	    	acdMonDetailView.setVisible(true);
        }
    }

	/**
	 * Removes the mouse listeners so a late exit event on a disposed button does not call
	 * disposePopUp again.
	 */
	public void dispose()
	{
        if (bD != null)
        {
			bD.removeMouseListener(this);
		}
        if (bS != null)
        {
            bS.removeMouseListener(this);
		}	

		super.dispose();
	}

	public void mouseClicked(MouseEvent e)
	{
	}

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
        // Leaving the top button through its left, right or top edge (within 5 pixels) closes the
        // popup. Leaving through the bottom moves onto bS and keeps it open.
        if (e.getSource() == bD)
        {
                Dimension d = bD.getSize();
                int y = e.getY();
                int x = e.getX();

                if (!( (x > 5) && (x < (d.width-5)) && (y > 5)))
                {
                        acdMonitor.disposePopUp();
                }

        }
        else
        {
                Dimension d = bS.getSize();
                int y = e.getY();
                int x = e.getX();

                // Same rule for the bottom button. Here the top edge is excluded, so moving up
                // onto bD keeps the popup open.
                if (!( (x > 5) && (x < (d.width-5)) && (y < (d.height-5))))
                {
                        acdMonitor.disposePopUp();
                }

        }
	}

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
	}
}
