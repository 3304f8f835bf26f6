package com.ibm.telephony.beans.media;

import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class LanguageEditor extends PropertyStringEditor
{
	
  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/LanguageEditor.java, MediaBeans, Free, updtIY51400 SID=1.3 modified 98/06/19 15:00:31 extracted 04/02/11 22:34:26";
  public static final String copyright = "Licensed Materials - Property of IBM " + "5648-A79 (C) Copyright IBM Corp. 1998, " + "2001 All Rights Reserved. " + "US Government Users Restricted Rights - Use, " + "duplication or disclosure restricted by " + "GSA ADP Schedule Contract with IBM Corp.";
	
	private static ResourceBundle bundle = null;
	private static String baseName = "com.ibm.telephony.beans.media.CustomEditors";

	static
	{
		bundle = ResourceBundle.getBundle(baseName);
	}

	/**
	* Create a LanguageEditor. A LanguageEditor is a custom editor
	* for handling Language properties.
	*/
	public LanguageEditor()
	{
		// Replaces the inherited support so events name this editor as their source.
		support = new PropertyChangeSupport(this);
	}
	
	/**
	 * The human readable name of the property which uses this editor. 
	 */
	public String getPropertyName()
	{
		return bundle.getString("LanguageCustomEditor.label");
	}
	
	/**
	* Get a string containing initialization information for this property
	* field that can be written to a file.
	*/
	public String getJavaInitializationString()
	{
		// The stored text goes between the quotes as is, e.g. new
		// com.ibm.telephony.beans.media.Language("en").
		return ("new com.ibm.telephony.beans.media.Language(\"" + propertyString.toString() + "\")");
	}
	
	public String[] getTags()
	{
		int s = Language.allowedSize();
		// With no allowed values, null is returned so tools offer no fixed list.
		if (s == 0)
		{
			return null;
		}
		String[] tags = new String[s];
		Enumeration e = Language.allowedValues();

		// Assumes the enumeration yields at least allowedSize elements; if it yields fewer,
		// nextElement throws NoSuchElementException.
		for (int i = 0; i < s; i++)
          tags[i] = (String) e.nextElement();

        return tags;
      } // getTags

    public String getDescription(String s)
    {
      return Language.getDescription(s);
    } // getDescription

    public PropertyString newObject(String s)
    {
      return new Language(s);
    } // newObject
    
    public String getHelpText()
    {
    	return bundle.getString("LanguageCustomEditor.help");
    } // getHelpText
    
} // class LanguageEditor
