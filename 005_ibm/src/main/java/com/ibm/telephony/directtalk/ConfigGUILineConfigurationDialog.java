package com.ibm.telephony.directtalk;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *	This class is the dialog which is displayed when the user wants to change the 
 *	line configuration.
 */
class ConfigGUILineConfigurationDialog extends JDialog implements ActionListener, ListSelectionListener {
	/**
	 * Builds and shows a modal dialog, so the constructor returns only after OK or Cancel has
	 * hidden it; the caller then reads hasChanged() and the getters. The arrays hold 1-based line
	 * numbers and must not be null.
	 */
	public ConfigGUILineConfigurationDialog(Frame owner, Integer[] inLines, Integer[] outLines, Integer[] inOutLines) {
		super(owner, ConfigGUIFrame.getDialogTitle(), true);
		this.owner = owner;
		changed = false;

		originalInLines = inLines;
		originalOutLines = outLines;
		originalInOutLines = inOutLines;

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = 3;
		constraints.gridheight = 1;
		constraints.gridy = 0;
		constraints.gridx = 0;
		constraints.insets = ConfigGUIFancyPanel.standardInsets;
		constraints.anchor = GridBagConstraints.WEST;

		constraints.weightx = 0.0;
		constraints.weighty = 3.0;
		constraints.fill = GridBagConstraints.BOTH;

		JPanel mainPanel = new JPanel(gb);

		ConfigGUILabel header = new ConfigGUILabel(
			ConfigGUIFrame.mc.getMessage("LINE_CONFIGURATION_HEADING"),
			getBackground()
		);

		gb.setConstraints(header, constraints);
		mainPanel.add(header);

		listModel = new LineListModel();

		lineList = new JList(listModel);
		lineList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		lineList.addListSelectionListener(this);
		lineList.setVisibleRowCount(0);
		lineList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() > 1) {
					int lineIndex = lineList.locationToIndex(e.getPoint());
					listModel.cycleDirection(lineIndex);
					return;
                }
            }
        });

        	JScrollPane lineScroller = new JScrollPane();
        	lineScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        	lineScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        	lineScroller.getViewport().setView(lineList);

        constraints.weighty = 4.0;
        constraints.weightx = 4.0;
        constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 4;

		gb.setConstraints(lineScroller, constraints);
		mainPanel.add(lineScroller);

        JLabel ll = new JLabel();
        constraints.weighty = 1.0;
        constraints.weightx = 1.0;
        constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.gridx = 1;
		constraints.gridy = 3;
		gb.setConstraints(ll, constraints);
		mainPanel.add(ll);

        okButton = new JButton(ConfigGUIFrame.mc.getMessage("OK"));
		okButton.setMnemonic(KeyEvent.VK_O);
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.gridx = 1;
		constraints.gridy = 4;

		gb.setConstraints(okButton, constraints);
		mainPanel.add(okButton);
		okButton.addActionListener(this);

        cancelButton = new JButton(ConfigGUIFrame.mc.getMessage("CANCEL"));
		cancelButton.setMnemonic(KeyEvent.VK_C);
		constraints.gridx = 2;

		gb.setConstraints(cancelButton, constraints);
		mainPanel.add(cancelButton);
		cancelButton.addActionListener(this);

		constraints.weightx = 0.0;

        GridBagLayout innerGb = new GridBagLayout();
		GridBagConstraints innerConst = new GridBagConstraints();
		innerConst.gridwidth = 1;
		innerConst.gridheight = 1;
		innerConst.gridx = 0;
		innerConst.gridy = 0;
		innerConst.insets = ConfigGUIFancyPanel.standardInsets;
		innerConst.anchor = GridBagConstraints.WEST;

		innerConst.weightx = 0.0;
		innerConst.weighty = 0.0;
		innerConst.fill = GridBagConstraints.BOTH;

		//
		// This is the panel which has the statistics on the number of
		// lines, etc.
		//
		JPanel numberPanel = new JPanel(innerGb);
		numberPanel.setBorder(new LineBorder(Color.black));

		linesLabel = new JLabel();
		innerGb.setConstraints(linesLabel, innerConst);
		numberPanel.add(linesLabel);

		innerConst.anchor = GridBagConstraints.EAST;

		JLabel ll1 = new JLabel();
		innerConst.gridx = 1;
		innerConst.weightx = 1.0;
		innerGb.setConstraints(ll1, innerConst);
		numberPanel.add(ll1);

		changeLinesButton = new JButton(ConfigGUIFrame.mc.getMessage("CHANGE"));

		innerConst.anchor = GridBagConstraints.EAST;
		innerConst.weightx = 0.0;

		innerConst.gridx = 2;
		innerGb.setConstraints(changeLinesButton, innerConst);
		numberPanel.add(changeLinesButton);
		changeLinesButton.addActionListener(this);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.NORTH;

		gb.setConstraints(numberPanel, constraints);
		mainPanel.add(numberPanel);

        GridBagLayout innerGb1 = new GridBagLayout();
		GridBagConstraints innerConst1 = new GridBagConstraints();
		innerConst1.gridwidth = 3;
		innerConst1.gridheight = 1;
		innerConst1.gridx = 0;
		innerConst1.gridy = 0;
		innerConst1.insets = ConfigGUIFancyPanel.standardInsets;
		innerConst1.anchor = GridBagConstraints.EAST;

		innerConst1.weightx = 0.0;
		innerConst1.weighty = 0.0;
		innerConst1.fill = GridBagConstraints.VERTICAL;

		//
		// This is the panel with the lines on the right hand side
		// of the screen.
		//
		JPanel linesPanel = new JPanel(innerGb1);
		linesPanel.setBorder(new LineBorder(Color.black));

		setLinesLabel = new JLabel();
		innerGb1.setConstraints(setLinesLabel, innerConst1);
		linesPanel.add(setLinesLabel);

		startNumber = 1;
		endNumber = 1;

		changeToBox = new JComboBox(new String[] {
			IN_STR,
			OUT_STR,
			IN_OUT_STR,
			NONE_STR
		});

		innerConst1.gridx = 1;
		innerConst1.gridy = 1;
		innerConst1.weightx = 2.0;
		innerConst1.gridwidth = 4;

		innerGb1.setConstraints(changeToBox, innerConst1);
		linesPanel.add(changeToBox);

		setButton = new JButton(ConfigGUIFrame.mc.getMessage("SET_BUTTON"));

		innerConst1.gridx = 4;
		innerConst1.gridy = 2;
		innerConst1.gridwidth = 1;
		innerConst1.weightx = 1.0;

		innerGb1.setConstraints(setButton, innerConst1);
		linesPanel.add(setButton);
		setButton.addActionListener(this);

		constraints.gridy = 2;

		gb.setConstraints(linesPanel, constraints);
		mainPanel.add(linesPanel);

		getContentPane().add(mainPanel);
		getRootPane().setDefaultButton(okButton);
		pack();
		setSize(ConfigGUIFrame.VERY_LARGE_DIALOG_SIZE);

		updateLinesLabel();

		// With no lines in the original settings, the user is asked for a line count before the
		// dialog first appears.
		if (listModel.getSize() < 1) changeLinesDialog();

		setLocationRelativeTo(null);
		// Modal: this call blocks until actionPerformed hides the dialog.
		setVisible(true);

		lineList.setSelectedIndex(0);
	}

	/**
	 * Left-pads to width 4 with spaces so list entries line up, e.g. 7 gives "   7" and 123 gives
	 * " 123"; 4 or more digits are returned unchanged, and the 9999 line limit keeps every number
	 * within 4.
	 */
	private String myFormatInt(int i) {
		String result = Integer.toString(i);
		if (result.length() < 4) {
			String s = "    ";
			result = (new StringBuffer()).append(
				(new String(s)).substring(0, 4 - result.length())
			).append(result).toString();
		}
		return(result);
	}

	/**
	 * An empty selection gives -1 for both indexes, so the range becomes line 0 to line 0, which
	 * setDirection treats as empty.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int end = lineList.getMaxSelectionIndex();
		int start = lineList.getMinSelectionIndex();
		if (end < start) return;
		this.startNumber = listModel.getLineAt(start);
		this.endNumber = listModel.getLineAt(end);
		updateLinesLabel();
	}

	/**
	 * Only OK sets changed; both OK and Cancel just hide the dialog, which ends the blocking
	 * setVisible in the constructor.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == okButton) {
			changed = true;
			setVisible(false);
		} else if (event.getSource() == cancelButton) {
			setVisible(false);
		} else if (event.getSource() == setButton) {
			// Applies to the range of the last selection, or line 1 to 1 if nothing has been
			// selected yet. The combo box item is one of the four direction constants, so the
			// identity checks in the model still match it.
			listModel.setDirection(startNumber, endNumber,
				((String)changeToBox.getSelectedItem()));
		} else if (event.getSource() == changeLinesButton) {
			changeLinesDialog();
		}
	}

	private void updateLinesLabel() {
		linesLabel.setText(ConfigGUIFrame.mc.getMessage(
			"NUMBER_OF_LINES", Integer.toString(listModel.getSize())
		));

		setLinesLabel.setText(ConfigGUIFrame.mc.getMessage(
			"SET_LINES", Integer.toString(startNumber), Integer.toString(endNumber)
		));
	}

	public boolean hasChanged() {
		return(changed);
	}

	/**
	 * Asks for a new line count between 1 and 9999, matching the cap in buildList.
	 */
	private void changeLinesDialog() {
		String currentLines = Integer.toString(listModel.getSize());

		ConfigGUIParamEntryApplylet applylet = new ConfigGUIParamEntryApplylet() {
			public String doValidate(Object key, Object object) {
				// The key is the text the user entered; anything that does not parse stays at -1
				// and is rejected.
				String currentLines = (String)key;
				int linesInt = -1;
				
				try {
					linesInt = Integer.parseInt(currentLines);
				} catch (Exception e) { }

				if (linesInt < 1 || linesInt > 9999)
					return(ConfigGUIFrame.mc.getMessage(
						"MUST_ENTER_VALID_NUMBER_OF_LINES"
					));
					
				return(null);
			}
		};
				
		ConfigGUIDefaultParamEntryDialog dialog =
			new ConfigGUIDefaultParamEntryDialog(
				owner,
				currentLines,
				"",
				ConfigGUIFrame.mc.getMessage("ENTER_NUMBER_OF_LINES"),
				null,
				null,
				null,
				applylet
			);

		dialog.setVisible(true);
		if (dialog.hasChanged()) {
			String lines = (String)dialog.getKey();
			// parseInt cannot fail here because only text that passed doValidate is accepted.
			listModel.buildList(Integer.parseInt(lines));
			updateLinesLabel();
		}
	}

	public Integer[] getInboundLines() {
		return(listModel.getInboundLines());
	}

	public Integer[] getOutboundLines() {
		return(listModel.getOutboundLines());
	}

	public Integer[] getInOutLines() {
		return(listModel.getInOutLines());
	}

	/**
	 * directions is indexed by line number and slot 0 is unused; list position i shows line i + 1.
	 * Directions are compared by identity, so only the four String constants may be stored.
	 */
	class LineListModel implements ListModel {
		public LineListModel() {
			listeners = new Vector();
			// A count below 1 loads the settings passed to the dialog.
			buildList(0);
		}

		/**
		 *	Using the number of lines supplied and the current in/outbound
		 *	line settings, a new list of settings is built.
		 *
		 *	<p> If numLines < 1, the original settings passed to the dialog
		 *	are used, and the number of lines is the highest line number
		 *	found among them.
		 *
		 *	<p> Lines left out when the number of lines is reduced lose
		 *	their settings, so they come back as unused when the number
		 *	is increased again.
		 *
		 *	@param numLines The number of lines
		 */
		public void buildList(int numLines) {
			Integer[] inboundLines, outboundLines, inOutLines;

			if (numLines < 1) {
				inboundLines = originalInLines;
				outboundLines = originalOutLines;
				inOutLines = originalInOutLines;

				// Starts at numLines, which is 0 from the constructor, so all-empty original
				// arrays give an empty list.
				numberOfLines = numLines;

				for (int i = 0; i < inboundLines.length; i++) {
					if (inboundLines[i] > numberOfLines)
						numberOfLines = inboundLines[i];
				}
				for (int i = 0; i < outboundLines.length; i++) {
					if (outboundLines[i] > numberOfLines)
						numberOfLines = outboundLines[i];
				}
				for (int i = 0; i < inOutLines.length; i++) {
					if (inOutLines[i] > numberOfLines)
						numberOfLines = inOutLines[i];
				}
			} else {
				// Must be read before directions is replaced below, because these getters scan the
				// current array.
				inboundLines = getInboundLines();
				outboundLines = getOutboundLines();
				inOutLines = getInOutLines();

				numberOfLines = numLines;
			}

			if (numberOfLines > 9999) numberOfLines = 9999;

			// One extra slot so line numbers index directly, e.g. 24 lines give 25 slots with slot
			// 0 unused.
			directions = new String[numberOfLines + 1];
			directions[0] = null;

			for (int i = 1; i <= numberOfLines; i++) directions[i] = NONE_STR;

			// Lines above the new count are dropped. Later loops overwrite earlier ones, so a line
			// listed as both inbound and in-out ends up in-out.
			for (int i = 0; i < inboundLines.length; i++) {
				if (inboundLines[i] <= numberOfLines)
					directions[inboundLines[i]] = IN_STR;
			}

			for (int i = 0; i < outboundLines.length; i++) {
				if (outboundLines[i] <= numberOfLines)
					directions[outboundLines[i]] = OUT_STR;
			}

			for (int i = 0; i < inOutLines.length; i++) {
				if (inOutLines[i] <= numberOfLines)
					directions[inOutLines[i]] = IN_OUT_STR;
			}

			// For an empty list this reports the range 0 to -1.
			fireContentsChanged(0, getSize() - 1);
		}

		/**
		 *	Triggers the contentsChanged() calls on all listeners.
		 *
		 *	@param index0 The index of the lowest element affected.
		 *	@param index1 The index of the highest element affected.
		 */
		private void fireContentsChanged(int index0, int index1) {
			/* Ensure the list of listeners is treated atomically */
			Vector targets = (Vector)listeners.clone();

			ListDataEvent e = new ListDataEvent(
				this, ListDataEvent.CONTENTS_CHANGED, index0, index1
			);

			for (int i = 0; i < targets.size(); i++)
				((ListDataListener)(targets.elementAt(i))).contentsChanged(e);
		}

        /**
         * Position 0 shows line 1, e.g. "   1 = " followed by its direction text.
         */
        public Object getElementAt(int i) {
        	if (i >= 0 && i < getSize())
				return(myFormatInt(i + 1) + " = " +
					directions[i + 1]);
			else
				return(null);
		}

		public int getSize() {
			return(numberOfLines);
		}
        public void addListDataListener(ListDataListener l) {
        	listeners.addElement(l);
		}

        public void removeListDataListener(ListDataListener l) {
        	listeners.removeElement(l);
		}

		/**
		 *	@return An array of the inbound line numbers
		 */
		public Integer[] getInboundLines() {
			return(getMatches(IN_STR));
		}

		/**
		 *	@return An array of the outbound Integers of the line numbers
		 */
		public Integer[] getOutboundLines() {
			return(getMatches(OUT_STR));
		}

		/**
		 *	@return An array of the in-out Integers of the line numbers
		 */
		public Integer[] getInOutLines() {
			return(getMatches(IN_OUT_STR));
		}

		/**
		 *	Sets the direction of a range of lines and notifies all
		 *	listeners of the change.
		 *
		 *	@param start The starting line number
		 *	@param finish The ending line number
		 *	@param direction The new direction for this range
		 */
		public void setDirection(int start, int finish, String direction) {
			// Clamps the range to lines 1 to getSize(); a range that is empty after clamping
			// changes nothing and fires no event.
			if (start < 1) start = 1;
			if (finish > this.getSize()) finish = this.getSize();

			if (start > finish) return;

			for (int i = start; i <= finish; i++) {
				directions[i] = direction;
			}

			// Event indexes are list positions, one less than the line numbers.
			fireContentsChanged(start - 1, finish - 1);
		}

		/**
		 *	@return The line number of the line at the <i>i</i>th item
		 *	in the list.
		 *
		 *	@param i The number of the list item (starting at 0): not the
		 *	line number.
		 */
		public int getLineAt(int i) {
			// Position 0 is line 1; the reverse mapping is assumed wherever a line number indexes
			// directions.
			return(i + 1);
		}

		/**
		 *	Changes the direction of the line at the specified position
		 *	in the list.
		 *
		 *	<p> Inbound is changed to outbound, outbound to in- and
		 *	outbound, in- and outbound to unused, and anything else
		 *	to inbound.
		 *
		 *	@param pos The position of the line in the list (starting at 0:
		 *	not the line number).
		 *
		 *	@see #getLineAt(int)
		 */
		public void cycleDirection(int pos) {
			int lineNum = getLineAt(pos);
			// Positions outside the list are ignored; locationToIndex returns -1 for an empty
			// list.
			if (lineNum >= 1 && lineNum <= getSize()) {
				// Identity comparison works only because directions holds nothing but the shared
				// constants.
				if (directions[lineNum] == IN_STR)
					directions[lineNum] = OUT_STR;
				else if (directions[lineNum] == OUT_STR)
					directions[lineNum] = IN_OUT_STR;
				else if (directions[lineNum] == IN_OUT_STR)
					directions[lineNum] = NONE_STR;
				else
					directions[lineNum] = IN_STR;

				/* Trigger a content change for this particular element */
				fireContentsChanged(lineNum - 1, lineNum - 1);
			}
		}

		/**
		 *	Returns an array with the line numbers of all lines which
		 *	match the given String.
		 *
		 *	@param direction The direction for which to check
		 *
		 *	@return An array of line numbers as Integers.
		 */
		public Integer[] getMatches(String direction) {
			// Two passes: count first to size the array exactly, then fill it; line numbers come
			// out in ascending order.
			int length = 0;
			int counter = 0;

			for (int i = 1; i <= getSize(); i++) {
				if (directions[i] == direction) length++;
			}

			Integer[] matches = new Integer[length];

			for (int i = 1; i <= getSize(); i++) {
				if (directions[i] == direction) {
					matches[counter] = new Integer(i);
					counter++;
				}
			}

			return(matches);
		}

		private String[] directions;
		private Vector listeners;
		private int numberOfLines;
	}

	/**
	 * These localized texts are both the displayed labels and the stored direction values,
	 * compared by identity.
	 */
	static final private String IN_STR = ConfigGUIFrame.mc.getMessage("INBOUND_ONLY");
	static final private String OUT_STR = ConfigGUIFrame.mc.getMessage("OUTBOUND_ONLY");
	static final private String IN_OUT_STR = ConfigGUIFrame.mc.getMessage("IN_AND_OUTBOUND");
	static final private String NONE_STR = ConfigGUIFrame.mc.getMessage("UNUSED");

	static final private String LIST_SEPARATOR = " - ";
	private JList lineList;

	private JButton okButton, cancelButton, setButton;
	private JButton changeLinesButton;

	private JLabel linesLabel, setLinesLabel;
	private JComboBox changeToBox;

	private LineListModel listModel;

	private int startNumber, endNumber;

	private Hashtable linesHash;

	private boolean changed;

	private final Frame owner;
	private final Integer[] originalInLines, originalOutLines, originalInOutLines;
}
