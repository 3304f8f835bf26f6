package com.ibm.voicetools.ide.utilities.preferences;

import java.util.List;

/**
 * Splits a colour page's sample text into styled Regions.
 */
public interface IStyleTextParser {
	/** The regions of the sample text, in order. */
	public List getRegions();

	public void reset();
}
