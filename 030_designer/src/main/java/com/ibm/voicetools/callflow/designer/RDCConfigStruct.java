/*
 * Holds up to four configuration tags for an RDC (input, confirm, echo and validate) plus
 * currConfig, which points at the tag being filled. getConfig and the private set*Config methods
 * create a tag on first use. setTag, addItemsTo, generate, list and write skip any tag that is
 * still null. While parsing, setCurrentConfig selects a tag and addProperty and
 * addSubTagStrToConfig add to it. generateCode wraps the generated config markup in an rdc element
 * carrying the input variables as attributes and the output variables as return params. Custom
 * serialization writes four records in a fixed order, each a level name or "NULL" followed by the
 * tag's data, and readObject reads four back.
 */
package com.ibm.voicetools.callflow.designer;

import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds the input, confirm, echo and validate configurations of an RDC.
 */
public class RDCConfigStruct implements Serializable{
	//**************Property tag********************
	public static final String PROPERTY_NOINPUT = "No input";
	/**
	 * These property keys are matched by getCountOf; any other string gives a count of 0.
	 */
	public static final String PROPERTY_NOMATCH = "No match";
	public static final String PROPERTY_REJECT = "Reject";
	public static final String PROPERTY_HELP = "Help";
	public static final String PROPERTY_PROMPTS = "Prompts";
	
	//**************configuration tags **********************
	public static final String TAG_INPUTCONFIG = "Input config";
	/**
	 * These configName keys are accepted by getConfig; any other string makes it return null, and
	 * its callers then return 0, false or null, or do nothing.
	 */
	public static final String TAG_CONFIRMCONFIG = "Confirm config";
	public static final String TAG_ECHOCONFIG = "Echo config";
	public static final String TAG_VALIDATECONFIG = "Validate config";
	public static final String TAG_CURRCONFIG = "Current config";
	
	//********************* Other Constants ************************* 
	static final String inputStr = "Input";
	/**
	 * Lowercased, these form the suffix added to prefixes (for example "rdc1" becomes
	 * "rdc1_input") and the start text that setTag matches.
	 */
	static final String confirmStr = "Confirm";
	static final String echoStr = "Echo";
	static final String validateStr = "Validate";
	static final long serialVersionUID = 1;

	private RDCConfigTag confirmConfig ;
	private RDCConfigTag currConfig ;
	private RDCConfigTag echoConfig ;
	private RDCConfigTag inputConfig ;
	/**
	 * Each tag stays null until it is requested; null tags are left out of generation, listing and
	 * serialization.
	 */
	private RDCConfigTag validateConfig;
	
	public RDCConfigStruct() {
		confirmConfig = null;
		currConfig = null;
		echoConfig = null;
		inputConfig = null;
		validateConfig = null;
		}
	
	/**
	 * Looking up TAG_CURRCONFIG while currConfig is null creates a separate tag that is not one of
	 * the four, unlike setCurrentConfig, which aliases one of them.
	 */
	public RDCConfigTag getConfig(String configName) {
		if (configName.equals(TAG_INPUTCONFIG)) {
			if (null == inputConfig) {
				inputConfig = new RDCConfigTag();
			}
			return inputConfig;
		}
		if (configName.equals(TAG_CONFIRMCONFIG)) {
			if (null == confirmConfig) {
				confirmConfig = new RDCConfigTag();
			}
			return confirmConfig;
		}
		if (configName.equals(TAG_ECHOCONFIG)) {
			if (null == echoConfig) {
				echoConfig = new RDCConfigTag();
			}
			return echoConfig;
		}
		if (configName.equals(TAG_VALIDATECONFIG)) {
			if (null == validateConfig) {
				validateConfig = new RDCConfigTag();
			}
			return validateConfig;
		}
		if (configName.equals(TAG_CURRCONFIG)) {
			if (null == currConfig) {
				currConfig = new RDCConfigTag();
			}
			return currConfig;
		}
		return null;
	}

