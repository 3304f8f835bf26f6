/*
 * Declares barge-in accessors, a flag and a numeric type, that media implementations expose to the
 * VoiceXML interpreter.
 */
package com.ibm.wvr.vxml2;

public interface VXML2Media {

	public static final String copyright = Copyright.copyright;

	public static final String sccsid = "@(#) com/ibm/wvr/vxml2/VXML2Media.java, vxml2, Free, Free_L030908 SID=1.1 modified 03/03/31 11:22:09 extracted 03/09/10 23:19:36";

	public boolean getBargein();

	public int getBargeintype();

	public void setBargein(boolean bargein);

	public void setBargeinType(int bargeintype);

}
