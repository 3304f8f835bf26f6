/*
 * Builds a modal AWT dialog where a user picks telephony addresses for a logon. The choices cover
 * a dynamic agent (extension, ACD address, ID and password), an optional skill-based-routing
 * extension, and any number of extra extension and ACD addresses. Each widget is created on demand
 * by its own getter and cached in a field, so the first request for the dialog assembles the whole
 * component tree. Callers hand in a ProfileManager and a LogonData through the setters and then
 * call setVisible(true), which runs loadProfile to fill the lists from the profile and preselect
 * entries from the LogonData's comma-separated address strings. Because the dialog is modal,
 * setVisible waits until OK disposes it, then writes the user's selections back into that same
 * LogonData as comma-separated strings.
 */
import com.ibm.telephony.callpath.INIItemNotFoundException;
import com.ibm.telephony.callpath.JTAPIAddress;
import com.ibm.telephony.callpath.ProfileManager;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/////////////////////////////////////////////////////////////////////////////
// Window: CPPhoneResourceDialog
// Purpose: This class contains components that allow the user to select
//          telephony resources
/////////////////////////////////////////////////////////////////////////////

class CPPhoneResourceDialog implements ActionListener, ItemListener {

  /**
   * Every ivj field stays null until its getter first runs; the getter then builds, styles and
   * caches the component. Code elsewhere should reach components through the getters, because a
   * direct field read can still see null.
   */
  private List ivjACDAddressList = null;
  private ScrollPane ivjACDAddressScrollPane = null;
  private Panel ivjAddressesPanel = null;
  private List ivjAddressList = null;
  private ScrollPane ivjAddressScrollPane = null;
  private Panel ivjContentsPane = null;
  /**
   * Root window of the whole tree; getDynamicAddressesDialog creates it and, by adding the content
   * pane, pulls every panel and control below it into existence.
   */
  private Dialog ivjDynamicAddressesDialog = null;
  private Button ivjOK = null;
  private Label ivjACDAddressesLabel = null;
  private Label ivjAddressesLabel = null;
  private Choice ivjAgentACDChoice = null;
  private Label ivjAgentACDLabel = null;
  private Choice ivjAgentExtensionChoice = null;
  private Label ivjAgentExtensionLabel = null;
  private Label ivjAgentIDLabel = null;
  private TextField ivjAgentIDTextField = null;
  private Panel ivjAgentPanel = null;
  private Label ivjAgentPasswordLabel = null;
  private TextField ivjAgentPasswordTextField = null;
  private Panel ivjButtonPanel = null;
  private Checkbox ivjEnableAgentCheckBox = null;
  private Label ivjTitleLabel = null;
  private Panel ivjTitlePanel = null;

  /**
   * Source of the extension and ACD address lists. It stays null until setProfile is called, and
   * while it is null loadProfile returns false, so setVisible(true) never shows the dialog.
   */
  transient private ProfileManager profile = null;
  /**
   * Serves two jobs: its dynamic address strings decide what is preselected when the dialog opens,
   * and setVisible overwrites them with the user's choices afterwards. setLogonData replaces it,
   * and getLogonData creates an empty one only when none is held.
   */
  transient private LogonData logonData = null;

  /**
   * Only the OK button registers this listener. The match is on the source object rather than the
   * action command, which is a localized string from the bundle, so the check does not depend on
   * translations.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == getOK())
      connEtoM1(e);
  }

  /**
   * A change of the agent checkbox runs all four agent targets, one per input, so each agent
   * control is enabled exactly when the box is checked. The SKBR checkbox drives only the SKBR
   * extension choice. Events from any other source pass all five tests without effect.
   */
  public void itemStateChanged(ItemEvent e) {
    if (e.getSource() == getEnableAgentCheckBox())
      connPtoP1SetTarget();
    if (e.getSource() == getEnableAgentCheckBox())
      connPtoP2SetTarget();
    if (e.getSource() == getEnableAgentCheckBox())
      connPtoP3SetTarget();
    if (e.getSource() == getEnableAgentCheckBox())
      connPtoP4SetTarget();
    if (e.getSource() == getEnableSkbrAgentCheckBox())
      connPtoP5SetTarget();
  }

/////////////////////////////////////////////////////////////////////////////
// Source: exception
/////////////////////////////////////////////////////////////////////////////

  private void handleException(java.lang.Throwable exception) {
  }

  /////////////////////////////////////////////////////////////////////////////
  // Constructor: CPPhoneResourceDialog();
  /////////////////////////////////////////////////////////////////////////////

  public CPPhoneResourceDialog() {
    super();
    // Only listeners and initial enabled states are set up here; the window itself is built later,
    // the first time setVisible or the OK handler asks for the dialog.
    initialize();
  }

  /////////////////////////////////////////////////////////////////////////////
  // Source: connEtoM1(ActionEvent)
  // Purpose: Causes window to disappear when the OK button is pressed
  /////////////////////////////////////////////////////////////////////////////

