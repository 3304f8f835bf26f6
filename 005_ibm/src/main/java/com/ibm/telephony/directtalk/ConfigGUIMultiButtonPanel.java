/*
 * Panel with a title bar on top and a row of buttons beneath it. Each button carries an integer
 * value, and a click passes that value to buttonPressed, which does nothing in this class. The
 * constructor adds the first button with value 0.
 */
package com.ibm.telephony.directtalk;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ConfigGUIMultiButtonPanel extends JPanel {
	private JPanel buttonsArea;
	
	public ConfigGUIMultiButtonPanel(String title, String buttonLabel, int mne) {
		super(new BorderLayout());
		setBorder(ConfigGUIFancyPanel.emptyBorder);
		JLabel titleLabel = ConfigGUIFancyPanel.createTitleBar();
		titleLabel.setText(title);
		super.add(titleLabel, BorderLayout.NORTH);
		buttonsArea = new JPanel(new FlowLayout());
		buttonsArea.setBorder(ConfigGUIFancyPanel.emptyBorder);
		super.add(buttonsArea, BorderLayout.CENTER);
		
		addButton(buttonLabel, mne, 0);
	}
	
	/**
	 * value is final so the anonymous listener can capture it and hand it to buttonPressed on each
	 * click.
	 */
	public void addButton(String label, int mne, final int value) {
		JButton button = new JButton(label);
		button.setMnemonic(mne);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				buttonPressed(value);
			}
		});
		// Capping the maximum size at the preferred size stops layouts that honour maximum sizes
		// from stretching the button.
		button.setMaximumSize(button.getPreferredSize());
		buttonsArea.add(button);
	}
	
	public void buttonPressed(int type) {
	}
}
