/*
 * Shows how many lines are inbound, outbound and in-and-outbound, and offers an Edit button that
 * opens the line configuration dialog. The three arrays hold the current settings. Edit hands them
 * to the dialog, and they are replaced, the label refreshed and modified() called only if the user
 * confirms. doApply passes the arrays to the applylet, and doValidate accepts every state.
 */
package com.ibm.telephony.directtalk;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ConfigGUILineConfigurationField extends ConfigGUIField {
	public ConfigGUILineConfigurationField(ConfigGUIFancyPanel ifp, ConfigGUILineConfigurationFieldApplylet applylet,
			Integer[] inboundLines, Integer[] outboundLines, Integer[] inOutLines) {
		super(ifp, ConfigGUIFrame.mc.getMessage("LINE_CONFIGURATION"),
			ConfigGUIFrame.mc.getMessage("TT_LINE_CONFIGURATION")
		);

		this.applylet = applylet;

		this.inboundLines = inboundLines;
		this.outboundLines = outboundLines;
		this.inOutLines = inOutLines;

		JPanel wrapper = new JPanel(new BorderLayout());

		currentSettingsLabel = new JLabel();
		editButton = new JButton(ConfigGUIFrame.mc.getMessage("EDIT"));
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editPressed();
			}
		});

		wrapper.add(currentSettingsLabel, BorderLayout.CENTER);
		wrapper.add(editButton, BorderLayout.EAST);

		addToField(wrapper);
		updateSettingsLabel();
	}

	private void editPressed() {
		// The dialog is modal and makes itself visible in its own constructor, so this call
		// returns only after the user has closed it.
		ConfigGUILineConfigurationDialog dialog = new ConfigGUILineConfigurationDialog(
			null, inboundLines, outboundLines, inOutLines
		);
		// hasChanged() is true only after OK. Cancel or closing the window keeps the previous
		// arrays.
		if (dialog.hasChanged()) {
			inboundLines = dialog.getInboundLines();
			outboundLines = dialog.getOutboundLines();
			inOutLines = dialog.getInOutLines();

			updateSettingsLabel();

			modified();
		}
	}

	private void updateSettingsLabel() {
		// Only the array lengths are shown. For example, 3 inbound, 2 outbound and 0
		// in-and-outbound lines pass "3", "2" and "0" as the message arguments.
		currentSettingsLabel.setText(ConfigGUIFrame.mc.getMessage(
			"LINE_SETTINGS_LABEL", Integer.toString(inboundLines.length),
			Integer.toString(outboundLines.length), Integer.toString(inOutLines.length)
		));
	}

	public String doValidate() {
		return(null);
	}

	public void doApply() {
		applylet.doApply(inboundLines, outboundLines, inOutLines);
	}

	public void setEnabled(boolean enabled) {
		editButton.setEnabled(enabled);
	}

	private final ConfigGUILineConfigurationFieldApplylet applylet;

	private JButton editButton;
	private JLabel currentSettingsLabel;

	private Integer[] inboundLines, outboundLines, inOutLines;
}
