package com.ibm.telephony.beans.media;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.ResourceBundle;

/**
 * PropertyEditor for MediaType beans.
 *
 * A custom editor allows end users to edit MediaTypes at application
 * assembly time.
 */
public class MediaTypeEditor implements PropertyEditor  {
   /**
    * SCCS file id
    */
   public final static String sccsid =
      "@(#) com/ibm/telephony/beans/media/MediaTypeEditor.java, MediaBeans, Free, updtIY51400 SID=1.13 modified 01/02/23 12:44:51 extracted 04/02/11 22:34:31";
   /**
    * Copyright notice
    */
   public final static String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with IBM Corp.";
   /**
    * Support for the PropertyEditor interface
    */
   protected PropertyChangeSupport support = new PropertyChangeSupport(this);
   /**
    * The MediaType bean we're editing
    */
   Object value;

   private static ResourceBundle bundle = null;
   private static String  resourceBaseName = "com.ibm.telephony.beans.media.CustomEditors";

   static {
      MediaTypeTrace.E("MediaTypeEditor", "static init");
      try {
         // A failure here is rethrown, so class initialization fails with
         // ExceptionInInitializerError. Later uses of the class then get NoClassDefFoundError.
         bundle = ResourceBundle.getBundle(resourceBaseName);
      } catch (RuntimeException e) {
         MediaTypeTrace.T("MediaTypeEditor", "Exception: "+ e.getMessage() +" Cannot load "+ resourceBaseName);
         throw e;
      }
      MediaTypeTrace.X("MediaTypeEditor", "static init");
   }

    /**
     * Basic constructor
     */
   public MediaTypeEditor() {
      MediaTypeTrace.T(this, "ctor");
   }

   public String getAsText() {
      MediaTypeTrace.T(this, "getAsText returning null");
      // Null tells the host that this value has no text form, so it must use paintValue or the
      // custom editor.
      return null;
   }

   public void setAsText(String s) {
      MediaTypeTrace.T(this, "setAsText throwing IllegalArgumentException");
      // Always rejects input, because a MediaType cannot be built from text.
      throw new IllegalArgumentException();
   }

   /**
    * Only stores the reference. No change event is fired, and the open selector reads value
    * directly.
    */
   public synchronized void setValue(Object o) {
      MediaTypeTrace.T(this, "setValue input="+(o));
      value = o;
   }

   public synchronized Object getValue() {
      MediaTypeTrace.T(this, "getValue output="+value);
      return value;
   }

   public boolean isPaintable() {
      MediaTypeTrace.T(this, "isPaintable returning true");
      return true;
   }

   /**
    * Compute basename of the class of the given object.
    */
   final String basename(Object target) {
      String result;
      if (target == null) {
            result = bundle.getString("MediaTypeEditor.null.object.name");
      } else {
         String name = target.getClass().getName();
         // Find the beginning of the class name without the package name.
         // Make this substring to exclude the '.' before the class name
         result = name.substring(name.lastIndexOf('.')+1);
      }
      return result;
   }

   public void paintValue(Graphics gfx, Rectangle box) {
      MediaTypeTrace.T(this, "paintValue called");

      gfx.setColor(SystemColor.textText);
      String toDraw = basename(value);
      // Replaces the caller's clip and does not restore it, so the text stays inside the cell.
      gfx.setClip(box);
      FontMetrics fm = gfx.getFontMetrics();
      // The baseline sits one descent above the bottom edge, so descenders stay inside the box,
      // with a 2-pixel left inset.
      gfx.drawString(toDraw, box.x+2, box.y+box.height-fm.getDescent());
   }

   public String getJavaInitializationString() {
      MediaTypeTrace.T(this, "getJavaInitializationString called");
      String result = "null";
      if (value != null)
         result = "("+value.getClass().getName()+") " + "com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn(\""+PropertyEditorSupport.serializeOut(value)+"\")";
      return result;
   }

   public String[] getTags() {
      MediaTypeTrace.T(this, "getTags returning null");
      return null;
   }

