package com.ibm.telephony.directtalk;

import java.util.StringTokenizer;

public class TxRxMessage {

	private class Parm {
		String name;
		String value;
	}

	private int max_parms = 25;

	private String delimiter = ";";
	private String separator = "#";
	protected String m_message = "";
	protected String m_verb = "";
	protected Parm[] m_parms = null;
	protected int m_numParms = 0;

	public TxRxMessage(String message) {
		m_parms = new Parm[max_parms];
		addMessage(message);
	}

	public TxRxMessage() {
		m_parms = new Parm[max_parms];
	}

	public String getMessage() {
		if (m_message == null)
			buildMessage();
		System.out.println("Message:" + m_message);
		return m_message;
	}

	public void setSeparator(String s) {
		separator = s;
	}

	public String getVerb() {
		return m_verb;
	}

	public void setVerb(String v) {
		// if the message was assigned in the constructor and not nulled by get
		// then automatically clear it
		m_message = null;

		m_verb = v;
	}

	public void buildMessage() {
		m_message = m_verb;

		for (int x = 0; x < m_numParms; x++) {
			m_message = m_message + delimiter + buildParameter(m_parms[x].name, m_parms[x].value);
		}
	}

	public String buildParameter(String name, String value) {
		return (name + separator + value);
	}

	// specify parameter in the form name<separator>value
	public boolean addParameter(String parm) {
		boolean okay = false;
		System.out.println("parm = " + parm);
		StringTokenizer st = new StringTokenizer(parm, separator);
		String name = st.nextToken(); // get name
		System.out.println(" name = " + name);
		if (st.hasMoreTokens()) {
			// can't assign everything to value as value could have <separator>s
			// in it
			String value = st.nextToken();
			System.out.println(" value = " + value);
			okay = addParameter(name, value);
		}
		return okay;
	}

	// allow name value pairs
	public boolean addParameter(String name, String value) {
		if (m_numParms >= max_parms) {
			System.out.println(
					"###Error: (DCMessage::addParameter) max parms exceeded... parm not added: " + name + "=" + value);
			return false;
		}

		// if the message was assigned in the constructor and not nulled by get
		// then automatically clear it
		m_message = null;

		m_parms[m_numParms] = new Parm();
		m_parms[m_numParms].name = name;
		m_parms[m_numParms].value = value;
		m_numParms++;

		return true;
	}

	public boolean addMessage(String message) {
		m_message = message;

		StringTokenizer st = new StringTokenizer(m_message, delimiter);
		String verb = null;
		if (st.hasMoreTokens())
			verb = st.nextToken();
		else {
			System.out.println("###Error: (DCMessage::addMessage) no verb in request");
			return false;
		}
		System.out.println("verb = " + verb);

		m_verb = verb;

		while (st.hasMoreTokens() && m_numParms < max_parms) {
			addParameter(st.nextToken());
		}

		return true;
	}

	// find the parameter. return null if can't find it
	public String findValue(String name) {
		String value = null;

		for (int x = 0; x < m_numParms; x++) {
			if (m_parms[x].name.equals(name)) {
				value = m_parms[x].value;
				break;
			}
		}

		return value;
	}

}
