package com.ibm.telephony.wvr;

import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.beans.media.MediaType;

import java.util.Hashtable;

/**
  * This class contains attributes specifying how the menu
  * acts when it is run.
  *
  */
public class MenuAttributes extends InputAttributes
{
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /** file version between "sccsid=" and " modified") */
   static public final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/MenuAttributes.java, Wrapper, Free, updtIY51400 SID=1.13 modified 03/08/05 18:50:32 extracted 04/02/11 23:09:33";

    // the following are MediaType objects
   private MediaType header;
   private MediaType footer;

    // message, label, selectorKey & selectorWord arrays should all be the same length
   private MediaType[] messages;
   /**
    * messages, labels, selectorKeys and selectorWords are parallel: index i of each describes one
    * choice. set() checks lengths, but keys and words may be null.
    */
   private String[] labels;
   private String[] selectorKeys;
   private String[] selectorWords;
   
   // a Hashtable used to track which menu choices (as identified by label) are enabled
   private Hashtable enabled = new Hashtable();

   /**
    *  Constructor
    */
   public MenuAttributes()
   {
      // we have to set our own validator
      super.setValidator(new MenuValidator());

   }
   
   /**
    *  Constructor that sets the menu details on creation
    */
   public MenuAttributes(MediaType[] theMessages, String theLabels[], String theSelectorKeys[], String theSelectorWords[])
   {
      // this() must run first so the MenuValidator is installed through super.setValidator,
      // because this class's own setValidator always throws.
      this();
      set(theMessages, theLabels, theSelectorKeys, theSelectorWords);
   }

   /**
     * Copy the menu details into the MenuAttributes object
     *
     * @param theMessages       MediaType[] array of messages for each menu selection
     * @param theLabels         String[] array of identifiers for each menu selection
     * @param theSelectorKeys   String[] array of dtmf keys to activate each menu selection
     * @param theSelectorWords  String[] array of words to activate each menu selection
     */
   public void set( MediaType[] theMessages, String theLabels[], String theSelectorKeys[], String theSelectorWords[])
   {
      // the array lengths must match
      if (theMessages.length != theLabels.length)
           throw new IllegalArgumentException("Please provide equal numbers of messages, labels, selectorKeys and selectorWords.");
      // A null theMessages or theLabels throws NullPointerException at the first check; null keys
      // or words skip their check and are stored, making getLabelByKey or getLabelByWord return
      // null.
      if (theSelectorKeys != null && theLabels.length != theSelectorKeys.length)
          throw new IllegalArgumentException("Please provide equal numbers of messages, labels, selectorKeys and selectorWords.");
      if (theSelectorWords != null && theLabels.length != theSelectorWords.length)
          throw new IllegalArgumentException("Please provide equal numbers of messages, labels, selectorKeys and selectorWords.");
         
      // The arrays are stored by reference, so later edits by the caller change the menu without
      // touching the enabled table.
      this.messages = theMessages;
      this.labels = theLabels;
      this.selectorKeys = theSelectorKeys;
      this.selectorWords = theSelectorWords;
      
      // initially, all choices are enabled
      for (int i=0; i < labels.length; i++)
      {
         // Calling set() again re-enables every label it lists, while labels from an earlier call
         // remain in the table; duplicate labels share one entry.
         enabled.put(labels[i], new Boolean(true));
      }
   }

   /**
     * Get the list of defined labels
     *
     * @return array of labels 
     */
   public String[] getLabels()
   {
      return labels;
   }

   /**
     * Get the list of defined dtmf key options
     *
     * @return array of dtmf keys 
     */
   public String[] getKeys()
   {
      return selectorKeys;
   }

   /**
     * Get the list of defined word options
     *
     * @return array of grammar word options 
     */
   public String[] getWords()
   {
      return selectorWords;
   }


   // Methods for enabling/disable specific menu choices -----------------------------------

   /**
    * Identify the choice to enable/disable
    * Note that choices (identified by label) start out as enabled
    *
    * @param menuChoiceLabel this is the identifier for the active menu choice
    * @param isChoiceEnabled the enablement status of the specified menuChoiceLabel
    * @exception IllegalArgumentException if the menuChoiceLabel does not represent a valid menu choice
    */
   public void setChoiceEnabled(String menuChoiceLabel, boolean isChoiceEnabled) throws IllegalArgumentException
   {
      // Only labels known to the enabled table are accepted, so before set() every label is
      // rejected.
      if (enabled.containsKey(menuChoiceLabel))
         enabled.put( menuChoiceLabel, new Boolean(isChoiceEnabled) );
      else
         throw new IllegalArgumentException("Please specify a valid label");
   }
   
