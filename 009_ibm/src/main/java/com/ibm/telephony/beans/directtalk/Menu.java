package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.directtalk.TraceSupport;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A Menu is a component that is used to create a menu within a DirectTalk application from a collection of menu options, selected with key input or voice recognition.<br>
 * Each MenuItem contains the key to activate (or the word to say if using a recognizer) and the message to play.<br>
 * Menu items are declared within the menu using setNewMenuItem (one call to setNewMenuItem for each desired MenuItem) and can be removed with removeMenuItem.<br>
 * <ul>
 * <li> When the action runs, the messages of all enabled MenuItems are played and key or voice input is collected.<br>
 * <li> Key input is compared against the selectorKeys, and a recognized word against the selectorWords, of the enabled MenuItems.<br>
 * <li> Input that does not match any enabled MenuItem is not a valid option for the Menu.<br>
 * <li> If the matched MenuItem has listeners, its selected() method is called; otherwise uncaughtMenu() is fired.<br>
 * <li> If no MenuItem is enabled, the action fails.<br>
 * </ul>
 * <p>
   Class:        Menu
 **/
public class Menu extends VoiceAppTimeout implements Serializable {
  public static final String sccsid="@(#) com/ibm/telephony/beans/directtalk/Menu.java, Beans, Park, updtIY51179 SID=1.37 modified 01/10/24 14:42:54 extracted 04/01/14 20:02:41";
  public static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * This is the last item added, kept so the bean property has a value. menuItemList keeps
   * insertion order, which is the order in which messages play and selectors are tried.
   */
  private MenuItem newMenuItem = null;
  private java.util.Vector menuItemList = new java.util.Vector();
  private MenuItem selectedMenuItem = null;

