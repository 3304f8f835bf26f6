/*
 * A GEF command that replaces the input variables of a Processing model and can restore them. The
 * labelled constructor snapshots the model's current input variables into oldValues. Callers then
 * fill newValues through addInputVar or setNewValuesVector before the command runs. execute and
 * undo both clear the model's input variables and re-add one group list, newValues or oldValues,
 * after normalizing each entry in place.
 */
package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.model.Processing;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

/**
 * Command to execute when setting input vars in the RDCPropertyPageListInputVars
 * property page.
 */
public class RDCPropertyPageInputVarsCommand extends Command {

    /**
     * Snapshot taken in the constructor and replayed by undo; when it is null, canUndo returns
     * false and undo does nothing.
     */
    protected Vector oldValues = null;

    /**
     * Entries written by execute, in list order; each element must be an InputVarValueGroup
     * because execute casts it.
     */
    protected Vector newValues = new Vector(3);

    protected Processing rdc = null;

    public RDCPropertyPageInputVarsCommand() {
        super();
    }

    /**
     * @param label
     */
    public RDCPropertyPageInputVarsCommand(String label, Processing rdc) {
        // rdc must be non-null here, because its input variables are read at once to build the
        // undo snapshot.
        super(label);
        this.rdc = rdc;

        int i;

        if (this.rdc.getInVarCount() > 0) {
            String sOneRow[];

            oldValues = new Vector(this.rdc.getInVarCount());

            for (i = 0; i < this.rdc.getInVarCount(); i++) {
                sOneRow = this.rdc.getInputVarAt(i);
                if (null != sOneRow) {
                    // Each model row is read as name, value, description; the required flag is
                    // always reset to "false" and visible to "1", so undo does not restore those
                    // two settings from the model.
                    oldValues.add(new InputVarValueGroup(sOneRow[0],
                            sOneRow[1], "false", sOneRow[2], "1")); //$NON-NLS-2$ // required false by default $NON-NLS-4$
                }
            }
        }
        else {
            // With no input variables, the empty snapshot lets undo clear the model and add
            // nothing back.
            oldValues = new Vector(3);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.commands.Command#canExecute()
     */
    public boolean canExecute() {
        if (null == rdc || null == newValues) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.commands.Command#canUndo()
     */
    public boolean canUndo() {
        if (null == rdc || null == oldValues) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.commands.Command#execute()
     */
    public void execute() {
        if (!canExecute()) {
            return;
        }

        // Clearing first makes execute replace the list rather than append to it; an empty
        // newValues leaves the model with no input variables.
        rdc.clearInputVars();

        Object myTempObject = null;
        for (int i = 0; i < newValues.size(); i++) {
            myTempObject = newValues.get(i);
            final InputVarValueGroup myInputGroup = (InputVarValueGroup) myTempObject;
            // Entries without a name are dropped, so the model can end up with fewer rows than
            // newValues.
            if (null == myInputGroup.sVariableName) {continue;} // if empty, ignore
            if (null == myInputGroup.sValue) {
                myInputGroup.sValue = ""; //$NON-NLS-1$
            }
            if (null == myInputGroup.sDescription) {
                myInputGroup.sDescription = ""; //$NON-NLS-1$
            }
            // Only a case-insensitive "true" counts: "TRUE" becomes "true", and "yes" becomes
            // "false".
            if (myInputGroup.sRequiredFlag.equalsIgnoreCase("true")) { //$NON-NLS-1$
                myInputGroup.sRequiredFlag = "true"; //$NON-NLS-1$
            }
            else {
                myInputGroup.sRequiredFlag = "false"; //$NON-NLS-1$
            }
            // Any visibility other than exactly "0" becomes "1", so "2" or "hidden" both store
            // "1".
            if (!myInputGroup.sVisible.equals("0")) { // visible unless set //$NON-NLS-1$
						// to 0
                myInputGroup.sVisible = "1"; //$NON-NLS-1$
            }
            rdc.addInParam(myInputGroup.sVariableName, myInputGroup.sValue,
                    myInputGroup.sRequiredFlag, myInputGroup.sDescription,
                    myInputGroup.sVisible);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
        if (!canUndo()) {
            return;
        }
        // Restores the constructor's snapshot with the same clear-then-add steps and the same
        // normalization as execute.
        rdc.clearInputVars();

        Object myTempObject = null;
        for (int i = 0; i < oldValues.size(); i++) {
            myTempObject = oldValues.get(i);
            final InputVarValueGroup myInputGroup = (InputVarValueGroup) myTempObject;
            if (null == myInputGroup.sVariableName) {continue;} // if empty
            // skip
            if (null == myInputGroup.sValue) {
                myInputGroup.sValue = ""; //$NON-NLS-1$
            }
            if (null == myInputGroup.sDescription) {
                myInputGroup.sDescription = ""; //$NON-NLS-1$
            }
            if (myInputGroup.sRequiredFlag.equalsIgnoreCase("true")) { //$NON-NLS-1$
                myInputGroup.sRequiredFlag = "true"; //$NON-NLS-1$
            }
            else {
                myInputGroup.sRequiredFlag = "false"; //$NON-NLS-1$
            }
            if (!myInputGroup.sVisible.equals("0")) { // visible unless set //$NON-NLS-1$
						// to 0
                myInputGroup.sVisible = "1"; //$NON-NLS-1$
            }
            rdc.addInParam(myInputGroup.sVariableName, myInputGroup.sValue,
                    myInputGroup.sRequiredFlag, myInputGroup.sDescription,
                    myInputGroup.sVisible);
        }
    }

    /**
     * just build the values internally -- the rdc.addInParam() call is made
     * in execute()
     */
    public void addInputVar(String sVariableName, String sValue,
            String sRequiredFlag, String sDescription, String sVisible) {
        // newValues may have been set to null through setNewValuesVector, so it is recreated
        // before adding.
        if (null == newValues) {
            newValues = new Vector(3);
        }
        newValues.add(new InputVarValueGroup(sVariableName, sValue,
                sRequiredFlag, sDescription, sVisible));
    }

    /**
     * @return Returns the newValues.
     */
    public Vector getNewValuesVector() {
        return newValues;
    }

    /**
     * @param newValues
     *                   The newValues to set.
     */
    public void setNewValuesVector(Vector newValues) {
        // Replaces the whole pending list; canExecute returns false while it is null.
        this.newValues = newValues;
    }

    /**
     * @return Returns the oldValues.
     */
    public Vector getOldValuesVector() {
        return oldValues;
    }

    /**
     * @param oldValues
     *                   The oldValues to set.
     */
    public void setOldValuesVector(Vector oldValues) {
        this.oldValues = oldValues;
    }

    /**
     * @return Returns the rdc or null.
     */
    public Processing getRDC() {
        return rdc;
    }

    /**
     * @param rdc
     *                   The rdc to set.
     */
    public void setRDC(Processing rdc) {
        this.rdc = rdc;
    }
}
