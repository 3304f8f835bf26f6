/*
 * Builds the configuration panel for one voice response node, one tab per entry in tabNames. Each
 * field is shown with the node's current value and given an applylet whose doApply writes the
 * edited value back to the node. Fields are added page by page, with nextPage calls between
 * groups: general settings, then line settings and call commands, then recognition, TTS and
 * telephony settings, and finally groups unless the owner has migrated. Reco and TTS definitions
 * become locale-keyed tables of combo box nodes for editing, and are rebuilt into definition and
 * service vectors on apply. Construction fails unless the owner has at least one application.
 */
package com.ibm.telephony.directtalk;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Class to handle a VR Node configuration.
 *
 **/
class ConfigGUIVRNodePanel extends ConfigGUIFancyPanel
{
	private final Node					node;
	private final Host					host;
	/**
	 * Either the node's own reco definitions or a new empty set; kept so the apply step can
	 * replace its contents and attach it to the node.
	 */
	private final RecoDefinitions		recoDefs;
	/**
	 * Either the node's own TTS definitions or a new empty set, handled the same way as recoDefs.
	 */
	private final TTSDefinitions		ttsDefs;

	/**
	 * Localized tab titles, built once when the class loads; the last one applies only when the
	 * groups page is added.
	 */
	private static final String[] tabNames =
	{
		ConfigGUIFrame.mc.getMessage("GENERAL"),
		ConfigGUIFrame.mc.getMessage("DT_NT_SETTINGS"),
		ConfigGUIFrame.mc.getMessage("ADVANCED_SETTINGS"),
		ConfigGUIFrame.mc.getMessage("GROUPS")
	};

	public ConfigGUIVRNodePanel(	ConfigGUIFrame	owner,
							Host				thisHost,
							Node				thisNode		)
	{
		// The last argument is the owner's host count for this node.
		super(owner,
			thisNode,
			ConfigGUIFrame.mc.getMessage("VOICE_RESPONSE_NODE"),
			thisNode.getName(),
			tabNames,
			false,
			owner.countNumberOfHosts(thisNode));

		node = thisNode;
		host = thisHost;

		// The application list model comes from the owner; selecting the default application here
		// preselects it in the combo box added below.
		ConfigGUIApplicationListModel appModel = owner.getAppListModel();
		// Without any applications the default-application combo box has nothing to offer, so
		// construction stops with an exception.
		if (appModel.isEmpty() )
		{
			throw new IllegalArgumentException("No applications exist! Node cannot be shown.");
		}
		appModel.setSelectedItemByName(node.getDefaultApplicationName() );

		add(new ConfigGUITextField(	
				this,
				new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("CLASS_PATH") )
				{
					public void doApply(String newString)
					{
						// An empty class path field is stored as null rather than "", so clearing
						// the field removes the setting.
						if (newString.length() > 0)
						{
							node.setClassPath(newString);
						}
						else
						{
							node.setClassPath(null);
						}
					}
				},
				ConfigGUIFrame.mc.getMessage("CLASS_PATH_OPTIONAL"),
				node.getClassPath(),
				ConfigGUIFrame.mc.getMessage("TT_NODE_CLASS_PATH")));

		add(new ConfigGUIComboBoxField(	
				this,
				new ConfigGUIComboBoxFieldApplylet()
				{
					public void doApply(Object newName)
					{
						ApplicationInformation appInfo = (ApplicationInformation) newName;
						// A null selection clears the node's default application; otherwise only
						// the application's name is stored.
						if (appInfo == null) node.setDefaultApplicationName(null);
						else node.setDefaultApplicationName(appInfo.getName());
					}
				},
				ConfigGUIFrame.mc.getMessage("DEFAULT_APPLICATION"),
				appModel,
				ConfigGUIFrame.mc.getMessage("TT_DEFAULT_APP")));

		Locale deflocale = node.getDefaultLocale();
		// A node with no default locale shows the JVM default, which is written to the node only
		// if the field is applied.
		if (deflocale == null) deflocale = Locale.getDefault();