  /**
   * The vector is created on first add. It is transient, so listeners are not serialized and the
   * field is null after deserialization.
   */
  protected transient Vector aUncaughtMenuListener = null;
  
/**
 * Construct an empty Menu, populated using setNewMenuItem() calls
 */
  public Menu() {
    super();
  } // Menu constructor

/**
 * Use the contents of the collection of MenuItems to create a menu
 */
  protected void actionInternal() {
    Enumeration menuItems = null;
    MediaType mt = null;
    short selectorKeyLength;
    boolean validMenu = false;

    fireDoing(new ActionStatusEvent(this, connectionToUse));

    // Setup a MediaSequence composed of the prompts of the valid menu options
    menuItems = menuItemList.elements();
    // A new sequence is built each run, so messages of removed or since-disabled items are not
    // replayed.
    media = new MediaSequence();

    while (menuItems.hasMoreElements()) {
      MenuItem menuItem = null;

      menuItem = (MenuItem)menuItems.nextElement();
      mt = menuItem.getMessage();
      // A disabled item adds neither a prompt nor a key length; validate skips it too.
      if (menuItem.getEnabled()) {
        validMenu = true;
        ((MediaSequence)media).setNewMediaItem(mt);
        // maximumKeys is only raised here, so it ends at least as long as the longest enabled
        // selector. For example, selectors "1" and "12#" give at least 3.
        selectorKeyLength = (short)menuItem.getSelectorKey().length();
        if (selectorKeyLength > maximumKeys) {
          maximumKeys = selectorKeyLength;
        } 
      }
    }
    if (validMenu) {    
      // Display the menu and collect tone or speech
      primaryRecoInput = VoiceAppInput.ANNOTATIONS;
      super.actionInternal();
    }
    else {
      // No enabled MenuItem
      successful = false;
      // No input is collected. With successful false and a code other than 509, createAndFireEvent
      // fires failed().
      setCompletionCode(new DTCompletionCode(523));
    }

    // This is set on both paths before any event fires, so listeners get the connection through
    // the event.
    setResultingConnectionItem(connectionToUse);

    // Create and fire appropriate event to listeners
    createAndFireEvent();
  } // actionInternal

/**
 * Adds specified new UncaughtMenuListener
 * @param uml UncaughtMenuListener to add
 */
  public synchronized void addUncaughtMenuListener(UncaughtMenuListener uml) {
    if (aUncaughtMenuListener == null){
      aUncaughtMenuListener = new Vector();
    }
    aUncaughtMenuListener.addElement(uml);
  } // addUncaughtMenuListener

/**
 * Create and fire the appropriate event according to the outcome of the action.<p>
 * Overrides the createAndFireEvent() in VoiceAppBase class.
 * <ul>
 * <li> if successful and a MenuItem was selected
 * <ul>
 * <li> call the SelectedMenuItem.selected() method if there is a listener registered for the selected MenuItem
 * <li> otherwise fire uncaughtMenu() passing UncaughtMenuEvent
 * </ul>
 * <li> if the completion code is 509 (hang-up) - fire hungup() passing HungupEvent
 * <li> otherwise - fire failed() passing ActionStatusEvent
 * </ul>
 */
  protected void createAndFireEvent() {
    int completionCode = 0;

    // On success with selectedMenuItem null, no event fires.
    if (successful) {
      if (selectedMenuItem != null) { 
        Vector ml = selectedMenuItem.getMenuListeners();
        if (ml != null && !ml.isEmpty()) {
          // There is a listener on this MenuItem
          // so instead of an uncaughtMenu event
          // we call the selected method
          selectedMenuItem.selected(connectionToUse, inputReceived);
        }
        else {
          // Otherwise fire the uncaughtMenu() event
          fireUncaughtMenu(new UncaughtMenuEvent(this, connectionToUse, inputReceived, inputValue));
        }
      }
    }
    else {
      // statusCode must be a CompletionCode here. 509 is the hang-up code; anything else goes to
      // failed().
      completionCode = ((CompletionCode)statusCode).getCompletionCode();
      if (completionCode == 509) {
        fireHungup(new HungupEvent(this, resultingConnectionItem, statusCode));
      }
      else {
        fireFailed(new ActionStatusEvent(this, resultingConnectionItem, statusCode));
      }
    }
  } // createAndFireEvent

/**
 * Fire uncaughtMenu() to all registered UncaughtMenuListeners
 * @param UncaughtMenuEvent the event to perform the fire on
 */
  protected void fireUncaughtMenu(UncaughtMenuEvent UncaughtMenuEvent) {
    java.util.Vector targets = null;
    UncaughtMenuListener uml = null;

    if (aUncaughtMenuListener != null) {
      // Listeners are fired on a clone, so they may add or remove UncaughtMenuListeners during the
      // loop without disturbing it.
      targets = (java.util.Vector)aUncaughtMenuListener.clone();

      if (tl.enabled) {
        TraceSupport.t(1,this,"Event raised. -UncaughtMenu- ("+targets.size()+" listeners)",tl);
      } // if

      // walk list and invoke all the uncaughtMenu methods
      for (int i = 0, m = targets.size(); i < m; i++) {
        uml = (UncaughtMenuListener)targets.elementAt(i);
        // addUncaughtMenuListener accepts null, so null entries are skipped.
        if (uml != null) {
          uml.uncaughtMenu(UncaughtMenuEvent);
        }
      }
    }
  }

/**
 * Get the NewMenuItem property
 * @return the NewMenuItem property
 */
  public MenuItem getNewMenuItem() {
    return newMenuItem;
  } // getNewMenuItem

/**
 * Remove the specified MenuItem from the collection.
 * @param menuItem a MenuItem
 */
  public synchronized void removeMenuItem(MenuItem menuItem) {
    // Only the first equal element is removed, and an absent item is ignored. newMenuItem may
    // still refer to the removed item.
    menuItemList.removeElement(menuItem);
  } // removeMenuItem

/**
 * Removes the specified UncaughtMenuListener
 * @param uml UncaughtMenuListener to remove
 */
  public synchronized void removeUncaughtMenuListener(UncaughtMenuListener uml) {
    if (aUncaughtMenuListener != null) aUncaughtMenuListener.removeElement(uml);
  } // removeUncaughtMenuListener

/**
 * Set the NewMenuItem property to add a new MenuItem into the menu collection
 * @param newMenuItem a MenuItem
 */
  public synchronized void setNewMenuItem(MenuItem newMenuItem) {
    // contains uses equals(), so an item equal to a listed one throws DuplicateException and
    // neither field changes.
    if (menuItemList.contains(newMenuItem)) {
      throw new DuplicateException(newMenuItem);
    }
    else {
      this.newMenuItem = newMenuItem;
      menuItemList.addElement(newMenuItem);
    }
  } // setNewMenuItem

/**
 * Validate all incoming selections against the defined selectors
 * @param input the input from VA subclass (key string or word as defined by inputReceived)
 * @return boolean indicating the validity of the selection
 */
  protected boolean validate(String input) throws InvalidInputException {
    boolean validInput = false;
    MenuItem menuItem = null;
    // The first enabled match in list order wins, so of two items with the same selector the
    // earlier one is chosen.
    Enumeration menuItems = menuItemList.elements();

    while (menuItems.hasMoreElements()) {
      menuItem = (MenuItem)menuItems.nextElement();
      // A disabled item never matches. Comparison ignores case, so key "a" selects an item whose
      // selector is "A".
      if (!menuItem.getEnabled()) continue;

      menuItem.getSelectorKey().toString();
      // inputReceived 4: key input
      if ((inputReceived == 4) && 
        (menuItem.getSelectorKey().toString().equalsIgnoreCase(input))) {
        // Key input matches this MenuItem
        validInput = true;
        break;
      }
      // inputReceived 5: recognized word
      if ((inputReceived == 5) && 
        (menuItem.getSelectorWord().equalsIgnoreCase(input))) {
        // Recognition matches this MenuItem
        validInput = true;
        break;
      }
    }
    if (validInput) {
      // menuItem is the item that broke the loop; after a full pass without a match it is not
      // used.
      selectedMenuItem = menuItem;
    }
    else {
      // With no match, selectedMenuItem keeps its earlier value and the method never returns
      // false.
      throw new InvalidInputException();
    }
    return validInput;
  } // validate

} // Menu class