	public int getCountOf(String property, String configName) {
		RDCConfigTag configTag = getConfig(configName);
		if (null == configTag) {
			return 0;
		}
		// return the counts for the  configTag.
		if (property.equals(PROPERTY_HELP)) return configTag.getHelpCount();
		if (property.equals(PROPERTY_NOINPUT)) return configTag.getNoInputCount();
		if (property.equals(PROPERTY_NOMATCH)) return configTag.getNoMatchCount();
		if (property.equals(PROPERTY_PROMPTS)) return configTag.getPromptCount();
		if (property.equals(PROPERTY_REJECT)) return configTag.getRejectCount();
		return 0;
	}

	/**
	 * Only the lowercase names "input", "confirm", "echo" and "validate" are recognised; for
	 * those, the tag is created if needed and made current. Any other string leaves currConfig
	 * unchanged.
	 */
	public void setCurrentConfig(String str) {
		if (str.equals("input")) {
			setInputConfig();
		} else if (str.equals("confirm")) {
			setConfirmConfig();
		} else if (str.equals("echo")) {
			setEchoConfig();
		} else if (str.equals("validate")) {
			setValidateConfig();
		}
	}

	public RDCConfigTag getCurrentConfig() {
		return currConfig;
	}

	public void setTag(String tagName, String value, String configName) {
		// Keeps only the text after the first underscore: "rdc1_echo" becomes "echo". With no
		// underscore, indexOf returns -1, so the whole string is kept.
		String justConfig = configName.substring(configName.indexOf("_") + 1);
		// The first existing tag whose name starts the remaining text receives the value. A tag
		// that does not exist yet is skipped, and nothing is stored.
		if (inputConfig != null && (justConfig.startsWith(inputStr.toLowerCase()))) {
			inputConfig.setTag(tagName, value, justConfig);
		} else if (confirmConfig != null && justConfig.startsWith(confirmStr.toLowerCase())) {
			confirmConfig.setTag(tagName, value, justConfig);
		} else if (echoConfig != null && justConfig.startsWith(echoStr.toLowerCase())) {
			echoConfig.setTag(tagName, value, justConfig);
		} else if (validateConfig != null && justConfig.startsWith(validateStr.toLowerCase())) {
			validateConfig.setTag(tagName, value, justConfig);
		}
	}

	public boolean setValueOf(int itemIndex, String property, String value, String configName) {
		RDCConfigTag configTag = getConfig(configName);
		if (null == configTag) {
			return false;
		}
		return configTag.setTagAt(itemIndex, value, property);
	}

	public String getValueOf(int itemIndex, String property, String configName) {
		RDCConfigTag configTag = getConfig(configName);
		if (null == configTag) {
			return null;
		}
		return configTag.getTagAt(itemIndex,property);
	}

	public Vector getVector(String property, String configName) {
		RDCConfigTag configTag = getConfig(configName);
		if (null == configTag) {
			return null;
		}
		return configTag.getVector(property);
	}

	public boolean addConfigValue(String property, String value, String configName) {
		RDCConfigTag configTag = getConfig(configName);
		if (null == configTag) {
			return false ;
		}
		return configTag.addConfigValue(property,value);
	}

	public void addItemsTo(Vector items, String whichConfig, String configName) { 
		// whichConfig is matched case-insensitively, and the tag receives its display name plus
		// configName with the lowercase suffix, such as "rdc1_confirm".
		if (whichConfig.equalsIgnoreCase(this.inputStr)) {
			if (this.inputConfig != null) {
				inputConfig.addItemsTo(items, this.inputStr ,configName + "_" + inputStr.toLowerCase());
			}
		} else if (whichConfig.equalsIgnoreCase(this.confirmStr)) {
			if (this.confirmConfig != null) {
				confirmConfig.addItemsTo(items, this.confirmStr, configName + "_" + confirmStr.toLowerCase());
			}
		} else if (whichConfig.equalsIgnoreCase(this.echoStr)) {
			if (this.echoConfig != null) {
				echoConfig.addItemsTo(items, this.echoStr, configName + "_" + echoStr.toLowerCase());
			}
		} else if(whichConfig.equalsIgnoreCase(this.validateStr)) {
			if (this.validateConfig != null) {
				validateConfig.addItemsTo( items, this.validateStr, configName + "_" + validateStr.toLowerCase());
			}
		}
	}

