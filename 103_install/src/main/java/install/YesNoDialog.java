/*
 * Shows a modal AWT dialog with a prompt above a row of up to two buttons and records which one
 * was pressed. The constructor builds and packs the layout. Because the dialog is modal,
 * setVisible(true) blocks the caller until actionPerformed hides it, and getYesState then reports
 * the choice. yesState starts false and becomes true only through the yes button.
 */
package install;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This dialog displays a prompt with a Yes and a No button.
 * In this case "Yes" and "No" can be customized.
 *
 * Also, a "Yes" can be removed to leave only the "No"
 * 
 * This class is invoked using:
 *
 * <pre>
 *      YesNoDialog d =  new YesNoDialog(
 *          this_window, "title", "prompt", "yes", "no");
 *      d.setVisible(true);
 *      return d.getYesState();
 * </pre>
 */
public class YesNoDialog extends Dialog implements ActionListener
{
     public static final String sccsid =
        "@(#) dtsim/install/YesNoDialog.java, DTSim, Park, Park_L030305 SID=1.1 modified 00/12/21 19:03:22 extracted 03/03/11 20:38:46";

     public static final String copyright =
        "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
        
    boolean yesState = false;
    
    /**
     * Left null when the matching label is null; actionPerformed identifies the clicked button by
     * comparing the event source to these.
     */
    Button yes = null;
    Button no = null;
    
    /**
     * Instantiate the dialog with parent, title, prompt, yes and
     * no strings
     */
    public YesNoDialog( Frame parent,
                        String title,
                        String prompt,
                        String yesString,
                        String noString)
    {
        // Passing true makes the dialog modal, which is what lets the caller read getYesState
        // right after setVisible(true) returns.
        super( parent, title, true);
        
        initialize(parent, title, prompt, yesString, noString);
    }
    
    
    private void initialize( Frame parent,
                        String title,
                        String prompt,
                        String yesString,
                        String noString)
    {
        
        setResizable(false);
        
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gbl = new GridBagLayout();
        
        // Bottom inset is 0 so the gap between prompt and buttons comes only from the 20-pixel top
        // inset of panelInsets.
        Insets borderInsets = new Insets(20, 20, 0, 20);
        Insets panelInsets = new Insets(20, 20, 20, 20);
        
        setLayout(gbl);
        
        gbc.weightx = 1.0;
        gbc.insets = borderInsets;
        // REMAINDER ends the row so the prompt sits alone on it, RELATIVE makes it the
        // next-to-last row, and BOTH stretches it across the dialog.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.RELATIVE;
        gbc.anchor = GridBagConstraints.NORTHWEST; 
        gbc.fill = GridBagConstraints.BOTH;
        
        MTLineLabel label = new MTLineLabel(prompt);
        gbl.setConstraints(label, gbc);
        add(label);
        
        Panel panel = new Panel();
        // One row with as many columns as buttons and a 10-pixel gap, so one or two buttons share
        // equal widths.
        GridLayout panelLayout = new GridLayout(1,0,10,0);
        panel.setLayout(panelLayout);
        
        gbc.weighty = 0;
        // The panel's width is at least its minimum width plus 50 pixels, widening the buttons in
        // the equal-width grid.
        gbc.ipadx = 50;
        gbc.ipady = 0;
        gbc.insets = panelInsets;
        // REMAINDER makes the panel the last row; fill NONE with CENTER keeps it at its own size,
        // centred below the prompt.
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.NONE; 
        gbc.anchor = GridBagConstraints.CENTER;  
        
        gbl.setConstraints(panel, gbc);
        add(panel);
        
        // A null label leaves its button out, e.g. a null yesString gives a dialog with only the
        // no button.
        if (yesString != null)
        {
            yes = new Button(yesString);
            yes.setActionCommand("yes");
            yes.addActionListener(this);
            panel.add(yes);
        }
        if (noString != null)
        {
            no = new Button(noString);
            no.setActionCommand("no");
            no.addActionListener(this);
            panel.add(no);
        }
        
        // Sizes the dialog to its contents once; since resizing is turned off, that size stays.
        pack();
    }
         
    
    public boolean getYesState()
    {
        return yesState;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // Any other source leaves yesState as it is, and the dialog is hidden in every case, which
        // releases the blocked setVisible(true) call.
        if (e.getSource() == yes)
            yesState = true;
        else if (e.getSource() == no)
            yesState = false;
        this.setVisible(false);
    }
}