		add(new ConfigGUILocaleField(	this,
										new ConfigGUILocaleFieldApplylet(
														ConfigGUIFrame.mc.getMessage("LOCALE"),
														true)
										{
											public void doApply(String newLocale)
											{
												node.setDefaultLocale(VoiceResponseLocale.makeLocale(newLocale, true));
											}
										},
										ConfigGUIFrame.mc.getMessage("DEFAULT_LOCALE"),
										deflocale.toString(),
										ConfigGUIFrame.mc.getMessage("TT_DEFAULT_LOCALE")));

		ConfigGUIApplicationListModel numberAppModel = owner.getAppListModel();
		add(new ConfigGUIParamField(	this,
										new ConfigGUIParamFieldApplylet()
										{
											public void doApply(Hashtable data)
											{
												Enumeration e;

												// The mapping is replaced rather than merged: every
												// existing phone number is removed first, so rows
												// deleted in the editor disappear from the node.
												for (e = node.getNumberAppMap().keys(); e.hasMoreElements(); )
												{
													String pn = (String) e.nextElement();
													node.removeNumberAppMap(pn);
												}
												for (e = data.keys(); e.hasMoreElements(); )
												{
													String pn = (String) e.nextElement();
													ConfigGUIComboBoxNode n = (ConfigGUIComboBoxNode) data.get(pn);
													// The stored application is the combo node's
													// toString text, not the node object itself.
													node.addNumberAppMap(pn, n.toString());
												}
											}
										},
										ConfigGUIFrame.mc.getMessage("APPLICATION_PHONE_NUMBER"),
										ConfigGUIFrame.convertAppMap(numberAppModel, node),
										ConfigGUIFrame.mc.getMessage("PHONE_NUMBER"),
										null,
										ConfigGUIFrame.mc.getMessage("APPLICATION_2"),
										numberAppModel,
										true,
										new ConfigGUIParamEntryApplylet()
										{
											// Returns null when the entry is valid and a message
											// otherwise. Keys starting with "LINE_" only need to
											// pass validateString. Other keys must also use only
											// the listed characters. For example, "555-0100"
											// passes, while "+1 555" fails at '+'.
											public String doValidate(Object key, Object value)
											{
												String name = (String) key;
												if (validateString(name) )
												{
													if (!name.startsWith("LINE_") )
													{
														// Phone number should contain only digits 0 - 9
														// plus ABCDabcd, hyphen ('-') and space (' ')
														for (int i = 0; i < name.length(); i++)
														{
															if ("0123456789ABCDabcd- ".indexOf(name.charAt(i) ) < 0)
															{
																return ConfigGUIFrame.mc.getMessage("YOU_MUST_ENTER_A_VALID_P");
															}
														}
													}
													return null;
												}
												else
												{
													return ConfigGUIFrame.mc.getMessage("YOU_MUST_ENTER_A_VALID_P");
												}
											}
										},
										" -> ",
										ConfigGUIFrame.mc.getMessage("TT_NUM_TO_APP_LIST"),
										true,
										null),																					
										1, 1);

		nextPage();

		add(new ConfigGUILineConfigurationField(	this,
													new ConfigGUILineConfigurationFieldApplylet()
													{
														// All three line arrays are written together, so
														// each apply replaces the inbound, outbound and
														// in/out sets as a unit.
														public void doApply(Integer[] inbound, Integer[] outbound, Integer[] inOut)
														{
															node.setInboundLines(inbound);
															node.setOutboundLines(outbound);
															node.setInOutLines(inOut);
														}
													},
													node.getInboundLines(),
													node.getOutboundLines(),
													node.getInOutLines()));

