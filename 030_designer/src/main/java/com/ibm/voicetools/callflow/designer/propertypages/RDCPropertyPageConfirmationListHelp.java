/*
 * Specializes RDCPropertyPageListGeneric for the help entries of the confirmation configuration by
 * returning fixed names for the config vector, property, variable, command and audio tag.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.composites.RDCGenericVarsTableRecord;

public class RDCPropertyPageConfirmationListHelp extends RDCPropertyPageListGeneric
{
	RDCGenericVarsTableRecord cPageComposite = null;

	/**
	 * All five confirmation list pages return this same vector name.
	 */
	public String getConfigVectorName()
	{
		return "Confirm config";
	}
	public String getPropertyName()
	{
		return "Help";
	}
	public String getVariableName()
	{
		return "Help";
	}
	public String getCommandName()
	{
		return "Confirmation list-help changes";
	}
	public String getAudioName()
	{
		return "_confirm_help_";
	}
}
