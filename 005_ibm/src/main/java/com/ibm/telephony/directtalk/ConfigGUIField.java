package com.ibm.telephony.directtalk;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * This class is a single field displayed on the ConfigGUIFrame pane, ie. either a host, node
 *      application group, service etc. entry.
 */
class ConfigGUIField extends JPanel {
    protected JLabel labelWidget;
    private GridBagLayout gridBag;
    private GridBagConstraints constraints;
    protected final String toolTip;
    protected final ConfigGUIFancyPanel owner;
    /**
     * Creates a Field.
     * @param owner is the owner panel that the field will go onto.
     * @param labelText is the label to identify the field
     * @param toolTip is the tool tip text to display on a mouse-over
     */
    public ConfigGUIField(ConfigGUIFancyPanel owner,String labelText,String toolTip) {
        this.owner=owner;
        this.toolTip=toolTip;
        gridBag = new GridBagLayout();
        super.setLayout(gridBag);
        super.setBorder(new LineBorder(Color.black));
        constraints = new GridBagConstraints();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.insets = ConfigGUIFancyPanel.standardInsets;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        // The label row keeps weighty 0 and horizontal fill, so it holds its natural height.
        labelWidget = new JLabel(labelText);
        labelWidget.setToolTipText(toolTip);
        gridBag.setConstraints(labelWidget,constraints);
        super.add(labelWidget);
        // From here on the constraints serve addToField: added components fill both ways and share
        // the extra height.
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
    }
    /**
     * Adds a component below the label, giving it the field's tool tip
     */
    protected void addToField(Component comp) {
    	if (comp instanceof JComponent) {
    		((JComponent)comp).setToolTipText(toolTip);
    	}
		// setConstraints stores a copy, so the one constraints object can serve every added
		// component.
		gridBag.setConstraints(comp,constraints);
		super.add(comp);
    }
    /**
     * Signal that the field was modified
     */
    protected void modified() {
    	owner.modified();
    }
    /**
     * Displays a complaint
     * @param complaint is the complaint string to display
     */
    protected void complain(String complaint) {
		ConfigGUIFrame.complain(complaint);
    }
    /**
     * Subclasses must override both. ConfigGUIFancyPanel calls them on every field registered
     * through add(), so a field without overrides throws there.
     */
    public String doValidate() { throw new IllegalArgumentException("Empty doValidate() method called"); }
    public void doApply() { throw new IllegalArgumentException("Empty doApply() method called"); }
}
