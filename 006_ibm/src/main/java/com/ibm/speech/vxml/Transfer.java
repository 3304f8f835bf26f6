/*
 * Models a call-transfer form item whose destination is given literally or as an expression. The
 * constructor gives the item its own handler, grammar and property scopes under the form's scopes.
 * It makes the grammar scope modal and sets a 300s timeout property. On visit it plays the queued
 * prompts, resolves the target and asks the platform to transfer the call. The platform's return
 * code goes to the form; a completed transfer with no voice or dtmf grammar ends in a disconnect
 * event.
 */
package com.ibm.speech.vxml;

class Transfer extends Item implements AddCatch, AddPrompt
{
	public static final String sccsid = "@(#) com/ibm/speech/vxml/Transfer.java, Browser, Park, updtIY51179 SID=1.13 modified 03/01/23 11:03:45 extracted 04/01/14 20:12:05";
	public static final String SHORT_STRING = "(c) Copyright Northwind Ltd. 1998, 2000.";
	private String src, rc;
	private HScope hScope;
	private GScope gScope;
	private PScope pScope;
	private PromptList promptList;
	private String dest, destexpr;
	private boolean bridge;
	private int connectTimeout = 0;
	private int maxTime = 0;
	/**
	 * Cleared only when the platform returns no code while grammars are still active, so later
	 * visits return at once and do not start a second transfer.
	 */
	boolean onevisit;

	public static String BUSY = "busy";
	public static String NOANSWER = "noanswer";
	public static String NETWORK_BUSY = "network_busy";
	public static String NEAR_END_DISCONNECT = "near_end_disconnect";
	public static String FAR_END_DISCONNECT = "far_end_disconnect";
	public static String NETWORK_DISCONNECT = "network_disconnect";

	static String PHONE_PROTOCOL = "phone://";

	Transfer(Form form, Parser.Attrs attrs) throws Event
	{
		super(form, attrs, "transfer", true);

		this.hScope = new HScope(form.getHScope(), this.name);
		this.gScope = new GScope(form.getGScope(), this.name);
		this.gScope.setModal(true);
		this.pScope = new PScope(form.getPScope(), this.name);


		this.pScope.setProperty("timeout", "300s");

		this.dest = attrs.getOptional("dest", null);
		this.destexpr = attrs.getOptional("destexpr", null);
		// At least one destination attribute is needed; when both are present, visit uses
		// destexpr.
		if (this.destexpr == null && this.dest == null) throw Event.executionError("destination number is required to perform a transfer operation");

		this.bridge = attrs.getBoolean("bridge", false);
		this.onevisit = true;

		this.promptList = new PromptList(this);
	}
	// Begin Parser.Factory
	static Parser.Factory factory = new Parser.Factory()
	{
		public Object make(Object o, Parser.Attrs attrs) throws Event
		{
			Form form = (Form)o;
			return new Transfer(form, attrs);
		}
	};
	// End Parser.Factory

	// Begin AddPrompt interface
	public void addPrompt(Prompt prompt)
	{
		this.promptList.addPrompt(prompt);
	}
	// End AddPrompt interface

	// Begin AddCatch interface
	public void addCatch(Catch catchElement)
	{
		this.hScope.addCatch(catchElement);
	}
	// End AddCatch interface

	public HScope getHScope()
	{
		return this.hScope;
	}

	public GScope getGScope()
	{
		return this.gScope;
	}

	public PScope getPScope()
	{
		return this.pScope;
	}

	public String getTransferReturnCode() {
		return this.rc;
	}

	/**
	 * Passed to the platform and also decides what a null return code means in visit.
	 */
	boolean collecting()
	{
		return
		  gScope.hasChannel("voice") ||
		  gScope.hasChannel("dtmf")
		;
	}

	void visit() throws Event
	{
		if (!onevisit) {
			return;
		}
		this.promptList.doPrompts();
		String target;
		if (this.destexpr != null) {
			target = getVScope().eval(destexpr).toString();
		} else {
			target = this.dest;
		}
		// Remove the phone:// prefix
		if (target.regionMatches(true, 0, PHONE_PROTOCOL, 0, PHONE_PROTOCOL.length())) {
			target = target.substring(PHONE_PROTOCOL.length());
		}

		rc = ((DTPlatform)getPlatform()).transfer(target, bridge, connectTimeout, maxTime, collecting());
		// A non-null code is the transfer outcome, handed to the form as this item's result.
		if (rc != null) {
			form.process(this, rc);
		} else if (!collecting()) {
			form.process(this, "call transferred");
			throw new Event("telephone.disconnect.transfer", "call transferred");
		} else {
			// still collecting input: do not transfer again on later visits
			onevisit = false;
		}
	}

	void reset(boolean formWide) throws Event
	{
		super.reset(formWide);
		this.promptList.reset();
		this.hScope.reset();
	}

	public boolean exec() throws Event {
		return true;
	}
}
