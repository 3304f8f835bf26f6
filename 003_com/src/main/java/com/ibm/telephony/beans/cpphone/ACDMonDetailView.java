/*
 * Builds a dialog that shows live statistics for one call queue, read from an ACDMonitor: a
 * strip-chart recorder and a digital counter each for queue load, queued calls, estimated wait
 * time and the age of the oldest call, plus a counter for logged-on agents. Construction runs
 * initialize, which creates every component through a getter that builds it on first call, places
 * it at fixed pixel positions and, when a monitor is present, sizes each chart's scale from the
 * monitor's maximums. After that the caller calls changeACDView repeatedly to push the current
 * readings into the recorders and counters. Closing the window only hides the dialog, while
 * dispose releases the four recorders and then the dialog.
 */
package com.ibm.telephony.beans.cpphone;

/**
 * A modal-capable AWT dialog that is also its own WindowListener. Its state is the component
 * fields, each filled once by its getter, plus the monitor and resource bundle given at
 * construction, which initialize and changeACDView both read.
 */
class ACDMonDetailView extends java.awt.Dialog implements java.awt.event.WindowListener {
	public static final String copyright = "© Copyright IBM Corporation 1997,2002.";
	/**
	 * Source of every reading except the oldest-call age. It stays null with the frame-only
	 * constructor; initialize then skips the scale setup, and every update in changeACDView throws
	 * inside its own try and is dropped.
	 */
	private ACDMonitor acdMonitor = null;
	/**
	 * Tick labels along the queued-calls recorder, index 0 at the bottom (y 156) up to index 5 at
	 * the top (y 42). Their texts are 0 to 100 until setMaxCallsInQueue rewrites indexes 1 to 5.
	 */
	private java.awt.Label callLabel0 = null;
	private java.awt.Label callLabel1 = null;
	private java.awt.Label callLabel2 = null;
	private java.awt.Label callLabel3 = null;
	private java.awt.Label callLabel4 = null;
	private java.awt.Label callLabel5 = null;
	/**
	 * Digital readout under the queued-calls recorder; its digit count and maximum are reset by
	 * setMaxCallsInQueue.
	 */
	private com.ibm.hci.toolkit.gauge.bean.LEDCounter callsLED = null;
	private com.ibm.hci.toolkit.gauge.bean.TraceRecorder callsRecorder = null;
	/**
	 * Tick labels for the estimated-wait recorder, same bottom-to-top order as the call labels,
	 * rewritten by setMaxEstWaitTime.
	 */
	private java.awt.Label estWaitLabel0 = null;
	private java.awt.Label estWaitLabel1 = null;
	private java.awt.Label estWaitLabel2 = null;
	private java.awt.Label estWaitLabel3 = null;
	private java.awt.Label estWaitLabel4 = null;
	private java.awt.Label estWaitLabel5 = null;
	private com.ibm.hci.toolkit.gauge.bean.LEDCounter estWaitLED = null;
	private com.ibm.hci.toolkit.gauge.bean.TraceRecorder estWaitRecorder = null;
	/**
	 * Captions under the four recorders (label1, label11, label12, label121) and beside the agents
	 * counter (label13), each localized from the bundle when a key resolves.
	 */
	private java.awt.Label label1 = null;
	private java.awt.Label label11 = null;
	private java.awt.Label label12 = null;
	private java.awt.Label label121 = null;
	private java.awt.Label label13 = null;
	/**
	 * Readout under the queue-load recorder; it gets the same value as loadRecorder in
	 * changeACDView.
	 */
	private com.ibm.hci.toolkit.gauge.bean.LEDCounter loadLED = null;
	private com.ibm.hci.toolkit.gauge.bean.TraceRecorder loadRecorder = null;
	/**
	 * The one counter with no recorder beside it and no maximum set by any setMax method, so it
	 * keeps the three digits given in its getter.
	 */
	private com.ibm.hci.toolkit.gauge.bean.LEDCounter loggedOnAgentsLED = null;
	/**
	 * Tick labels for the oldest-call recorder, rewritten by setMaxOldestCall.
	 */
	private java.awt.Label oldestCallLabel0 = null;
	private java.awt.Label oldestCallLabel1 = null;
	private java.awt.Label oldestCallLabel2 = null;
	private java.awt.Label oldestCallLabel3 = null;
	private java.awt.Label oldestCallLabel4 = null;
	private java.awt.Label oldestCallLabel5 = null;
	private com.ibm.hci.toolkit.gauge.bean.LEDCounter oldestCallLED = null;
	private com.ibm.hci.toolkit.gauge.bean.TraceRecorder oldestCallRecorder = null;
	/**
	 * Tick labels for the queue-load recorder, rewritten by setMaxQueueLoad.
	 */
	private java.awt.Label queueLoadLabel0 = null;
	private java.awt.Label queueLoadLabel1 = null;
	private java.awt.Label queueLoadLabel2 = null;
	private java.awt.Label queueLoadLabel3 = null;
	private java.awt.Label queueLoadLabel4 = null;
	private java.awt.Label queueLoadLabel5 = null;
	/**
	 * Bundle for the title and caption texts. It is null with the frame-only constructor, in which
	 * case every lookup throws and the English default is used instead.
	 */
	private java.util.ResourceBundle nls;

/**
 * Builds the dialog with no monitor and no bundle, so every caption falls back to its English
 * default and the chart scales keep their 0 to 100 labels.
 */
public ACDMonDetailView(java.awt.Frame owner) {
	super(owner);
	initialize();
}

public ACDMonDetailView(java.awt.Frame owner, String title, ACDMonitor mon, java.util.ResourceBundle r ) {
	super(owner, title);
	// Both fields must be set before initialize runs, because the caption getters read nls and the
	// scale setup at the end of initialize reads acdMonitor.
	acdMonitor = mon;
	nls = r;
        initialize();
}


/**
 * Updates the title and all gauges from the monitor.
 *@ param aInt age of the oldest call
 */
public void changeACDView(int aInt)  {
	// Each reading is pushed inside its own try so that a failure on one gauge, such as a null
	// monitor or a rejected value, leaves the others still updated.
	try
	{
		String title;
		try
		{
			// A null bundle throws NullPointerException and a missing key throws
			// MissingResourceException; both land in the catch and give the English title.
			title = nls.getString("ACDMonDetailsView");
		} catch (Exception ex ) { title = "ACD Monitor Details View"; }
		// The queue name is appended after a dash; if acdMonitor is null this throws and the outer
		// catch leaves the previous title in place.
		setTitle(title + " - " + acdMonitor.getQueueName() );
	} catch (Exception ex ){}
	try
	{		
		// Read once so the recorder and the counter show the same load value.
		int load = acdMonitor.getQueueLoad() ;
		getloadRecorder().setValue( load );
		getloadLED().setValue(load);	
	} catch (Exception ex ){}
	try
	{
		getloggedOnAgentsLED().setValue( acdMonitor.getNumberOfLoggedOnAgents()  );		
	} catch (Exception ex ){}
	try
	{
		// The monitor is queried once for the recorder and again for the counter, so each gauge
		// shows the result of its own call.
		getcallsRecorder().setValue( acdMonitor.getNumberOfCallsInQueue()  );	
		getcallsLED().setValue( acdMonitor.getNumberOfCallsInQueue()  );	
	} catch (Exception ex ){}
	try
	{		
		// As with the calls count, the wait time is fetched separately for the recorder and for
		// the counter.
		getestWaitRecorder().setValue( acdMonitor.getEstimatedWaitTime()  );
		getestWaitLED().setValue( acdMonitor.getEstimatedWaitTime()  );		
	} catch (Exception ex ){}
	try
	{
		// The oldest-call age comes from the caller's argument, not from the monitor, so the
		// caller decides how that age is measured.
		getoldestCallRecorder().setValue( aInt );
		getoldestCallLED().setValue( aInt );
	} catch (Exception ex ){}
}

/** 
 * Hides the dialog when the window is closing.
 *@ param e 
 */
	private void conn0(java.awt.event.WindowEvent e) {
		// Only hides the dialog; the components and their fields stay in place, so a later
		// setVisible(true) shows the same dialog again.
		try	{
			this.setVisible(false);
		} catch ( java.lang.Throwable ivjExc ) { 
			handleException(ivjExc);
		}
	}