   /**
    * Query whether a choice is enabled
    * Note that choices (identified by label) start out as enabled
    *
    * @param menuChoiceLabel this is the identifier for the active menu choice
    * @return the enablement status of the specified menuChoiceLabel
    * @exception IllegalArgumentException if the menuChoiceLabel is not a valid menu choice
    */
   public boolean getChoiceEnabled(String menuChoiceLabel)
   {
      // Hashtable rejects a null key, so a null label throws NullPointerException rather than
      // IllegalArgumentException.
      if (enabled.containsKey(menuChoiceLabel))
         return ((Boolean) enabled.get(menuChoiceLabel)).booleanValue();
      else
         throw new IllegalArgumentException("Please specify a valid label");
   }

   /**
     * Returns the number of menu choices in the MenuAttributes.
     *
     * @return The number of menu choices that were supplied when this MenuAttributes was created.
     */
   public int numberOfChoices()
   {
      // Throws NullPointerException if set() has not been called, since labels starts null.
      return labels.length;
   }

   /**
     * Lookup a menu choice via a digit/key press
     *
     * @return label associated with the menu selection - or null if not available
     */
   public String getLabelByKey(String key)
   {
      // Case-insensitive; the first matching key wins, so duplicate keys resolve to the earliest
      // choice. Disabled choices are still returned; MenuValidator filters them.
      for (int i = 0; selectorKeys != null && i < selectorKeys.length; i++) 
         if (key.equalsIgnoreCase(selectorKeys[i]))
            return labels[i]; 
         
      return null;
   }

   /**
     * Lookup a menu choice via a spoken word
     *
     * @return label associated with the menu selection - or null if not available
     */
   public String getLabelByWord(String word)
   {
      // Same rules as getLabelByKey: case-insensitive, first match wins, disabled choices
      // included, and a null word throws NullPointerException.
      for (int i = 0; selectorWords != null && i < selectorWords.length; i++) 
         if (word.equalsIgnoreCase(selectorWords[i]))
            return labels[i]; 
         
      return null;
   }

	
   // Methods for dealing with the menu prompt messages MediaType objects -----------------------------------

   /**
    *  Get "message" that will be presented as the normal prompt for the VUI menu.
    *
    *  Only the messages of choices that are currently enabled are included.
    *
    *  @return the MediaSequence object encapsulating the menu prompt message,
    *          composed by concatenating the individual menu messages
    *          (without header and footer).
    */
   public MediaType getMessage()
   {
      // Rebuilt on every call so it follows the current enablement; with every choice disabled
      // nothing is added to the sequence.
      return addChoicesToSequence(new MediaSequence());
   }

   // Method used by subclasses of InputAttributes to retrieve the message that will actually be played:
   // the header, followed by the enabled menu messages, followed by the footer.
   MediaType getFullMessage()
   {
      // Order matters: header, then the enabled choices in array order, then footer; header and
      // footer are passed even when unset.
      MediaSequence mSeq = new MediaSequence();
      mSeq.setNewMediaItem(header);
      addChoicesToSequence(mSeq);
      mSeq.setNewMediaItem(footer);
      return mSeq;
   }

   // Method used to put all of the user-defined choices (messages) into the MediaSequence passed in.
   // Any choice that is currently disabled will not be added to the MediaSequence.
   private MediaSequence addChoicesToSequence(MediaSequence mSeq)
   {
      // Reads labels[i] for each message, relying on set() having made both arrays the same
      // length; before set() this throws NullPointerException.
      for( int i = 0; i < messages.length; i++ )
      {
         if (getChoiceEnabled(labels[i]))
            mSeq.setNewMediaItem(messages[i]);
      }
      return mSeq;
   }

