/*
 * RAGNeedleGauge bean that adds a damping property; it starts at damping 1.0 and calls
 * setGradientOutside(false).
 */
package com.ibm.hci.toolkit.gauge.bean;

import com.ibm.hci.toolkit.gauge.InertialSynchronization;
import com.ibm.hci.toolkit.gauge.RAGNeedleGauge;

import java.io.Serializable;

public class RAGNeedle extends RAGNeedleGauge implements Serializable {
    private double damping;

    public static String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    public RAGNeedle () {
	super();
	damping = 1.0;
	this.setGradientOutside(false);
    }

    public void setDamping (double damping) {
	// Negative values and the current value are ignored. An accepted change installs a new
	// InertialSynchronization carrying the damping as the gauge's default before the change is
	// announced.
	if (damping >= 0 && damping != this.damping) {
	    double old = this.damping;
	    this.damping = damping;
	    InertialSynchronization sync = new InertialSynchronization ();
	    sync.setDamping (this.damping);
	    setDefaultGaugeSynchronization (sync);
	    getSupport().firePropertyChange("damping",
					    new Double(old), 
					    new Double(this.damping));
	}
    }

    public double getDamping () { return damping; }
}
