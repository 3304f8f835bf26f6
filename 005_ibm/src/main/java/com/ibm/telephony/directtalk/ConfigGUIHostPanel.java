package com.ibm.telephony.directtalk;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * This class contains the fields that are layed out within a ConfigGUIFrame, for configuration of a host.
 * 
 */
class ConfigGUIHostPanel extends ConfigGUIFancyPanel {
    private final Host host;
    /**Creates a new Host Panel configuration page
     * @param owner is the ConfigGUIFrame onto which the fields will be placed
     * @param host is the Host to be configured in this GUIConfigPanel
     */
    public ConfigGUIHostPanel(final ConfigGUIFrame owner,final Host host) {
        // The four-argument constructor gives a single page named after the type.
        super(owner,host,ConfigGUIFrame.mc.getMessage("HOST"),host.getName());
        
        this.host = host;
        
        // Deal with IP name field
        
        ConfigGUITextField ipName = new ConfigGUITextField(this,
                new ConfigGUITextFieldApplylet(ConfigGUIFrame.mc.getMessage("IP_NAME_OF_HOST")) {		// The label string
            public void doApply(String in) { host.setHostName(in); }	// Apply string into host config
        }, ConfigGUIFrame.mc.getMessage("IP_NAME_OF_HOST"), host.getHostName(), ConfigGUIFrame.mc.getMessage("TT_IP_NAME"));
        // Fields are shown, validated and applied in the order they are added here.
        add(ipName);
        
        // Deal with AIX Port field
        
        int AIXPort = host.getDTAPortNumber();
        // A port below 1 is shown as DTASessionHandler.DEFAULT_CHPM_PORT, so the field never
        // starts with 0 or a negative number.
        if (AIXPort<1) AIXPort = DTASessionHandler.DEFAULT_CHPM_PORT;

        ConfigGUITextField AIXPortField = new ConfigGUITextField(this,new ConfigGUITextFieldApplylet(ConfigGUIFrame.mc.getMessage("AIX_PORT_NUMBER")) {
            public String doValidate(String in) {
                if (validateNumber(in,1)) {
                    return null;
                }
                return ConfigGUIFrame.mc.getMessage("THE_AIX_PORT_NUMBER_MUST");
            }
            // Integer.parseInt throws NumberFormatException on non-numeric text, so this relies on
            // doValidate having accepted the value first.
            public void doApply(String in) { host.setDTAPortNumber(Integer.parseInt(in)); }
        }, ConfigGUIFrame.mc.getMessage("AIX_PORT_NUMBER"), Integer.toString(AIXPort), ConfigGUIFrame.mc.getMessage("TT_AIX_PORT_NUMBER"));
        add(AIXPortField);
        
        // Deal with RMI port field
        
        ConfigGUITextField RMIPortField = new ConfigGUITextField(this,new ConfigGUITextFieldApplylet(ConfigGUIFrame.mc.getMessage("RMI_PORT_NUMBER")) {
            public String doValidate(String in) {
                if (validateNumber(in,1)) {
                    return null;
                }
                return ConfigGUIFrame.mc.getMessage("THE_RMI_PORT_NUMBER_MUST");
            }
            // The RMI port is stored as the entered text and is never parsed here.
            public void doApply(String in) { host.setRMIPort(in); }
        }, ConfigGUIFrame.mc.getMessage("RMI_PORT_NUMBER"), host.getRMIPort(), ConfigGUIFrame.mc.getMessage("TT_RMI_PORT_NUMBER"));
        add(RMIPortField);
        
        // Add add-application-node button
        
        JButton addAppNodeButton = new JButton(ConfigGUIFrame.mc.getMessage("ADD_APPLICATION_NODE_TO"));
        addAppNodeButton.setMnemonic('A');
        addAppNodeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                owner.newNode(host,false);
            }
        });
        // NONE keeps the button at its preferred size instead of stretching across the row.
        add(addAppNodeButton,GridBagConstraints.NONE,0);
        
        // Add add-voice-response-node button
        
        JButton addSCRNodeButton = new JButton(ConfigGUIFrame.mc.getMessage("ADD_VOICE_RESPONSE_NODE"));
        addSCRNodeButton.setMnemonic('V');
        addSCRNodeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Same as the application-node button except for the flag passed to newNode.
                owner.newNode(host,true);
            }
        });
        add(addSCRNodeButton,GridBagConstraints.NONE,0);
        
        // Add an add-existing-node button
        
        JButton addNodeButton = new JButton(ConfigGUIFrame.mc.getMessage("ADD_EXISTING_NODE"));
        addNodeButton.setMnemonic('E');
        addNodeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                owner.addExistingNodeToHost(host);
            }
        });
        // The filler added after this must stay last so the fields and buttons stay packed at the
        // top.
        add(addNodeButton,GridBagConstraints.NONE,0);
        
        // All done. Fill the remaining unused space
        
        fillRemainingSpace();
        
    }
}
