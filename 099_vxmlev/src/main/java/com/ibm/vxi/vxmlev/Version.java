package com.ibm.vxi.vxmlev;

/**
 * Version for VXI VXMLEV
 */
class Version {
	/**
	 * Version number
	 */
	static final String version = "4.2";

	/**
	 * SCCS ID
	 */
	static final String sccsid = "@(#) src/vxi/com/ibm/vxi/vxmlev/Version.java, vxi.vxmlev, vxi.main, 20030902 SID=1.1 modified 03/04/10 16:25:02 extracted 03/09/02 11:43:12";

	/**
	 * Copyright
	 */
	static final String copyright = "Copyright Sample Works 2003";

} // of class Version
