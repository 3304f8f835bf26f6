package com.ibm.telephony.beans.directtalk;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * Helper panel for editing system properties
 */

public class SystemPropertiesPanel extends Panel implements ItemListener, TextListener, FocusListener {

    public static final String sccsid =
        "@(#) com/ibm/telephony/beans/directtalk/SystemPropertiesPanel.java, Beans, Park, updtIY51179 SID=1.19 modified 98/12/11 10:26:09 extracted 04/01/14 20:02:47";
    public static final String copyright =
        "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
        
    // Fields
    private TextField ivjAppNameField = null;
    private Label ivjAppNameText = null;
    private CheckboxGroup ivjCheckboxGroup1 = null;
    private Label ivjDefaultsText = null;
    private TextField ivjHostNameField = null;
    private Label ivjHostNameText = null;
    private Label ivjInfoText = null;
    private TextField ivjIPField = null;
    private Label ivjIPText = null;
    private TextField ivjPortField = null;
    private Label ivjPortText = null;
    private Checkbox ivjNoButton = null;
    private TextField ivjNodeNameField = null;
    private Label ivjNodeNameText = null;
    private Checkbox ivjYesButton = null;
    
    private String appNameHelp = null;
    private String defaultsYesHelp = null;
    private String defaultsNoHelp = null;
    private String nodeNameHelp = null;
    private String hostNameHelp = null;
    private String ipAddressHelp = null;
    private String portNumberHelp = null;
    
    private ResourceBundle resources = null;

    /**
     *
     * Construct a SystemPropertiesPanel object
     */
    public SystemPropertiesPanel() {
        super();
        initialize();
    }

    /**
     *
     * Construct a SystemPropertiesPanel object with the specified values
     * @param String  The application name
     * @param String  The node name having a value means that the defaults are not being used
     * @param String  The host name
     * @param String  The IP address
     * @param String  The RMI port number
     */
    public SystemPropertiesPanel(String appName, String nodeName, String hostName, String ipAddress, String portNumber) {
        super();
        initialize();
        
        getAppNameField().setText(appName);
        getNodeNameField().setText(nodeName);
        getHostNameField().setText(hostName);
        getIPField().setText(ipAddress);
        
        // If no port number was supplied then use the default RMI port number
        if (portNumber == null || portNumber.length() == 0) {
            getPortField().setText("26924");
        }
        else {        
            getPortField().setText(portNumber);
        }

        // Work out which of the text fields should be grayed out, based on the parameters
        enableDisable(nodeName, hostName, ipAddress);
    }

