package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.edit.ProcessingEditPart;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.customcomponents.newtableviewer.GenericCellDescriptor;
import com.ibm.voicetools.customcomponents.newtableviewer.GenericTableRow;
import com.ibm.voicetools.customcomponents.newtableviewer.GenericViewerList;

import org.eclipse.core.runtime.IAdaptable;

/**
 * This class handles the generic building and rendering of some lists. The
 * user's changes are applied to the model by a separate command.
 * <p>
 * This class will operate on vectors. This class itself is generic in that it
 * only needs:
 * <p>
 * Variable Name
 * <p>
 * Property Name
 * <p>
 * Audio Name
 * <p>
 * Config Vector Name
 */
public class RDCViewerListGeneric extends GenericViewerList {

    /**
     * The editpart whose Processing model holds the list.
     */
    protected ProcessingEditPart cEditPart = null;

    /**
     * config vector name associated with the property e.g., for
     * "questionsPrompts" property, then it could be "Questions".
     */
    protected String sConfigVector = ""; //$NON-NLS-1$

    /**
     * The property name e.g., for
     * "questionsPrompts" property, then it could be "questionsPrompts".
     */
    protected String sPropertyName = ""; //$NON-NLS-1$

    /**
     * The variable name associated with the property e.g., for
     * "questionsPrompts" property, then it could be "Questions".
     */
    protected String sVariableName = ""; //$NON-NLS-1$

    /**
     * The audio naming convention for the variables e.g., for
     * "questionsPrompts" property, then it could be "_Question_".
     */
    protected String sAudioName = ""; //$NON-NLS-1$

    /**
     * column descriptors for this thing
     */
    GenericCellDescriptor[] descriptors = { new GenericCellDescriptor(),
            new GenericCellDescriptor(), new GenericCellDescriptor()

    };

    /**
     * Default constructor that will call the empty class constructor
     */
    public RDCViewerListGeneric() {
        // call super
        super();
    }

    /**
     * Constructor for the generic class.
     */
    public RDCViewerListGeneric(IAdaptable element, String sVariableName,
            String sPropertyName, String sAudioName, String sConfigVectorName) {
        super();

        // can be set initially or later through the setters
        this.sVariableName = sVariableName;
        this.sPropertyName = sPropertyName;
        this.sAudioName = sAudioName;
        this.sConfigVector = sConfigVectorName;

        // The names must be set before this call. buildList reads the property and config vector
        // names, and the row labels use the variable and audio names.
        buildList(element);
    }

    /**
     * @param sName
     */
    public void setConfigVectorName(String sName) {
        sConfigVector = sName;
    }

    /**
     * Returns the config vector name as a string. This actually means the name
     * of the vector in the model.
     * 
     * @return String indicating the name of the configvector used on the RDC
     *         model
     */
    public String getConfigVectorName() {
        return sConfigVector;
    }

    /**
     * Returns the processing editpart whose model backs this list.
     */
    public ProcessingEditPart getEditPart() {
        return cEditPart;
    }

    /**
     * @param string
     */
    public void setPropertyName(String string) {
        sPropertyName = string;
    }

    /**
     * @return String
     */
    public String getPropertyName() {
        return sPropertyName;
    }

    /**
     * @param sVarName
     */
    public void setVariableName(String sVarName) {
        sVariableName = sVarName;
    }

    /**
     * @return String
     */
    public String getVariableName() {
        return sVariableName;
    }

    /**
     * @param sName
     */
    public void setAudioName(String sName) {
        sAudioName = sName;
    }

    /**
     * @return String
     */
    public String getAudioName() {
        return sAudioName;
    }

