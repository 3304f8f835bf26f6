/*
 * A modal-style Swing dialog for picking one currency from a list built from the CurrencyCode
 * resource. The constructor stores the starting code, creates the support object, and then calls
 * initialize. initialize builds the label, scroll list and buttons through lazy getters and wires
 * both buttons to actionPerformed. OK replaces the property code with the first three characters
 * of the selection. Either button closes and disposes the dialog, after which getPropertyCode
 * gives the result.
 */
package com.ibm.telephony.beans.media;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class CurrencyDialog extends JDialog implements ActionListener {

    public static final String copyright =
        "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    public static final String sccsid =
        "@(#) com/ibm/telephony/beans/media/CurrencyDialog.java, MediaBeans, Park, updtIY51179 SID=1.8 modified 00/11/28 09:51:33 extracted 04/01/14 20:04:41";

    private JButton ivjOKButton = null;
    private JButton ivjCancelButtton = null;
    private JPanel ivjJDialogContentPane = null;
    private JList  ivjList = null;
    private JScrollPane ivjScrollPane = null;
    private JLabel ivjLabel = null;

    /**
     * Starts empty; a non-empty value makes the list preselect the matching entry when it is
     * built.
     */
    private String propertyCode = "";
    private String currency;

    private static String resource =
      "com.ibm.telephony.beans.media.CurrencyCode";
    /**
     * Static, yet replaced by every constructor call, so all dialogs share whichever instance was
     * made last.
     */
    private static PropertyStringSupport psSupport = null;

    public CurrencyDialog(String propertyCode) {
        super();
        // Must be set before initialize, because getScrollPane reads it to choose the preselected
        // entry.
        setPropertyCode(propertyCode);
        // Must come before initialize, since getCurrencies and the preselection both use it.
        psSupport = new PropertyStringSupport(resource);
        initialize();
    }

    /**
     * Any source other than OK, which here means Cancel, leaves the property code unchanged.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(ivjOKButton))
            setPropertyCode(determineSub());
        setVisible(false);
        dispose();
    }

    private JLabel getLabel() {
        if (ivjLabel == null) {
            try {
                ivjLabel = new JLabel();
                ivjLabel.setText("Currency");
                ivjLabel.setForeground(Color.black);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel;
    }
        
    private JScrollPane getScrollPane() {
        if (ivjScrollPane == null) {
            try {
                ivjList = new JList(getCurrencies());
                ivjList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                // The built string must match a list entry exactly. Code ABC with description
                // Alpha gives "ABC (Alpha)", and true scrolls to it. With no match, nothing is
                // selected.
                if (propertyCode.length() != 0)
                  ivjList.setSelectedValue(new StringBuffer()
                    .append(propertyCode)
                    .append(" (")
                    .append(psSupport.getDescription(propertyCode))
                    .append(")").toString(), true);
                ivjScrollPane = new JScrollPane(ivjList);
                ivjScrollPane.setAlignmentX((float)0.0);
            }
            catch (Throwable ivjExc) {
                 handleException(ivjExc);
            }
        }
        return ivjScrollPane;
    }

    private JButton getOKButton() {
      if (ivjOKButton == null) {
        try {
          ivjOKButton = new JButton();
          ivjOKButton.setText("OK");
        }
        catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
      }
      return ivjOKButton;
    }

    private JButton getCancelButton() {
        if (ivjCancelButtton == null) {
            try {
                ivjCancelButtton = new JButton();
                ivjCancelButtton.setText("Cancel");
            } 
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCancelButtton;
    }

    /**
     * Builds the layout: label, a 5-pixel gap and the list stacked in the center inside a 10-pixel
     * border. At the bottom, glue pushes Cancel and then OK to the right, 10 pixels apart.
     */
    private JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setLayout(new BorderLayout());
                JPanel thePanel = new JPanel();
                    thePanel.setLayout(new BoxLayout(thePanel, BoxLayout.Y_AXIS));
                    thePanel.add(getLabel());
                    thePanel.add(Box.createRigidArea(new Dimension(0, 5)));
                    thePanel.add(getScrollPane());
                    thePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                JPanel buttonPane = new JPanel();
                    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
                    buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
                    buttonPane.add(Box.createHorizontalGlue());
                    buttonPane.add(getCancelButton());
                    buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
                    buttonPane.add(getOKButton());
                ivjJDialogContentPane.add(thePanel, BorderLayout.CENTER);
                ivjJDialogContentPane.add(buttonPane, BorderLayout.SOUTH);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    // Entries look like "CODE (description)"; the empty code is left out
    private String[] getCurrencies() {
        // With no allowed values the list is simply empty.
        int size = psSupport.allowedSize();
        if (size == 0)
            return new String[0];
        // Filled with the non-empty codes only, then trimmed to their count.
        String[] all = new String[size];
        int count = 0;
        Enumeration en = psSupport.allowedValues();
        for (int i = 0; i < size; i++) {
            // Each entry has the form code, space, description in parentheses, which is the same
            // form the preselection in getScrollPane builds.
            String currency = (String)en.nextElement();
            if (currency.length() != 0)
                all[count++] = new StringBuffer()
			  .append(currency)
			  .append(" (")
			  .append(psSupport.getDescription(currency))
			  .append(")").toString();
        }
        // Copying into an exact-size array keeps the skipped empty codes from leaving null slots
        // that Qsort and JList would see.
        String[] values = new String[count];
        System.arraycopy(all, 0, values, 0, count);
        Qsort sort = new Qsort();
        sort.sort(values);
        return values;
    }

    public void setPropertyCode(String code)
    {
      propertyCode = code;
    }
    public String getPropertyCode()
    {
      return propertyCode;
    }

    // The currency code is the first three characters of the selected entry
    private String determineSub()
    {
      // The field is reset on each call, so with no selection, or an entry shorter than three
      // characters, the result is an empty string. "ABC (Alpha)" gives "ABC".
      currency = "";
      String newCurrency = (String)ivjList.getSelectedValue();
      if(newCurrency != null && newCurrency.length()>= 3)
        currency = newCurrency.substring(0,3);
      return currency;
    }

    /**
     * Errors while building components are only printed, so the getter that caught one returns
     * null or a partly set-up component.
     */
    private void handleException(Throwable exception) {
      System.out.println("--------- UNCAUGHT EXCEPTION ---------");
      exception.printStackTrace(System.out);
    }

    /**
     * The content pane is built before pack so the window is sized to it. The listeners are added
     * afterwards because the buttons exist only once getJDialogContentPane has run their getters.
     */
    private void initialize() {
        setTitle("Currency_specification");
        // Closing through the window frame disposes the dialog without calling actionPerformed, so
        // the code stays as it was.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setContentPane( getJDialogContentPane() );
        pack();
        ivjOKButton.addActionListener(this);
        ivjCancelButtton.addActionListener(this);
    }
}
