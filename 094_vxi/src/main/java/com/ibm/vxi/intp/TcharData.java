package com.ibm.vxi.intp;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

/**
 * A parse tree leaf node storing TEXT (terminal character data) tokens.
 */
final class TcharData extends Node {

	protected TcharData(String data) {
		// Type 99 marks character data. SSMLItem writes such a child as text through
		// toString(StringBuffer) rather than executing it.
		super((short) 99, (short) 512);
		charData = data;
	}

	private String charData;

	static final long serialVersionUID = 4200L;
	
	/**
	 * @return The character data as it is.
	 */
	public String toString() {
		return charData;
	}

	/**
	 * Return this node as a text string, indented and followed by a newline.
	 * 
	 * @return This node as a text string.
	 */
	public String toString(int ind) {
		StringBuffer buf = new StringBuffer(Util.pad(ind));
		buf.append(charData).append('\n');
		return buf.toString();
	}

	public StringBuffer toString(StringBuffer sb) {
		return sb.append(charData);
	}

	public void append(char [] data, int start, int length) {
		// A new String is built on each call, so text split across several parser callbacks builds
		// up in order.
		charData = (new StringBuffer().append(charData)
					.append(new String(data, start, length))
					.toString());
	}

	/**
	 * Implement the language specific TEXT node operation: the
	 * character data is queued as a prompt.
	 * 
	 * @return Always null.
	 */
	Object exec(IContext cntxt) throws CatchEvent {

		final Logger logger = SystemLogger.getLogger();
		

		if (SystemLogger.isEnabled(32))
			logger.log(32, 50544);

		// The text is handed over unchanged to be queued as a prompt.
		cntxt.queuePrompt(this, charData);

		if (SystemLogger.isEnabled(64))
			logger.log(64, 50544);
		return null;
	}
}
