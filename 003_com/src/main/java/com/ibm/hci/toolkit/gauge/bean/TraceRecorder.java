/*
 * Bean subclass of the trace recorder gauge that adds Serializable and always reports a fixed 60
 * by 30 minimum size.
 */
package com.ibm.hci.toolkit.gauge.bean;

import java.awt.Dimension;
import java.io.Serializable;

public class TraceRecorder extends com.ibm.hci.toolkit.gauge.TraceRecorder implements Serializable {
    public static String copyright() { return "\n\n(c) Copyright Example Holdings 1997 (1996).\n\n"; }

    public Dimension getMinimumSize() {
	return new Dimension(60, 30);
    }

}
