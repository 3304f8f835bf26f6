package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ActionAvailableEvent;
import com.ibm.telephony.beans.ActionAvailableListener;
import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.ActionStatusListener;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.LineResourceDataListener;
import com.ibm.telephony.beans.callpath.CPLineResource;

import java.awt.Frame;
import java.beans.Beans;
import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
  * This abstract class provides a bean and telephony interface for all CallPath buttons.
  * It extends the ImageButton class, and is in turn extended by classes supporting
  * beans that perform CallPath telephony functions.
  */

public abstract class CallPathButton extends ImageButton
    implements ActionAvailableListener, ActionStatusListener, LineResourceDataListener, Serializable {

    public final static String copyright = "\u00a9 Copyright Example Corporation 1997,2002.";

    protected transient Frame invisibleFrame_;
    /**
     * Transient fields are not written when the button is serialized; only autoEnableDisable and
     * promptUser are.
     */
    protected transient CPLineResource cpLineResource = null;
    protected transient ActionBase cpa = null;
    private transient String lastError = "";
    private transient String applicationCallData = null;
    private transient SelectManager selectManager = null;
    private boolean autoEnableDisable = true;
    private boolean promptUser = true;
    /**
     * Last state reported by the action, kept even while autoEnableDisable ignores it, so turning
     * auto mode back on can restore it.
     */
    private transient boolean buttonState;
    private transient Locale locale;
    protected transient ResourceBundle nls;

    public CallPathButton(Frame invisibleFrame) {
        invisibleFrame_ = invisibleFrame;
        // If the frame is null or the bundle is missing, nls stays null; callers then fall back to
        // built-in English text when getString throws.
        try {
            locale = invisibleFrame_.getLocale();
            nls = ResourceBundle.getBundle("com.ibm.telephony.beans.cpphone.CPBeanStrings", locale);
        } catch (Exception e) { }
    }


    /*
     * Make the button enabled or disabled. Called by cpa as defined in ActionBase class.
     */
    public void actionAdvancedEnabled(ActionAvailableEvent e) { buttonState = true; if (autoEnableDisable) setEnabled(true); }

    public void actionDisabled(ActionAvailableEvent e) { buttonState = false; if (autoEnableDisable) setEnabled(false); }

    public void actionEnabled(ActionAvailableEvent e) { buttonState = true; if (autoEnableDisable) setEnabled(true); }

    /**
     * Unlike the other disable events, a permanent disable is not applied at design time.
     */
    public void actionPermanentDisabled(ActionAvailableEvent e)
    { buttonState = false; if (!java.beans.Beans.isDesignTime() && autoEnableDisable) setEnabled(false); }


    public void actionStatusDoing(ActionStatusEvent e) {}

    public void actionStatusDone(ActionStatusEvent e) {}

    /**
     * The reason is printed and also stored through setLastError, which fires a lastError change.
     */
    public void actionStatusFailed(ActionStatusEvent e) {
        System.out.println("Action FAILED: " + e.getReason() );
        setLastError(e.getReason());
    }

    public void associate(LineResourceDataEvent e) { setCpLineResource((CPLineResource) e.getLineResource()); }


    /*
     * Returns the application data attached to the call, or an empty string if there is none.
     */
    public String getApplicationCallData() {
        String returnVal;
        if (cpa != null) {
            Object o = cpa.getApplicationCallDataToUse();
            // Non-String data, including null, gives an empty string.
            if (o instanceof String) returnVal = (String)o; else returnVal = new String();
        } else returnVal = new String();
        return returnVal;
    }

    public boolean getAutoEnableDisable() { return autoEnableDisable; }

    public CPLineResource getCpLineResource() { return cpLineResource; }

    /*
     * Safely return text message of last error. Create String if needed.
     */
    public String getLastError() {
        // lastError is null only after setLastError(null); it is turned back into an empty string
        // here.
        if (lastError == null) {
            try {
                lastError = new String();
            } catch (Throwable t) {
                System.err.println("Exception creating lastError property.");
            }
        }
        return lastError;
    }

    /**
      * If button can prompt user to complete its task (eg, make call should ask for
      * the destination), then promptUser will be true. <code>promptUser</code>=false
      * will make the button complete its programmed duties directly with no prompting.
      */
    public boolean getPromptUser() { return promptUser; }

    public SelectManager getSelectManager() { return selectManager; }


    /*
     * Called by the line resource once it has been initialized; passes the event on to the action.
     */
    public void lineResourceDataInitialized(LineResourceDataEvent e) { cpa.associate(e); }

    /*
     * Sets the application data to attach to the call. Empty or null values are not passed to the action.
     */
    public void setApplicationCallData(String newValue) {
        // Null or empty values never reach the action, which keeps its previous data; the property
        // still changes and fires.
        if (cpa != null && newValue != null && newValue.length() > 0)
            cpa.setApplicationCallDataToUse(newValue);
        String oldValue = applicationCallData;
        applicationCallData = newValue;
        firePropertyChange("applicationCallData", oldValue, applicationCallData);
    }

    public void setAutoEnableDisable(boolean newValue) {
        // Turning auto off enables the button; turning it back on applies the last state reported
        // by the action.
        if (autoEnableDisable == newValue) return;
        autoEnableDisable = newValue;
        if (!autoEnableDisable) setEnabled(true);
        else setEnabled(buttonState);
    }

    public void setCpLineResource(CPLineResource newValue) {
        // Moves the listener from the old resource to the new one, so only one resource notifies
        // this button.
        if (cpLineResource != null) cpLineResource.removeLineResourceDataListener(this);
        cpLineResource = newValue;
        if (cpLineResource != null) cpLineResource.addLineResourceDataListener(this);
    }

    /*
     * Safely set the last error string.
     */
    public void setLastError(String e) { lastError = e; firePropertyChange("lastError", "", lastError); }

    public void setPromptUser(boolean newValue) {
        promptUser = newValue;
        // With prompting off the dialog parent frame is dropped; turning it on again creates a new
        // hidden Frame if none is left.
        if (!promptUser) invisibleFrame_ = null;
        else if (invisibleFrame_ == null) invisibleFrame_ = new Frame();
    }

    public void setSelectManager(SelectManager newValue) {
        // Same hand-over as setCpLineResource: the button is registered with at most one
        // SelectManager.
        if (selectManager != null) selectManager.removeCallPathButton(this);
        selectManager = newValue;
        if (selectManager != null) selectManager.addCallPathButton(this);
    }

}