		add(new ConfigGUITextField(	
				this,
				new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("CONFERENCE_COMMAND") )
				{
					public void doApply(String newString)
					{
						// As with the class path, an empty command is stored as null.
						if (newString.length() > 0)
						{
							node.setConferenceCommand(newString);
						}
						else
						{
							node.setConferenceCommand(null);
						}
					}
				},
				ConfigGUIFrame.mc.getMessage("CONFERENCE_COMMAND_1"),
				node.getConferenceCommand(),
				ConfigGUIFrame.mc.getMessage("TT_CONFERENCE_COMMAND")));
		
		add(new ConfigGUITextField(	
				this,
				new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("CONSULT_COMMAND") )
				{
					public void doApply(String newString)
					{
						// Empty input clears the consult command.
						if (newString.length() > 0)
						{
							node.setConsultCommand(newString);
						}
						else
						{
							node.setConsultCommand(null);
						}
					}
				},
				ConfigGUIFrame.mc.getMessage("CONSULT_COMMAND_1"),
				node.getConsultCommand(),
				ConfigGUIFrame.mc.getMessage("TT_CONSULT_COMMAND")));
		
		add(new ConfigGUITextField(	
				this,
				new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("HOLD_COMMAND") )
				{
					public void doApply(String newString)
					{
						// Empty input clears the hold command.
						if (newString.length() > 0)
						{
							node.setHoldCommand(newString);
						}
						else
						{
							node.setHoldCommand(null);
						}
					}
				},
				ConfigGUIFrame.mc.getMessage("HOLD_COMMAND_1"),
				node.getHoldCommand(),
				ConfigGUIFrame.mc.getMessage("TT_HOLD_COMMAND")));
		
		add(new ConfigGUITextField(	
				this,
				new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("RETRIEVE_COMMAND") )
				{
					public void doApply(String newString)
					{
						// Empty input clears the retrieve command.
						if (newString.length() > 0)
						{
							node.setRetrieveCommand(newString);
						}
						else
						{
							node.setRetrieveCommand(null);
						}
					}
				},
				ConfigGUIFrame.mc.getMessage("RETRIEVE_COMMAND_1"),
				node.getRetrieveCommand(),
				ConfigGUIFrame.mc.getMessage("TT_RETRIEVE_COMMAND")));

		fillRemainingSpace();

		nextPage();
		
		// Display key for definitions whose locale is "" or "*". The apply code turns it back into
		// "*".
		final String APPLIES_TO_ALL_LOCALES					= ConfigGUIFrame.mc.getMessage("APPLIES_TO_ALL");
		
		if (node.getRecoDefinitions() == null) recoDefs = new RecoDefinitions();
		else recoDefs = node.getRecoDefinitions();

		// Reco definitions are paired with the node's reco services below to build the rows shown
		// in the reco table.
		RecoDefinition[] defs	= recoDefs.getRecoDefinitions();

		if (node.getTTSDefinitions() == null) ttsDefs = new TTSDefinitions();
		else ttsDefs = node.getTTSDefinitions();

		TTSDefinition[]	tdefs	= ttsDefs.getTTSDefinitions(); 

		// Tables keyed by displayed locale. The capacity of twice the definition count plus one
		// leaves room before rehashing.
		Hashtable rselections = new Hashtable(defs.length * 2 + 1);
		Hashtable tselections = new Hashtable(tdefs.length * 2 + 1);

		RecoService[] services = node.getRecoServices();
		TTSService[] tservices = node.getTTSServices();

		ConfigGUIRecoServiceListModel recoServiceModel = owner.getRecoServiceModel();
		ConfigGUITTSServiceListModel ttsServiceModel = owner.getTTSServiceModel();

		// For each definition, the first service with the same reco type is used. A definition
		// with no matching service is left out of the table, and because apply rebuilds everything
		// from the table, it is dropped from the node on the next apply. Two definitions with the
		// same locale keep only the later one. For example, a definition with locale "*" and a
		// matching service named S becomes the row APPLIES_TO_ALL_LOCALES -> S.
		for (int i = 0; i < defs.length; ++i)
		{
			String recotype = defs[i].getRecoType();
			RecoService service = null;

			for (int j = 0; j < services.length; ++j)
			{
				if (services[j].getRecoType().equals(recotype))
				{
					service = services[j];
					break;
				}
			}

			if (service != null)
			{
				String loc = defs[i].getLocale();
				if (loc.equals("") || loc.equals("*")) loc = APPLIES_TO_ALL_LOCALES;
				rselections.put(loc, new ConfigGUIComboBoxNode(service, service.getName() ) );
			}
		}

		// TTS definitions go through the same matching as reco definitions: first service of equal
		// TTS type, unmatched ones skipped, "" or "*" shown as the all-locales label.
		for (int i = 0; i < tdefs.length; ++i)
		{
			String ttstype = tdefs[i].getTTSType();
			TTSService service = null;

			for (int j = 0; j < tservices.length; ++j)
			{
				if (tservices[j].getTTSType().equals(ttstype))
				{
					service = tservices[j];
					break;
				}
			}

			if (service != null)
			{
				String loc = tdefs[i].getLocale();
				if (loc.equals("") || loc.equals("*")) loc = APPLIES_TO_ALL_LOCALES;
				tselections.put(loc, new ConfigGUIComboBoxNode(service, service.getName() ) );
			}
		}

		// Modal dialog for adding or editing one locale-to-service row. The param field reads the
		// locale with getKey and the chosen service node with getData. hasChanged reports whether
		// OK was accepted since the dialog was last shown.
		class LocaleEntryDialog extends JDialog
								implements ConfigGUIParamEntryDialog, ActionListener
		{
			private JButton					okButton;
			private JButton					cancelButton;
			private JButton					editButton;

			private JRadioButton			allButton;
			private JRadioButton			oneButton;

			private JTextField				localeField;
			private JComboBox				serviceField;

			/**
			 * Set only when OK succeeds and cleared each time the dialog is shown, so cancelling
			 * or closing leaves it false.
			 */
			private boolean					changed;
			private String					localeString;
			private ConfigGUIComboBoxModel	serviceModel;
			private ConfigGUIComboBoxNode	service;

			public LocaleEntryDialog(ConfigGUIFrame owner, String title, ConfigGUIComboBoxModel recoServiceModel, ConfigGUIParamEntryApplylet validator)
			{
				// The true argument makes the dialog modal, so the caller waits until it is
				// hidden.
				super(owner, ConfigGUIFrame.getDialogTitle(), true);

				serviceModel = recoServiceModel;

				// Grid rows are: 0 title and service combo box; 1 locale label and all-locales
				// radio; 2 specific-locale radio; 3 locale text field and edit button; 4 filler; 5
				// OK and Cancel. One constraints object is reused, so each component inherits
				// every setting not changed before it.
				GridBagLayout gridbag = new GridBagLayout();
				GridBagConstraints c = new GridBagConstraints();

				c.gridheight		= 1;
				c.gridwidth			= 1;
				c.insets			= standardInsets;
				c.anchor			= GridBagConstraints.WEST;
				c.weightx			= 1.0;
				c.weighty			= 0.0;

				JPanel p = new JPanel(gridbag);

				// ===== Service field =====

				serviceField = new JComboBox(serviceModel);

				c.gridx				= 1;
				c.gridy				= 0;
				c.gridwidth			= 4;
				// fill BOTH stays in effect for the following components until it is reset to NONE
				// for the labels.
				c.fill				= GridBagConstraints.BOTH;

				gridbag.setConstraints(serviceField, c);
				p.add(serviceField);

				// ===== TextField =====

				localeField = new JTextField();

				c.gridx				= 1;
				c.gridy				= 3;
				c.gridwidth			= 3;

				gridbag.setConstraints(localeField, c);
				p.add(localeField);

				// ===== Space-filler =====

				JLabel filler3		= new JLabel();

				c.gridx				= 0;
				c.gridy				= 4;
				c.gridwidth			= 5;

				gridbag.setConstraints(filler3, c);
				p.add(filler3);

				// ===== Buttons =====

				okButton		= new JButton(ConfigGUIFrame.mc.getMessage("OK"));
				okButton.setMnemonic(KeyEvent.VK_O);

				c.gridx				= 2;
				c.gridy				= 5;
				c.gridwidth			= 1;
				// The CENTER anchor carries over to the edit button, which is placed next.
				c.anchor			= GridBagConstraints.CENTER;

				gridbag.setConstraints(okButton, c);
				p.add(okButton);

				cancelButton		= new JButton(ConfigGUIFrame.mc.getMessage("CANCEL"));
				cancelButton.setMnemonic(KeyEvent.VK_C);

				c.gridx				= 3;

				gridbag.setConstraints(cancelButton, c);
				p.add(cancelButton);

				editButton = new JButton(ConfigGUIFrame.mc.getMessage("EDIT"));
				editButton.setMnemonic(KeyEvent.VK_E);
				editButton.setToolTipText(ConfigGUIFrame.mc.getMessage("TT_LOCALE_EDIT_BUTTON"));

				c.gridx				= 4;
				c.gridy				= 3;

				gridbag.setConstraints(editButton, c);
				p.add(editButton);

				// ===== Labels =====

				JLabel panelName	= new JLabel(title);

				c.gridx		= 0;
				c.gridy		= 0;
				c.anchor	= GridBagConstraints.WEST;
				// Labels and radio buttons go back to west-anchored, natural-size placement.
				c.fill		= GridBagConstraints.NONE;

				gridbag.setConstraints(panelName, c);
				p.add(panelName);

				JLabel localeLabel	= new JLabel(ConfigGUIFrame.mc.getMessage("LOCALE_1") );

				c.gridy		= 1;

				gridbag.setConstraints(localeLabel, c);
				p.add(localeLabel);

				allButton = new JRadioButton(ConfigGUIFrame.mc.getMessage("ALL_UNSPECIFIED_LOCALES") );

				c.gridx				= 1;
				c.gridwidth			= 4;

				gridbag.setConstraints(allButton, c);
				p.add(allButton);

				oneButton = new JRadioButton(ConfigGUIFrame.mc.getMessage("A_SPECIFIC_LOCALE") );

				c.gridy				= 2;
				c.gridwidth			= 4;

				gridbag.setConstraints(oneButton, c);
				p.add(oneButton);

				// Grouping the radios makes them mutually exclusive.
				ButtonGroup bg = new ButtonGroup();
				bg.add(allButton);
				bg.add(oneButton);

				// ===== Finish =====

				getContentPane().add(p);
				// Pressing Enter in the dialog triggers OK.
				getRootPane().setDefaultButton(okButton);		

				okButton.addActionListener(this);
				cancelButton.addActionListener(this);

				allButton.addActionListener(this);
				oneButton.addActionListener(this);
				editButton.addActionListener(this);
				changed = false;

				setSize(ConfigGUIFrame.LARGE_DIALOG_SIZE);
				// The default locale string is not the all-locales label, so a new dialog opens
				// with the specific-locale radio selected and the default locale filled in.
				// setData(null) returns at once, so service stays null until data is supplied or
				// OK is pressed.
				setKey(Locale.getDefault().toString() );
				setData(null);
				
				setLocationRelativeTo(null);
			}

			public void actionPerformed(ActionEvent ae)
			{
				// OK succeeds when the all-locales radio is selected, or when the text field is
				// non-empty and makeLocale accepts it. Otherwise a complaint is shown and the
				// dialog stays open with changed still false.
				if (ae.getSource() == okButton)
				{
					boolean ok = false;

					if (allButton.isSelected() )
					{
						localeString = APPLIES_TO_ALL_LOCALES;
						ok = true;
					}
					else
					{
						if (localeField.getText().length() > 0)
						{
							try
							{
								VoiceResponseLocale.makeLocale(localeField.getText(), true);
								localeString = localeField.getText();
								ok = true;
							}
							catch (IllegalArgumentException iae)
							{
							}
						}
					}

					if (ok)
					{
						// The service is read only at the moment OK is accepted, so combo changes
						// made before a cancel are not kept in service.
						service = (ConfigGUIComboBoxNode) serviceField.getSelectedItem();
						changed = true;
						// The super call hides the dialog without passing through the override,
						// which only acts when showing.
						super.setVisible(false);
					}
					else
					{
						ConfigGUIFrame.complain(ConfigGUIFrame.mc.getMessage("THE_LOCALE_SPECIFIED_IS"));
					}
				}
				else if (ae.getSource() == cancelButton)
				{
					super.setVisible(false);
				}
				else if (ae.getSource() == editButton)
				{
					// If the current text is not a valid locale, the locale picker starts from the
					// default locale. The picker's result replaces the text.
					String oldLocale = localeField.getText();

					try
					{
						VoiceResponseLocale.makeLocale(oldLocale, true);
					}
					catch(IllegalArgumentException iae)
					{
						oldLocale = Locale.getDefault().toString();
					}

					localeField.setText(ConfigGUILocaleField.callLocaleDialog(oldLocale) );
				}
				else if ((ae.getSource() == allButton) ||
						 (ae.getSource() == oneButton))
				{
					updateEnabledStatus();
				}
			}

			private void updateEnabledStatus()
			{
				// Both the text field and the edit button are usable only when a specific locale
				// is selected.
				localeField.setEnabled(oneButton.isSelected() );
				editButton.setEnabled(oneButton.isSelected() );
			}

			public Object getKey()
			{
				return localeString;
			}

			public void setKey(Object theKey)
			{
				// A null key, the all-locales label, "" or "*" select the all-locales radio. The
				// text field still gets the default locale as a starting value, and getKey returns
				// that string until OK sets the label.
				if ((theKey == null) ||
					((String) theKey).equals(APPLIES_TO_ALL_LOCALES) ||
					((String) theKey).equals("") ||
					((String) theKey).equals("*"))
				{
					localeString = Locale.getDefault().toString();
					allButton.setSelected(true);
				}
				else
				{
					localeString = (String) theKey;
					oneButton.setSelected(true);
				}

				localeField.setText(localeString);
				updateEnabledStatus();				
			}

			public Object getData()
			{
				return service;
			}

			public void setData(Object newData)
			{
				// Null data keeps the current selection. Otherwise the service is selected by
				// name. If no entry matches, the first entry is chosen and an error dialog shows
				// the old and new names.
				if (newData == null) return;

				if (!serviceModel.setSelectedItemByName(newData.toString() ) )
				{
					serviceModel.setSelectedItem(serviceModel.getElementAt(0) );
					JOptionPane.showMessageDialog(null, ConfigGUIFrame.mc.getMessage("VALUE_CHANGED_TO", newData.toString(), serviceField.getSelectedItem().toString()), ConfigGUIFrame.getDialogTitle(), JOptionPane.ERROR_MESSAGE);
				}
				service = (ConfigGUIComboBoxNode) serviceField.getSelectedItem();
			}

			public void setVisible(boolean visible)
			{
				// Resetting on show makes hasChanged describe only the current showing.
				if (visible) changed = false;
				super.setVisible(visible);
			}

			public boolean hasChanged()
			{
				return changed;
			}
		}

		// Accepts the all-locales label as is. Any other key must pass validateString and
		// makeLocale. Returns null when valid, or the invalid-locale message.
		class LocaleValidator extends ConfigGUIParamEntryApplylet
		{
			public LocaleValidator()
			{
			}

			public String doValidate(Object key, Object recoService)
			{
				String k = (String) key;
				if (k.equals(APPLIES_TO_ALL_LOCALES) ) return null;

				if (validateString(k))
				{
					try
					{
						VoiceResponseLocale.makeLocale(k, true);
						return null;
					}
					catch(IllegalArgumentException iae)
					{
					}
				}

				return ConfigGUIFrame.mc.getMessage("THE_LOCALE_SPECIFIED_IS");
			}
		}

		add(new ConfigGUIParamField(	this,
										new ConfigGUIParamFieldApplylet()
										{
											// Rebuilds the reco definitions and services as
											// parallel vectors, one pair per table row, in the
											// table's enumeration order. The all-locales label is
											// stored as "*". A service used for several locales is
											// added once per row.
											public void doApply(Hashtable data)
											{
												Enumeration e;
												Vector recoDefsVector = new Vector(data.size() + 1);
												Vector recoServicesVector = new Vector(data.size() + 1);

												for (e = data.keys(); e.hasMoreElements(); )
												{
													String locale = (String) e.nextElement();
													ConfigGUIComboBoxNode reconode = (ConfigGUIComboBoxNode) data.get(locale);
													RecoService recoService = (RecoService) reconode.get();
													String recotype = recoService.getRecoType();

													if (locale.equals(APPLIES_TO_ALL_LOCALES) )
													{
														locale = "*";
													}

													recoServicesVector.addElement(recoService);
													recoDefsVector.addElement(new RecoDefinition(locale, recotype));
												}

												node.setRecoServices(recoServicesVector);
												// The recoDefs object is filled and then set on the
												// node, so a node that had no definitions receives
												// the object created in the constructor.
												recoDefs.setRecoDefinitions(recoDefsVector);
												node.setRecoDefinitions(recoDefs);
											}
										},
										ConfigGUIFrame.mc.getMessage("RECO_DEFINITIONS"),
										rselections,
										ConfigGUIFrame.mc.getMessage("LOCALE_1"),
										null,
										"none",
										null,
										true,
										null,
										" -> ",
										ConfigGUIFrame.mc.getMessage("TT_RECO_LIST"),
										true,
										new LocaleEntryDialog(	owner,
																ConfigGUIFrame.mc.getMessage("RECO_SERVICE_1"),
																recoServiceModel,
																new LocaleValidator())),
										1, 1);

		add(new ConfigGUIParamField(	this,
										new ConfigGUIParamFieldApplylet()
										{
											// Same rebuild as for reco: one TTS definition and
											// service per row, with the all-locales label stored
											// as "*".
											public void doApply(Hashtable data)
											{
												Enumeration e;
												Vector ttsDefsVector = new Vector(data.size() + 1);
												Vector ttsServicesVector = new Vector(data.size() + 1);

												for (e = data.keys(); e.hasMoreElements(); )
												{
													String locale = (String) e.nextElement();
													ConfigGUIComboBoxNode ttsnode = (ConfigGUIComboBoxNode) data.get(locale);
													TTSService ttsService = (TTSService) ttsnode.get();
													String ttstype = ttsService.getTTSType();

													if (locale.equals(APPLIES_TO_ALL_LOCALES) )
													{
														locale = "*";
													}

													ttsServicesVector.addElement(ttsService);
													ttsDefsVector.addElement(new TTSDefinition(locale, ttstype));
												}

												node.setTTSServices(ttsServicesVector);
												// As with recoDefs, the kept ttsDefs object is
												// refilled and attached to the node.
												ttsDefs.setTTSDefinitions(ttsDefsVector);
												node.setTTSDefinitions(ttsDefs);
											}
										},
										ConfigGUIFrame.mc.getMessage("TTS_DEFINITIONS"),
										tselections,
										ConfigGUIFrame.mc.getMessage("LOCALE_1"),
										null,
										"none",
										null,
										true,
										null,
										" -> ",
										ConfigGUIFrame.mc.getMessage("TT_TTS_LIST"),
										true,
										new LocaleEntryDialog(	owner,
																ConfigGUIFrame.mc.getMessage("TTS_SERVICE_1"),
																ttsServiceModel,
																new LocaleValidator())),
										1, 1);

		ConfigGUITelephonyServiceListModel telephonyServiceModel = owner.getTelephonyServiceModel();
		// Preselects the node's current call path service, matched by reference, before the combo
		// box is built.
		telephonyServiceModel.setSelectedItemByRef(node.getCallPathService() );

		add(new ConfigGUIComboBoxField(	
				this,
				new ConfigGUIComboBoxFieldApplylet()
				{
					public void doApply(Object newService)
					{
						CallPathService service = (CallPathService) newService;
						node.setCallPathService(service);
					}
				},
				ConfigGUIFrame.mc.getMessage("TELEPHONY_SERVICE_2"),
				telephonyServiceModel,
				ConfigGUIFrame.mc.getMessage("TT_TELEPHONY_SERVICE")));

		// After migration no groups page is added; otherwise one more page holds the application
		// group list for this node.
		if (owner.hasMigrated() )
		{
			dontShowAnyMorePages();
		}
		else
		{
			nextPage();

			// ===== Groups =====

			ConfigGUIAppGroupListModel groupListModel = owner.getGroupListModel();
			add(new ConfigGUIParamField(	this,
											new ConfigGUIParamFieldGroupApplylet(node),
											ConfigGUIFrame.mc.getMessage("APPLICATION_GROUPS_1"),
											owner.makeGroupListHash(node),
											ConfigGUIFrame.mc.getMessage("GROUP_NAME"),
											groupListModel,
											null,
											null,
											false,
											null,
											"",
											ConfigGUIFrame.mc.getMessage("TT_GROUP_LIST"),
											true,
											null),
											1, 1);
		}
	}

}