    /**
     * Purpose: add an item to the list. Adds the item following the last item
     * in the list.
     * 
     * @param aTextName
     * @param aAudioName
     * @return false
     */
    public boolean addItem(String aTextName, String aAudioName) {

        // Requires buildList to have found an edit part.
        Object myEditPart = getEditPart().getModel();
        if (null == myEditPart) {
            return false; // nothing to do, no model
        }
        if (!(myEditPart instanceof Processing)) {
            return false;
        }
        Processing rdc = (Processing) myEditPart;
        if (null == aTextName) {
            return false; // nothing to do
        }
        if (null == tableRows) {
            return false; // nothing to do
        }
    
        GenericTableRow tempRow = new GenericTableRow(descriptors);
            
        // Numbering is one-based and follows the row count. With 3 rows the new row is labelled
        // "<variable> 4" and gets audio "<id><audio>4.wav".
        int j = tableRows.size() + 1;
        
        tempRow.setValueAt(0, sVariableName + " " + j); //$NON-NLS-1$
        tempRow.setValueAt(1,aTextName);
        // The audio file name is built from the model id, the audio naming string and the row
        // number, matching buildList.
        tempRow.setValueAt(2,rdc.getId() + this.sAudioName + (j) + ".wav"); //$NON-NLS-1$
        this.addTableRow(tempRow);
        // Always returns false, even after a row was added, so the result cannot signal success.
        return false;
    }  
    
            
    /**
     * @param adaptable
     * @return boolean T/F based on the success of the creating this list.
     */
    public boolean buildList(IAdaptable adaptable) {

        // Let's weed out what we don't want... wrong kind of selections
        if (null == adaptable) {
            return false; // we got nothing to work on if nothing is
            // selected
        }

        // Can we translate this selection to an editpart? if so, then we have
        // everything we need
        if (adaptable instanceof ProcessingEditPart) {
            // The adaptable can be the edit part itself or adapt to one. Any other adapter leaves
            // cEditPart unchanged.
            cEditPart = (ProcessingEditPart) adaptable;
        }
        else {
            Object adapter = adaptable.getAdapter(ProcessingEditPart.class);
            if (null == adapter) {
                return false; // nothing to use
            }
            if (!(adapter instanceof ProcessingEditPart)) {
                // nothing to do
            }
            else {
                cEditPart = (ProcessingEditPart) adapter;
            }
        }

        // if the editpart doesn't exist, then get out of here
        if (null == cEditPart) {
            return false; // nothing is there
        }

        // if the model doesn't exist, then get out of here
        Object myEditPart = cEditPart.getModel();
        if (null == myEditPart) {
            return false; // nothing to do, no model
        }
        // Only a Processing model carries the config lists.
        if (!(myEditPart instanceof Processing)) {
            return false;
        }
        // if we're here, we have the editpart
        Processing rdc = (Processing) myEditPart;

        // clearList does nothing, so rows from an earlier build stay and new rows are appended
        // after them.
        this.clearList();

        Object myTemp = null;

        // ask the current element for how many items
        int j = rdc.getCountOf(this.sPropertyName, this.sConfigVector);
        myTemp = null;

        // now fill up the renderer
        for (int i = 0; i < j; i++) {
            // Null values are skipped but the index still counts, so labels follow the model
            // position. With 3 values where the second is null, the rows are labelled 1 and 3.
            String sTemp = rdc.getConfigValueAt(i, this.sPropertyName, this.sConfigVector);

            if (null == sTemp) {
                continue; // skip
            }

            GenericTableRow tempRow = new GenericTableRow(descriptors);
            

            tempRow.setValueAt(0, sVariableName + " " + (1 + i)); //$NON-NLS-1$
            tempRow.setValueAt(1,sTemp);
            
            tempRow.setValueAt(2,rdc.getId() + this.sAudioName + (i + 1) + ".wav"); //$NON-NLS-1$
            this.addTableRow(tempRow);
        }

        // Returns true even when the model list is empty.
        return true;

    }

    /**
     * Purpose: clear all items from the list real: Nothing.
     */
    public void clearList() {
    }

    /**
     * Purpose: move item indicated one place down from current position.
     * 
     * @param iIndexItem
     * @return true on success
     */
    public boolean moveDownItem(int iIndexItem) {
        // The valid range is 0 to size-2, since the last row cannot move down; e.g. with 4 rows,
        // indexes 0..2.
        if (iIndexItem < 0 || iIndexItem >= tableRows.size() - 1) {
            return false;
        }

        if (null == tableRows) {
            return false; // nothing to do
        }
        swapTableRows(iIndexItem, iIndexItem + 1);

        return true;
    }

    /**
     * Purpose: move item indicated one place up from current position.
     * 
     * @param iIndexItem
     * @return true on success
     */
    public boolean moveUpItem(int iIndexItem) {
        // The valid range is 1 to size-1, since the first row cannot move up.
        if (iIndexItem < 1 || iIndexItem >= tableRows.size()) {
            return false;
        }

        if (null == tableRows) {
            return false; // nothing to do
        }
        swapTableRows(iIndexItem - 1, iIndexItem);

        return true;
    }

    /**
     * Purpose: remove the item at the given index from the list.
     * 
     * @param iIndexItem
     * @return true on success
     */
    public boolean removeItem(int iIndexItem) {
        // An out-of-range index returns false without changing the list.
        if (iIndexItem < 0 || iIndexItem >= tableRows.size()) {
            return false;
        }

        if (null == tableRows) {
            return false; // nothing to do
        }
        
        removeTableRow(iIndexItem);
        return true;
    }
}