    /**
     *
     * Initializes YesButton connection
     */
    private void conn0SetTarget() {
        /* Set the target from the source */
        try {
            getYesButton().setCheckboxGroup(getCheckboxGroup1());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     *
     * Initializes NoButton connection
     */
    private void conn1SetTarget() {
        /* Set the target from the source */
        try {
            getNoButton().setCheckboxGroup(getCheckboxGroup1());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
        }
    }

    /**
     * Item events from the No checkbox are routed here; a Throwable is printed and swallowed so
     * the AWT event thread carries on.
     */
    private void conn2(ItemEvent itemEvent) {
        try {
            noButtonStateChange(itemEvent);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The Yes checkbox counterpart of conn2; failures are printed, not rethrown.
     */
    private void conn3(ItemEvent itemEvent) {
        try {
            yesButtonStateChange(itemEvent);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     *
     * Gray out the host name label and field
     */
    private void disableHost() {
        // Clearing the text means a grayed-out host name is discarded, not kept for later.
        getHostNameField().setText("");
        getHostNameText().setEnabled(false);
        getHostNameField().setEnabled(false);
        getHostNameField().setEditable(false);
    }

    /**
     *
     * Gray out the IP address label and field
     */
    private void disableIP() {
        getIPField().setText("");
        getIPText().setEnabled(false);
        getIPField().setEnabled(false);
        getIPField().setEditable(false);
    }

    /**
     *
     * Gray out the node name label and field
     */
    private void disableNode() {
        getNodeNameField().setText("");
        getNodeNameText().setEnabled(false);
        getNodeNameField().setEnabled(false);
        getNodeNameField().setEditable(false);
    }

    /**
     *
     * Gray out the port number label and field
     */
    private void disablePort() {
        // Unlike the other disable methods, this resets the field to the default port instead of
        // blanking it. A port typed by the user is lost once the port is disabled.
        getPortField().setText("26924");
        getPortText().setEnabled(false);
        getPortField().setEnabled(false);
        getPortField().setEditable(false);
    }

    /**
     *
     * Sets the correct text fields to be enabled/disabled based on the values supplied
     * @param String  The node name having a value means that the defaults are not being used
     * @param String  The host name
     * @param String  The IP address
     */
    public void enableDisable(String nodeName, String hostName, String ipAddress) {
    
        // A null or empty node name means defaults. Selecting a checkbox in code does not fire an
        // ItemEvent, so the fields keep their current state, which is disabled at creation.
        if (nodeName == null || nodeName.length() == 0) {
            getCheckboxGroup1().setSelectedCheckbox(getYesButton());    // Use default node/host
        }
        else {                                                          // Node name has value so not using defaults
            enableNode();
            getCheckboxGroup1().setSelectedCheckbox(getNoButton());
            
            if (hostName == null || hostName.length() == 0) {           // If host name has no value then use IP address
                // With a node name but no host or IP, both fields keep whatever enabled state they
                // already had.
                if (ipAddress == null || ipAddress.length() == 0) {     // Neither host name nor IP address has a value; leave them as they are
                }
                else {
                    enableIP();
                    disableHost();
                }
            }
            else {
                enableHost();
                disableIP();
            }
        }
    }
    
    /**
     *
     * Enable the host label and field
     */
    private void enableHost() {
        getHostNameText().setEnabled(true);
        getHostNameField().setEnabled(true);
        getHostNameField().setEditable(true);
    }
    
    /**
     *
     * Enable the IP label and field
     */
    private void enableIP() {
        getIPText().setEnabled(true);
        getIPField().setEnabled(true);
        getIPField().setEditable(true);
    }
    
    /**
     *
     * Enable the node name label and field
     */
    private void enableNode() {
        getNodeNameText().setEnabled(true);
        getNodeNameField().setEnabled(true);
        getNodeNameField().setEditable(true);
    }
    
    /**
     *
     * Enable the port number label and field
     */
    private void enablePort() {
        getPortText().setEnabled(true);
        getPortField().setEnabled(true);
        getPortField().setEditable(true);
    }

    /**
     *
     * When component gets focus, set infoText
     */
    public void focusGained(FocusEvent event) {
        // Stays empty for a source not listed below. The help strings are null until
        // sizeAndPlaceControls has loaded them.
        String helpString = "";

        if (event.getSource() == getAppNameField()) {
            helpString = appNameHelp;
        }
        else if (event.getSource() == getHostNameField()) {
            helpString = hostNameHelp;
        }
        else if (event.getSource() == getNodeNameField()) {
            helpString = nodeNameHelp;
        }
        else if (event.getSource() == getIPField()) {
            helpString = ipAddressHelp;
        }
        else if (event.getSource() == getPortField()) {
            helpString = portNumberHelp;
        }
        else if (event.getSource() == getYesButton()) {
            helpString = defaultsYesHelp;
        }
        else if (event.getSource() == getNoButton()) {
            helpString =  defaultsNoHelp;
        }

        getInfoText().setText(helpString);
    }

    /**
     *
     * Nothing to do when a component loses focus
     */
    public void focusLost(FocusEvent event) {
    }

    /**
     *
     * Return the AppNameField property value
     * @return java.awt.TextField
     */
    public TextField getAppNameField() {
        // Each getter creates its component once, on first call, and returns the same instance
        // after that. If creation throws, the error is only printed and the field may stay null.
        if (ivjAppNameField == null) {
            try {
                ivjAppNameField = new TextField();
                ivjAppNameField.setName("AppNameField");
                ivjAppNameField.setBackground(Color.white);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
    	return ivjAppNameField;
    }

    /**
     *
     * Return the AppNameText property value
     * @return java.awt.Label
     */
    private Label getAppNameText() {
        if (ivjAppNameText == null) {
            try {
                ivjAppNameText = new Label();
                ivjAppNameText.setName("AppNameText");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
        return ivjAppNameText;
    }

    /**
     *
     * Return the CheckboxGroup1 property value
     * @return java.awt.CheckboxGroup
     */
    private CheckboxGroup getCheckboxGroup1() {
        if (ivjCheckboxGroup1 == null) {
            try {
                ivjCheckboxGroup1 = new CheckboxGroup();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
        return ivjCheckboxGroup1;
    }

    /**
     *
     * Return the DefaultsText property value
     * @return java.awt.Label
     */
    private Label getDefaultsText() {
        if (ivjDefaultsText == null) {
            try {
                ivjDefaultsText = new Label();
                ivjDefaultsText.setName("DefaultsText");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
    	return ivjDefaultsText;
    }

    /**
     *
     * Return the HostNameField property value
     * @return java.awt.TextField
     */
    public TextField getHostNameField() {
        if (ivjHostNameField == null) {
            try {
                ivjHostNameField = new TextField();
                ivjHostNameField.setName("HostNameField");
                // Host, IP, node and port fields start disabled and read-only; only enableDisable
                // or the change handlers make them editable. The application name field is always
                // editable.
                ivjHostNameField.setEditable(false);
                ivjHostNameField.setEnabled(false);
                ivjHostNameField.setBackground(Color.white);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
        return ivjHostNameField;
    }

    /**
     *
     * Return the HostNameText property value
     * @return java.awt.Label
     */
    private Label getHostNameText() {
        if (ivjHostNameText == null) {
            try {
                ivjHostNameText = new Label();
                ivjHostNameText.setName("HostNameText");
                ivjHostNameText.setEnabled(false);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
        return ivjHostNameText;
    }

    /**
     *
     * Return the InfoText property value
     * @return java.awt.Label
     */
    private Label getInfoText() {
        if (ivjInfoText == null) {
            try {
                ivjInfoText = new Label();
                ivjInfoText.setName("InfoText");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
        return ivjInfoText;
    }

    /**
     *
     * Return the IPField property value
     * @return java.awt.TextField
     */
    public TextField getIPField() {
        if (ivjIPField == null) {
            try {
                ivjIPField = new TextField();
                ivjIPField.setName("IPField");
                ivjIPField.setEnabled(false);
                ivjIPField.setEditable(false);
                ivjIPField.setBackground(Color.white);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
        return ivjIPField;
    }

    /**
     *
     * Return the IPText property value
     * @return java.awt.Label
     */
    private Label getIPText() {
        if (ivjIPText == null) {
            try {
                ivjIPText = new Label();
                ivjIPText.setName("IPText");
                ivjIPText.setEnabled(false);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
        return ivjIPText;
    }

    /**
     *
     * Return the NoButton property value
     * @return java.awt.Checkbox
     */
    public Checkbox getNoButton() {
        if (ivjNoButton == null) {
            try {
                ivjNoButton = new Checkbox();
                ivjNoButton.setName("NoButton");
                // The label comes from resources, so initialize loads the bundle before any
                // component is created.
                ivjNoButton.setLabel(resources.getString("SystemProperties.no"));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
    	return ivjNoButton;
    }
    
    /**
     *
     * Return the NodeNameField property value
     * @return java.awt.TextField
     */
    public TextField getNodeNameField() {
        if (ivjNodeNameField == null) {
            try {
                ivjNodeNameField = new TextField();
                ivjNodeNameField.setName("NodeNameField");
                ivjNodeNameField.setEnabled(false);
                ivjNodeNameField.setEditable(false);
                ivjNodeNameField.setBackground(Color.white);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
        return ivjNodeNameField;
    }

    /**
     *
     * Return the NodeNameText property value
     * @return java.awt.Label
     */
    private Label getNodeNameText() {
        if (ivjNodeNameText == null) {
            try {
                ivjNodeNameText = new Label();
                ivjNodeNameText.setName("NodeNameText");
                ivjNodeNameText.setEnabled(false);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
        return ivjNodeNameText;
    }

    /**
     *
     * Return the PortField property value
     * @return java.awt.TextField
     */
    public TextField getPortField() {
        if (ivjPortField == null) {
            try {
                ivjPortField = new TextField();
                ivjPortField.setName("PortField");
                ivjPortField.setEnabled(false);
                ivjPortField.setEditable(false);
                ivjPortField.setBackground(Color.white);
                ivjPortField.setText("26924");                              // Default RMI port number
		    } catch (Throwable ivjExc) {
			    handleException(ivjExc);
            }
        }
        return ivjPortField;
    }

    /**
     *
     * Return the PortText property value
     * @return java.awt.Label
     */
    private Label getPortText() {
        if (ivjPortText == null) {
            try {
                ivjPortText = new Label();
                ivjPortText.setName("PortText");
                ivjPortText.setEnabled(false);
		    } catch (Throwable ivjExc) {
			    handleException(ivjExc);
            }
        }
        return ivjPortText;
    }

    /**
     *
     * Return the YesButton property value
     * @return java.awt.Checkbox
     */
    private Checkbox getYesButton() {
        if (ivjYesButton == null) {
            try {
                ivjYesButton = new Checkbox();
                ivjYesButton.setName("YesButton");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
        }
    	return ivjYesButton;
    }

    /**
     *
     * Sets stack trace to System out
     * @param java.lang.Throwable
     */
    private void handleException(Throwable exception) {

        // Prints and swallows the exception; callers go on with whatever component state was
        // reached.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     *
     * hostNameField text changed
     */
    private void hostNameChanged(TextEvent textEvent) {

        // IP is disabled when there is no node name, or when a host name has been typed. It is
        // editable only while a node name is present and the host name is empty.
        if (getNodeNameField().getText().length() == 0 || getHostNameField().getText().length() != 0) {
            disableIP();                                                    // Node name is empty or host name isn't (assume that now have valid host name)
        }
        else {
            enableIP();                                                     // Node name is supplied and host name isn't
        }
    }

    /**
     *
     * Initialize connections
     */
    private void initConnections() {
        
        // The panel listens to its own components. The application name field gets no text
        // listener because changing it does not affect which fields are enabled.
        getNoButton().addItemListener(this);
        getYesButton().addItemListener(this);
        getHostNameField().addTextListener(this);
        getIPField().addTextListener(this);
        getPortField().addTextListener(this);
        getNodeNameField().addTextListener(this);
        getHostNameField().addFocusListener(this);
        getNodeNameField().addFocusListener(this);
        getIPField().addFocusListener(this);
        getPortField().addFocusListener(this);
        getAppNameField().addFocusListener(this);
        getNoButton().addFocusListener(this);
        getYesButton().addFocusListener(this);
        // Joining the two checkboxes to one group makes them mutually exclusive radio buttons.
        conn0SetTarget();
        conn1SetTarget();
    }

    /**
     *
     * Initializes user interface components
     */
    private void initialize() {

        // Get an instance of the resource bundle (or try again)
        try {
            // If the bundle is missing on the second attempt too, the MissingResourceException is
            // not caught and leaves the constructor.
            resources = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.SystemPropertiesResources");
        } catch (MissingResourceException e) {
            resources = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.SystemPropertiesResources"); 
        }

        // With no layout manager, every component needs explicit bounds from sizeAndPlaceControls.
        // The add order below is the container order AWT uses for default focus traversal.
        setLayout(null);
        add(getAppNameText(), getAppNameText().getName());
        add(getAppNameField(), getAppNameField().getName());
        add(getDefaultsText(), getDefaultsText().getName());
        add(getYesButton(), getYesButton().getName());
        add(getNoButton(), getNoButton().getName());
        add(getNodeNameText(), getNodeNameText().getName());
        add(getNodeNameField(), getNodeNameField().getName());
        add(getHostNameText(), getHostNameText().getName());
        add(getHostNameField(), getHostNameField().getName());
        add(getIPText(), getIPText().getName());
        add(getIPField(), getIPField().getName());
        add(getPortText(), getPortText().getName());
        add(getPortField(), getPortField().getName());
        add(getInfoText(), getInfoText().getName());
        
        // This must run before initConnections so the help strings exist before any focus event
        // can show them.
        sizeAndPlaceControls();
        
        initConnections();
    }

    /**
     *
     * ipAddressField text changed
     */
    private void ipAddressChanged(TextEvent textEvent) {

        // With a node name and no IP, host becomes editable and the port is reset to its default
        // and locked. The port is editable only while an IP address is present.
        if (getNodeNameField().getText().length() != 0 && getIPField().getText().length() == 0) {
            enableHost();                                                   // Node name is supplied and IP address isn't
            disablePort();
        }
        else if (getIPField().getText().length() != 0) {
            disableHost();                                                  // Have an IP address so host name isn't needed
            enablePort();
        }
    }

    /**
     *
     * Make sure the correct components are enabled or disabled depending on what stateChange will cause
     */
    public void itemStateChanged(ItemEvent event) {

        // Both checkboxes report deselection as well; the handlers act only on SELECTED.
        if (event.getSource() == getNoButton()) {                       // User is filling in values
            conn2(event);
        }
        if (event.getSource() == getYesButton()) {                      // User is accepting the defaults
            conn3(event);
        }
    }

    /**
     *
     * noButtonState changed
     */
    private void noButtonStateChange(ItemEvent itemEvent) {

        // Only the node name is enabled here; host and IP follow later through nodeNameChanged as
        // the user types.
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            enableNode();
        }
    }

    /**
     *
     * nodeNameField text changed
     */
    private void nodeNameChanged(TextEvent textEvent) {

        // Host name and IP are mutually exclusive once one has a value; with neither filled in,
        // both are offered.
        if (getNodeNameField().getText().length() == 0) {               // No node name, so neither host name nor IP address can be entered
            disableHost();
            disableIP();
        }
        else {                                                          // The node name has a value
            if (getHostNameField().getText().length() != 0) {           // If we have a host name we don't need IP address
                enableHost();
                disableIP();
            }
            else if (getIPField().getText().length() != 0) {            // If we have an IP address we don't need host name
                disableHost();
                enableIP();
            }
            else {                                                      // Has neither host name nor IP address
                enableHost();
                enableIP();
            }
        }
    }
    
    /**
     *
     * Remove the TextListeners set by the setTextListeners() method
     * @param SystemPropertiesEditor The editor that was listening for TextEvents from this panel
     */
    public void removeTextListeners(SystemPropertiesEditor editor) {
        
        // Must be given the same editor passed to setTextListeners, or nothing is removed.
        getAppNameField().removeTextListener(editor);
        getNodeNameField().removeTextListener(editor);
        getHostNameField().removeTextListener(editor);
        getIPField().removeTextListener(editor);
        getPortField().removeTextListener(editor);
    }

    /**
     *
     * Set all the TextFields to send TextEvents to the specified editor
     * @param SystemPropertiesEditor The editor that is to listen for TextEvents from this panel
     */
    public void setTextListeners(SystemPropertiesEditor editor) {
        
        // The editor receives these events in addition to the panel's own text listener on the
        // node, host, IP and port fields; the application name reaches only the editor.
        getAppNameField().addTextListener(editor);
        getNodeNameField().addTextListener(editor);
        getHostNameField().addTextListener(editor);
        getIPField().addTextListener(editor);
        getPortField().addTextListener(editor);
    }
    
    /**
     *
     * Set the value of the gui components to the specified value
     * @param SystemProperties The SystemProperties object to take the values for this panel from
     */
    public void setValue(SystemProperties sysProp) {
        
        // Enabled states are not recomputed here; only the texts change.
        if (sysProp != null) {    
            getAppNameField().setText(sysProp.getApplicationName());
            getNodeNameField().setText(sysProp.getNodeName());
            getHostNameField().setText(sysProp.getHostName());
            getIPField().setText(sysProp.getIpAddress());
            
            String portNumber = sysProp.getPortNumber();
            // If no port number was supplied then use the default RMI port number  
            if (portNumber == null || portNumber.length() == 0) {   
                getPortField().setText("26924");
            }
        
            else {        
                getPortField().setText(portNumber);
            }
        }
        
        else {                  // Null sysProp was passed; set values to defaults
            // A null SystemProperties blanks every field except the port, which gets the default
            // RMI port.
            getAppNameField().setText("");
            getNodeNameField().setText("");
            getHostNameField().setText("");
            getIPField().setText("");
            getPortField().setText("26924");    //  Default RMI port number
        }
    }
    
    /**
     *
     * Work out the label width needed by the texts and
     * set all components to have correct size and position
     */
    private void sizeAndPlaceControls() {
        
        // Margins, sizes and co-ordinate for layout
        int MARGIN = 25;
        int GAP = 25;
        int LABELHEIGHT = 30;
        int FIELDHEIGHT =25;
        int FIELDWIDTH = 240;
        
        // Holds 13 entries: the six label widths plus seven help widths, each reduced by the field
        // and margin space.
        int[] widths = new int[13];
        
        int labelWidth = 0;
        
        Label appNameText = getAppNameText();
        Label nodeNameText = getNodeNameText();
        Label hostNameText = getHostNameText();
        Label ipText = getIPText();
        Label portText = getPortText();
        Label defaultsText = getDefaultsText();

        Component appNameField = getAppNameField();
        Component nodeNameField = getNodeNameField();
        Component hostNameField = getHostNameField();
        Component ipField = getIPField();
        Component portField = getPortField();
        Checkbox yesButton = getYesButton();
        Checkbox noButton = getNoButton();
        
        String applicationNameLabelString = resources.getString("SystemProperties.applicationNameLabel");
        String nodeNameLabelString = resources.getString("SystemProperties.nodeNameLabel");
        String hostNameLabelString = resources.getString("SystemProperties.hostNameLabel");
        String ipAddressLabelString = resources.getString("SystemProperties.ipAddressLabel");
        String portNumberLabelString = resources.getString("SystemProperties.portNumberLabel");
        String acceptDefaultsLabelString = resources.getString("SystemProperties.acceptDefaultsLabel");
        
        appNameHelp = resources.getString("SystemProperties.appName");
        nodeNameHelp = resources.getString("SystemProperties.nodeName");
        hostNameHelp = resources.getString("SystemProperties.hostName");
        ipAddressHelp = resources.getString("SystemProperties.ipAddress");
        portNumberHelp = resources.getString("SystemProperties.portNumber");
        defaultsYesHelp = resources.getString("SystemProperties.defaultsYes");
        defaultsNoHelp = resources.getString("SystemProperties.defaultsNo");
        
        appNameText.setText(applicationNameLabelString);
        nodeNameText.setText(nodeNameLabelString);
        hostNameText.setText(hostNameLabelString);
        ipText.setText(ipAddressLabelString);
        portText.setText(portNumberLabelString);
        defaultsText.setText(acceptDefaultsLabelString);
        
        yesButton.setLabel(resources.getString("SystemProperties.yes"));
        noButton.setLabel(resources.getString("SystemProperties.no"));
        
        // Widths are measured in the Dialog font, not in each label's own font.
        Font profileFont = Font.decode("Dialog");
        
        if (profileFont != null) {
            FontMetrics fontMetrics = appNameText.getFontMetrics(profileFont);
            
            widths[0] = fontMetrics.stringWidth(applicationNameLabelString);
            widths[1] = fontMetrics.stringWidth(acceptDefaultsLabelString);
            widths[2] = fontMetrics.stringWidth(nodeNameLabelString);
            
            // Check whether the helper text will extend the width of the dialog
            widths[3] = fontMetrics.stringWidth(appNameHelp) - (FIELDWIDTH + MARGIN*3);
            widths[4] = fontMetrics.stringWidth(nodeNameHelp) - (FIELDWIDTH + MARGIN*3);
            widths[5] = fontMetrics.stringWidth(hostNameHelp) - (FIELDWIDTH + MARGIN*3);
            widths[6] = fontMetrics.stringWidth(ipAddressHelp) - (FIELDWIDTH + MARGIN*3);
            widths[7] = fontMetrics.stringWidth(portNumberHelp) - (FIELDWIDTH + MARGIN*3);
            widths[8] = fontMetrics.stringWidth(defaultsYesHelp) - (FIELDWIDTH + MARGIN*3);
            widths[9] = fontMetrics.stringWidth(defaultsNoHelp) - (FIELDWIDTH + MARGIN*3);
            
            widths[10] = fontMetrics.stringWidth(hostNameLabelString);
            widths[11] = fontMetrics.stringWidth(ipAddressLabelString);
            widths[12] = fontMetrics.stringWidth(portNumberLabelString);
            
            // labelWidth starts at 0, so negative results for short help texts never win.
            for (int i=0; i<widths.length; i++) {
                if (widths[i] > labelWidth) {
                    labelWidth = widths[i];
                }
            }
        }
        // Can't get font metrics; need to set default size
        else {
            // Used only when no font is obtained; in that case the help texts are not measured at
            // all.
            labelWidth = 101;
        }

        // Row n (counting from 1) sits at y = GAP*n + LABELHEIGHT*(n-1); for example, the node row
        // (n=3) is at 25*3 + 30*2 = 135.
        appNameText.setBounds(MARGIN, GAP, labelWidth, LABELHEIGHT);
        
        defaultsText.setBounds(MARGIN, GAP * 2 + LABELHEIGHT, labelWidth, LABELHEIGHT);
        nodeNameText.setBounds(MARGIN, GAP * 3 + LABELHEIGHT * 2, labelWidth, LABELHEIGHT);
        hostNameText.setBounds(MARGIN, GAP * 4 + LABELHEIGHT * 3, labelWidth, LABELHEIGHT);
        ipText.setBounds(MARGIN, GAP * 5 + LABELHEIGHT * 4, labelWidth, LABELHEIGHT);
        portText.setBounds(MARGIN, GAP * 6 + LABELHEIGHT * 5, labelWidth, LABELHEIGHT);
        
        // Fields start at MARGIN*2 + labelWidth: one margin left of the labels and one between
        // label and field.
        appNameField.setBounds(MARGIN*2 + labelWidth, GAP, FIELDWIDTH, FIELDHEIGHT);
        
        // Yes and No share the field width, 120 px each.
        getYesButton().setBounds(MARGIN*2 + labelWidth, GAP * 2 + LABELHEIGHT, (FIELDWIDTH/2), FIELDHEIGHT);
        getNoButton().setBounds(MARGIN*2 + labelWidth + (FIELDWIDTH/2), GAP * 2 + LABELHEIGHT, (FIELDWIDTH/2), FIELDHEIGHT);
        
        nodeNameField.setBounds(MARGIN*2 + labelWidth, GAP * 3+LABELHEIGHT * 2, FIELDWIDTH, FIELDHEIGHT);
        hostNameField.setBounds(MARGIN*2 + labelWidth, GAP * 4 + LABELHEIGHT * 3, FIELDWIDTH, FIELDHEIGHT);
        ipField.setBounds(MARGIN*2 + labelWidth, GAP * 5 + LABELHEIGHT * 4, FIELDWIDTH, FIELDHEIGHT);
        portField.setBounds(MARGIN*2 + labelWidth, GAP * 6 + LABELHEIGHT * 5, FIELDWIDTH, FIELDHEIGHT);
        
        // The info line is row 7 at y = 175 + 180 = 355, and the panel height of 385 ends exactly
        // at its bottom edge.
        getInfoText().setBounds(0, GAP * 7 + LABELHEIGHT * 6, labelWidth + FIELDWIDTH + MARGIN*3, LABELHEIGHT);
        setSize(labelWidth + FIELDWIDTH + MARGIN*3, GAP * 7 + LABELHEIGHT * 7);
    }

    /**
     *
     * When textEvent occurs, determine source and do hostNameChanged, ipAddressChanged or nodeNameChanged
     */
    public void textValueChanged(TextEvent textEvent) {

        if (textEvent.getSource() == getHostNameField()) {
            hostNameChanged(textEvent);
        }

        if (textEvent.getSource() == getIPField()) {
            ipAddressChanged(textEvent);
        }

        if (textEvent.getSource() == getNodeNameField()) {
            nodeNameChanged(textEvent);
        }
    }

    /**
     *
     * yesButtonState changed
     */
    private void yesButtonStateChange(ItemEvent itemEvent) {

        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            // Accepting defaults blanks node, host and IP and resets the port to the default RMI
            // port.
            disableNode();
            disableHost();
            disableIP();
            disablePort();
        }
    }
}
