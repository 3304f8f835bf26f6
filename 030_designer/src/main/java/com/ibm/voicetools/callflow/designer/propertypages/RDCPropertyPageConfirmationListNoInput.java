/*
 * Specializes RDCPropertyPageListGeneric for the no-input entries of the confirmation
 * configuration by returning fixed names for the config vector, property, variable, command and
 * audio tag.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.composites.RDCGenericVarsTableRecord;

public class RDCPropertyPageConfirmationListNoInput extends RDCPropertyPageListGeneric
{
	RDCGenericVarsTableRecord cPageComposite = null;

	public String getConfigVectorName()
	{
		return "Confirm config";
	}
	public String getPropertyName()
	{
		return "No input";
	}
	public String getVariableName()
	{
		return "No-input";
	}
	public String getCommandName()
	{
		return "Confirmation list-no input changes";
	}
	/**
	 * This audio tag follows the _confirm_<kind>_ pattern shared by the confirmation list pages.
	 */
	public String getAudioName()
	{
		return "_confirm_noinput_";
	}
}