   // For MenuAttributes, we do not allow users to specify a message at all for the interaction,
   // as both the header and footer are currently played around the messages for each menu choice.
   public void setMessage(MediaType message)
   {
      // The prompt can only come from set(), because getMessage() is derived from the choices.
      throw new UnsupportedOperationException("You cannot use the setMessage method of MenuAttributes, please use the set method instead.");
   }
   
   // For MenuAttributes, we do not allow users to specify a message at all for the interaction,
   // as both the header and footer are currently played around the messages for each menu choice.
   public void setMessage(MediaType[] message)
   {
      throw new UnsupportedOperationException("You cannot use the setMessage method of MenuAttributes, please use the set method instead.");
   }

   // For MenuAttributes, we do not allow users to specify a message at all for the interaction,
   // as both the header and footer are currently played around the messages for each menu choice.
   public void setMessage(Playable message)
   {
      throw new UnsupportedOperationException("You cannot use the setMessage method of MenuAttributes, please use the set method instead.");
   }

   /**
     * Gets the InputAttributes' menu header message that is given
     * to the user before the menu options are played out.
     *
     * @return the MediaType object representing the prompt
     */
   public MediaType getHeaderMessage()
   {
      return header;
   }
   

   /**
     * Sets the menu header message (played at the beginning of the menu)
     *
     * @param message a MediaType object representing the input message.
     */	
   public void setHeaderMessage(MediaType message)
   {
      header = message;
   }

   /**
     * Sets the menu header message (played at the beginning of the menu)
     *
     * @param message an array of media components containing the messages
     */	
   public void setHeaderMessage(MediaType[] message)
   {
     header = WVRUtils.arrayToSequence(message);
   }
   
  /**
    * Creates a matching <CODE>MediaSequence</CODE> and populates it with the Playable's media.
    *
    * @param message the Playable to convert
    */
   public void setHeaderMessage(Playable message)
   {
      this.header = WVRUtils.arrayToSequence(message.toMedia());
   }




   /**
     * Gets the InputAttributes' menu trailer message that is given
     * to the user after all of the menu options have been played out.
     *
     * @return the MediaType object representing the prompt
     */
   public MediaType getFooterMessage()
   {
      return footer;
   }
   

   /**
     * Sets the menu footer message (played at the end of the menu)
     *
     * @param message a MediaType object representing the prompt.
     */	
   public void setFooterMessage(MediaType message)
   {
      footer = message;
   }


   /**
     * Sets the menu footer message (played at the end of the menu)
     *
     * @param message an array of media components containing the messages
     */	
   public void setFooterMessage(MediaType[] message)
   {
     footer = WVRUtils.arrayToSequence(message);
   }
   
  /**
    * Creates a matching <CODE>MediaSequence</CODE> and populates it with the Playable's media.
    *
    * @param message the Playable to convert
    */
   public void setFooterMessage(Playable message)
   {
      this.footer = WVRUtils.arrayToSequence(message.toMedia());
   }



 
   /**
     * This will cause runtime exception -- cannot set
     * the InputValidator in menu attributes.
     */
   public void setValidator(InputValidator d)
   {
      // Always throws, so MenuValidator cannot be replaced; the constructors reach the parent
      // setter directly through super.
      throw new UnsupportedOperationException("The input validator of a menu can not be changed");
   }


   // private internal class used to validate menu choices
   // against those the user has configured
   private class MenuValidator implements InputValidator
   {
      public String validate(InputResult iresult)
      {
         String choice = null;

         // Any type other than KEY_INPUT takes the voice path, where the first annotation is
         // preferred over the spoken value when matching words.
         if (iresult.getType() == InputResult.KEY_INPUT)
            choice = getLabelByKey(iresult.getValue());
          else // must be voice input
          {
             // we use the annotation if present since that is what maps to the label for voice
             if (iresult.getNthBestAnnotation(0) != null)
                choice = getLabelByWord(iresult.getNthBestAnnotation(0));
             else
                // if there wasn't an annotation, we use the value -- which is what was spoken
                choice = getLabelByWord(iresult.getValue());
          }
         
         // No matching key or word means the input is rejected.
         if (choice == null)
            return null;

         // a valid choice does exist in the Menu attributes...
         // now run a check to verify that the choice is enabled
         if (!getChoiceEnabled(choice))
            return null;

         // Returns the label rather than the key or word, so callers get the same value for DTMF
         // and voice.
         return choice;
      }
   }

   
}
