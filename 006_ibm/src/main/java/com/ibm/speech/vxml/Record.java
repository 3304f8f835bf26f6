/*
 * Implements a form item that plays its prompts, starts a platform audio recording and, once the
 * item is filled, stores the recorded data in the item's variable along with duration and termchar
 * shadow values. The factory checks the output type and forces dialog scope and a zero timeout
 * before the constructor runs. The constructor builds the item's own catch and grammar scopes and
 * a DTMF grammar whose slot is this item, and registers the item as the action of a Filled it
 * creates. visit() must run before exec(): exec() reads the $start shadow to stop the recording
 * and raises a hangup event when the utterance is the hangup marker.
 */
package com.ibm.speech.vxml;

class Record extends Item implements AddPrompt, AddCatch, Exec {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Record.java, Browser, Park, updtIY51179 SID=1.12 modified 02/07/25 17:26:48 extracted 04/01/14 20:11:45";
    public static final String copyright = "Licensed Materials - Property of ExampleCo 5648-A79 (C) Copyright ExampleCo 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo.";

    private GScope gScope;
    private HScope hScope;
    private PromptList promptList;
    private static int recordno = 0;
    Form form;
    String type;

    private long maxTime;
    private boolean beep;
    private boolean dtmfterm;
    private boolean modal;

    /**
     * Utterance value meaning the recording ended without a DTMF key; the grammar accepts it so
     * this marker can fill the slot.
     */
    static final String END_RECORDING = "X";
    /**
     * Utterance value meaning the caller hung up; exec() turns it into a
     * telephone.disconnect.hangup event.
     */
    static final String END_RECORDING_HUNGUP = "Z";

    Record(Form form, Parser.Attrs attrs) throws Event {
        super(form, attrs, "record", true);
        this.form = form;
        promptList = new PromptList(this);
        modal = attrs.getBoolean("modal", true);
        beep = attrs.getBoolean("beep", false);
        // Without a maxtime attribute the limit is parsed from "60s".
        maxTime = Util.parseTime(attrs.getOptional("maxtime", "60s"));
        hScope = new HScope(form.getHScope(), name);
        gScope = new GScope(form.getGScope(), name);
        // The modal flag decides, in visit(), whether grammars of enclosing scopes must also be
        // checked for voice channels.
        gScope.setModal(modal);
        (new Filled(this, null)).addExec(this);

        // Grammar to recognize DTMF terminators
        dtmfterm = attrs.getBoolean("dtmfterm", true);

        Grammar grammar = new Grammar(this, null);
        grammar.setChannel("dtmf");
        grammar.setSlotValue(getSlot(), null);

        // With dtmfterm, any digit, "#" or "*" fills the slot as well as the two markers; without
        // it, only X or Z end the recording.
        if (dtmfterm) {
            grammar.addString("0|1|2|3|4|5|6|7|8|9|\"#\"|\"*\"|X|Z");
        } else {
            // No action for termchar
            grammar.addString("X|Z");
        }
        grammar.finish();

        getPScope().setProperty("termchar", "");
        // Default output format is audio/basic
        // We support only following output formats - audio/basic, audio/x-alaw-basic, audio/wav
        type = attrs.getOptional("type", "audio/basic");
    }

    static Parser.Factory factory = new Parser.Factory() {
            public Object make(Object parent, Parser.Attrs attrs) throws Event {
                                String type= attrs.getOptional("type", "audio/basic");
                                // Only these three types pass; "audio/mpeg", for example, throws a
                                // parse error before any Record is built.
                                if(!type.equals("audio/basic") && !type.equals("audio/x-alaw-basic") && !type.equals("audio/wav")) 
                                 throw Event.parseError("unsupported audio type " + type);
                Form form = (Form) parent;
                attrs.add("scope", "dialog");
                // Record items must not wait for user input
                attrs.add(new String("timeout"), new String("0s"));
                return new Record(form, attrs);
            }
    };

    public void addPrompt(Prompt prompt) {
        promptList.addPrompt(prompt);
    }

    public void addCatch(Catch c) {
        hScope.addCatch(c);
    }

    public GScope getGScope() {
        return gScope;
    }

    public HScope getHScope() {
        return hScope;
    }

    public Form getForm() {
        return form;
    }

    void reset(boolean clear) throws Event {
        super.reset(clear);
        promptList.reset();
        hScope.reset();
    }

    public void visit() throws Event {
        // A voice grammar on the item itself is always rejected, whatever the modal setting.
        if (getGScope().hasChannel("voice")) {
            throw Event.unsupported("record", "speech recognition not supported with record. Grammar tag within record.");
        }
        // When not modal, grammars of enclosing scopes stay active, so the whole parent chain is
        // walked; a voice channel anywhere in it rejects the recording.
        if (!modal) {
            for (GScope gs = getGScope(); gs != null; gs = gs.parent) {
                if (gs.hasChannel("voice")) {
                    throw Event.unsupported("record", "speech recognition not supported with record. Grammar active due to modal=false.");
                }
            }
        }
        // Prompts are queued before recording is enabled, so they come ahead of the beep and the
        // capture.
        promptList.doPrompts();
        // A false return from the media layer is reported as an unsupported event rather than
        // ignored.
        if (!((DTMedia) getMedia()).enableRecording(maxTime, dtmfterm, beep)) {
            throw Event.unsupported("recording", "recording not supported on this platform");
        }
    }

    public boolean exec() throws Event {
        long time = 0;
        Character charval = null;
        boolean hungup = false;
        try {
            // If $start is absent, longValue() throws NullPointerException, which the catch below
            // turns into an execution error.
            java.lang.Long longval = (java.lang.Long)form.getShadow(name, "$start");
            FormData inputObject = ((DTMedia) getMedia()).stopRecording(longval.longValue(),type);

            getVScope().setValue(name, inputObject);

            time =((DTInChannel) form.getPlatform().getRecognizer()).getRecordDuration();
            // Set the value of the track's duration in $.duration
            setShadow(name, "duration", new Long(time));

            java.lang.String str = (java.lang.String)form.getShadow(name, "utterance");
			
	    // Example: utterance "Z" sets hungup; "X" records nothing more; any other value, such as
	    // "#", means a DTMF key ended the recording and its character is stored as termchar.
	    if(str.equals(END_RECORDING_HUNGUP)) {
                hungup = true;
	    } else if (!str.equals(END_RECORDING)) {  // DT termination
	       charval =((DTInChannel) form.getPlatform().getRecognizer()).getRecordTermChar();  
               setShadow(name, "termchar", charval);
	    }
        }
        catch (Exception e) {
            throw Event.executionError(e);
        }
        if (hungup) {
            throw new Event("telephone.disconnect.hangup", "Caller has hung up.");
        }
        return true;
    }

    // Shadow variables
    void setShadow(String cond, String shadow, Object value) throws Event {
        VScope vscope = getVScope();
        vscope.setPropertyValue(cond + "$", shadow, value);
    }

    /**
     * Evaluates an expression such as "rec$.duration" in the item's variable scope.
     */
    Object getShadow(String cond, String shadow) throws Event {
        VScope vscope = getVScope();
        return vscope.eval(cond + "$" + "." + shadow);
    }
}
