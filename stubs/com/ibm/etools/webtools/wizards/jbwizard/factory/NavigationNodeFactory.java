/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.factory;

/** Makes the navigation nodes of HTML pages; the VoiceXML pages have none, so there is nothing to set up. */
public class NavigationNodeFactory {
	public static void initialize() {
	}
}
