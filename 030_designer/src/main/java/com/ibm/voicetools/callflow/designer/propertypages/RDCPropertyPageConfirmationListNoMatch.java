/*
 * Specializes RDCPropertyPageListGeneric for the no-match entries of the confirmation
 * configuration by returning fixed names for the config vector, property, variable, command and
 * audio tag.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.composites.RDCGenericVarsTableRecord;

public class RDCPropertyPageConfirmationListNoMatch extends RDCPropertyPageListGeneric
{
	RDCGenericVarsTableRecord cPageComposite = null;

	public String getConfigVectorName()
	{
		return "Confirm config";
	}
	public String getPropertyName()
	{
		return "No match";
	}
	public String getVariableName()
	{
		return "No-Match";
	}
	/**
	 * Each confirmation list page has its own command label, so edits from different pages carry
	 * different labels.
	 */
	public String getCommandName()
	{
		return "Confirmation list-no match changes";
	}
	public String getAudioName()
	{
		return "_confirm_nomatch_";
	}
}