	public void addUserItemsTo(Vector itemListUser, String property, String configName) {
		RDCConfigTag configTag = getConfig(configName);
		if (null == configTag) {
			return;
		}
		Vector itemList = configTag.getVector(property);
		Iterator iterator = itemListUser.iterator();
		// items come in groups of three; the second of each complete group is added
		while (null != itemList && iterator.hasNext()) {
			String propName[] = new String[3];
			int ii = 0;
			while (iterator.hasNext() && ii < 3) {
				propName[ii] = (String) iterator.next();
				ii++;
			}
			if (ii == 3) {
				itemList.add(propName[1]);
			}
		}
		return;
	}

	/**
	 * Acts only on currConfig, so setCurrentConfig must be called first; otherwise the call is
	 * silently ignored.
	 */
	public void addProperty(String property, String initVal) {
		if (currConfig != null) {
			currConfig.addProperty(property,initVal);
		}
	}

	/**
	 * Labels other than the six listed are dropped, as are all values while no config is current.
	 */
	public void addSubTagStrToConfig(String label, String val) {
		if (currConfig == null ) return;
		if (label.equals("prompt-list")) {
			currConfig.addPrompt(val);
			return;
		} else if (label.equals("help-list")) {
			currConfig.addHelp(val);
			return;
		} else if (label.equals("noinput-list")) {
			currConfig.addNoinput(val);
			return;
		} else if (label.equals("nomatch-list")) {
			currConfig.addNomatch(val);
			return;
		} else if (label.equals("reject")) {
			currConfig.addReject(val);
			return;
		} else if (label.equals("handler")) {
			currConfig.addHandler(val);
			return;
		}
	}

	public void clearList(String propertyType, String configName) {
		RDCConfigTag configTag = getConfig(configName);
		if (null == configTag) {
			return;
		}
		configTag.clearList(propertyType);
	}

	/**
	 * Appends in the order input, confirm, validate, echo, which differs from the order that list
	 * and writeObject use.
	 */
	public String generate(Processing rdc, String prefix) {
		StringBuffer code = new StringBuffer();
		if (inputConfig != null) {
			code.append(inputConfig.generateConfig("input", rdc, prefix + "_" + inputStr.toLowerCase()));
		}
		if (confirmConfig != null) {
			code.append(confirmConfig.generateConfig("confirm", rdc, prefix + "_" + confirmStr.toLowerCase()));
		}
		if (validateConfig != null) {
			code.append(validateConfig.generateConfig("validate", rdc, prefix + "_" + validateStr.toLowerCase()));
		}
		if (echoConfig != null) {
			code.append(echoConfig.generateConfig("echo", rdc, prefix + "_" + echoStr.toLowerCase()));
		}
		return code.toString();
	}

	public String generateCode(Processing rdc, String prefix) {
		StringBuffer code = new StringBuffer();

		rdc.getId();

		StringBuffer inVars = new StringBuffer(" ");
		// Only non-null variable names become attributes, and a null value is written as empty
		// quotes. Example: a variable "a" with value "1" and a variable "b" with a null value give
		// ` a="1" b="" `.
		for (int i=0; i < rdc.getInVarCount(); i++) {
			if (null != rdc.inVars[i]) {
				inVars.append(rdc.inVars[i]);
				inVars.append("=\"");
				if (null != rdc.inVals[i]) {
					inVars.append(rdc.inVals[i]);
				}
				inVars.append("\" ");
			}
		}
		// The opening tag is "<rdc:", then the RDC type, then the resource string "RDCNameSpace",
		// then the attributes and ">"; the closing tag below must use the same type.
		code.append(new StringBuffer().append("<rdc:").append(rdc.getRDCType()).
				append(CallFlowResourceHandler.getString("RDCNameSpace")).append(inVars.toString()).append(">"));
		code.append(generate(rdc, prefix));
		code.append("<return>");
		// Emits one param element per output variable, named from outVars.
		for (int i=0; i < rdc.getOutVarCount(); i++) {
			code.append("<param name =\"");
			code.append(rdc.outVars[i]);
			code.append("\"/>");
		}
		code.append("</return>");
		code.append(new StringBuffer().append("</rdc:").append(rdc.getRDCType()).append(">"));
		return code.toString();
	}