  private void connEtoM1(java.awt.event.ActionEvent arg1) {
    try {
      // Disposing the modal dialog closes it, which lets the setVisible(true) call that showed it
      // return and go on to read the selections.
      getDynamicAddressesDialog().dispose();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  // Target: connPtoP1SetTarget()
  // Purpose: Enables or disables the agent extension choice depend on the
  //          state of the Enable Agent check box.
  /////////////////////////////////////////////////////////////////////////////

  private void connPtoP1SetTarget() {
    try {
      // The extension choice follows the agent checkbox. This runs once from initConnections, when
      // the box starts unchecked, and again on every change of that box.
      getAgentExtensionChoice().setEnabled(getEnableAgentCheckBox().getState());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  // Target: connPtoP2SetTarget()
  // Purpose: Enables or disables the agent ID text field depending
  //          on the state of the Enable Agent check box.
  /////////////////////////////////////////////////////////////////////////////

  private void connPtoP2SetTarget() {
    try {
      // Same rule as the extension choice: the agent ID can be typed only while the agent checkbox
      // is checked.
      getAgentIDTextField().setEnabled(getEnableAgentCheckBox().getState());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  // Target: connPtoP3SetTarget()
  // Purpose: Enables or disables the agent ACD choice depending
  //          on the state of the Enable Agent check box.
  /////////////////////////////////////////////////////////////////////////////

  private void connPtoP3SetTarget() {
    try {
      // Keeps the agent ACD choice in step with the agent checkbox, exactly like the other three
      // agent targets.
      getAgentACDChoice().setEnabled(getEnableAgentCheckBox().getState());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  // Target: connPtoP4SetTarget()
  // Purpose: Enables or disables the agent password text field depending
  //          on the state of the Enable Agent check box.
  /////////////////////////////////////////////////////////////////////////////

  private void connPtoP4SetTarget() {
    try {
      // The password field follows the same checkbox, so all four agent inputs are always enabled
      // or disabled together by this path.
      getAgentPasswordTextField().setEnabled(getEnableAgentCheckBox().getState());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getACDAddressesLabel()
  // Purpose: Initializes and returns the Label component
  /////////////////////////////////////////////////////////////////////////////

  private Label getACDAddressesLabel() {
    // Pattern shared by every component getter: test the field, build only on the first call, and
    // assign the field before configuring it so later calls return the same instance.
    if (ivjACDAddressesLabel == null) {
      try {
        ivjACDAddressesLabel = new Label();
        ivjACDAddressesLabel.setName("ACDAddressesLabel");
        ivjACDAddressesLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 18));
        // Label text comes from the static resource bundle; a missing key makes getString throw,
        // and the catch below then leaves the label without text.
        ivjACDAddressesLabel.setText(resCPPhoneStringBundle.getString(
            "ACDAddressesLabel_text"));
        ivjACDAddressesLabel.setForeground(java.awt.Color.white);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjACDAddressesLabel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getACDAddressList()
  // Purpose: Initializes and returns the List component
  /////////////////////////////////////////////////////////////////////////////

  private List getACDAddressList() {
    if (ivjACDAddressList == null) {
      try {
        ivjACDAddressList = new List();
        ivjACDAddressList.setName("ACDAddressList");
        ivjACDAddressList.setBackground(java.awt.Color.white);
        // Gives the list an initial 530 by 64 pixel size inside its scroll pane; the grid cell
        // holding the scroll pane can still stretch the pane itself.
        ivjACDAddressList.setBounds(0, 0, 530, 64);
        ivjACDAddressList.setForeground(java.awt.Color.blue);
        // Multiple mode lets several ACD addresses be selected at once. loadProfile preselects
        // them by index and setVisible collects them with getSelectedItems.
        ivjACDAddressList.setMultipleMode(true);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjACDAddressList;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getACDAddressScrollPane()
  // Purpose: Initializes and returns the ScrollPane component
  /////////////////////////////////////////////////////////////////////////////

  private ScrollPane getACDAddressScrollPane() {
    if (ivjACDAddressScrollPane == null) {
      try {
        ivjACDAddressScrollPane = new ScrollPane();
        ivjACDAddressScrollPane.setName("ACDAddressScrollPane");
        // Calling this getter from inside itself is safe here: the field was assigned two lines
        // above, so the inner call skips construction and returns the same pane.
        getACDAddressScrollPane().add(getACDAddressList(),
                                      getACDAddressList().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjACDAddressScrollPane;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAddressesLabel()
  // Purpose: Initializes and returns the Label component
  /////////////////////////////////////////////////////////////////////////////

  private Label getAddressesLabel() {
    if (ivjAddressesLabel == null) {
      try {
        ivjAddressesLabel = new Label();
        ivjAddressesLabel.setName("AddressesLabel");
        ivjAddressesLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 18));
        ivjAddressesLabel.setText(resCPPhoneStringBundle.getString(
            "AddressesLabel_text"));
        ivjAddressesLabel.setForeground(java.awt.Color.white);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAddressesLabel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAddressesPanel()
  // Purpose: Initializes and returns the Panel component
  /////////////////////////////////////////////////////////////////////////////

  private Panel getAddressesPanel() {
    if (ivjAddressesPanel == null) {
      try {
        ivjAddressesPanel = new Panel();
        ivjAddressesPanel.setName("AddressesPanel");
        // Two-by-two grid: captions in row 1 and scroll panes in row 2, with extension addresses
        // in column 1 and ACD addresses in column 2.
        ivjAddressesPanel.setLayout(new GridBagLayout());
        ivjAddressesPanel.setBackground(java.awt.Color.blue);
        java.awt.GridBagConstraints constraintsAddressesLabel = new
            java.awt.GridBagConstraints();
        constraintsAddressesLabel.gridx = 1;
        constraintsAddressesLabel.gridy = 1;
        constraintsAddressesLabel.anchor = java.awt.GridBagConstraints.WEST;
        // Equal weightx on both columns splits any extra width evenly between the extension side
        // and the ACD side.
        constraintsAddressesLabel.weightx = 1.0;
        constraintsAddressesLabel.insets = new java.awt.Insets(4, 4, 4, 4);
        getAddressesPanel().add(getAddressesLabel(), constraintsAddressesLabel);
        java.awt.GridBagConstraints constraintsACDAddressesLabel = new
            java.awt.GridBagConstraints();
        constraintsACDAddressesLabel.gridx = 2;
        constraintsACDAddressesLabel.gridy = 1;
        constraintsACDAddressesLabel.anchor = java.awt.GridBagConstraints.WEST;
        constraintsACDAddressesLabel.weightx = 1.0;
        constraintsACDAddressesLabel.insets = new java.awt.Insets(4, 4, 4, 4);
        getAddressesPanel().add(getACDAddressesLabel(),
                                constraintsACDAddressesLabel);
        java.awt.GridBagConstraints constraintsAddressScrollPane = new
            java.awt.GridBagConstraints();
        constraintsAddressScrollPane.gridx = 1;
        constraintsAddressScrollPane.gridy = 2;
        // Fill BOTH with weighty 1.0 lets the scroll panes absorb all extra height. The caption
        // row has no vertical weight, so it keeps its preferred height.
        constraintsAddressScrollPane.fill = java.awt.GridBagConstraints.BOTH;
        constraintsAddressScrollPane.weightx = 1.0;
        constraintsAddressScrollPane.weighty = 1.0;
        constraintsAddressScrollPane.insets = new java.awt.Insets(4, 4, 4, 4);
        getAddressesPanel().add(getAddressScrollPane(),
                                constraintsAddressScrollPane);
        java.awt.GridBagConstraints constraintsACDAddressScrollPane = new
            java.awt.GridBagConstraints();
        constraintsACDAddressScrollPane.gridx = 2;
        constraintsACDAddressScrollPane.gridy = 2;
        constraintsACDAddressScrollPane.fill = java.awt.GridBagConstraints.BOTH;
        constraintsACDAddressScrollPane.weightx = 1.0;
        constraintsACDAddressScrollPane.weighty = 1.0;
        constraintsACDAddressScrollPane.insets = new java.awt.Insets(4, 4, 4, 4);
        getAddressesPanel().add(getACDAddressScrollPane(),
                                constraintsACDAddressScrollPane);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAddressesPanel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAddressList()
  // Purpose: Initializes and returns the List component
  /////////////////////////////////////////////////////////////////////////////

  private List getAddressList() {
    if (ivjAddressList == null) {
      try {
        ivjAddressList = new List();
        ivjAddressList.setName("AddressList");
        ivjAddressList.setBackground(java.awt.Color.white);
        // Initial 261 by 96 pixel size of the list inside its scroll pane; the pane's grid cell
        // decides the visible area.
        ivjAddressList.setBounds(0, 0, 261, 96);
        ivjAddressList.setForeground(java.awt.Color.blue);
        // Several extensions can be selected together; each selected one not already used as the
        // agent or SKBR extension is appended to the dynamic address string when the dialog
        // closes.
        ivjAddressList.setMultipleMode(true);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAddressList;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAddressScrollPane()
  // Purpose: Initializes and returns ScrollPane component
  /////////////////////////////////////////////////////////////////////////////

  private ScrollPane getAddressScrollPane() {
    if (ivjAddressScrollPane == null) {
      try {
        ivjAddressScrollPane = new ScrollPane();
        ivjAddressScrollPane.setName("AddressScrollPane");
        // Same self-call as the ACD scroll pane: the field is already set, so the recursive getter
        // call just returns the pane.
        getAddressScrollPane().add(getAddressList(), getAddressList().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAddressScrollPane;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAgentACDChoice()
  // Purpose: Initializes and returns the Choice component
  /////////////////////////////////////////////////////////////////////////////

  private Choice getAgentACDChoice() {
    if (ivjAgentACDChoice == null) {
      try {
        // Filled by loadProfile with every ACD address. While the agent checkbox is checked on
        // close, its selected item becomes the agent's ACD address.
        ivjAgentACDChoice = new Choice();
        ivjAgentACDChoice.setName("AgentACDChoice");
        ivjAgentACDChoice.setBackground(java.awt.Color.white);
        ivjAgentACDChoice.setForeground(java.awt.Color.blue);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAgentACDChoice;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAgentACDLabel()
  // Purpose: Initializes and returns the Label component
  /////////////////////////////////////////////////////////////////////////////

  private Label getAgentACDLabel() {
    if (ivjAgentACDLabel == null) {
      try {
        ivjAgentACDLabel = new Label();
        ivjAgentACDLabel.setName("AgentACDLabel");
        ivjAgentACDLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
        ivjAgentACDLabel.setText(resCPPhoneStringBundle.getString(
            "AgentACDLabel_text"));
        ivjAgentACDLabel.setBackground(java.awt.Color.blue);
        ivjAgentACDLabel.setForeground(java.awt.Color.white);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAgentACDLabel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAgentExtensionChoice()
  // Purpose: Initializes and returns the Choice component
  /////////////////////////////////////////////////////////////////////////////

  private Choice getAgentExtensionChoice() {
    if (ivjAgentExtensionChoice == null) {
      try {
        // Filled by loadProfile with every extension address. Its selection becomes the agent
        // extension on close, and that value is then left out of the extra-address loop.
        ivjAgentExtensionChoice = new Choice();
        ivjAgentExtensionChoice.setName("AgentExtensionChoice");
        ivjAgentExtensionChoice.setBackground(java.awt.Color.white);
        ivjAgentExtensionChoice.setForeground(java.awt.Color.blue);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAgentExtensionChoice;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAgentExtensionLabel()
  // Purpose: Initializes and returns the Label component
  /////////////////////////////////////////////////////////////////////////////

  private Label getAgentExtensionLabel() {
    if (ivjAgentExtensionLabel == null) {
      try {
        ivjAgentExtensionLabel = new Label();
        ivjAgentExtensionLabel.setName("AgentExtensionLabel");
        ivjAgentExtensionLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
        ivjAgentExtensionLabel.setText(resCPPhoneStringBundle.getString(
            "AgentExtensionLabel_text"));
        ivjAgentExtensionLabel.setForeground(java.awt.Color.white);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAgentExtensionLabel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAgentIDLabel()
  // Purpose: Initializes and returns the Label component
  /////////////////////////////////////////////////////////////////////////////

  private Label getAgentIDLabel() {
    if (ivjAgentIDLabel == null) {
      try {
        ivjAgentIDLabel = new Label();
        ivjAgentIDLabel.setName("AgentIDLabel");
        ivjAgentIDLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
        ivjAgentIDLabel.setText(resCPPhoneStringBundle.getString(
            "AgentIDLabel_text"));
        ivjAgentIDLabel.setForeground(java.awt.Color.white);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAgentIDLabel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAgentIDTextField()
  // Purpose: Initializes and returns the TextField component
  /////////////////////////////////////////////////////////////////////////////

  private TextField getAgentIDTextField() {
    if (ivjAgentIDTextField == null) {
      try {
        // The typed agent ID is trimmed by setVisible before it is stored, so leading or trailing
        // spaces never reach the logon data.
        ivjAgentIDTextField = new TextField();
        ivjAgentIDTextField.setName("AgentIDTextField");
        ivjAgentIDTextField.setBackground(java.awt.Color.white);
        ivjAgentIDTextField.setForeground(java.awt.Color.blue);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAgentIDTextField;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAgentPanel()
  // Purpose: Initializes and returns the Panel component
  /////////////////////////////////////////////////////////////////////////////

  private Panel getAgentPanel() {
    if (ivjAgentPanel == null) {
      try {
        ivjAgentPanel = new Panel();
        ivjAgentPanel.setName("AgentPanel");
        // Four-column grid: row 1 holds the agent checkbox, row 2 pairs extension and ACD captions
        // with their choices, and row 3 pairs the ID and password captions with their fields.
        ivjAgentPanel.setLayout(new GridBagLayout());
        ivjAgentPanel.setBackground(java.awt.Color.blue);
        java.awt.GridBagConstraints constraintsEnableAgentCheckBox = new
            java.awt.GridBagConstraints();
        constraintsEnableAgentCheckBox.gridx = 1;
        constraintsEnableAgentCheckBox.gridy = 1;
        // Spanning all four columns centres the checkbox above both label-and-input pairs.
        constraintsEnableAgentCheckBox.gridwidth = 4;
        constraintsEnableAgentCheckBox.insets = new java.awt.Insets(4, 4, 4, 4);
        getAgentPanel().add(getEnableAgentCheckBox(),
                            constraintsEnableAgentCheckBox);
        java.awt.GridBagConstraints constraintsAgentExtensionLabel = new
            java.awt.GridBagConstraints();
        constraintsAgentExtensionLabel.gridx = 1;
        constraintsAgentExtensionLabel.gridy = 2;
        constraintsAgentExtensionLabel.anchor = java.awt.GridBagConstraints.WEST;
        constraintsAgentExtensionLabel.insets = new java.awt.Insets(4, 4, 4, 4);
        getAgentPanel().add(getAgentExtensionLabel(),
                            constraintsAgentExtensionLabel);
        java.awt.GridBagConstraints constraintsAgentExtensionChoice = new
            java.awt.GridBagConstraints();
        constraintsAgentExtensionChoice.gridx = 2;
        constraintsAgentExtensionChoice.gridy = 2;
        constraintsAgentExtensionChoice.fill = java.awt.GridBagConstraints.
            HORIZONTAL;
        constraintsAgentExtensionChoice.anchor = java.awt.GridBagConstraints.
            WEST;
        // Choices and fields carry weightx 1.0 while captions carry none, so extra width goes only
        // to the input columns 2 and 4.
        constraintsAgentExtensionChoice.weightx = 1.0;
        constraintsAgentExtensionChoice.weighty = 1.0;
        constraintsAgentExtensionChoice.insets = new java.awt.Insets(4, 4, 4, 4);
        getAgentPanel().add(getAgentExtensionChoice(),
                            constraintsAgentExtensionChoice);
        java.awt.GridBagConstraints constraintsAgentACDLabel = new java.awt.
            GridBagConstraints();
        constraintsAgentACDLabel.gridx = 3;
        constraintsAgentACDLabel.gridy = 2;
        constraintsAgentACDLabel.anchor = java.awt.GridBagConstraints.WEST;
        constraintsAgentACDLabel.insets = new java.awt.Insets(4, 4, 4, 4);
        getAgentPanel().add(getAgentACDLabel(), constraintsAgentACDLabel);
        java.awt.GridBagConstraints constraintsAgentACDChoice = new java.awt.
            GridBagConstraints();
        constraintsAgentACDChoice.gridx = 4;
        constraintsAgentACDChoice.gridy = 2;
        constraintsAgentACDChoice.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsAgentACDChoice.anchor = java.awt.GridBagConstraints.WEST;
        constraintsAgentACDChoice.weightx = 1.0;
        constraintsAgentACDChoice.weighty = 1.0;
        constraintsAgentACDChoice.insets = new java.awt.Insets(4, 4, 4, 4);
        getAgentPanel().add(getAgentACDChoice(), constraintsAgentACDChoice);
        java.awt.GridBagConstraints constraintsAgentIDLabel = new java.awt.
            GridBagConstraints();
        constraintsAgentIDLabel.gridx = 1;
        constraintsAgentIDLabel.gridy = 3;
        constraintsAgentIDLabel.anchor = java.awt.GridBagConstraints.WEST;
        constraintsAgentIDLabel.insets = new java.awt.Insets(4, 4, 4, 4);
        getAgentPanel().add(getAgentIDLabel(), constraintsAgentIDLabel);
        java.awt.GridBagConstraints constraintsAgentIDTextField = new java.awt.
            GridBagConstraints();
        constraintsAgentIDTextField.gridx = 2;
        constraintsAgentIDTextField.gridy = 3;
        constraintsAgentIDTextField.fill = java.awt.GridBagConstraints.
            HORIZONTAL;
        constraintsAgentIDTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsAgentIDTextField.weightx = 1.0;
        constraintsAgentIDTextField.insets = new java.awt.Insets(4, 4, 4, 4);
        getAgentPanel().add(getAgentIDTextField(), constraintsAgentIDTextField);
        java.awt.GridBagConstraints constraintsAgentPasswordLabel = new
            java.awt.GridBagConstraints();
        constraintsAgentPasswordLabel.gridx = 3;
        constraintsAgentPasswordLabel.gridy = 3;
        constraintsAgentPasswordLabel.anchor = java.awt.GridBagConstraints.WEST;
        constraintsAgentPasswordLabel.insets = new java.awt.Insets(4, 4, 4, 4);
        getAgentPanel().add(getAgentPasswordLabel(),
                            constraintsAgentPasswordLabel);
        java.awt.GridBagConstraints constraintsAgentPasswordTextField = new
            java.awt.GridBagConstraints();
        constraintsAgentPasswordTextField.gridx = 4;
        constraintsAgentPasswordTextField.gridy = 3;
        constraintsAgentPasswordTextField.fill = java.awt.GridBagConstraints.
            HORIZONTAL;
        constraintsAgentPasswordTextField.anchor = java.awt.GridBagConstraints.
            WEST;
        constraintsAgentPasswordTextField.weightx = 1.0;
        constraintsAgentPasswordTextField.weighty = 1.0;
        constraintsAgentPasswordTextField.insets = new java.awt.Insets(4, 4, 4, 4);
        getAgentPanel().add(getAgentPasswordTextField(),
                            constraintsAgentPasswordTextField);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAgentPanel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAgentPassword()
  // Purpose: Retrieves the agent password
  /////////////////////////////////////////////////////////////////////////////

  public java.lang.String getAgentPassword() {
    // Returns the field text exactly as typed, untrimmed. setVisible does not copy it into the
    // logon data, so a caller wanting the password must read it here. loadProfile clears the field
    // on every open.
    return getAgentPasswordTextField().getText();
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAgentPasswordLabel()
  // Purpose: Initializes and returns the Label component
  /////////////////////////////////////////////////////////////////////////////

  private Label getAgentPasswordLabel() {
    if (ivjAgentPasswordLabel == null) {
      try {
        ivjAgentPasswordLabel = new Label();
        ivjAgentPasswordLabel.setName("AgentPasswordLabel");
        ivjAgentPasswordLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
        ivjAgentPasswordLabel.setText(resCPPhoneStringBundle.getString(
            "AgentPasswordLabel_text"));
        ivjAgentPasswordLabel.setForeground(java.awt.Color.white);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAgentPasswordLabel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getAgentPasswordTextField()
  // Purpose: Initializes and returns the TextField component
  /////////////////////////////////////////////////////////////////////////////

  private TextField getAgentPasswordTextField() {
    if (ivjAgentPasswordTextField == null) {
      try {
        ivjAgentPasswordTextField = new TextField();
        ivjAgentPasswordTextField.setName("AgentPasswordTextField");
        // Echo character masks the typed password on screen; getText still returns the real
        // characters.
        ivjAgentPasswordTextField.setEchoChar('*');
        ivjAgentPasswordTextField.setBackground(java.awt.Color.white);
        ivjAgentPasswordTextField.setForeground(java.awt.Color.blue);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAgentPasswordTextField;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getButtonPanel()
  // Purpose: Initializes and returns the Panel component
  /////////////////////////////////////////////////////////////////////////////

  private Panel getButtonPanel() {
    if (ivjButtonPanel == null) {
      try {
        ivjButtonPanel = new Panel();
        ivjButtonPanel.setName("ButtonPanel");
        // FlowLayout centres the single OK button at its preferred size instead of stretching it
        // across the row.
        ivjButtonPanel.setLayout(new java.awt.FlowLayout());
        ivjButtonPanel.setBackground(java.awt.Color.blue);
        getButtonPanel().add(getOK(), getOK().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjButtonPanel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getContentsPane()
  // Purpose: Initializes and returns the Panel component
  /////////////////////////////////////////////////////////////////////////////

  private Panel getContentsPane() {
    if (ivjContentsPane == null) {
      try {
        ivjContentsPane = new Panel();
        ivjContentsPane.setName("ContentsPane");
        // Single-column grid of five rows: title in row 1, SKBR panel in row 2, agent panel in row
        // 3, address lists in row 4 and buttons in row 5.
        ivjContentsPane.setLayout(new GridBagLayout());
        ivjContentsPane.setBackground(java.awt.Color.gray);
        java.awt.GridBagConstraints constraintsTitlePanel = new
            java.awt.GridBagConstraints();
        constraintsTitlePanel.gridx = 1;
        constraintsTitlePanel.gridy = 1;
        constraintsTitlePanel.fill = java.awt.GridBagConstraints.BOTH;
        constraintsTitlePanel.weightx = 1.0;
        constraintsTitlePanel.weighty = 1.0;
        constraintsTitlePanel.insets = new java.awt.Insets(4, 4, 2, 4);
        getContentsPane().add(getTitlePanel(), constraintsTitlePanel);
        java.awt.GridBagConstraints constraintsAgentPanel = new java.awt.
            GridBagConstraints();
        constraintsAgentPanel.gridx = 1;
        constraintsAgentPanel.gridy = 3;
        constraintsAgentPanel.fill = java.awt.GridBagConstraints.BOTH;
        constraintsAgentPanel.weightx = 1.0;
        // Vertical weights are 1, 1, 2, 2 and 1, seven in total. With 70 spare pixels, the agent
        // and address rows would get 20 each and the other three rows 10 each.
        constraintsAgentPanel.weighty = 2.0;
        constraintsAgentPanel.insets = new java.awt.Insets(2, 4, 2, 4);
        getContentsPane().add(getAgentPanel(), constraintsAgentPanel);
        java.awt.GridBagConstraints constraintsAddressesPanel = new java.awt.
            GridBagConstraints();
        constraintsAddressesPanel.gridx = 1;
        constraintsAddressesPanel.gridy = 4;
        constraintsAddressesPanel.fill = java.awt.GridBagConstraints.BOTH;
        constraintsAddressesPanel.weightx = 1.0;
        constraintsAddressesPanel.weighty = 2.0;
        constraintsAddressesPanel.insets = new java.awt.Insets(2, 4, 2, 4);
        getContentsPane().add(getAddressesPanel(), constraintsAddressesPanel);
        java.awt.GridBagConstraints constraintsButtonPanel = new java.awt.
            GridBagConstraints();
        constraintsButtonPanel.gridx = 1;
        constraintsButtonPanel.gridy = 5;
        constraintsButtonPanel.fill = java.awt.GridBagConstraints.BOTH;
        constraintsButtonPanel.weightx = 1.0;
        constraintsButtonPanel.weighty = 1.0;
        constraintsButtonPanel.insets = new java.awt.Insets(2, 4, 4, 4);
        getContentsPane().add(getButtonPanel(), constraintsButtonPanel);
        java.awt.GridBagConstraints constraintsSkbrPanel = new java.awt.
            GridBagConstraints();
        constraintsSkbrPanel.gridx = 1;
        constraintsSkbrPanel.gridy = 2;
        constraintsSkbrPanel.fill = java.awt.GridBagConstraints.BOTH;
        constraintsSkbrPanel.weightx = 1.0;
        constraintsSkbrPanel.weighty = 1.0;
        constraintsSkbrPanel.insets = new java.awt.Insets(2, 4, 2, 4);
        // Added last in code, but gridy 2 still places the SKBR panel directly below the title;
        // insertion order does not affect position in a GridBagLayout.
        getContentsPane().add(getSkbrPanel(), constraintsSkbrPanel);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjContentsPane;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getDynamicAddressesDialog()
  // Purpose: Initializes and returns the Dialog component
  /////////////////////////////////////////////////////////////////////////////

  private Dialog getDynamicAddressesDialog() {
    if (ivjDynamicAddressesDialog == null) {
      try {
        // The owner is a new Frame created only for this dialog and never shown.
        ivjDynamicAddressesDialog = new Dialog(new Frame());
        ivjDynamicAddressesDialog.setName("DynamicAddressesDialog");
        ivjDynamicAddressesDialog.setLayout(new java.awt.BorderLayout());
        ivjDynamicAddressesDialog.setBackground(java.awt.Color.blue);
        ivjDynamicAddressesDialog.setForeground(java.awt.Color.white);
        // Modal, so showing it blocks the calling thread until the dialog is disposed; setVisible
        // relies on this to read the selections only after the user has finished.
        ivjDynamicAddressesDialog.setModal(true);
        ivjDynamicAddressesDialog.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
        // Placed at 20,20 with a fixed 600 by 500 pixel size; the content pane fills it through
        // the BorderLayout centre.
        ivjDynamicAddressesDialog.setBounds(20, 20, 600, 500);
        getDynamicAddressesDialog().add(getContentsPane(), "Center");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDynamicAddressesDialog;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getEnableAgentCheckBox()
  // Purpose: Initializes and returns the CheckBox component
  /////////////////////////////////////////////////////////////////////////////

  private Checkbox getEnableAgentCheckBox() {
    if (ivjEnableAgentCheckBox == null) {
      try {
        ivjEnableAgentCheckBox = new Checkbox();
        ivjEnableAgentCheckBox.setName("EnableAgentCheckBox");
        ivjEnableAgentCheckBox.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 18));
        ivjEnableAgentCheckBox.setBackground(java.awt.Color.blue);
        ivjEnableAgentCheckBox.setForeground(java.awt.Color.white);
        ivjEnableAgentCheckBox.setLabel(resCPPhoneStringBundle.getString(
            "EnableAgentCheckBox_label"));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjEnableAgentCheckBox;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getLogonData()
  // Purpose: Retrieves an instance of a LogonData object
  /////////////////////////////////////////////////////////////////////////////

  public LogonData getLogonData() {
    // Creates an empty LogonData only when none was supplied, so later calls return the same
    // object that setVisible writes into.
    if (logonData == null) {
      logonData = new LogonData();
    }
    return logonData;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getOK()
  // Purpose: Initializes and returns the Button component
  /////////////////////////////////////////////////////////////////////////////

  private Button getOK() {
    if (ivjOK == null) {
      try {
        ivjOK = new Button();
        ivjOK.setName("OK");
        ivjOK.setBackground(java.awt.Color.lightGray);
        ivjOK.setForeground(java.awt.Color.blue);
        // Action command and label share the same bundle string; actionPerformed ignores the
        // command and checks the source.
        ivjOK.setActionCommand(resCPPhoneStringBundle.getString("sBUTTONOK"));
        ivjOK.setLabel(resCPPhoneStringBundle.getString("sBUTTONOK"));
        // Style 3 is Font.BOLD combined with Font.ITALIC.
        ivjOK.setFont(new java.awt.Font("Arial", 3, 18));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjOK;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getProfile()
  // Purpose: Retrieves an instance of a ProfileManager that maintains the
  //          call path profile
  /////////////////////////////////////////////////////////////////////////////

  public ProfileManager getProfile() {
    // Returns null until setProfile has been called.
    return profile;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getTitleLabel()
  // Purpose: Initializes and returns the Label component
  /////////////////////////////////////////////////////////////////////////////

  private Label getTitleLabel() {
    if (ivjTitleLabel == null) {
      try {
        ivjTitleLabel = new Label();
        ivjTitleLabel.setName("TitleLabel");
        // This bundle text is only the initial title; each loadProfile call replaces it with a
        // title that names the user and server.
        ivjTitleLabel.setText(resCPPhoneStringBundle.getString("TitleLabel_text"));
        ivjTitleLabel.setBackground(java.awt.Color.blue);
        ivjTitleLabel.setForeground(java.awt.Color.white);
        ivjTitleLabel.setAlignment(Label.CENTER);
        ivjTitleLabel.setFont(new java.awt.Font("Arial", 3, 18));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTitleLabel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: getTitlePanel()
  // Purpose: Initializes and returns the Panel component
  /////////////////////////////////////////////////////////////////////////////

  private Panel getTitlePanel() {
    if (ivjTitlePanel == null) {
      try {
        ivjTitlePanel = new Panel();
        ivjTitlePanel.setName("TitlePanel");
        ivjTitlePanel.setLayout(new java.awt.FlowLayout());
        ivjTitlePanel.setBackground(java.awt.Color.blue);
        // The title label sits alone in a FlowLayout, so its text stays centred at its preferred
        // width.
        getTitlePanel().add(getTitleLabel(), getTitleLabel().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTitlePanel;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Initialize: initConnections()
  // Purpose: Initializes event handlers for various UI components
  /////////////////////////////////////////////////////////////////////////////

  private void initConnections() throws java.lang.Exception {
    // Listeners are registered before the targets run; the OK button and both checkboxes are built
    // by these calls if they do not exist yet.
    getOK().addActionListener(this);
    getEnableAgentCheckBox().addItemListener(this);
    getEnableSkbrAgentCheckBox().addItemListener(this);
    // A new Checkbox starts unchecked, so these five calls start every agent input and the SKBR
    // choice disabled.
    connPtoP1SetTarget();
    connPtoP2SetTarget();
    connPtoP3SetTarget();
    connPtoP4SetTarget();
    connPtoP5SetTarget();
  }

  /////////////////////////////////////////////////////////////////////////////
  // Initialize: initialize()
  // Purpose: Initializes the component
  /////////////////////////////////////////////////////////////////////////////

  private void initialize() {
    try {
      // Any failure while wiring goes to handleException instead of escaping the constructor.
      initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: isAgentEnabled()
  // Purpose: Determines if agent is enabled
  /////////////////////////////////////////////////////////////////////////////

  public boolean isAgentEnabled() {
    // Reads the live checkbox state; setVisible uses it to choose between storing or clearing the
    // agent settings.
    return getEnableAgentCheckBox().getState();
  }

  /////////////////////////////////////////////////////////////////////////////
  // Function: loadProfile()
  // Purpose: Loads the call path profile
  /////////////////////////////////////////////////////////////////////////////

  private boolean loadProfile() {

    // Clear all choice and list components
    getACDAddressList().removeAll();
    // Every list, choice and text field is reset first, so opening the dialog again does not
    // append a second copy of each address or keep old typing.
    getAddressList().removeAll();
    getSkbrExtensionChoice().removeAll();
    // SKBR controls are reset to unchecked and disabled. The block below turns them back on only
    // when the logon data holds an SKBR address.
    getSkbrExtensionChoice().setEnabled(false);
    getEnableSkbrAgentCheckBox().setState(false);
    getAgentACDChoice().removeAll();
    getAgentExtensionChoice().removeAll();
    // The password is cleared on every open and never refilled from the logon data, so it has to
    // be typed again each time.
    getAgentIDTextField().setText("");
    getAgentPasswordTextField().setText("");

    // Format and set the title string
    String phoneResourceTitle = CPPhone.formatMessage(
        resCPPhoneStringBundle.getString("Select_Telephony_Resources"),
        new Serializable[] { logonData.getUserName(),
        logonData.getServerAddress()});
    // The title pattern gets the user name and server address from the logon data, which therefore
    // has to be set before the dialog is opened.
    getTitleLabel().setText(phoneResourceTitle);

    // Without a profile nothing is loaded and the method returns false, which makes setVisible
    // keep the dialog hidden.
    if (profile != null) {
      // Retrieve the static extensions and ACD addresses from the profile
      Vector extensAddrs = null;
      Vector ACDAddrs = null;

      try {
        // A missing profile item raises INIItemNotFoundException; it is turned into null so that
        // absence can be tested next.
        extensAddrs = profile.getExtensionAddresses();

      }
      catch (INIItemNotFoundException e) {
        extensAddrs = null;
      }

      try {
        // Same treatment for the static ACD list: a missing item becomes null.
        ACDAddrs = profile.getACDAddresses();

      }
      catch (INIItemNotFoundException e) {
        ACDAddrs = null;
      }

      // Address selection is offered only when neither static list exists. If either lookup
      // returned a vector, control falls through to return false and the dialog stays hidden.
      if (extensAddrs == null && ACDAddrs == null) {

        // If no static extensions or ACD addresses are found, list all
        // extensions and ACD addresses from the profile
        try {
          // If the full extension list is missing, the exception goes to the outer catch and the
          // method returns false.
          Vector tmpAddrs = profile.getAllExtensionAddresses();
          JTAPIAddress address;

          // True only when the stored dynamic agent ID is non-null and non-empty; an ID of length
          // zero counts as no agent.
          boolean dynAgentExists = getLogonData().getDynamicAgentID() != null ?
              (getLogonData().getDynamicAgentID().length() > 0 ? true : false) :
              false;
          String addressString;
          // Each address is appended to the address list in enumeration order, so idx always
          // equals the index of the item just added. For example, addresses 100, 200 and 300 with
          // stored dynamic addresses "200,300" select indices 1 and 2.
          int idx = 0;
          for (Enumeration e = tmpAddrs.elements(); e.hasMoreElements(); ) {
            address = (JTAPIAddress) e.nextElement();
            addressString = address.getAddress();
            // Every extension is offered in three places: the SKBR choice, the agent choice and
            // the multi-select list.
            getSkbrExtensionChoice().add(addressString);
            getAgentExtensionChoice().add(addressString);
            getAddressList().add(addressString);
            // Whole-entry match against the stored comma-separated string, so a stored "1001" does
            // not preselect "100".
            if (containsAddress(logonData.getDynamicAddresses(), addressString)) {
              getAddressList().select(idx);
            }
            idx++;
          }

          // Repeat this process but this time get all ACD numbers
          try {
            // A separate try means a missing ACD list leaves the extension entries in place and
            // the method still returns true.
            tmpAddrs = profile.getAllACDAddresses();
            // Index starts again at zero because the ACD list is a different component from the
            // extension list.
            idx = 0;
            for (Enumeration e = tmpAddrs.elements(); e.hasMoreElements(); ) {
              address = (JTAPIAddress) e.nextElement();
              addressString = address.getAddress();
              getAgentACDChoice().add(addressString);
              getACDAddressList().add(addressString);
              if (containsAddress(logonData.getDynamicACDAddresses(),
                                  addressString)) {
                getACDAddressList().select(idx);
              }
              idx++;
            }
          }
          catch (INIItemNotFoundException e1) {
            tmpAddrs = null;
          }

          // Set the agent options as found in the logon data for this user
          if (dynAgentExists) {
            // Restores the saved agent ID, extension and ACD address. The two choices select by
            // item text, so they match only addresses just added from the profile.
            getAgentIDTextField().setText(logonData.getDynamicAgentID());
            getAgentExtensionChoice().select(logonData.getDynamicAgentAddress());
            getAgentACDChoice().select(logonData.
                                       getDynamicAgentACDAddress());
          }
          // Checkbox.setState does not fire an ItemEvent, so the four inputs are enabled here
          // directly instead of through itemStateChanged.
          getEnableAgentCheckBox().setState(dynAgentExists);
          getAgentIDTextField().setEnabled(dynAgentExists);
          getAgentExtensionChoice().setEnabled(dynAgentExists);
          getAgentACDChoice().setEnabled(dynAgentExists);
          getAgentPasswordTextField().setEnabled(dynAgentExists);

          //Set the Skill Based Routing field if requested
          boolean skbRoutingExists =
              logonData.getDynamicSkbrAgentAddress() != null ?
              (getLogonData().getDynamicSkbrAgentAddress().length() > 0 ? true :
               false) : false;
          // SKBR is restored only when a non-empty SKBR address is stored. Its choice is enabled
          // by hand for the same reason as the agent inputs.
          getEnableSkbrAgentCheckBox().setState(skbRoutingExists);
          getSkbrExtensionChoice().setEnabled(skbRoutingExists);
          if (skbRoutingExists) {
            getSkbrExtensionChoice().select(logonData.
                                            getDynamicSkbrAgentAddress());
          }

          // True tells setVisible that the dialog can be shown.
          return true;

        }
        catch (INIItemNotFoundException e1) {
         // do nothing
        }
      }
    }
    // Reached when the profile is null, when a static extension or ACD list exists, or when the
    // full extension list is missing.
    return false;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: setLogonData()
  // Purpose: Sets the logon data object
  /////////////////////////////////////////////////////////////////////////////

  public void setLogonData(LogonData logonData) {
    // Replaces the object both read on open and written on close; setting it while the dialog is
    // shown changes where the results land.
    this.logonData = logonData;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: setProfile()
  // Purpose: Sets the profile manager
  /////////////////////////////////////////////////////////////////////////////

  public void setProfile(ProfileManager profile) {
    // Takes effect the next time setVisible(true) opens the dialog from hidden.
    this.profile = profile;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Accessor: setVisible()
  // Purpose: If visible, loads profile, shows dialog window, else hides
  //          dialog window
  /////////////////////////////////////////////////////////////////////////////

  public void setVisible(boolean visible) {

    // Loading happens only when opening a hidden dialog, so a second setVisible(true) while it is
    // open does not reload. If loading fails, visible becomes false and the dialog stays hidden.
    if (visible && !getDynamicAddressesDialog().isVisible()) {
      // load the profile before making dialog visible
      visible = loadProfile();
    }

    // Don't display dialog if visible and unable to load profile.
    getDynamicAddressesDialog().setVisible(visible);

    // Get the selected address info from the appropriate List components
    String[] selectedACDAddrsList = getACDAddressList().getSelectedItems();
    // These reads run after setVisible returns. When the dialog was shown, that is only after OK
    // has disposed it, so they see the user's final selection.
    String[] selectedExtensAddrsList = getAddressList().getSelectedItems();

    // Update the logon data object to reflect the user selection
    String dynamicAddrs = "";
    String dynamicACDAddrs = "";
    // Tracks whether dynamicAddrs already holds an entry, so a comma goes only between entries and
    // never in front of the first one.
    boolean itemSelected = false;
    // With the agent enabled, its ID, extension and ACD address are stored and also become the
    // first entries of the two address strings.
    if (isAgentEnabled()) {
      logonData.setDynamicAgentID(getAgentIDTextField().getText().trim());
      logonData.setDynamicAgentAddress(getAgentExtensionChoice().
                                       getSelectedItem());
      logonData.setDynamicAgentACDAddress(getAgentACDChoice().
                                          getSelectedItem());
      dynamicAddrs = logonData.getDynamicAgentAddress();
      dynamicACDAddrs = logonData.getDynamicAgentACDAddress();
      itemSelected = true;
    }
    else {
      // With the agent disabled, its three values are blanked, so the next loadProfile leaves the
      // agent checkbox unchecked.
      logonData.setDynamicAgentID("");
      logonData.setDynamicAgentAddress("");
      logonData.setDynamicAgentACDAddress("");
    }
    // The SKBR extension is appended to the same extension string as the agent, after it. Agent
    // 1001 with SKBR 1002 gives "1001,1002".
    if (isSkbrAgentEnabled()) {
      logonData.setDynamicSkbrAgentAddress(getSkbrExtensionChoice().
                                           getSelectedItem());
      dynamicAddrs = dynamicAddrs + (itemSelected ? "," : "") +
                     logonData.getDynamicSkbrAgentAddress();
      itemSelected = true;
    }
    else {
      logonData.setDynamicSkbrAgentAddress("");
    }

    // Extensions already stored as agent or SKBR address are skipped to avoid listing them twice.
    // With agent 1001, SKBR 1002 and list selection 1001 and 1003, the result is "1001,1002,1003".
    if (selectedExtensAddrsList != null) {
      for (int i = 0; i < selectedExtensAddrsList.length; i++) {
        if (!selectedExtensAddrsList[i].equals(logonData.
                                               getDynamicAgentAddress()) &&
            !selectedExtensAddrsList[i].equals(logonData.getDynamicSkbrAgentAddress())) {
          dynamicAddrs = dynamicAddrs + (itemSelected ? "," : "") +
                         selectedExtensAddrsList[i];
          itemSelected = true;
        }
      }
    }

    // The ACD string is separate, so the comma test uses its own length rather than itemSelected.
    // With agent ACD 5000 and list selection 5000 and 5001, the result is "5000,5001".
    if (selectedACDAddrsList != null) {
      for (int i = 0; i < selectedACDAddrsList.length; i++) {
        if (!selectedACDAddrsList[i].equals(logonData.getDynamicAgentACDAddress())) {
          dynamicACDAddrs = dynamicACDAddrs +
                            (dynamicACDAddrs.length() > 0 ? "," : "") +
                            selectedACDAddrsList[i];
          itemSelected = true;
        }
      }
    }
    // These strings are what the next loadProfile passes to containsAddress to decide which list
    // entries to preselect.
    logonData.setDynamicAddresses(dynamicAddrs);
    logonData.setDynamicACDAddresses(dynamicACDAddrs);
  }

  /////////////////////////////////////////////////////////////////////////////
  // Purpose: The following variables and methods are unique to SKBR
  /////////////////////////////////////////////////////////////////////////////

  private Checkbox ivjEnableSkbrAgentCheckBox = null;
  /**
   * Filled by loadProfile with every extension; on close its selection becomes the SKBR address
   * while the SKBR checkbox is checked.
   */
  private Choice ivjSkbrExtensionChoice = null;
  private Label ivjSkbrExtensionLabel = null;
  /**
   * Row 2 of the content pane, holding the SKBR checkbox above a caption and extension choice
   * pair.
   */
  private Panel ivjSkbrPanel = null;
  /**
   * Loaded once when the class initialises. If the bundle cannot be found, getBundle throws and
   * the class cannot be used at all.
   */
  private static ResourceBundle resCPPhoneStringBundle =
        ResourceBundle.getBundle("com/ibm/telephony/beans/cpphone/CPPhoneStringBundle");

  /////////////////////////////////////////////////////////////////////////////
  // Target: connPtoP5SetTarget()
  // Purpose: Enables or disables the Skill Based Routing extension choice depend on
  //          the state of the Skill Based Routing check box.
  /////////////////////////////////////////////////////////////////////////////

  private void connPtoP5SetTarget() {
    try {
      // The SKBR extension choice follows its checkbox. This runs once from initConnections and
      // then on each SKBR checkbox change.
      getSkbrExtensionChoice().setEnabled(getEnableSkbrAgentCheckBox().getState());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private Checkbox getEnableSkbrAgentCheckBox() {
    if (ivjEnableSkbrAgentCheckBox == null) {
      try {
        // Unlike the agent checkbox, no colours are set here, so it takes its colours from the
        // SKBR panel it is added to.
        ivjEnableSkbrAgentCheckBox = new Checkbox();
        ivjEnableSkbrAgentCheckBox.setName("EnableSkbrAgentCheckBox");
        ivjEnableSkbrAgentCheckBox.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 18));
        // The label text comes from the bundle, like every caption in the dialog.
        ivjEnableSkbrAgentCheckBox.setLabel(resCPPhoneStringBundle.getString(
                "EnableSkbrAgentCheckBox_label"));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjEnableSkbrAgentCheckBox;
  }

  private Choice getSkbrExtensionChoice() {
    if (ivjSkbrExtensionChoice == null) {
      try {
        // Filled with the same extension addresses as the agent extension choice. It starts
        // disabled and is enabled only through the SKBR checkbox.
        ivjSkbrExtensionChoice = new Choice();
        ivjSkbrExtensionChoice.setName("SkbrExtensionChoice");
        ivjSkbrExtensionChoice.setBackground(java.awt.Color.white);
        ivjSkbrExtensionChoice.setForeground(java.awt.Color.blue);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSkbrExtensionChoice;
  }

  private Label getSkbrExtensionLabel() {
    if (ivjSkbrExtensionLabel == null) {
      try {
        // Caption for the SKBR extension choice; no colours are set, so it follows its panel.
        ivjSkbrExtensionLabel = new Label();
        ivjSkbrExtensionLabel.setName("SkbrExtensionLabel");
        ivjSkbrExtensionLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
        ivjSkbrExtensionLabel.setText(resCPPhoneStringBundle.getString(
            "SkbrExtensionLabel_text"));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSkbrExtensionLabel;
  }

  private Panel getSkbrPanel() {
    if (ivjSkbrPanel == null) {
      try {
        ivjSkbrPanel = new Panel();
        ivjSkbrPanel.setName("SkbrPanel");
        ivjSkbrPanel.setLayout(new GridBagLayout());
        ivjSkbrPanel.setBackground(java.awt.Color.blue);
        java.awt.GridBagConstraints constraintsEnableSkbrAgentCheckBox = new
                java.awt.GridBagConstraints();
        constraintsEnableSkbrAgentCheckBox.gridx = 1;
        constraintsEnableSkbrAgentCheckBox.gridy = 1;
        // Spans both columns so the checkbox sits centred above the caption and choice pair.
        constraintsEnableSkbrAgentCheckBox.gridwidth = 2;
        constraintsEnableSkbrAgentCheckBox.weightx = 1.0;
        constraintsEnableSkbrAgentCheckBox.weighty = 1.0;
        constraintsEnableSkbrAgentCheckBox.insets = new java.awt.Insets(4, 4, 4,
                4);
        getSkbrPanel().add(getEnableSkbrAgentCheckBox(),
                constraintsEnableSkbrAgentCheckBox);
        java.awt.GridBagConstraints constraintsSkbrExtensionLabel = new
                java.awt.GridBagConstraints();
        constraintsSkbrExtensionLabel.gridx = 1;
        constraintsSkbrExtensionLabel.gridy = 2;
        // Caption anchored EAST and choice anchored WEST, so the two meet at the middle of the
        // panel.
        constraintsSkbrExtensionLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsSkbrExtensionLabel.weightx = 1.0;
        constraintsSkbrExtensionLabel.weighty = 1.0;
        constraintsSkbrExtensionLabel.insets = new java.awt.Insets(4, 4, 4, 4);
        getSkbrPanel().add(getSkbrExtensionLabel(),
                constraintsSkbrExtensionLabel);
        java.awt.GridBagConstraints constraintsSkbrExtensionChoice = new
                java.awt.GridBagConstraints();
        constraintsSkbrExtensionChoice.gridx = 2;
        constraintsSkbrExtensionChoice.gridy = 2;
        // WEST anchor without fill keeps the choice at its preferred width, pressed against the
        // caption.
        constraintsSkbrExtensionChoice.anchor = java.awt.GridBagConstraints.
                WEST;
        constraintsSkbrExtensionChoice.weightx = 1.0;
        constraintsSkbrExtensionChoice.weighty = 1.0;
        constraintsSkbrExtensionChoice.insets = new java.awt.Insets(4, 4, 4, 4);
        getSkbrPanel().add(getSkbrExtensionChoice(),
                constraintsSkbrExtensionChoice);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSkbrPanel;
  }

  public boolean isSkbrAgentEnabled() {
    // Reads the live SKBR checkbox state; setVisible uses it to store or clear the SKBR address.
    return getEnableSkbrAgentCheckBox().getState();
  }

  private static void getBuilderData() {
  }

  /**
   * Returns true when the address is one whole entry of the comma-separated list.
   */
  private static boolean containsAddress(String list, String address) {
    // Wrapping both sides in commas turns a substring search into a whole-entry test: for list
    // "100,200", ",100,200," contains ",200," but not ",20,".
    return ("," + list + ",").indexOf("," + address + ",") != -1;
  }
}
