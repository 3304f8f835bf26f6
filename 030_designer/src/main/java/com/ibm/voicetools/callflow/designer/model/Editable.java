/*
 * Models an editable call-flow element: its id, alias, back reference, audio file name, speech and
 * text, plus two ordered prompt lists, one for speech and one for DTMF. Each setter reports its
 * change through firePropertyChange. setId and setAlias keep names unique by asking the active
 * editor's id generator to replace the old key with the new one, unless clrGenIds has switched
 * that off. Validate, parse and playNext follow outgoing wires to other Editable targets; Validate
 * and parse use transient flags so they do not re-enter an element already on the walk. Simulation
 * runs through playAudio, and prompts are also written as XML elements and as report text.
 */
package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.PromptConfig;
import com.ibm.voicetools.callflow.designer.PromptItem;
import com.ibm.voicetools.callflow.designer.generation.ConversionStringReplacement;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public abstract class Editable extends LogicDiagram {
	public static String ID_TEXT = "text";                 // property ID for text //$NON-NLS-1$

	public static String ID_ALIAS = "name" ;               // property ID for alias //$NON-NLS-1$

	public static String ID = "id"; //$NON-NLS-1$

	public static String ID_BACK = "back"; //$NON-NLS-1$

	public static String ID_AUDIO = "audio"; //$NON-NLS-1$
	
	public static String ID_SPEECH = "speech"; //$NON-NLS-1$
	
	public static String ID_PLAYON = "startplay"; //$NON-NLS-1$
	
	public static String ID_PLAYOF = "stopplay"; //$NON-NLS-1$

	/**
	 * Play mode values: getPromptsStrForPlayMode uses the speech list for ID_MODE_SPEECH, and also
	 * for any other mode when the DTMF list is empty.
	 */
	public static int ID_MODE_SPEECH = 0;
	
	/**
	 * Shared by every element: when true, setAlias and setId register renames with the active id
	 * generator and give up if it refuses; setGenIds and clrGenIds toggle it.
	 */
	protected static boolean genIds = true;
	
	public static int ID_MODE_DTMF = 1; 
	

	static final long serialVersionUID = 1;
	/**
	 * A null bound makes getMaxWidth or getMinWidth report 0.
	 */
	protected Dimension MAX_SZ = null;
	protected Dimension MIN_SZ = null;
	/**
	 * Popup index matching back: setBack looks it up from the id generator, and setBackInt maps it
	 * back to a string.
	 */
	protected Integer backInt = new Integer(0);
    protected Integer playMode = new Integer(ID_MODE_SPEECH);
    
	/**
	 * Replaced in both constructors by idString().
	 */
	protected String Id = new String(""); //$NON-NLS-1$
	protected String alias = new String(""); //$NON-NLS-1$
	
	protected String audio = new String(""); //$NON-NLS-1$
	
	/**
	 * Last option picked in the simulation dialog; a run that returns no selection leaves the
	 * earlier value in place.
	 */
	public String userSelection = null;
		
	protected String back = new String(""); //$NON-NLS-1$

	protected String speech = new String(""); //$NON-NLS-1$
	protected String text = new String(""); //$NON-NLS-1$

    /**
     * Speech prompts in play order; addPrompt stamps each with its index as data.
     */
    protected Vector prompts = new Vector();
    
	protected Vector dtmfPrompts = new Vector();

	/**
	 * playCompleted fires ID_PLAYOF only while this is true, then clears it.
	 */
	protected boolean playing = false; 
    
    protected int playIndex = 0;

	// cached class object for the Editable type check in getPropertyDescriptors
	static Class editableClass;
    
	/**
	 * Id comes from the subclass's type and number, and the audio file defaults to Id plus
	 * "s.wav"; for example, a Decision numbered 4 gets Id "D4" and audio "D4s.wav".
	 */
	public Editable() {
		Id = idString();
		if ((audio.length() == 0)) 
			audio = Id + "s.wav";	// wave file name //$NON-NLS-1$
	}
	/** The element's name: the first letter of its type, then its number. */
	public String idString() {
		return getType().charAt(0) + getID();
	}

	public static String[] TERMINALS_OUT = {"1", "2"}; //$NON-NLS-1$ //$NON-NLS-2$
	public static String[] TERMINALS_IN = {"A", "B"}; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Number of the last save pass that wrote this element; persistentSaveOnce compares against
	 * it.
	 */
	transient int runCount = 0;

	/**
	 * Set while Validate walks the outgoing wires, so a cycle back to this element returns true
	 * instead of recursing again.
	 */
	private transient boolean validating = false;

	/**
	 * Set while parse runs, so a cycle back to this element yields null instead of repeating its
	 * text.
	 */
	private transient boolean parsing = false;

	/** The kind of element (Statement, Prompt, Decision...) in its texts and in the intermediate XML: its class's name. */
	public String getType() {
		// Keeps the text after the last dot, so "...model.Decision" gives "Decision".
		String name = getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	protected String elementName() {
		return CallFlowResourceHandler.getString("StatementElement");
	}

	/**
	 * This element in the intermediate XML with its content (choices, RDC markup...), written once
	 * a runCount so wire cycles end.
	 */
	protected String persistentSaveOnce(int runCount, String content) {
		// A pass number not above the stored one means this element was already written in this
		// pass, so a resource message is returned instead of XML. For example, the first call with
		// 5 saves the element, and a second call with 5 returns the message.
		if (runCount <= this.runCount)
			return CallFlowResourceHandler.persistentSaveCalledBefore(getType(), runCount, this.runCount);
		this.runCount = runCount;
		return Statement.save(this, elementName(), getType(), content, runCount);
	}

	public Image getIconImage() {
		return null;
	}

	public String toString() {
		return CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool." + getType() + ".Label") + " " + idString();
	}
	/**
	 * init runs the setters before Id is derived; the audio argument, not the field, decides
	 * whether the file name defaults to Id plus "s.wav".
	 */
	public Editable(String text, String alias, String back, String audio, String speech) {
		
		init(text,alias,back,audio,speech);
		Id = idString();
		if ((audio.length() == 0)) 
			this.audio = Id + "s.wav";	// wave file name //$NON-NLS-1$
	}

	
	public void setAlias(String alias) {
		// Stored aliases carry a leading "@", so "Main" becomes "@Main" and an empty alias stays
		// empty. The generator key falls back to Id when either alias is empty. If the generator
		// refuses the rename, nothing changes and no event fires.
		if (this.alias.equals(alias))
			return;
		String oldAlias = this.alias;
		String newAlias = alias;
		if (alias.length() > 0 && !alias.startsWith("@"))
			newAlias = "@" + alias;
		// ensure no duplicate aliases
		if (genIds) {
			if (oldAlias.length() <= 0) oldAlias = Id;
			String newKey = newAlias;
			if (newAlias.length() <= 0) newKey = Id;
			if (!LogicEditor.getActiveIdGenerator().replace(oldAlias, newKey))
				return;
		}
		this.alias = newAlias;
		setHeight();
		firePropertyChange(ID_ALIAS, null, this.alias);
	}
	/**
	 * Strips the "@" for display; getAliasKey returns the stored form that the id generator uses
	 * as its key.
	 */
	public String getAlias() {
		if (alias.startsWith("@"))
		return alias.substring(1);
		return alias;
		}
	public String getAliasKey() {
		return alias;
		}
	public void setAudio(String audio) {
		if (this.audio.equals(audio))
			return;
		this.audio = audio;
		firePropertyChange(ID_AUDIO, null, this.audio);
	}
	public String getAudio() {
		return audio;
	}
	
	public String getAudioFilePath(String pathName) {
		// The first segment of the edited file's workspace path, which is its project folder.
		String _workspaceName = ((IFileEditorInput)LogicEditor.getCurrentEditor().getEditorInput()).getFile().getFullPath().segment(0);
		StringBuffer audioURL = new StringBuffer("");
		// The prefix is ".." if the path contains that folder name, otherwise "./" if it contains
		// "audio", otherwise nothing. Each pass of the loop then replaces the first space with
		// "%20". For example, "Proj/audio/a b.wav" in project Proj gives "..Proj/audio/a%20b.wav".
		if (pathName.indexOf(_workspaceName) > -1) audioURL.append("..");
		else if(pathName.indexOf("audio") >-1 ) audioURL.append("./");
		
		while (pathName.indexOf(" ") != -1)
		{
			int pos1 = pathName.indexOf(" ");
			StringBuffer s = new StringBuffer(pathName);
			s.replace(pos1, pos1+1, "%20");
			pathName = s.toString();
		}
	
		audioURL.append(pathName);
		return audioURL.toString();
	}
	
	public IPath getAudioPath(int candidateType) {
		// The folder comes from the editor for candidateType; the file name is audio, or Id plus
		// "s.wav" when audio is empty.
		IPath aPath = LogicEditor.getCurrentEditor().getAudioPath(candidateType);
		if (audio!=null && audio.length() != 0)
			return aPath.append(audio);
		return aPath.append(new String(getId() + "s.wav")); //$NON-NLS-1$
	}
	public void setBack(String back) {
		if (this.back.equals(back))
			return;
		// Looks up backInt for the new value before storing the string, so both change together.
		backInt = LogicEditor.getActiveIdGenerator().getPopupInt(back);
		    this.back = back;
		firePropertyChange(ID_BACK, null, this.back);
	}

    /**
     * 
     * Gets the back string for a link.
     * @return String the back string.
     */
	public String getBack() {
		// Has a side effect: when the generator no longer maps back to an entry, this clears it
		// through setBack, which fires ID_BACK.
		if (LogicEditor.getActiveIdGenerator().get(back) == null) {
			setBack("");
			return "";
		}
		return back;
	}
	public void setBackAfterImport() {
		// A non-empty back is replaced with this element's own alias, without the "@", and its
		// popup index is looked up again.
		if ((back != null) && back.length() > 0){
			back = getAlias();
			backInt = LogicEditor.getActiveIdGenerator().getPopupInt(back);
		}
	}
	public void setBackInt(Integer back) {
		Integer old = this.backInt;
		this.backInt = back;
		// Maps the index back to a name and drops any "@". Unlike the other setters, the event
		// carries both the old and the new Integer.
		String aback = EditablePropertySource.getBack(backInt);
		if (aback.startsWith("@"))
		this.back = aback.substring(1);
		else
		this.back = aback;
		firePropertyChange(ID_BACK, old, this.backInt);
	}
	public Integer getBackInt() {
		return backInt;
	}
	public static void setGenIds() { genIds = true; }
	public void setHeight() {
	}
	public void setId(String id) {
		if (Id.equals(id))
			return;
		// ensure no duplicate Ids
		String oldId = Id;
		if (genIds) {
			// With an alias set, the generator key is the alias and stays the same; without one,
			// the key moves from the old id to the new one. A refusal leaves Id unchanged.
			String oldStr = alias.length() > 0 ? alias : oldId;
			String newStr = alias.length() > 0 ? alias : id;
			if (!LogicEditor.getActiveIdGenerator().replace(oldStr, newStr))
				return;
		}
		this.Id = id;
		firePropertyChange(ID, null, Id);
	}
	public String getId() {
		return Id;
	}
	public int getMaxWidth() {
		if (MAX_SZ == null)
			return 0;
		return MAX_SZ.width;
	}

	public int getMinWidth() {
		if (MIN_SZ == null)
			return 0;
		return MIN_SZ.width;
	}
	public void getNext(Integer playMode) {
		playNext(playMode);
	}
	public IPropertyDescriptor[] getPropertyDescriptors() {	
		// Compares the runtime class exactly, so subclasses get the superclass descriptors; the
		// class object is loaded once through classForName.
		if (this.getClass().equals(editableClass!=null?editableClass: (editableClass = classForName("com.ibm.voicetools.callflow.designer.model.Editable")) )) {
			return LogicSubpart.descriptors;	
		} else {
			return super.getPropertyDescriptors();
		}
	}
	public Object getPropertyValue(Object propName) {
		// Builds a new EditablePropertySource on each request, so edits to it do not reach this
		// element directly.
		if (LogicSubpart.ID_OBJECT.equals(propName)) {
			return createPropertySource();
		} else {
			return super.getPropertyValue(propName);
		}
	}
	public void setSpeech(String speech) {
		if (this.speech.equals(speech))
			return;
		this.speech = speech;
		firePropertyChange(ID_SPEECH, null, this.speech);
	}
	public String getSpeech() {
		return speech;
	}

	public void setText(String text) {
		if (this.text.equals(text))
			return;
		// Keeps the first prompt in step with the text. An empty list gets a new first prompt. An
		// existing first prompt is replaced only if its value equals the old text, ignoring case,
		// so a prompt edited on its own survives. For example, with text "Hello" and prompt 0
		// "hello", setText("Hi") replaces prompt 0 with "Hi".
		if (prompts != null) {
			if (prompts.size() == 0) {
				addPrompt(new PromptItem("0", text, audio, ""));
			} else if (prompts.size() > 0) {
				if (((PromptItem)prompts.get(0)).getValue().equalsIgnoreCase((this.text))) {
					PromptItem pi = new PromptItem("0", text, audio, "");
					prompts.set(0, pi);
				}
			}
		}
		this.text = text;
		
		firePropertyChange(ID_TEXT, null, this.text);
	}
	
	public boolean Validate() {
		String err = null;
		// Allows at most one outgoing and one incoming wire. The back check runs afterwards and
		// overwrites err, so only the last problem found is shown. getBack may also clear back
		// here.
		if (getSourceConnections().size() > 1)
		err = new String(CallFlowResourceHandler.getString("Editable.Error1") + getId() + CallFlowResourceHandler.getString("Editable.Error2"));
		else
		if (getTargetConnections().size() > 1)
		err = new String(CallFlowResourceHandler.getString("Editable.Error1") + getId() + CallFlowResourceHandler.getString("Editable.Error3"));
		if (back != null && !LogicEditor.getActiveIdGenerator().isValid(getBack()))
		err = new String(CallFlowResourceHandler.getString("Editable.Error1") + getId() + CallFlowResourceHandler.getString("Editable.Error4"));
		if (err != null) {
			Shell shell = LogicEditor.getCurrentEditor().getEditorSite().getShell();
			ValidationDialog vd = new ValidationDialog(shell, CallFlowResourceHandler.getString("ValidateAction.ValidateResultsTitle"));
			vd.showMessage(err);
			return false;
		}
		// Errors are reported before this re-entry check, so an element reached again through a
		// cycle is still checked for its own errors.
		if (validating)
			return true;
		validating = true;
		try {
		List c = getSourceConnections();
		// Validates each Editable target depth-first, skipping self-loops; the first failure stops
		// the walk.
		for (int i = 0; i < c.size(); i++) {
			Wire wire = (Wire) c.get(i);
			LogicSubpart target = wire.getTarget();
			if (target == this)
				continue;
			if (target instanceof Editable) {
				boolean ret = ((Editable)wire.getTarget()).Validate();
				if (!ret)
					return false;
			}
		}
		return true;
		} finally {
			validating = false;
		}
	}
	
	public void clrPrompts() {
		if (prompts.size()>0)
		{
		  this.prompts.removeAllElements();
		}
	}
	
	public void addPrompt(PromptItem promptItem) {
		if (prompts == null) 
			prompts = new Vector();
		// The index is taken before the add, so the third prompt gets "2"; numbers are not
		// reassigned later.
		promptItem.setData(new Integer(prompts.size()).toString()); 
		prompts.add(promptItem);
	}
    
	public void addDTMFPrompt(PromptItem promptItem) {
		if (dtmfPrompts == null) 
			dtmfPrompts = new Vector();
		promptItem.setData(new Integer(dtmfPrompts.size()).toString()); 
		dtmfPrompts.add(promptItem);
	}
    
	public void addPromptsTo(Vector promptList) {
		if (prompts == null) 
			return;
		
    	Iterator it = prompts.iterator();
    	while (it.hasNext())
		{
    		PromptItem p = (PromptItem)it.next();
    		// Adds copies made with the PromptItem copy constructor, so the caller's list does not
    		// share items with this element.
    		PromptItem newP = new PromptItem(p);
			promptList.add(newP);
		}
	}

	public void addPromptsFrom(Vector promptList) {
		if (prompts == null) 
			return;
		else 
		  this.prompts.removeAllElements();
		
    	Iterator it = promptList.iterator();
    	while (it.hasNext())
		{
    		PromptItem p = (PromptItem)it.next();
    		PromptItem newP = new PromptItem(p);
    		newP.setDescription(new String(getId() + "s" + (this.prompts.size()+1) + ".wav"));
    		this.prompts.add(newP);
		}
	}
	
	public String getPromptsStrForPlayMode() {
		// DTMF prompts are used only in a non-speech mode with at least one DTMF prompt. Values
		// are joined with single spaces, so "Welcome" and "Press 1" give "Welcome Press 1"; an
		// empty list falls back to the text.
		Vector vectorToUse = ((playMode.intValue() == ID_MODE_SPEECH) || (dtmfPrompts.size() == 0)) ? prompts : dtmfPrompts;
		
		StringBuffer utt = new StringBuffer("");
		if ((vectorToUse == null) || (vectorToUse.size() == 0)) {
			utt.append(getText());
			return utt.toString();
		}

    	Iterator it = vectorToUse.iterator();
    	while (it.hasNext())
		{
    		PromptItem p = (PromptItem)it.next();
    		if (utt.length() > 0) utt.append(" ");
    		utt.append(p.getValue());
		}
    	
    	return utt.toString();
	}
	
	public void addDTMFPromptsTo(Vector promptList) {
		if (dtmfPrompts == null) 
			return;
		
    	Iterator it = dtmfPrompts.iterator();
    	while (it.hasNext())
		{
    		PromptItem p = (PromptItem)it.next();
    		PromptItem newP = new PromptItem(p);
			promptList.add(newP);
		}
	}
	
	public void addDTMFPromptsFrom(Vector promptList) {
		if (dtmfPrompts == null) 
			return;
		else 
		  this.dtmfPrompts.removeAllElements();
		
    	Iterator it = promptList.iterator();
    	while (it.hasNext())
		{
    		PromptItem p = (PromptItem)it.next();
    		PromptItem newP = new PromptItem(p);
    		// DTMF copies are named with "d", for example "P3d1.wav".
    		newP.setDescription(new String(getId() + "d" + (this.dtmfPrompts.size()+1) + ".wav"));
    		this.dtmfPrompts.add(newP);
		}
	}
	
	public void clone(Editable editable) {
     		// Prompt lists are copied first and renamed for this element's Id. setText then
     		// replaces the copied first prompt only if its value matches this element's old text.
     		addPromptsFrom(editable.prompts);
     		addDTMFPromptsFrom(editable.dtmfPrompts);
                this.setText(editable.getText());
         	this.setSpeech(editable.getSpeech());
         	getSize().width = editable.getSize().width;      	
	}

    public Object createPropertySource() {
		// Takes a snapshot of the current values, with the alias shown without its "@".
		EditablePropertySource source = new EditablePropertySource(Id, getAlias(), text, back, audio, speech);
		source.setName(CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool." + getType() + ".Label"));
		return source;
	}
	
	public String getText() {
	    return text;
	}
		
	public static void clrGenIds() { genIds = false; }

	public void createAudioFile() {
		// Writes a sound file only when the subclass allows it and an audio name is set;
		// createWaveFile does nothing at this level.
		if (generateAudio()) {
			if (getAudio().length() > 0) {
				createWaveFile();
			}
		}
	}
	
	public void deleteWaveFile() {
		IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		// Uses the audio path for candidate type 1. If the delete throws CoreException, the method
		// returns early and leaves audio unchanged; otherwise setAudio clears it and fires
		// ID_AUDIO.
		IFile waveFile = workspaceRoot.getFile(getAudioPath(1));
		try {
			waveFile.delete(true, null);
		} catch (CoreException e) {
			return;
		}
		setAudio(new String(""));
	}

    public String list() {
		// Report block: a header line from toString, then the speech prompts, then the DTMF
		// prompts, then a blank line.
		StringBuffer sb = new StringBuffer(CallFlowResourceHandler.getString("ReportText.ObjectID") + toString() + "\n");
		listPrompts(sb);
		listDTMFPrompts(sb);
		return sb.append("\n").toString();
    }
    
	public void listPrompts(StringBuffer sb) {
		listPrompts(sb,prompts,"Speech");
	}
	
	public void listDTMFPrompts(StringBuffer sb) {
		listPrompts(sb,dtmfPrompts,"DTMF");
	}
	
	/**
	 * Numbers entries from 1, for example "Speech1:\tHello" followed by "FileName:\tP3s1.wav",
	 * each on its own line.
	 */
	public void listPrompts(StringBuffer sb, Vector vectorToUse, String promptType) {
		if (vectorToUse == null)
		return;
		Iterator iterator = vectorToUse.iterator();
		int cnt = 1;
		while (iterator.hasNext()) {
			PromptItem pi = (PromptItem) iterator.next();
			sb.append( promptType + cnt + ":\t" + pi.getValue());
			sb.append("\n");
			sb.append("FileName:\t" + pi.getDescription());
			sb.append("\n");
			cnt++;
		}
	}
	
	public String parse() {
		if (parsing)
			return null;
		parsing = true;
		try {
		// Speech is preferred over the display text when it is set.
		String text = speech.length() > 0 ? speech : getText();
		
		StringBuffer sb = new StringBuffer();
		sb.append(getId());
		sb.append(": "); //$NON-NLS-1$
		sb.append(text);
		sb.append("\n");//$NON-NLS-1$
		List c = getSourceConnections();
		// Writes a "Next" line for each outgoing Editable target, self-loops excluded, then
		// appends that target's own dump. On a cycle, the target's parse returns null, so only its
		// Next line appears.
		for (int i = 0; i < c.size(); i++) {
			Wire wire = (Wire) c.get(i);
			LogicSubpart target = wire.getTarget();
			if (target == this)
				continue;
			if (target instanceof Editable) {
				Editable ce = (Editable) wire.getTarget();
				String nuri = ce.getId();
				sb.append("\t  " + CallFlowResourceHandler.getString("ReportText.Next"));//$NON-NLS-1$ //$NON-NLS-2$
				sb.append(nuri);
				sb.append("\n");//$NON-NLS-1$
				String ps = ce.parse();
				if (ps != null)
					sb.append(ps);
			}
		}
		return sb.toString();
		} finally {
			parsing = false;
		}
	}
	
	public String persistentSave(int tab) {
		return super.persistentSave(tab);
	}	

	public String persistentSavePrompts() {
		return persistentSavePrompts(prompts,"SpeechPrompt");
	}	
	
	public String persistentSaveDTMFPrompts() {
		return persistentSavePrompts(dtmfPrompts,"DTMFSpeechPrompt");
	}	
	
	public String persistentSavePrompts(Vector vectorToUse, String xmlTag) {
		StringBuffer promptBuffer = new StringBuffer();
		// The wrapper tag is the resource string for xmlTag followed by "s".
		promptBuffer.append("<" + CallFlowResourceHandler.getString(xmlTag) + "s" + ">");//$NON-NLS-2$
		// Folder for candidate type 3, prefixed "./", with spaces converted and a trailing "/", so
		// each src is that folder plus the prompt's description.
		String audioPath = "./"+LogicEditor.getCurrentEditor().getAudioPath(3).toString();

		String audioString =  LogicEditor.getCurrentEditor().convertSpaces(audioPath);
		audioString += "/";
		
		Iterator iterator = vectorToUse.iterator();
		while (iterator.hasNext()) {
			PromptItem pi = (PromptItem) iterator.next();
			promptBuffer.append("<");
			// The prompt's variable must parse as an integer within the range of
			// PromptConfig.mSayAsCode; otherwise the Integer constructor throws
			// NumberFormatException, or the array lookup throws.
			Integer sayAsIndex = new Integer(pi.getVariable());
			
			promptBuffer.append(CallFlowResourceHandler.getString(xmlTag) + " ");
			String filePath = "";
			// A prompt without a description gets an empty src.
			if(pi.getDescription().length() > 0)
			{
				filePath = audioString + pi.getDescription();
			}
			
			promptBuffer.append("markup=\"" + PromptConfig.mSayAsCode[sayAsIndex.intValue()] + "\" " + 
					"value=\"" + ConversionStringReplacement.utteranceStringReplacement(pi.getValue()) + "\" " + 
					"src=\"" + filePath + "\"" +
					"/>");
		}
		promptBuffer.append("</" + CallFlowResourceHandler.getString(xmlTag) + "s>" +"\n");
		return promptBuffer.toString();
	}
	
	public void play(Integer playMode){
		// The mode is stored before playing, and playAudio passes it on to the successors.
		this.playMode = playMode;
		playAudio();
	}	
	public void playCompleted(){
		if (playing) {
			playing = false;
			firePropertyChange(ID_PLAYOF, null, playMode);
		}
	}	
	public void playNext(Integer playMode){
		List c = getSourceConnections();
		// Plays every outgoing Editable target in wire order, skipping self-loops; each target
		// carries the same mode onward.
		for (int i = 0; i < c.size(); i++) {
			Wire wire = (Wire) c.get(i);
			LogicSubpart target = wire.getTarget();
			if (target == this)
				continue;
			if (target instanceof Editable) {
				((Editable)wire.getTarget()).play(playMode);
			}
		}
	}	
	public void resetPrompts() {
		if (this.prompts != null) {
		  this.prompts.removeAllElements();
		}
	}
	public void resetDTMFPrompts() {
		if (this.dtmfPrompts != null)
		  this.dtmfPrompts.removeAllElements();
	}
	public void vsetAlias(String alias) {
		if (this.alias.equals(alias))
			return;
		// Keeps only ASCII letters, digits and spaces, so "Main-Menu!" becomes "MainMenu";
		// setAlias then adds the "@" and registers the name.
		StringBuffer aliasBuffer = new StringBuffer(alias);
		// Need to delete invalid alias characters
		int i = 0;
		while (i < aliasBuffer.length()) {
			char c = aliasBuffer.charAt(i);
			if ((c >= 'a' && c <='z') 	|| 	(c >= 'A' && c <='Z') 
												|| (c >= '0' && c <='9')|| c == ' ')
				i++;
			else
				aliasBuffer = aliasBuffer.deleteCharAt(i); 
		}
		setAlias(aliasBuffer.toString());
	}
	protected String getAudioForPlayMode(){
		return audio;
	}
	protected void createSoundFile(IPath path) {
		IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		// The file is created from the bytes of a fresh ByteArrayOutputStream, to which nothing is
		// written; any exception makes the method return silently.
		IFile aSoundFile = workspaceRoot.getFile(path);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			aSoundFile.create(new ByteArrayInputStream(baos.toByteArray()), 16, null);
			baos.close();
		} catch (Exception e) {
			return;
		}
	}
	/**
	 * Hooks for subclasses: the wave file writer does nothing here, and audio generation defaults
	 * to allowed.
	 */
	protected void createWaveFile() {
	}
	protected boolean generateAudio() {
		return true;
	}
	protected void init(String text, String alias, String back, String audio, String speech) {
		// Text is set first, while audio is still empty, so the first prompt that setText creates
		// gets an empty audio value; setAudio runs later.
		setText(text);
		setAlias(alias);
		setBack(back);
		setAudio(audio);
		setSpeech(speech);
	}
	protected void playAudio() {
		boolean play = true;
		Integer playMode = this.playMode;
		// The dialog options are built from the children.
		List choices = getChildren();
		
		String utt = getPromptsStrForPlayMode();
		if (utt == null) {
			utt = getText();
		}
		
		// The array has one slot per child, but only LogicLabel children fill theirs, so other
		// positions stay null.
		String[] option = new String[choices.size()];

		for (int i = 0; i < choices.size(); i++) {
			Object treePart = choices.get(i);
			if (treePart instanceof LogicLabel) {
				String choiceStr = treePart.toString();
				if (choiceStr != null)
				option[i] = new String(choiceStr);
			}
		}

		// ID_PLAYON and ID_PLAYOF fire around the dialog. A return value other than 0 stops the
		// flow here; otherwise every wired successor is played in the same mode.
		firePropertyChange(ID_PLAYON, null, null);
		SimulationDialog simDialog = new SimulationDialog(utt, option);
		int ret = simDialog.open();
		firePropertyChange(ID_PLAYOF, null, null);
		if (simDialog.getSelection() != null) {
			userSelection = simDialog.getSelection();
		}
		if (ret != 0)	// dialog was not confirmed
			play = false;
		if (play)
			getNext(playMode);
	}
    private void createWAVEOutput(OutputStream ostream) throws IOException {
		// Wrapping the stream writes the object-stream header to it, and closing the wrapper also
		// closes ostream.
		ObjectOutputStream soundStream = new ObjectOutputStream(ostream);

		soundStream.close();
	}
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			// Turns ClassNotFoundException into NoClassDefFoundError with the same message, so
			// callers need no checked-exception handling.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
