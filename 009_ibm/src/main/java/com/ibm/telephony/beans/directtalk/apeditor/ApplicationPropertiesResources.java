/*
 * Holds the editor's display text as a ListResourceBundle, whose getContents hands over the key
 * and value pairs that ResourceBundle.getString looks up. The panels and dialogs of this package
 * fetch their labels by key, for example "IP_hostname", "Node_name" and "RMI_Port_Number" in the
 * node panel and "OK", "Cancel" and "Locale_specification" in the locale dialog, and a key absent
 * from the table makes getString throw MissingResourceException. Some values are halves of one
 * message: a caller placing a name x between "Parameter___" and "___already_exists" gets Parameter
 * "x" already exists. The long locale help value carries \n breaks, so it lays out as several
 * lines only where the displaying component honours newlines.
 */
package com.ibm.telephony.beans.directtalk.apeditor;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * Resource strings for the application properties editor.
 */
public class ApplicationPropertiesResources extends ListResourceBundle implements Serializable
{
/**
 * Public SCCS identification string; the leading @(#) marker is what SCCS tooling searches for,
 * and the field takes no part in resource lookup.
 */
public static final String sccsid =
	"@(#) Derived from com/ibm/telephony/beans/directtalk/apeditor/ApplicationPropertiesResources.properties, Beans, Park, updtIY51179 SID=1.5 modified 01/07/04 18:04:40 extracted 04/01/14 20:03:27";

/**
 * Package-private copy of the same notice held by the other classes here; it has no effect on
 * lookups, since getString sees only the pairs returned by getContents.
 */
static final String copyright =
		"Licensed Materials - Property of IBM"
			+ " 5648-A79"
			+ " (C) Copyright IBM Corp."
			+ " 1998, 2001"
			+ " All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or"
			+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
/** @return Object [][]
 */
public Object[][] getContents() { return contents; } 
/** The contents
 */
static final Object[][] contents =
{ 	
	{"Voice_response_node","Voice response node"},
	{"Use_the_default_locale_of_","Use the default locale of the voice response node?"},
	{"Application_name","Application name"},
	{"User-defined_variant","User-defined variant"},
	{"No_variant","No variant"},
	{"No","No"},
	{"Yes","Yes"},
	{"chose_a_locale,_or", "chose a locale, or"},
	{"a_locale_ID,_or_type_one_i","a locale ID, or type one in :"},
	{"Locale...","Locale..."},
	{"type_one_in_","type one in:"},
	{"_is_not_a_valid_locale"," is not a valid locale"},
	{"Click_on_the_button_to","Click on the button to"},
	{"Click_on_the_button_to_cho","Click on the button to chose"},
	{"General","General"},
	{"Parameters","Parameters"},
	{"Speech_Recognition","Speech Recognition"},
	{"Text-to-Speech","Text-to-Speech"},
	{"One_or_more_parameter_valu","One or more parameter values can be passed to the application when it is started."},
	{"Parameter_name","Parameter name"},
	{"Parameter___","Parameter \""},
	{"___already_exists","\" already exists"},
	{"Parameter_value","Parameter value"},
	{"Add","Add"},
	{"Delete","Delete"},
	{"technology","technology"},
	{"<<all>>","<<all>>"},
	{"<<all_others>>","<<all others>>"},
	{"A_speech_recognition_techn","A speech recognition technology has already been defined for this locale."},
	{"A_text-to-speech_technolog","A text-to-speech technology has already been defined for this locale."},
	{"Name","Name"},
	{"Locale","Locale"},
	{"Name_of_speech_recognition","Name of speech recognition"},
	{"Name_of_text-to-speech","Name of text-to-speech"},
	{"Apply_to_all_locales?","Apply to all locales?"},
	{"Reco_definitions_added_","Reco definitions added:"},
	{"TTS_definitions_added_","TTS definitions added:"},
	{"RMI_Port_Number","RMI port number"},
	{"IP_hostname","IP hostname"},
	{"Node_name","Node name"},
	{"Cancel","Cancel"},
	{"Language","Language"},
	{"Locale_specification","Locale Specification"},
	{"No_country","No country/region"},
	{"Specified_locale_","Specified locale:"},
	{"Country","Country/Region"},
	{"OK","OK"},
	{"Desc1v","Each definition specifies a speech recognition"},
	{"Desc2","technology to be used by the application.Different"},
	{"Desc3","technologies can be used for different locales."},
	{"Desc4v","The name must match the RecoType keyword on"},
	{"Desc5v","a RecoService entry in the configuration."},
	{"Desc1t","Each definition specifies a text-to-speech"},
	{"Desc4t","The name must match the TTSType keyword on"},
	{"Desc5t","TTSService entry in the configuration."},
	
	// Long help string for the locale panel
	// Locale includes language and, usually, country or region. For example, en_GB is United Kingdom (U.K.) English.
	// You can also have a user-defined variant. For example, a locale en_GB_FRED for a company called FRED or for voice segments recorded by Fred.

	{"Locale_includes_language_a"," Locale includes language and, \n usually, country or region. For \n example, en_GB is United Kingdom \n (U.K.) English. \n\n You can also have a user-defined\n variant. For example, a locale\n en_GB_FRED for a company\n called FRED or for voice segments\n recorded by Fred."},

};

}
