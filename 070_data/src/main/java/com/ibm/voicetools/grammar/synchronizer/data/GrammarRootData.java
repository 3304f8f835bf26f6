/*
 * Holds the grammar-level settings (tag format, version, base, language, root and mode) as plain
 * strings with getters and setters. makeSimpleClone copies all six into a new instance, so later
 * setter calls on the clone do not change the original's fields.
 */
package com.ibm.voicetools.grammar.synchronizer.data;

public class GrammarRootData extends GrammarData
{
	public static final String ID_PROP_TAG_FORMAT = "tag-format";
	public static final String ID_PROP_VERSION = "version";
	public static final String ID_PROP_BASE = "base";
	public static final String ID_PROP_LANGUAGE = "Language";
	public static final String ID_PROP_ROOT = "root";
	public static final String ID_PROP_MODE = "mode";
	

	/**
	 * Each field starts as an empty string, so getters return "" rather than null until a setter
	 * stores something else, null included.
	 */
	protected String tagFormat = "";
	protected String version = "";
	protected String base = "";
	protected String language = "";
	protected String root = "";
	protected String mode = "";

	public GrammarRootData()
	{
	}

	public String getBase()
	{
		return base;
	}

	public String getLanguage()
	{
		return language;
	}

	public String getMode()
	{
		return mode;
	}

	public String getRoot()
	{
		return root;
	}

	public String getTagFormat()
	{
		return tagFormat;
	}

	public String getVersion()
	{
		return version;
	}

	public void setBase(String string)
	{
		base = string;
	}

	public void setLanguage(String string)
	{
		language = string;
	}

	public void setMode(String string)
	{
		mode = string;
	}

	public void setRoot(String string)
	{
		root = string;
	}

	public void setTagFormat(String string)
	{
		tagFormat = string;
	}

	public void setVersion(String string)
	{
		version = string;
	}

	/**
	 * Copies fields directly rather than through setters; a field added to this class must also be
	 * copied here, or the clone keeps its "" default.
	 */
	public GrammarData makeSimpleClone()
	{
		GrammarRootData newData = new GrammarRootData();
		newData.base = this.base;
		newData.language = this.language;
		newData.mode = this.mode;
		newData.root = this.root;
		newData.tagFormat = this.tagFormat;
		newData.version = this.version;
		return newData;
	}

}
