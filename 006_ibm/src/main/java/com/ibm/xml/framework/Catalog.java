/*
 * Entity resolver that can also be filled from an input source; loadCatalog declares plain
 * Exception, so callers must handle any failure it raises.
 */
package com.ibm.xml.framework;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public interface Catalog extends EntityResolver{
	static final String sccsid = "@(#) com/ibm/xml/framework/Catalog.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 16:31:04 extracted 04/01/14 20:13:34";
final public static String SHORT_STRING = "(c) Copyright Acme Widgets 1998, 2000, 2001.";

	public void loadCatalog(InputSource is) throws Exception;

}
