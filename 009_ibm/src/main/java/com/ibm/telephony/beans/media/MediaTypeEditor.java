package com.ibm.telephony.beans.media;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.ResourceBundle;

/**
 * Property editor for MediaType-valued properties. It has no text form. At design time it offers a
 * panel for choosing the concrete media class and editing it. Subclasses narrow the choices by
 * overriding getSupportedMediaTypes.
 */
public class	 	MediaTypeEditor
    implements PropertyEditor {

    public static final String sccsid =
	"@(#) com/ibm/telephony/beans/media/" + 
	"MediaTypeEditor.java, MediaBeans, Park, updtIY51179 SID=1.13 " + 
	"modified 01/02/23 12:44:51 extracted 04/01/14 20:04:20";
    public static final String copyright =			       
	"Licensed Materials - Property of ExampleCo " +
	"5648-A79 " +
	"(C) Copyright ExampleCo 1998, 2001 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - " +
	"Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with ExampleCo.";

    protected PropertyChangeSupport support = new PropertyChangeSupport(this); 

    // Property value. Accesses should be synchronized.
    Object	 value;
    
    private static ResourceBundle bundle = null;

    private static String	resourceBaseName =
	"com.ibm.telephony.beans.media.CustomEditors"; // Resource bundle name

    static {
	MediaTypeTrace.E("MediaTypeEditor", "static init");
	try {
	    // If the bundle is missing, the exception is traced and rethrown. Class initialization
	    // then fails, and later uses of the class throw NoClassDefFoundError.
	    bundle = ResourceBundle.getBundle(resourceBaseName);
	} catch (RuntimeException e) {
	    MediaTypeTrace.T("MediaTypeEditor", "Exception: " + 
					     e.getMessage() + 
					     " Cannot load " + 
					     resourceBaseName);
	    throw e;	// Re-raise exception
	}
	MediaTypeTrace.X("MediaTypeEditor", "static init");
    }

    // Create ctor
    public MediaTypeEditor() {
	MediaTypeTrace.T(this, "ctor");
    }

    // mediaType bean property editors override this to define its 
    // own String representation.
    public String getAsText() {
	MediaTypeTrace.T(this, "getAsText returning null");
	// By PropertyEditor convention, null means the value cannot be shown or edited as text.
	return null;
    }

    // mediaType bean property editors override this to interpret their 
    // own String representation.
    public void setAsText(String s) {
	MediaTypeTrace.T(this, "setAsText throwing IllegalArgumentException");
	// Always throws, so tools must use the custom editor instead of text entry.
	throw new IllegalArgumentException();
    }

    /**
     * No change event is fired here; only the selector panel fires events.
     */
    public synchronized void setValue(Object o) {
	MediaTypeTrace.T(this, "setValue input=" + o);
	value = o;
    }
    
    public synchronized Object getValue() {
	MediaTypeTrace.T(this, "getValue output=" + value);
	return value;
    }
	
    public boolean isPaintable() {
	MediaTypeTrace.T(this, "isPaintable returning true");
	return true;
    }

    /**
     * Returns the class name without its package, e.g. "com.ibm.telephony.beans.media.AudioDate"
     * gives "AudioDate". For a null value it returns the bundle's null-object text.
     */
    final String basename(Object o) {
	String result;
	if (o == null) {
	    result = bundle.getString("MediaTypeEditor.null.object.name");
	} else {
	    String name = o.getClass().getName();
	    result = name.substring(name.lastIndexOf('.') + 1);
	}
	return result;
    }

    public void paintValue(Graphics g, Rectangle box) {
        // Paints the value represented by this object, for a representation of
        // the object as part of some status area of an interface.  For example,
        // if this was the editor for an object representing a company, then it
        // might paint the company trademark into the rectangle.
	MediaTypeTrace.T(this, "paintValue called");
	g.setColor(SystemColor.textText);
	String typeName = basename(this.value);
	g.setClip(box);
	FontMetrics fm = g.getFontMetrics();
	// The baseline is placed one descent above the bottom of the box so descenders stay inside it,
	// with a 2-pixel left inset.
	g.drawString(typeName, box.x + 2,
		     box.y + box.height - fm.getDescent());
    }

    /**
     * For a non-null value this produces source such as (pkg.AudioDate)
     * com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("..."). The output of
     * serializeOut is placed inside a Java string literal without escaping.
     */
    public String getJavaInitializationString() {
	// Test if the property has been set (i.e. non-null).
	// if so, create an initialization string
	MediaTypeTrace.T(this, "getJavaInitializationString called");
	String beanCreate = "null";
	if (value != null) {
	    StringBuffer tmp =
		new StringBuffer("(");
	    tmp.append(value.getClass().getName());
	    tmp.append(") ");
	    tmp.append(
		"com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn" +
		"(\"");
	    tmp.append(
		PropertyEditorSupport.serializeOut(value));
	    tmp.append("\")");
	    beanCreate = tmp.toString();
	}
	return beanCreate;
    }

    public String[] getTags() {
	// If we have a property of an Enum type we can use it to construct
	// a list of tags, corresponding to the strings of the Enum options.
	MediaTypeTrace.T(this, "getTags returning null");
	return null;
    }
    
    public boolean supportsCustomEditor() {
	// If the object implements a useful customized editor, then it should
	// return True here, which will result in getCustomEditor() being
        // called when required.
	MediaTypeTrace.T(this, "supportsCustomEditor returning true");
	return true;
    }
    
    public Component getCustomEditor() {
	// A property editor that supports a custom editor panel should
	// implement this method to return the component of that panel. 

	// We will return null in the case in which the java.beans object 
	// that is using this editor is being used at run time and not at
	// design time.
	MediaTypeTrace.E(this, "getCustomEditor");	
	// Outside design time no panel is returned; a message is printed instead.
	if (Beans.isDesignTime()) {
	    MediaTypeSelector selector = new MediaTypeSelector(this);
	    MediaTypeTrace.X(this, "getCustomEditor");
	    return selector;
	} else {
	    MediaTypeTrace.X(this, 
	       "getCustomEditor called outside design time - returning null");
	    System.out.println(
		bundle.getString("CustomEditor.notDesignTimeErrorMessage"));
	    return null;
	}
    }
    
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        // add a listener for the value changed events.
	support.addPropertyChangeListener(listener);
    }
    
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	support.removePropertyChangeListener(listener);
    }

    // Report that we have been modified to any interested listeners.
    protected void firePropertyChange(String propName, Object oldVal, Object newVal) {
	// With a null name and null old and new values, PropertyChangeSupport always fires. Listeners
	// receive only "something changed" and must re-read the value.
	support.firePropertyChange(propName, oldVal, newVal);
    }

    // override this to return an instantiable non-primitive type
    // the last element mustbe a undisplayed empty name entry
    protected MediaTypeAttrs[] getSupportedMediaTypes() {
	// Index 0, "-", stands for no value. The final "" entry is never added to the choice. It acts
	// as the slot for a value whose class is not listed, and because it is not editable, the edit
	// button stays disabled for such a value. Both entries have a null class.
	return new MediaTypeAttrs[] {
		new MediaTypeAttrs(null, "-", false),
		new MediaTypeAttrs(audioCurrencyClass == null 
				   ? (audioCurrencyClass = loadClass("com.ibm.telephony.beans.media.AudioCurrency")) 
				   : audioCurrencyClass, 
				   "AudioCurrency", true), 
 		new MediaTypeAttrs(audioDateClass == null
				   ? (audioDateClass = loadClass("com.ibm.telephony.beans.media.AudioDate"))
				   : audioDateClass, 
		                   "AudioDate", true),
		new MediaTypeAttrs(audioNumberClass == null
				   ? (audioNumberClass = 
				      loadClass("com.ibm.telephony.beans.media.AudioNumber"))
				   : audioNumberClass, 
			           "AudioNumber", true),
		new MediaTypeAttrs(audioStringClass == null 
				   ? (audioStringClass = loadClass("com.ibm.telephony.beans.media.AudioString"))
				   : audioStringClass, 
				   "AudioString", true),
		new MediaTypeAttrs(audioTimeClass == null 
				   ? (audioTimeClass = loadClass("com.ibm.telephony.beans.media.AudioTime")) 
				   : audioTimeClass, 
			           "AudioTime", true),
		new MediaTypeAttrs(dtmfSequenceClass == null 
				   ? (dtmfSequenceClass = loadClass("com.ibm.telephony.beans.media.DTMFSequence"))
				   : dtmfSequenceClass, 
		                   "DTMFSequence", true),
		new MediaTypeAttrs(mediaSequenceClass == null
				   ? (mediaSequenceClass = loadClass("com.ibm.telephony.beans.media.MediaSequence"))
				   : mediaSequenceClass, 
			           "MediaSequence", false),
		new MediaTypeAttrs(textToSpeechClass == null
				   ? (textToSpeechClass = loadClass("com.ibm.telephony.beans.media.TextToSpeech"))
				   : textToSpeechClass, 
			           "TextToSpeech", true),
		new MediaTypeAttrs(voiceSegmentClass == null 
				   ? (voiceSegmentClass = loadClass("com.ibm.telephony.beans.media.VoiceSegment"))
				   : voiceSegmentClass, 
			           "VoiceSegment", true),
		new MediaTypeAttrs(null, "", false)
	};
    }

    static private class	MediaTypeSelector
	extends Panel {
	Object	mt;
	
	private GridBagLayout	gb;
	private GridBagConstraints		c;
	Choice		choice;
	Button		editButton;
	private Label		label;
	WarningLabel		warning;
	MediaTypeAttrs[]		mediaTypes;
	int			selectedIndex;
	final MediaTypeEditor editor;

	MediaTypeSelector(final MediaTypeEditor editor) {
	    super();
	    this.editor = editor;
	    this.mediaTypes = editor.getSupportedMediaTypes();
		  
	    // create the user interface components
	    label = new Label(bundle.getString("MediaTypeEditor.choice.label"));
	    warning = new WarningLabel(this, bundle.getString("MediaTypeEditor.warning.label"));
	    warning.hideIt();
	    editButton = new Button(bundle.getString("MediaTypeEditor.edit.button.label"));
	    choice = new Choice();
	    populateChoice();

	    gb = new GridBagLayout();
	    c = new GridBagConstraints();
	    setLayout(gb);

	    // add the components to the screen, if we don't use a
	    // layout manager the componenets won't be added we will first
	    // need to tell each of them which of their constraints the 
	    // layout manager should use.

	    c.fill = GridBagConstraints.HORIZONTAL;
	    
	    // on the first row we add the label.
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    addComp(label, gb, c);
	    
	    // on the second line we add the next set of information. the
	    // editor combo box, this will occupy all space up to the last
	    // element of the row.
	    c.gridwidth = GridBagConstraints.RELATIVE;
	    c.weightx = 1.0;
	    addComp(choice, gb, c);

	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.weightx = 0.0;
	    addComp(editButton, gb, c);
	    c.weightx = 1.0;
	    addComp(warning, gb, c);

	    choice.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    if (e.getStateChange() == ItemEvent.SELECTED) {
			int index = choice.getSelectedIndex();
			// Picking a non-editable entry ("-" or MediaSequence here) puts the previous selection
			// back and disables the edit button.
			if (mediaTypes[index].editable) {
			    if ((index == 0 && editor.value != null) ||
				(index != 0 && 
				 (editor.value == null ||
				  editor.value.getClass() != mediaTypes[index].cl))) {
				// Changing the type is refused when the current value's direct superclass is not
				// MediaType. The warning is shown and the value is kept.
				if (editor.value != null && !editor.value.
				    getClass().getSuperclass().getName().equals(
				    "com.ibm.telephony.beans.media.MediaType")) {
				    warning.showIt();
				    editor.firePropertyChange(null, null, null);
				    return;
				}				  
			    }
			    newBean(index);
			    if (index != 0 && (editor.value == null ||
				editor.value.getClass() != mediaTypes[index].cl)) {
				choice.select(selectedIndex);
				return;
			    }
			    selectedIndex = index;
			    editor.firePropertyChange(null, null, null);
			    editButton.setEnabled(true);
			    warning.hideIt();
			} else {
			    choice.select(selectedIndex);
			    editButton.setEnabled(false);
			}
		    }
		}
	    });
	    editButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		      // create an appropriate MyDialog instance to edit
		      // the component instance
		      if (editor.value != null) {		      
			  // The new Frame only serves as the dialog's owner. Because the dialog is modal, show
			  // blocks until it closes.
			  Frame f = new Frame();
			  Dialog d = new MyDialog(f, editor.value);
			  d.setModal(true);
			  d.show();
			  f.dispose();
		      }
		  }
		});
	}

	static class	WarningLabel
	    extends Label {
	    private Color	defForeground, defBackground;
	    /**
	     * Hiding draws the text in the background colour, so the label keeps its layout space and
	     * the row does not reflow.
	     */
	    private boolean	hiding;
	    private final MediaTypeSelector selector;

	    public WarningLabel(MediaTypeSelector selector, String msg) {
		super(msg);
		this.selector = selector;
		defForeground = null;
		defBackground = null;
		hiding = false;
	    }
	    
	    synchronized void showIt() {
		hiding = false;
		setForeground(hiding ? defBackground : defForeground);
	    }

	    synchronized void hideIt() {
		hiding = true;
		setForeground(hiding ? defBackground : defForeground);
	    }

	    public synchronized void addNotify() {
		super.addNotify();
		// Colours are read only once the peer exists. Before that, hideIt sets a null foreground,
		// and this call reapplies the hidden state with the real colours.
		defForeground = getForeground();
		defBackground = getBackground();
		setForeground(hiding ? defBackground : defForeground);
	    }
	}

	/**
	 * Index 0 clears the value. A value already of the chosen class is kept as it is. Otherwise a
	 * new default instance is created through the system class loader. If that fails, the old
	 * value stays and the error is only logged.
	 */
	synchronized void newBean(int selectedIndex) {
	    if (selectedIndex == 0) {
		editor.value = null;
	    } else if (editor.value == null ||
		       editor.value.getClass() != mediaTypes[selectedIndex].cl) {
		// create a new instance of the object, and pass it to
		// the editor custom bean. the template will only contain
		// default property values
		try {
		    // create the new instance, and save it
		    editor.value = Beans.instantiate(null, 
				     mediaTypes[selectedIndex].cl.getName());
		} catch (Exception e) {
		    MediaTypeTrace.T(this, "Exception: " + e.getMessage() + 
				     " Can't instantiate " +
				     mediaTypes[selectedIndex].cl.getName());
		    e.printStackTrace();
		    return;
		}
	    }
	}

	private synchronized void populateChoice() {
 	    int i;
	    // first add in all of our known startup items into the list, 
	    // leaving out the final empty entry.
 	    for (i = 0; i < mediaTypes.length - 1; i++) {
		choice.add(mediaTypes[i].name);
	    }
	    // next we see if we have an object instance what 
	    // string should we display in the choice control.
	    if (editor.value != null) {
		// we have an object instance, so see if we have a corresponding element
		// in the dragdown
		for (i = 0; i < 
				 mediaTypes.length - 1 &&
				 editor.value.getClass() != mediaTypes[i].cl; i++) {
		}
		// see if we found an entry in the list, if not then append a new string 
		if (i == mediaTypes.length - 1) {
		    String typeName = editor.value.getClass().getName();
		    int lastIndex = typeName.lastIndexOf('.');	    
		    typeName = typeName.substring(lastIndex + 1);	    
		    choice.add(typeName);
		}
		choice.select(i);
  		editButton.setEnabled(mediaTypes[i].editable);
		selectedIndex = i;
	    } else {
		// no object instance so we will select the "-" entry
		choice.select(0);
  		editButton.setEnabled(false);
	    }
	}
  
	private void addComp(Component comp,
			     GridBagLayout gbLayout,
			     GridBagConstraints gbConstraints) {
	    gbLayout.setConstraints(comp, gbConstraints);
	    add(comp);
	}

    }

    static Class audioCurrencyClass, audioDateClass, audioNumberClass, 
    audioStringClass, audioTimeClass, dtmfSequenceClass, mediaSequenceClass, 
    textToSpeechClass, voiceSegmentClass;
    static Class loadClass(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