	/**
	 * Method to dispose 
	 */
	public void dispose(){
		// Each recorder's own dispose runs before the dialog's, while the recorders are still in
		// the dialog; the counters and labels are left to super.dispose.
		getcallsRecorder().dispose();
		getloadRecorder().dispose();
		getoldestCallRecorder().dispose();
		getestWaitRecorder().dispose();
		super.dispose();
	}
	
	/**
	 * Method to get acd 
	 *@ return ACDMonitor 
	 */
	private ACDMonitor getACDMonitor(){
		return acdMonitor;
	}

/** 
 * Method to get callLabel 0
 *@ return java.awt.Label 
 */
	private java.awt.Label getcallLabel0() {
		// Every getter follows this pattern: the component is built and configured only while its
		// field is null, so repeated calls return the same object. A failure part-way is passed to
		// handleException, which leaves the component with whatever settings were applied before
		// it.
		if (callLabel0 == null) {
			try	{
				callLabel0 = new java.awt.Label();
				callLabel0.setName("callLabel0");
				// Small 9-point type so that a tick label fits its 20 by 14 pixel box.
				callLabel0.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				callLabel0.setAlignment(java.awt.Label.RIGHT);
				// Bottom tick; no setMax method rewrites index 0, so it always reads 0.
				callLabel0.setText("0");
				// x 190 puts the label just left of callsRecorder, which starts at x 214.
				callLabel0.setBounds(190, 156, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return callLabel0;
	}

	/** 
	 * Method to get callLabel1
	 *@ return java.awt.Label 
	 */
	private java.awt.Label getcallLabel1() {
		if (callLabel1 == null) {
			try	{
				callLabel1 = new java.awt.Label();
				callLabel1.setName("callLabel1");
				callLabel1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				callLabel1.setAlignment(java.awt.Label.RIGHT);
				// Default tick until setMaxCallsInQueue replaces it with the maximum minus four
				// fifths.
				callLabel1.setText("20");
				callLabel1.setBounds(190, 136, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return callLabel1;
	}

		/** 
		 * Method to get callLabel2
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getcallLabel2() {
		if (callLabel2 == null) {
			try	{
				callLabel2 = new java.awt.Label();
				callLabel2.setName("callLabel2");
				callLabel2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				callLabel2.setAlignment(java.awt.Label.RIGHT);
				callLabel2.setText("40");
				// The y values step up about 20 to 25 pixels per tick, from 156 at the bottom to
				// 42 at the top, lining up with the 117-pixel recorder beside them.
				callLabel2.setBounds(190, 111, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return callLabel2;
	}
	
	/** 
	 * Method to get callLabel3
	 *@ return java.awt.Label 
	 */
	private java.awt.Label getcallLabel3() {
		if (callLabel3 == null) {
			try	{
				callLabel3 = new java.awt.Label();
				callLabel3.setName("callLabel3");
				callLabel3.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				callLabel3.setAlignment(java.awt.Label.RIGHT);
				callLabel3.setText("60");
				callLabel3.setBounds(190, 89, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return callLabel3;
	}
	
	/** 
	 * Method to get callLabel4
	 *@ return java.awt.Label 
	 */
	private java.awt.Label getcallLabel4() {
		if (callLabel4 == null) {
			try	{
				callLabel4 = new java.awt.Label();
				callLabel4.setName("callLabel4");
				callLabel4.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				callLabel4.setAlignment(java.awt.Label.RIGHT);
				callLabel4.setText("80");
				callLabel4.setBounds(190, 66, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return callLabel4;
	}
	
	/** 
	 * Method to get callLabel5
	 *@ return java.awt.Label 
	 */
	private java.awt.Label getcallLabel5() {
		if (callLabel5 == null) {
			try	{
				callLabel5 = new java.awt.Label();
				callLabel5.setName("callLabel5");
				callLabel5.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				callLabel5.setAlignment(java.awt.Label.RIGHT);
				callLabel5.setText("100");
				// Top tick sits at y 42, just above the recorder's top edge at y 48.
				callLabel5.setBounds(190, 42, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return callLabel5;
	}

	/** 
	 * Method to get callsLED 
	 *@ return com.ibm.hci.toolkit.gauge.bean.LEDCounter 
	 */
	private com.ibm.hci.toolkit.gauge.bean.LEDCounter getcallsLED() {
		if (callsLED == null) {
			try	{
				callsLED = new com.ibm.hci.toolkit.gauge.bean.LEDCounter();
				callsLED.setName("callsLED");
				// Placed at y 199, under the caption row at y 171 and centred below the 120-pixel
				// recorder.
				callsLED.setBounds(239, 199, 63, 23);
				// Three digits suit values up to 999; the setMax methods switch to four once the
				// maximum passes 999.
				callsLED.setNumberOfDigits(3);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return callsLED;
	}

	/** 
	 * Method to get callsRecorder 
	 *@ return com.ibm.hci.toolkit.gauge.bean.TraceRecorder 
	 */
	private com.ibm.hci.toolkit.gauge.bean.TraceRecorder getcallsRecorder() {
		if (callsRecorder == null) {
			try	{
				callsRecorder = new com.ibm.hci.toolkit.gauge.bean.TraceRecorder();
				callsRecorder.setName("callsRecorder");
				// 120 by 117 pixels starting at y 48, so its bottom edge at y 165 sits just above
				// the caption row.
				callsRecorder.setBounds(214, 48, 120, 117);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return callsRecorder;
	}

		/** 
		 * Method to get estWaitLabel0 
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getestWaitLabel0() {
		if (estWaitLabel0 == null) {
			try	{
				estWaitLabel0 = new java.awt.Label();
				estWaitLabel0.setName("estWaitLabel0");
				estWaitLabel0.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				estWaitLabel0.setAlignment(java.awt.Label.RIGHT);
				estWaitLabel0.setText("0");
				// The estimated-wait column of tick labels sits at x 358, left of estWaitRecorder
				// at x 381.
				estWaitLabel0.setBounds(358, 156, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return estWaitLabel0;
	}

		/** 
		 * Method to get estWaitLabel1
		 *@ return java.awt.Label 
		 */
	private java.awt.Label 
                getestWaitLabel1() {
		if (estWaitLabel1 == null) {
			try	{
				estWaitLabel1 = new java.awt.Label();
				estWaitLabel1.setName("estWaitLabel1");
				estWaitLabel1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				estWaitLabel1.setAlignment(java.awt.Label.RIGHT);
				estWaitLabel1.setText("20");
				estWaitLabel1.setBounds(358, 136, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return estWaitLabel1;
	}

		/** 
		 * Method to get estWaitLabel 2
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getestWaitLabel2() {
		if (estWaitLabel2 == null) {
			try	{
				estWaitLabel2 = new java.awt.Label();
				estWaitLabel2.setName("estWaitLabel2");
				estWaitLabel2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				estWaitLabel2.setAlignment(java.awt.Label.RIGHT);
				estWaitLabel2.setText("40");
				estWaitLabel2.setBounds(358, 111, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return estWaitLabel2;
	}

		/** 
		 * Method to get estWaitLabel 3
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getestWaitLabel3() {
		if (estWaitLabel3 == null) {
			try	{
				estWaitLabel3 = new java.awt.Label();
				estWaitLabel3.setName("estWaitLabel3");
				estWaitLabel3.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				estWaitLabel3.setAlignment(java.awt.Label.RIGHT);
				estWaitLabel3.setText("60");
				estWaitLabel3.setBounds(358, 89, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return estWaitLabel3;
	}
	
	/** 
	 * Method to get estWaitLabel 4
	 *@ return java.awt.Label 
	 */
	private java.awt.Label getestWaitLabel4() {
		if (estWaitLabel4 == null) {
			try	{
				estWaitLabel4 = new java.awt.Label();
				estWaitLabel4.setName("estWaitLabel4");
				estWaitLabel4.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				estWaitLabel4.setAlignment(java.awt.Label.RIGHT);
				estWaitLabel4.setText("80");
				estWaitLabel4.setBounds(358, 66, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return estWaitLabel4;
	}

	/** 
	 * Method to get estWaitLabel 5
	 *@ return java.awt.Label 
	 */
	private java.awt.Label getestWaitLabel5() {
		if (estWaitLabel5 == null) {
			try	{
				estWaitLabel5 = new java.awt.Label();
				estWaitLabel5.setName("estWaitLabel5");
				estWaitLabel5.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				estWaitLabel5.setAlignment(java.awt.Label.RIGHT);
				estWaitLabel5.setText("100");
				estWaitLabel5.setBounds(358, 42, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return estWaitLabel5;
	}

		/** 
		 * Method to get estWaitLED
		 *@ return com.ibm.hci.toolkit.gauge.bean.LEDCounter 
		 */
	private com.ibm.hci.toolkit.gauge.bean.LEDCounter getestWaitLED() {
		if (estWaitLED == null) {
			try	{
				estWaitLED = new com.ibm.hci.toolkit.gauge.bean.LEDCounter();
				estWaitLED.setName("estWaitLED");
				// Same size and row as the other readouts, centred under the estimated-wait
				// recorder.
				estWaitLED.setBounds(408, 199, 63, 23);
				estWaitLED.setNumberOfDigits(3);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return estWaitLED;
	}
	
	/** 
	 * Method to get estWaitRecorder 
	 *@ return com.ibm.hci.toolkit.gauge.bean.TraceRecorder 
	 */
	private com.ibm.hci.toolkit.gauge.bean.TraceRecorder getestWaitRecorder() {
		if (estWaitRecorder == null) {
			try	{
				estWaitRecorder = new com.ibm.hci.toolkit.gauge.bean.TraceRecorder();
				estWaitRecorder.setName("estWaitRecorder");
				// Third of the four recorders, which sit 167 pixels apart at x 47, 214, 381 and
				// 548.
				estWaitRecorder.setBounds(381, 48, 120, 117);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return estWaitRecorder;
	}

	/** 
	 * Method to getLabel 1
	 *@ return java.awt.Label 
	 */
	private java.awt.Label getLabel1() {
		if (label1 == null) {
			try	{
				label1 = new java.awt.Label();
				label1.setName("Label1");
				label1.setAlignment(java.awt.Label.CENTER);
				label1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 16));
				// English default set first, so the label has text even if the bundle lookup below
				// fails.
				label1.setText("Queue  Load");
				label1.setBounds(47, 171, 120, 26);
			try {
				// The nested try keeps a failed lookup from reaching the outer catch; a null
				// bundle or missing key resets the English text instead.
				label1.setText(nls.getString("ACDDetQueueLoad"));
			} catch (Exception ex ) { label1.setText("Queue Load"); }
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return label1;
	}

		/** 
		 * Method to getLabel 11
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getLabel11() {
		if (label11 == null) {
			try	{
				label11 = new java.awt.Label();
				label11.setName("Label11");
				label11.setAlignment(java.awt.Label.CENTER);
				label11.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 16));
				label11.setText("Queued Calls");
				label11.setBounds(214, 171, 120, 26);
			try {
				// Queued-calls caption, replaced by the bundle text when the key resolves.
				label11.setText(nls.getString("ACDDetQueuedCalls"));
			} catch (Exception ex ) { label11.setText("Queued Calls"); }
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return label11;
	}

		/** 
		 * Method to getLabel 12
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getLabel12() {
		if (label12 == null) {
			try	{
				label12 = new java.awt.Label();
				label12.setName("Label12");
				label12.setAlignment(java.awt.Label.CENTER);
				label12.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 16));
				label12.setText("Est. Wait Time");
				label12.setBounds(381, 171, 120, 26);
			try {
				label12.setText(nls.getString("ACDDetEstWaitTime"));
			} catch (Exception ex ) { label12.setText("Est. Wait Time"); }
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return label12;
	}

		/** 
		 * Method to get Label 121
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getLabel121() {
		if (label121 == null) {
			try	{
				label121 = new java.awt.Label();
				label121.setName("Label121");
				label121.setAlignment(java.awt.Label.CENTER);
				label121.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 16));
				label121.setText("Oldest Call");
				// Fourth caption, centred under the oldest-call recorder at x 548.
				label121.setBounds(548, 171, 120, 26);
			try {
				label121.setText(nls.getString("ACDDetOldestCall"));
			} catch (Exception ex ) { label121.setText("Oldest Call"); }
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return label121;
	}

		/** 
		 * Method to get Label 13
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getLabel13() {
		if (label13 == null) {
			try	{
				label13 = new java.awt.Label();
				label13.setName("Label13");
				label13.setAlignment(java.awt.Label.CENTER);
				label13.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 16));
				label13.setText("Logged On Agents:");
				// A wider box on its own row at y 239, to the left of loggedOnAgentsLED at x 409.
				label13.setBounds(237, 239, 166, 27);
			try {
				label13.setText(nls.getString("ACDDetLoggedOnAgents"));
			} catch (Exception ex ) { label13.setText("Logged On Agents:"); }
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return label13;
	}

		/** 
		 * Method to get loadLED
		 *@ return com.ibm.hci.toolkit.gauge.bean.LEDCounter 
		 */
	private com.ibm.hci.toolkit.gauge.bean.LEDCounter getloadLED() {
		if (loadLED == null) {
			try	{
				loadLED = new com.ibm.hci.toolkit.gauge.bean.LEDCounter();
				loadLED.setName("loadLED");
				loadLED.setBounds(81, 199, 63, 23);
				loadLED.setNumberOfDigits(3);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return loadLED;
	}

		/** 
		 * Method to get loadRecorder
		 *@ return com.ibm.hci.toolkit.gauge.bean.TraceRecorder 
		 */
	private com.ibm.hci.toolkit.gauge.bean.TraceRecorder getloadRecorder() {
		if (loadRecorder == null) {
			try	{
				loadRecorder = new com.ibm.hci.toolkit.gauge.bean.TraceRecorder();
				loadRecorder.setName("loadRecorder");
				loadRecorder.setBounds(47, 48, 120, 117);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return loadRecorder;
	}

		/** 
		 * Method to get loggedOnAgentsLED
		 *@ return com.ibm.hci.toolkit.gauge.bean.LEDCounter 
		 */
	private com.ibm.hci.toolkit.gauge.bean.LEDCounter getloggedOnAgentsLED() {
		if (loggedOnAgentsLED == null) {
			try	{
				loggedOnAgentsLED = new com.ibm.hci.toolkit.gauge.bean.LEDCounter();
				loggedOnAgentsLED.setName("loggedOnAgentsLED");
				// Shares the y 239 row with label13, below the other readouts.
				loggedOnAgentsLED.setBounds(409, 239, 63, 23);
				loggedOnAgentsLED.setNumberOfDigits(3);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return loggedOnAgentsLED;
	}

		/** 
		 * Method to get oldestCallLabel0
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getoldestCallLabel0() {
		if (oldestCallLabel0 == null) {
			try	{
				oldestCallLabel0 = new java.awt.Label();
				oldestCallLabel0.setName("oldestCallLabel0");
				oldestCallLabel0.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				oldestCallLabel0.setAlignment(java.awt.Label.RIGHT);
				oldestCallLabel0.setText("0");
				oldestCallLabel0.setBounds(522, 156, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return oldestCallLabel0;
	}

		/** 
		 * Method to get oldestCallLabel1 
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getoldestCallLabel1() {
		if (oldestCallLabel1 == null) {
			try	{
				oldestCallLabel1 = new java.awt.Label();
				oldestCallLabel1.setName("oldestCallLabel1");
				oldestCallLabel1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				oldestCallLabel1.setAlignment(java.awt.Label.RIGHT);
				oldestCallLabel1.setText("20");
				oldestCallLabel1.setBounds(522, 136, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return oldestCallLabel1;
	}

		/** 
		 * Method to get oldestCallLabel2 
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getoldestCallLabel2() {
		if (oldestCallLabel2 == null) {
			try	{
				oldestCallLabel2 = new java.awt.Label();
				oldestCallLabel2.setName("oldestCallLabel2");
				oldestCallLabel2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				oldestCallLabel2.setAlignment(java.awt.Label.RIGHT);
				oldestCallLabel2.setText("40");
				oldestCallLabel2.setBounds(522, 111, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return oldestCallLabel2;
	}

		/** 
		 * Method to get  oldestCallLabel3
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getoldestCallLabel3() {
		if (oldestCallLabel3 == null) {
			try	{
				oldestCallLabel3 = new java.awt.Label();
				oldestCallLabel3.setName("oldestCallLabel3");
				oldestCallLabel3.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				oldestCallLabel3.setAlignment(java.awt.Label.RIGHT);
				oldestCallLabel3.setText("60");
				oldestCallLabel3.setBounds(522, 89, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return oldestCallLabel3;
	}

		/** 
		 * Method to get oldestCallLabel4
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getoldestCallLabel4() {
		if (oldestCallLabel4 == null) {
			try	{
				oldestCallLabel4 = new java.awt.Label();
				oldestCallLabel4.setName("oldestCallLabel4");
				oldestCallLabel4.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				oldestCallLabel4.setAlignment(java.awt.Label.RIGHT);
				oldestCallLabel4.setText("80");
				oldestCallLabel4.setBounds(522, 66, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return oldestCallLabel4;
	}

		/** 
		 * Method to get oldestCallLabel5
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getoldestCallLabel5() {
		if (oldestCallLabel5 == null) {
			try	{
				oldestCallLabel5 = new java.awt.Label();
				oldestCallLabel5.setName("oldestCallLabel5");
				oldestCallLabel5.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				oldestCallLabel5.setAlignment(java.awt.Label.RIGHT);
				oldestCallLabel5.setText("100");
				oldestCallLabel5.setBounds(522, 42, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return oldestCallLabel5;
	}

		/** 
		 * Method to get oldestCallLED
		 *@ return com.ibm.hci.toolkit.gauge.bean.LEDCounter 
		 */
	private com.ibm.hci.toolkit.gauge.bean.LEDCounter getoldestCallLED() {
		if (oldestCallLED == null) {
			try	{
				oldestCallLED = new com.ibm.hci.toolkit.gauge.bean.LEDCounter();
				oldestCallLED.setName("oldestCallLED");
				// Readout for the oldest-call age, which changeACDView fills from its argument.
				oldestCallLED.setBounds(562, 199, 63, 23);
				oldestCallLED.setNumberOfDigits(3);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return oldestCallLED;
	}

		/** 
		 * Method to get oldestCallRecorder
		 *@ return com.ibm.hci.toolkit.gauge.bean.TraceRecorder 
		 */
	private com.ibm.hci.toolkit.gauge.bean.TraceRecorder getoldestCallRecorder() {
		if (oldestCallRecorder == null) {
			try	{
				oldestCallRecorder = new com.ibm.hci.toolkit.gauge.bean.TraceRecorder();
				oldestCallRecorder.setName("oldestCallRecorder");
				// Rightmost recorder, ending at x 668, inside the dialog's 739-pixel width.
				oldestCallRecorder.setBounds(548, 48, 120, 117);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return oldestCallRecorder;
	}

		/** 
		 * Method to get queueLoadLabel0
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getqueueLoadLabel0() {
		if (queueLoadLabel0 == null) {
			try	{
				queueLoadLabel0 = new java.awt.Label();
				queueLoadLabel0.setName("queueLoadLabel0");
				queueLoadLabel0.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				queueLoadLabel0.setAlignment(java.awt.Label.RIGHT);
				queueLoadLabel0.setText("0");
				// The queue-load ticks sit one pixel lower than the other columns (157 down to 43)
				// and at x 20, left of loadRecorder at x 47.
				queueLoadLabel0.setBounds(20, 157, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return queueLoadLabel0;
	}

		/** 
		 * Method to get queueLoadLabel1
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getqueueLoadLabel1() {
		if (queueLoadLabel1 == null) {
			try	{
				queueLoadLabel1 = new java.awt.Label();
				queueLoadLabel1.setName("queueLoadLabel1");
				queueLoadLabel1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				queueLoadLabel1.setAlignment(java.awt.Label.RIGHT);
				queueLoadLabel1.setText("20");
				queueLoadLabel1.setBounds(20, 137, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return queueLoadLabel1;
	}

		/** 
		 * Method to get queueLoadLabel2
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getqueueLoadLabel2() {
		if (queueLoadLabel2 == null) {
			try	{
				queueLoadLabel2 = new java.awt.Label();
				queueLoadLabel2.setName("queueLoadLabel2");
				queueLoadLabel2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				queueLoadLabel2.setAlignment(java.awt.Label.RIGHT);
				queueLoadLabel2.setText("40");
				queueLoadLabel2.setBounds(20, 112, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return queueLoadLabel2;
	}

		/** 
		 * Method to get queueLoadLabel3
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getqueueLoadLabel3() {
		if (queueLoadLabel3 == null) {
			try	{
				queueLoadLabel3 = new java.awt.Label();
				queueLoadLabel3.setName("queueLoadLabel3");
				queueLoadLabel3.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				queueLoadLabel3.setAlignment(java.awt.Label.RIGHT);
				queueLoadLabel3.setText("60");
				queueLoadLabel3.setBounds(20, 90, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return queueLoadLabel3;
	}

		/** 
		 * Method to get queueLoadLabel4
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getqueueLoadLabel4() {
		if (queueLoadLabel4 == null) {
			try	{
				queueLoadLabel4 = new java.awt.Label();
				queueLoadLabel4.setName("queueLoadLabel4");
				queueLoadLabel4.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				queueLoadLabel4.setAlignment(java.awt.Label.RIGHT);
				queueLoadLabel4.setText("80");
				// Default tick until setMaxQueueLoad replaces it with the maximum minus one fifth.
				queueLoadLabel4.setBounds(20, 67, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return queueLoadLabel4;
	}

		/** 
		 * Method to get queueLoadLabel5
		 *@ return java.awt.Label 
		 */
	private java.awt.Label getqueueLoadLabel5() {
		if (queueLoadLabel5 == null) {
			try	{
				queueLoadLabel5 = new java.awt.Label();
				queueLoadLabel5.setName("queueLoadLabel5");
				queueLoadLabel5.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 9));
				queueLoadLabel5.setAlignment(java.awt.Label.RIGHT);
				queueLoadLabel5.setText("100");
				queueLoadLabel5.setBounds(20, 43, 20, 14);
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
		return queueLoadLabel5;
	}
	

	/** 
	 * Ignores exceptions raised while building or updating the components.
	 *@ param exception java.lang.Throwable 
	 */
	private void handleException(java.lang.Throwable exception) {

	}

	/** 
	 * Method to initialise connections 
	 */
	private void initConnections() {
		// The dialog listens to its own window events; windowClosing relies on this to hide
		// itself.
		addWindowListener(this);
	}
	
	/** 
	 * Method to initialise the dialog 
	 */
	private void initialize() {
		// The second setName replaces the first, so the dialog's component name ends up as
		// ACDMonSum2.
		setName("ACDMonDetailView");
		setName("ACDMonSum2");
		// With no layout manager the fixed setBounds values in each getter decide every position
		// and size.
		setLayout(null);
		// 739 by 294 pixels holds the rightmost recorder ending at x 668 and the bottom row at y
		// 239 to 266.
		setSize(739, 294);
		setResizable(true);
		// Each getter is called twice here; the first call builds the component and the second
		// returns the same one, whose name is passed as the add constraint, which no layout
		// manager uses with a null layout.
		add(getLabel1(),  getLabel1().getName());
		add(getLabel11(),  getLabel11().getName());
		add(getLabel12(),  getLabel12().getName());
		add(getLabel13(),  getLabel13().getName());
		add(getqueueLoadLabel5(),  getqueueLoadLabel5().getName());
		add(getqueueLoadLabel4(),  getqueueLoadLabel4().getName());
		add(getqueueLoadLabel3(),  getqueueLoadLabel3().getName());
		add(getqueueLoadLabel2(),  getqueueLoadLabel2().getName());
		add(getqueueLoadLabel1(),  getqueueLoadLabel1().getName());
		add(getqueueLoadLabel0(),  getqueueLoadLabel0().getName());
		add(getcallLabel0(),  getcallLabel0().getName());
		add(getcallLabel1(), getcallLabel1().getName());
		add(getcallLabel2(),  getcallLabel2().getName());
		add(getcallLabel3(),  getcallLabel3().getName());
		add(getcallLabel4(),  getcallLabel4().getName());
		add(getcallLabel5(),  getcallLabel5().getName());
		add(getestWaitLabel0(),  getestWaitLabel0().getName());
		add(getestWaitLabel1(),  getestWaitLabel1().getName());
		add(getestWaitLabel2(),  getestWaitLabel2().getName());
		add(getestWaitLabel3(),  getestWaitLabel3().getName());
		add(getestWaitLabel4(),  getestWaitLabel4().getName());
		add(getestWaitLabel5(),  getestWaitLabel5().getName());
		add(getoldestCallLabel0(),  getoldestCallLabel0().getName());
		add(getoldestCallLabel1(),  getoldestCallLabel1().getName());
		add(getoldestCallLabel2(),  getoldestCallLabel2().getName());
		add(getoldestCallLabel3(),  getoldestCallLabel3().getName());
		add(getoldestCallLabel4(),  getoldestCallLabel4().getName());
		add(getoldestCallLabel5(),  getoldestCallLabel5().getName());
		add(getLabel121(),  getLabel121().getName());
		add(getloadRecorder(),  getloadRecorder().getName());
		add(getcallsRecorder(),  getcallsRecorder().getName());
		add(getestWaitRecorder(),  getestWaitRecorder().getName());
		add(getoldestCallRecorder(),  getoldestCallRecorder().getName());
		add(getcallsLED(),  getcallsLED().getName());
		add(getestWaitLED(),  getestWaitLED().getName());
		add(getoldestCallLED(), getoldestCallLED().getName());
		add(getloggedOnAgentsLED(), getloggedOnAgentsLED().getName());
		add(getloadLED(),  getloadLED().getName());
		// Listener registration comes after all components are added.
		initConnections();
		// the frame-only constructor supplies no monitor
		if (acdMonitor != null) {
			// This must come after the adds above, because the setMax methods use the recorder and
			// counter fields directly rather than through their getters.
			setMaxQueueLoad(acdMonitor.getMaxQueueLoad());
			setMaxCallsInQueue(acdMonitor.getMaxCallsInQueue());
			setMaxEstWaitTime(acdMonitor.getMaxEstWaitTime());
			setMaxOldestCall(acdMonitor.getMaxOldestCall());
		}
	}
	
	/** 
	 * Method to set acdMonitor 
	 *@ param arg1 ACDMonitor 
	 */
	private void setACDMonitor(ACDMonitor arg1) {
		// Only the reference is replaced; nothing here reapplies the new monitor's maximums, so
		// the scales keep the values set in initialize.
		if (acdMonitor != arg1)	{
			try	{
				acdMonitor = arg1;
			} catch ( java.lang.Throwable ivjExc ) { 
				handleException(ivjExc);
			}
		}
	}
	
	/** 
	 * Method to set maximum of calls in queue
	 *@ param maxValue int 
	 */
	public void setMaxCallsInQueue( int maxValue) {
		// A maximum at or below the recorder's minimum is ignored, leaving the previous scale,
		// counter and tick labels unchanged.
		if ( maxValue <= callsRecorder.getMinimum() )
			return;
		// Integer fifth of the range, used to space the tick labels; for example 250 gives div 50
		// and ticks 250, 200, 150, 100, 50 from top down.
		int div = maxValue/5;
		callsRecorder.setMaximum( maxValue );
		// 1000 or more needs a fourth digit; for example a maximum of 1200 switches callsLED to
		// four digits, while 999 keeps three.
		if ( maxValue > 999 ) {
			callsLED.setNumberOfDigits(4);
		} else {
			callsLED.setNumberOfDigits(3);
		}
		callsLED.setMaximum( maxValue );
		// Only ticks 5 down to 1 are rewritten; tick 0 keeps its fixed 0.
		getcallLabel5().setText(new Integer( maxValue ).toString() );
		getcallLabel4().setText(new Integer( maxValue-div ).toString() );
		getcallLabel3().setText(new Integer( maxValue-div*2 ).toString() );
		getcallLabel2().setText(new Integer( maxValue-div*3 ).toString() );
		getcallLabel1().setText(new Integer( maxValue-div*4 ).toString() );
	}
	
	/** 
	 * Method to set maximum of estimated wait time
	 *@ param maxValue int 
	 */
	public void setMaxEstWaitTime( int maxValue) {
		// Same scheme as setMaxCallsInQueue, applied to the estimated-wait recorder, counter and
		// tick labels.
		if ( maxValue <= estWaitRecorder.getMinimum() )
			return;
		// For example 300 gives div 60 and ticks 300, 240, 180, 120, 60.
		int div = maxValue/5;
		estWaitRecorder.setMaximum( maxValue );
		if ( maxValue > 999 ) {
			estWaitLED.setNumberOfDigits(4);
		} else {
			estWaitLED.setNumberOfDigits(3);
		}
		estWaitLED.setMaximum( maxValue );
		getestWaitLabel5().setText(new Integer( maxValue ).toString() );
		getestWaitLabel4().setText(new Integer( maxValue-div ).toString() );
		getestWaitLabel3().setText(new Integer( maxValue-div*2 ).toString() );
		getestWaitLabel2().setText(new Integer( maxValue-div*3 ).toString() );
		getestWaitLabel1().setText(new Integer( maxValue-div*4 ).toString() );
	}
	
	/** 
	 * Method to set maximum age of the oldest call
	 *@ param maxValue int 
	 */
	public void setMaxOldestCall(int maxValue) {

		// Values at or below the recorder's minimum leave the oldest-call scale as it was.
		if ( maxValue <= oldestCallRecorder.getMinimum() )
			return;
		// For example 500 gives div 100 and ticks 500, 400, 300, 200, 100 from top down.
		int div = maxValue/5;
		oldestCallRecorder.setMaximum( maxValue );
		if ( maxValue > 999 ) {
			oldestCallLED.setNumberOfDigits(4);
		} else {
			oldestCallLED.setNumberOfDigits(3);
		}
		oldestCallLED.setMaximum( maxValue );
		getoldestCallLabel5().setText(new Integer( maxValue ).toString() );
		getoldestCallLabel4().setText(new Integer( maxValue-div ).toString() );
		getoldestCallLabel3().setText(new Integer( maxValue-div*2 ).toString() );
		getoldestCallLabel2().setText(new Integer( maxValue-div*3 ).toString() );
		getoldestCallLabel1().setText(new Integer( maxValue-div*4 ).toString() );
       
	}
	
	/** 
	 * Method to set Max queue Load
	 *@ param maxValue int 
	 */
	public void setMaxQueueLoad( int maxValue) {
		// Same guard and scheme for the queue-load recorder, counter and tick labels.
		if ( maxValue <= loadRecorder.getMinimum() )
			return;
		// For example 100 gives div 20 and ticks 100, 80, 60, 40, 20, matching the defaults set in
		// the getters.
		int div = maxValue/5;
		loadRecorder.setMaximum( maxValue );
		if ( maxValue > 999 ) {
			loadLED.setNumberOfDigits(4);
		} else {
			loadLED.setNumberOfDigits(3);
		}
		loadLED.setMaximum( maxValue );
		getqueueLoadLabel5().setText(new Integer( maxValue ).toString() );
		getqueueLoadLabel4().setText(new Integer( maxValue-div ).toString() );
		getqueueLoadLabel3().setText(new Integer( maxValue-div*2 ).toString() );
		getqueueLoadLabel2().setText(new Integer( maxValue-div*3 ).toString() );
		getqueueLoadLabel1().setText(new Integer( maxValue-div*4 ).toString() );
	}
	
/** 
 * Window Activated method from required implementation of WindowListener
 *@ param e java.awt.event.WindowEvent 
 */
	public void windowActivated(java.awt.event.WindowEvent e) {}
	
/** 
 * Closed window required method.. from WindowListener
 *@ param e java.awt.event.WindowEvent 
 */
	public void windowClosed(java.awt.event.WindowEvent e) {}
	
/** 
 * Window Closing method from WindowListener; hides this dialog.
 *@ param e java.awt.event.WindowEvent 
 */
	public void windowClosing(java.awt.event.WindowEvent e) {

		// Events from this dialog alone lead to hiding, since initConnections registered the
		// dialog as its own listener.
		if ( e.getSource() == this )
			conn0(e);
	}
	
/** 
 * Window Deactivated method...
 *@ param e java.awt.event.WindowEvent 
 */
	public void windowDeactivated(java.awt.event.WindowEvent e) {}
	
/** 
 * Window Deiconified method from WindowListener
 *@ param e java.awt.event.WindowEvent 
 */
	public void windowDeiconified(java.awt.event.WindowEvent e) {}
	
/** 
 * Window Iconified method from WindowListener
 *@ param e java.awt.event.WindowEvent 
 */
	public void windowIconified(java.awt.event.WindowEvent e) {}
	
/** 
 * Window Opened method from WindowListener
 *@ param e java.awt.event.WindowEvent 
 */
	public void windowOpened(java.awt.event.WindowEvent e) {}
}
