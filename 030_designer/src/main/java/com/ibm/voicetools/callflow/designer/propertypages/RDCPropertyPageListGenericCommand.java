package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.model.Processing;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

/**
 * This command is to perform setting a list of values for a particular
 * property. The property name and the config vector name select which list
 * of the Processing model is replaced, so the same command can be reused for
 * different lists.
 */
public class RDCPropertyPageListGenericCommand extends Command {

    protected String sPropertyName;

    protected String sConfigVectorName;

    /**
     * Holds the vector returned by getConfigVector at construction, or an empty one when the model
     * has no list yet. Undo replays it.
     */
    protected Vector oldValues = null;

    /**
     * Flat list of triples (name, value, audio file) built by addNewValue and passed whole to
     * addUserItems.
     */
    protected Vector newValues = new Vector(3);

    protected Processing rdc = null;

    public RDCPropertyPageListGenericCommand() {
        super();
    }

    /**
     * @param label
     */
    public RDCPropertyPageListGenericCommand(String label, String sPropertyName,
            String sConfigVectorName, Processing rdc) {
        super(label);
        this.sPropertyName = sPropertyName;
        this.sConfigVectorName = sConfigVectorName;
        this.rdc = rdc;

        // rdc must be non-null here, because the constructor reads the current list from it.
        Vector tempTableValues = this.rdc.getConfigVector(this.sPropertyName,
                this.sConfigVectorName);
        
        if (null != tempTableValues) {
            oldValues = tempTableValues;
        } else {
            // no list yet, start with an empty vector
            oldValues = new Vector(3);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.commands.Command#canExecute()
     */
    public boolean canExecute() {
        // Both names must be set, since they select which list on the model is replaced.
        if (null == rdc || null == sPropertyName
                || null == sConfigVectorName || null == newValues) {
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
        if (null == rdc || null == sPropertyName
                || null == sConfigVectorName || null == oldValues) {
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

        // clear list and re-set the new values to finish
        rdc.clearList(sPropertyName, sConfigVectorName);
        
        // Execute replaces the list: it is cleared first and then refilled from the triples.
        rdc.addUserItems(newValues, sPropertyName, sConfigVectorName);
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
        // clear the list and re-set the old values
        rdc.clearList(sPropertyName, sConfigVectorName);

        // Undo re-adds each old entry as a single config value. Every element must be a String or
        // the cast fails.
        for (int i = 0; i < oldValues.size(); i++) {
            rdc.addConfigValue((String) oldValues.get(i), sPropertyName, sConfigVectorName);
        }
    }

    /**
     * @return Returns the newValues.
     */
    public Vector getNewValuesVector() {
        return newValues;
    }

    /**
     * @param newValues
     *            The newValues to set.
     */
    public void setNewValuesVector(Vector newValues) {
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
     *            The oldValues to set.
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
     *            The rdc to set.
     */
    public void setRDC(Processing rdc) {
        this.rdc = rdc;
    }
    /**
     * @return Returns the configVectorName.
     */
    public String getConfigVectorName() {
        return sConfigVectorName;
    }
    /**
     * @param sConfigVectorName The configVectorName to set.
     */
    public void setConfigVectorName(String sConfigVectorName) {
        this.sConfigVectorName = sConfigVectorName;
    }
    /**
     * @return Returns the propertyName.
     */
    public String getPropertyName() {
        return sPropertyName;
    }
    /**
     * @param sPropertyName The propertyName to set.
     */
    public void setPropertyName(String sPropertyName) {
        this.sPropertyName = sPropertyName;
    }
    
    /**
     * just build the values internally -- the rdc.addUserItems() call is made in
     * this class' execute().
     */
    public void addNewValue(String aVarName, String aVarValue, String aAudioFile) {
        // Each call appends exactly three entries, keeping the vector a multiple of three; e.g.
        // two rows give six elements.
        if (null == newValues) {
            newValues = new Vector(3);
        }
        newValues.add(aVarName);
        newValues.add(aVarValue);
        newValues.add(aAudioFile);
    }
}
