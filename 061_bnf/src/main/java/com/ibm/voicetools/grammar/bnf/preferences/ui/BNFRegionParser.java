/*
 * Builds a fixed list of styled regions, each a type key plus start offset and length, for a
 * sample text on the BNF color page. The constructor calls reset once to fill the list, and
 * getRegions returns that same list. No text is read: every offset and length is hard-coded.
 */
package com.ibm.voicetools.grammar.bnf.preferences.ui;

import com.ibm.voicetools.ide.utilities.preferences.IStyleTextParser;
import com.ibm.voicetools.ide.utilities.preferences.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies fixed styled regions for the sample text of the BNF color page.
 */
public class BNFRegionParser implements IStyleTextParser
{
	/**
	 * These strings are the type keys that reset writes into the regions; each region carries
	 * exactly one of them.
	 */
	public static final String KEYWORDS = "keywords";
	public static final String NONTERM = "nonterm";
	public static final String COMMENTS = "comms";
	public static final String ANNOT = "annot";
	public static final String PUB = "pub";
	public static final String DEFTEXT = "deftext";
	/**
	 * Only reset fills this list, and getRegions hands it out as-is, so every caller shares the
	 * same list object.
	 */
	private List regions = new ArrayList();
	
	/**
	 * Constructor
	 */
	public BNFRegionParser()
	{
		super();
		// Filling the list here means getRegions returns the full set straight after construction.
		reset();
	}
	/* (non-Javadoc)
	 * @see com.ibm.voicetools.ide.utilities.preferences.IStyleTextParser#getRegions()
	 */
	public List getRegions()
	{
		// The field itself is returned, not a copy, so changes made by a caller show up for later
		// callers.
		return regions;
	}
	/* (non-Javadoc)
	 * @see com.ibm.voicetools.ide.utilities.preferences.IStyleTextParser#reset()
	 */
	public void reset()
	{
		// Regions are added in rising offset order and never overlap. For example, COMMENTS at 0
		// with length 19 covers offsets 0 to 18, and PUB starts at 20, so offset 19 gets no
		// region.
		Region newRegion = null;
		newRegion = new Region();
		newRegion.setType(COMMENTS);
		newRegion.setStartOffset(0);
		newRegion.setLength(19);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(PUB);
		newRegion.setStartOffset(20);
		newRegion.setLength(8);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(DEFTEXT);
		newRegion.setStartOffset(29);
		newRegion.setLength(9);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(KEYWORDS);
		newRegion.setStartOffset(38);
		newRegion.setLength(1);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(DEFTEXT);
		newRegion.setStartOffset(39);
		newRegion.setLength(1);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(KEYWORDS);
		newRegion.setStartOffset(40);
		newRegion.setLength(1);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(DEFTEXT);
		newRegion.setStartOffset(41);
		newRegion.setLength(19);
		regions.add(newRegion);

		// DEFTEXT 41+19 ends at offset 59 and this region starts at 61, so offset 60 is left
		// unstyled. The same holds for offset 70, between DEFTEXT at 69 and NONTERM at 71.
		newRegion = new Region();
		newRegion.setType(NONTERM);
		newRegion.setStartOffset(61);
		newRegion.setLength(8);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(DEFTEXT);
		newRegion.setStartOffset(69);
		newRegion.setLength(1);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(NONTERM);
		newRegion.setStartOffset(71);
		newRegion.setLength(8);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(DEFTEXT);
		newRegion.setStartOffset(80);
		newRegion.setLength(7);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(ANNOT);
		newRegion.setStartOffset(87);
		newRegion.setLength(8);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(DEFTEXT);
		newRegion.setStartOffset(95);
		newRegion.setLength(9);
		regions.add(newRegion);

		newRegion = new Region();
		newRegion.setType(ANNOT);
		newRegion.setStartOffset(104);
		newRegion.setLength(9);
		regions.add(newRegion);

		// This region covers only offset 113, the highest offset that any region reaches.
		newRegion = new Region();
		newRegion.setType(DEFTEXT);
		newRegion.setStartOffset(113);
		newRegion.setLength(1);
		regions.add(newRegion);
		
	}
}
