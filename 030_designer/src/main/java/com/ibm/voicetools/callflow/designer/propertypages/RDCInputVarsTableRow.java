package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.customcomponents.newtableviewer.IGenericTableRow;

/**
 * Row view over one input variable of a Processing model, addressed by index; it keeps only the
 * model and the index.
 */
public class RDCInputVarsTableRow implements IGenericTableRow
{

	/**
	 * -1 marks a row with no position; isValid rejects any negative index.
	 */
	protected int nIndex = -1;
	Processing cProcessingModel = null;

	/**
	 *  Constructor for the table row.
	 */
	public RDCInputVarsTableRow(Processing processingModel, int nCurrentIndex)
	{
		cProcessingModel = processingModel;
		nIndex = nCurrentIndex;
	}

	public void setIndex(int nCurrentIndex)
	{
		nIndex = nCurrentIndex;
	}

	public int getIndex()
	{
		return nIndex;
	}

	/**
	 * @return number of columns in a row.
	 */
	public int getNumColumns()
	{
		// The generic cell accessors report no cells and refuse writes; data goes through the
		// named getters and setters.
		return 0;
	}

	/**
	 * @return number of cells in a row.
	 */
	public int getNumCells()
	{
		return 0;
	}

	/**
	 * @return the type for the cell which may be one of possible ones 
	 * as described in IGenericTableRow 
	 */
	public String getTypeAt(int nCellNumber)
	{
		return null;
	}

	/**
	 * bExists is passed through to the model check; setters pass false and getters pass true.
	 */
	public boolean isValid(boolean bExists)
	{
		return (null != cProcessingModel && nIndex >= 0)&&(cProcessingModel.existsInputVarAt(nIndex,bExists));
	}
	/**
	 * @param cValue is requested to be set at nCellNumber location.
	 * @return true if cValue successfully set at a given location.
	 */
	public boolean setValueAt(int nCellNumber, Object cValue)
	{
		return false;
	}

	/**
	 * @param nCellNumber.
	 * @return the value in the Object form.
	 */
	public Object getValueAt(int nCellNumber)
	{
		return null;
	}
	/**
	 * Sets value to variable description
	 * @param description is value to be set
	 * @return true if update was successful.
	 */
	public boolean setVariableDescription(String description)
	{
		// Setters return false rather than throw when the row is not valid.
		if(!isValid(false)){
			return false;
		}
		return cProcessingModel.setInputVariableDescriptionAt(nIndex,description);
	}
	/**
	 * @return variable description
	 */
	public String getVariableDescription()
	{
		if(!isValid(true)){
			return null;
		}
		// The input variable array is read as name at 0, value at 1, description at 2.
		return cProcessingModel.getInputVarAt(nIndex)[2];
	}
	/**
	 * Sets value to variable name
	 * @param name is value to be set
	 * @return true if update was successful.
	 */
	public boolean setVariableName(String name)
	{
		if(!isValid(false)){
			return false;
		}
		return cProcessingModel.setInputVariableNameAt(nIndex,name);
	}
	/**
	 * @return variable name
	 */
	public String getVariableName()
	{
		if(!isValid(true)){
			return null;
		}
		return cProcessingModel.getInputVarAt(nIndex)[0];
	}
	/**
	 * Sets value to variable value
	 * @param value is value to be set
	 * @return true if update was successful.
	 */
	public boolean setVariableValue(String value)
	{
		if(!isValid(false)){
			return false;
		}
		return cProcessingModel.setInputVariableValueAt(nIndex,value);
	}
	/**
	 * @return variable value
	 */
	public String getVariableValue()
	{
		if(!isValid(true)){
			return null;
		}
		return cProcessingModel.getInputVarAt(nIndex)[1];
	}
}