   public boolean supportsCustomEditor() {
      MediaTypeTrace.T(this, "supportsCustomEditor returning true");
      return true;
   }

   public Component getCustomEditor() {
      MediaTypeTrace.E(this, "getCustomEditor");

      // Outside design time, null is returned even though supportsCustomEditor() reports true.
      if (Beans.isDesignTime()) {
         MediaTypeSelector result = new MediaTypeSelector();
         MediaTypeTrace.X(this, "getCustomEditor");
         return result;
      }
      MediaTypeTrace.X(this, "getCustomEditor called outside design time - returning null");
      System.out.println(bundle.getString("CustomEditor.notDesignTimeErrorMessage"));
      return null;
   }

   /**
    * Adds an object to the property change listener list.
    */
   public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
      support.addPropertyChangeListener(l);
   }

   /**
    * Removes an object from the property change listener list.
    */
   public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
      support.removePropertyChangeListener(l);
   }

   /**
    * Update the UI with a newly chosen value.
    */
   protected void firePropertyChange(String name, Object oldv, Object newv) {
      support.firePropertyChange(name, oldv, newv);
   }

   /**
    * This serves as a table of class names and display strings.
    * When a class
    * is added to the list, the class needs to implement Serializable.
    * Whenever a new MediaType class is added, it needs to be added here.
    * Fill in this table in alphabetical order.
    */
   protected MediaTypeAttrs[] getSupportedMediaTypes() {
      // Create a list of MediaType classes and return it as a result
      return new MediaTypeAttrs[] {
             new MediaTypeAttrs(null, "-", false), //"-" stands for no value
             new MediaTypeAttrs((audioCurrencyClass==null)?(audioCurrencyClass = classForName("com.ibm.telephony.beans.media.AudioCurrency")):audioCurrencyClass, "AudioCurrency", true),
             new MediaTypeAttrs((audioDateClass==null)?(audioDateClass = classForName("com.ibm.telephony.beans.media.AudioDate")):audioDateClass, "AudioDate", true),
             new MediaTypeAttrs((audioNumberClass==null)?(audioNumberClass = classForName("com.ibm.telephony.beans.media.AudioNumber")):audioNumberClass, "AudioNumber", true),
             new MediaTypeAttrs((audioStringClass==null)?(audioStringClass = classForName("com.ibm.telephony.beans.media.AudioString")):audioStringClass, "AudioString", true),
             new MediaTypeAttrs((audioTimeClass==null)?(audioTimeClass = classForName("com.ibm.telephony.beans.media.AudioTime")):audioTimeClass, "AudioTime", true),
             new MediaTypeAttrs((dtmfSequenceClass==null)?(dtmfSequenceClass = classForName("com.ibm.telephony.beans.media.DTMFSequence")):dtmfSequenceClass, "DTMFSequence", true),
             new MediaTypeAttrs((mediaSequenceClass==null)?(mediaSequenceClass = classForName("com.ibm.telephony.beans.media.MediaSequence")):mediaSequenceClass, "MediaSequence", false),
             new MediaTypeAttrs((textToSpeechClass==null)?(textToSpeechClass = classForName("com.ibm.telephony.beans.media.TextToSpeech")):textToSpeechClass, "TextToSpeech", true),
             new MediaTypeAttrs((voiceSegmentClass==null)?(voiceSegmentClass = classForName("com.ibm.telephony.beans.media.VoiceSegment")):voiceSegmentClass, "VoiceSegment", true),
             new MediaTypeAttrs(null, "", false)  //this is not shown in the display - it is replaced by the class name of an unsupported value
      };
   }

   /**
    * Class caches for the table in getSupportedMediaTypes(). Index 0 ("-") means no value. The
    * last, empty entry is never listed and only stands for an unsupported value's class.
    */
   static Class audioCurrencyClass;
   static Class audioDateClass;
   static Class audioNumberClass;
   static Class audioStringClass;
   static Class audioTimeClass;
   static Class dtmfSequenceClass;
   static Class mediaSequenceClass;
   static Class textToSpeechClass;
   static Class voiceSegmentClass;

   static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * The Customizer for a MediaType. This class has a choice of different
    * MediaType classes, a "warning" label, and an Edit button.
    */
   private class MediaTypeSelector extends Panel {
      /*
       * The (singular) MediaType bean edited by this panel.
       */
      Object mt;

      /* The various MediaTypes to chose from */
      MediaTypeAttrs mediaTypes[];

      /* Layout manager */
      private GridBagLayout gb;
      private GridBagConstraints c;

      /* Prompt for special fields that need data */
      private Label label;

      /* Warning to stop user from messing things up */
      WarningLabel warning;

      /* Popup selection menu */
      private Choice choice;

      /* Customizer Button */
      private Button editButton;

      /* Track previous item selected */
      int selectedIndex;

      /* The initial value when its class is not in the supported list */
      private Object unsupportedValue;

      /* This constructor does the real work */
      MediaTypeSelector() {
         // Reads the editor's value once, here. The selector then shares and replaces that same
         // field.
         mediaTypes = getSupportedMediaTypes();
         label = new Label(bundle.getString("MediaTypeEditor.choice.label"));
         warning = new WarningLabel(bundle.getString("MediaTypeEditor.warning.label"));
         // Hidden before the label has a container; addNotify later applies the hiding with real
         // colours.
         warning.hideIt();
         editButton = new Button(bundle.getString("MediaTypeEditor.edit.button.label"));
         choice = new Choice();
         populateChoice();

         // Manager:
         gb = new GridBagLayout();
         c = new GridBagConstraints();
         setLayout(gb);

         // label prompt
         c.fill = GridBagConstraints.HORIZONTAL;
         // Reuse of c is possible because setConstraints stores a copy. Label row, then choice
         // plus button on one row, then the warning on its own row.
         c.gridwidth = GridBagConstraints.REMAINDER;
         addComp(label, gb, c);

         // choice popup menu
         c.gridwidth = GridBagConstraints.RELATIVE;
         c.weightx = 1.0;
         addComp(choice, gb, c);

         // Edit button
         c.gridwidth = GridBagConstraints.REMAINDER;
         // Weight 0 keeps the button at its preferred width, and the choice takes the extra space.
         c.weightx = 0.0;
         addComp(editButton, gb, c);

         // Warning
         c.weightx = 1.0;
         addComp(warning, gb, c);


         choice.addItemListener(new ItemListener() {
            public synchronized void itemStateChanged(ItemEvent e) {
               if (e.getStateChange() == e.SELECTED) {
                  int tmp = selectedIndex;
                  selectedIndex = choice.getSelectedIndex();
                  // Reselecting the current item keeps the existing, possibly edited bean.
                  if (tmp != selectedIndex) {
                     newBean(selectedIndex);
                     // A bean that could not be instantiated puts the previous choice back.
                     if (selectedIndex != 0 && mediaTypes[selectedIndex].cl != null &&
                         (value == null || value.getClass() != mediaTypes[selectedIndex].cl)) {
                        selectedIndex = tmp;
                        choice.select(tmp);
                        return;
                     }
                     // With both values null, PropertyChangeSupport always delivers the event, so
                     // listeners must re-read getValue().
                     MediaTypeEditor.this.firePropertyChange("", null, null);
                  }
                  editButton.setEnabled(mediaTypes[selectedIndex].editable);
               }
            }
         });

         editButton.addActionListener(new EditListener());
      }

      synchronized void newBean(int index) {
         // Index 0 is the "-" entry, meaning no value.
         if (index ==0) {
            value = null;
         } else if (mediaTypes[index].cl == null) {
            // The appended entry stands for the initial unsupported value.
            value = unsupportedValue;
         } else if (value == null || value.getClass() != mediaTypes[index].cl) {
            // Currently null or different type of value
            try {
               // A bean of the same class is kept rather than replaced. On failure, value is left
               // as it was.
               value = Beans.instantiate(null, mediaTypes[index].cl.getName());
            } catch (Exception e) {
               // Instantiate() failed:
               MediaTypeTrace.T(this, "Exception: " + e.getMessage() + " Can't instantiate "+mediaTypes[index].cl.getName());
               e.printStackTrace();
               return;
            }
         }
      }

      // Helper method for constructor
      private synchronized void populateChoice() {
         // Enumerate all of the supported menu items:
         for (int i=0; i < mediaTypes.length-1; i++) {
            // Stops before the last, sentinel entry. Of 11 entries, items 0 to 9 are shown.
            choice.add(mediaTypes[i].name);
         }

         // Is there an existing value?
         if (value != null) {

            // Find it in the list of supported MediaType classes:
            int index;
            // Exact class match, so a subclass of a listed type counts as unsupported.
            for(index = 0; index < (mediaTypes.length-1) && value.getClass() != mediaTypes[index].cl; index++) {
            }
            // Not found leaves index at length-1, here 10. Its short class name is appended as
            // item 10, and the sentinel's editable=false disables Edit.
            if (index == mediaTypes.length - 1) {
               // Not supported:
               unsupportedValue = value;
               String name = value.getClass().getName();
               // Find the beginning of the class name without the package name.
               // Make this substring to exclude the '.' before the class name
               int beginning = name.lastIndexOf('.') + 1;
               choice.add(name.substring(beginning));
            }
            choice.select(index);
	    editButton.setEnabled(mediaTypes[index].editable);
            selectedIndex = index;	//setup "tracker" for the itemStateChanged() method
         } else {
            // value is null
            choice.select(0);
            editButton.setEnabled(false);
         }
      }


      // Apply the constraints to the component and add it to this panel.
      private void addComp(Component com, GridBagLayout gbl, GridBagConstraints gbc) {
         gbl.setConstraints(com, gbc);
         add(com);
      }


      /* A Label whose text can be hidden by painting it in the background colour */
      class WarningLabel extends Label {
         /**
          * Null until addNotify. Before that, hideIt and showIt set a null foreground, which means
          * the inherited one.
          */
         private Color defForeground = null;
         private Color defBackground = null;
         private boolean hiding = false;

         public WarningLabel(String s) {
            super(s);
         }

         synchronized void showIt() {
            hiding = false;
            setForeground(hiding?defBackground:defForeground);
         }

         synchronized void hideIt() {
            hiding = true;
            setForeground(hiding?defBackground:defForeground);
         }

         public synchronized void addNotify() {
            super.addNotify();
            // Captured only once the label is in its container and inherits real colours.
            defForeground = getForeground();
            defBackground = getBackground();
            setForeground(hiding?defBackground:defForeground);
         }
      }

      /* Edit button listener: opens a window with the customizer of the current value */
      class EditListener implements ActionListener {
         public void actionPerformed(ActionEvent e) {
            if (value == null) {
               return;
            }
            try {
               // A bean with no customizer class leaves nothing to open.
               Class customizerClass = Introspector.getBeanInfo(value.getClass()).getBeanDescriptor().getCustomizerClass();
               if (customizerClass == null) {
                  return;
               }
               // Needs a public no-argument constructor, and the object must be both a Customizer
               // and a Component. Any failure is printed and no window opens.
               Customizer customizer = (Customizer) customizerClass.newInstance();
               customizer.setObject(value);
               Frame frame = new Frame(basename(value));
               frame.add((Component) customizer);
               frame.addWindowListener(new SelectorWindowListener());
               // dispose() on closing is what triggers windowClosed, which re-enables the
               // selector.
               frame.addWindowListener(new WindowAdapter() {
                  public void windowClosing(WindowEvent we) {
                     we.getWindow().dispose();
                  }
               });
               frame.pack();
               frame.setVisible(true);
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }

      /* Shows the warning and disables this panel while the edit window is open */
      class SelectorWindowListener extends WindowAdapter {
         public void windowOpened(WindowEvent e) {
            warning.showIt();
            // Stops the type from being changed, which would replace value, while its customizer
            // still edits the old bean.
            MediaTypeSelector.this.setEnabled(false);
         }

         public void windowClosed(WindowEvent e) {
            warning.hideIt();
            MediaTypeSelector.this.setEnabled(true);
         }
      }

   }

}