	/**
	 * A null tag adds nothing to the buffer.
	 */
	public void list(String name, String prefix, RDCConfigTag configTag, StringBuffer code) { 
		if (configTag != null) {
			code.append(configTag.list(name, prefix));
		}
	}
	
	public String list(String prefix) {
		StringBuffer code = new StringBuffer();
		list(inputStr, prefix+"_"+inputStr.toLowerCase(), inputConfig, code);
		list(confirmStr,prefix+"_"+confirmStr.toLowerCase(), confirmConfig, code);
		list(echoStr, prefix+"_"+echoStr.toLowerCase(), echoConfig,code);
		list(validateStr, prefix+"_"+validateStr.toLowerCase(), validateConfig, code);
		return code.toString();
	}

	/**
	 * Writes exactly four records in a fixed order, and readObject must consume the same four in
	 * the same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		write("input", inputConfig, out);
		write("confirm", confirmConfig, out);
		write("echo", echoConfig, out);
		write("validate", validateConfig, out);
	}

	/**
	 * A missing tag is written as the "NULL" marker with no tag data after it, which keeps the
	 * record count fixed at four.
	 */
	public void write(String lvl, RDCConfigTag config, ObjectOutputStream out) 
	throws IOException {
		if (config != null) {
			out.writeUTF(lvl);
			config.writeObject(out);
		} else {
			out.writeUTF("NULL");
		}
	}

	/**
	 * Creates the tag on first use and makes it current; the other three setters follow the same
	 * pattern.
	 */
	private void setConfirmConfig() {
		if (this.confirmConfig == null) {
			this.confirmConfig = new RDCConfigTag();
		}
		this.currConfig = this.confirmConfig;
	}

	private void setEchoConfig() {
		if (this.echoConfig == null) {
			this.echoConfig = new RDCConfigTag();
		}
		this.currConfig = this.echoConfig;
	}

	private void setInputConfig() {
		if (this.inputConfig == null) {
			this.inputConfig = new RDCConfigTag();
		}
		this.currConfig = this.inputConfig; 
	}

	private void setValidateConfig() {
		if (validateConfig == null) {
			this.validateConfig = new RDCConfigTag();
		}
		this.currConfig = this.validateConfig;
	}

	/**
	 * Each call consumes one record. The level name, matched case-insensitively, creates and
	 * selects the tag, which then reads its own data. An unknown name leaves currConfig null, so
	 * no tag data is read. A "NULL" or empty record leaves currConfig as the previous record set
	 * it.
	 */
	private void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			String level = in.readUTF();
			if (level.length() > 0 && !level.equalsIgnoreCase("NULL")) {
			  currConfig = null;
			  if (level.equalsIgnoreCase("input")) {
				setInputConfig();
			  } else if (level.equalsIgnoreCase("confirm")) {
				setConfirmConfig();
			  } else if (level.equalsIgnoreCase("echo")) {
				setEchoConfig();
			  } else if (level.equalsIgnoreCase("validate")) {
				setValidateConfig();
			  }
			  if (currConfig != null) currConfig.readObject(in);
			}
		} catch (Exception e) {
			System.out.println("exception in RDCConfigStruct readObject");
		}
	}

	/**
	 * After four reads, currConfig points at the tag from the last non-NULL record, because
	 * currConfig itself is never serialized.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		read(in);
		read(in);
		read(in);
		read(in);
	}
}
