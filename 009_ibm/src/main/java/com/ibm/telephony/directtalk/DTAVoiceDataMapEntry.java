/*
 * Describes one voice segment by language code, directory, segment number and format, and turns it
 * into key=value text. export writes the fields for a map file, toString gives a one-line form for
 * display, and equals and hashCode both use all four fields.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class DTAVoiceDataMapEntry extends VoiceDataMapEntry implements Serializable {
    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/DTAVoiceDataMapEntry.java, DTA, Park, updtIY51179 SID=1.5 modified 99/11/10 11:20:43 extracted 04/01/14 20:02:31";
    public final static String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    static final long serialVersionUID = -3766978779637793875L;
    
	public short langcode = 0;
	public String directory = null;
	public int ID = 0;
	public short format = 0;

	/**
	 * Line separator put after each exported line; if line.separator is unset, a bare newline is
	 * used.
	 */
	protected final static String nl = System.getProperty("line.separator", "\n");
	
	public DTAVoiceDataMapEntry(short langcode, String directory, int ID, short format) {
		this.langcode = langcode;
		this.directory = directory;
		this.ID = ID;
		this.format = format;
	}
	
	/**
	 * Writes four lines in a fixed order. Only format 2 is written as compressed; any other value,
	 * including the default 0, is written as uncompressed. For example, langcode 1, directory seg,
	 * ID 7 and format 2 produce base_language_identifier=1, base_voice_directory=seg,
	 * base_segment_identifier=7 and base_segment_compression=compressed.
	 */
	public String export() {
		StringBuffer sb = new StringBuffer();
		sb.append("base_language_identifier").append("=").append(this.langcode).append(nl);
		sb.append("base_voice_directory").append("=").append(this.directory).append(nl);
		sb.append("base_segment_identifier").append("=").append(this.ID).append(nl);
		sb.append("base_segment_compression").append("=").append(this.format == 2 ? "compressed" : "uncompressed").append(nl);
		return sb.toString();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		sb.append("langcode=").append(this.langcode).append(",");
		sb.append("directory=").append(this.directory).append(",");
		sb.append("ID=").append(this.ID).append(",");
		sb.append("format=").append(this.format);
		sb.append(")");
		return sb.toString();
	}

	public boolean equals(Object o) {
		if (!(o instanceof DTAVoiceDataMapEntry))
			return false;
		DTAVoiceDataMapEntry that = (DTAVoiceDataMapEntry)o;
		return
			that.ID == this.ID &&
			that.directory.equals(this.directory) &&
			that.langcode == this.langcode &&
			that.format == this.format;
	}

	public int hashCode() {
		// XORs the directory hash with the three numeric fields, which widen to int first. These
		// are the same fields equals compares, so equal entries get equal hashes.
		return this.directory.hashCode() ^ this.ID ^ this.langcode ^ this.format;
	}

}
