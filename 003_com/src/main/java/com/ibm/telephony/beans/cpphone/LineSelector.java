package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ActionAvailableEvent;
import com.ibm.telephony.beans.ActionAvailableListener;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.ActionStatusListener;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.ConnectionItemEvent;
import com.ibm.telephony.beans.ConnectionItemListener;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.LineResourceDataListener;
import com.ibm.telephony.beans.LineResourceStatusEvent;
import com.ibm.telephony.beans.LineResourceStatusListener;
import com.ibm.telephony.beans.PartyItem;
import com.ibm.telephony.beans.PreviewCall;
import com.ibm.telephony.beans.callpath.CPLineResource;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A button for selecting a line device.
 *
 */

public class LineSelector extends ImageButton implements ConnectionItemListener, LineResourceStatusListener, LineResourceDataListener, ActionAvailableListener, ActionStatusListener, Selectable, java.io.Serializable
{
    public final static String copyright = "\u00a9 Copyright Example Telephony Ltd 1997,2002.";

    /**
     * Transient fields are not serialized, so the line, manager, loaded images and strings are all
     * null after deserialization. Only the image path arrays below are saved.
     */
    transient private CPLineResource cpLineResource;
    transient private SelectManager selectManager;
    transient private String lineStatusText;
    transient private String applicationCallData;
    transient private long talkTime;
    transient private PreviewCall previewCall;
    transient private boolean enablePreviewCall;
    transient private PreviewCallDialog previewDlg = null;
    transient private ConnectionItem connItem = null;

    transient private Image[] idle;
    transient private Image[] ringing;
    transient private Image[] talking;
    transient private Image[] dialing;
    transient private Image[] initiated;
    transient private Image[] held;
    transient private Image[] conferenced;

    /**
     * Items created on the line that have not yet reached the connected state.
     */
    transient private Vector CIList;

    private String[] _idle = {"/com/ibm/telephony/beans/cpphone/Idle.gif"};
    private String[] _ringing = {"/com/ibm/telephony/beans/cpphone/Ringing 1.gif", "/com/ibm/telephony/beans/cpphone/Ringing 2.gif"};
    private String[] _talking = {"/com/ibm/telephony/beans/cpphone/Talking.gif"};
    private String[] _dialing = {"/com/ibm/telephony/beans/cpphone/Dialling.gif"};
    private String[] _initiated = {"/com/ibm/telephony/beans/cpphone/Off hook.gif"};
    private String[] _held = {"/com/ibm/telephony/beans/cpphone/Hold 1.gif", "/com/ibm/telephony/beans/cpphone/Hold 2.gif", "/com/ibm/telephony/beans/cpphone/Hold 3.gif"};
    private String[] _conferenced = {"/com/ibm/telephony/beans/cpphone/Conferenced.gif"};

    transient private Frame invisibleFrame;
    transient private java.util.Locale locale;
    transient private java.util.ResourceBundle nls;

  /**
   * Constructor.
   */
    public LineSelector()
    {
	super.setEnabled(true);
        cpLineResource = null;
        selectManager = null;
        lineStatusText = null;
        applicationCallData = null;
        talkTime = 0L;
        idle = null;
        ringing = null;
        talking = null;
        dialing = null;
        initiated = null;
        held = null;
        conferenced = null;
        enablePreviewCall = false;
        previewDlg = null;
        connItem = null;
        CIList = new Vector();

        // This hidden frame supplies the locale for the string bundle and is the owner of the
        // preview dialog.
        invisibleFrame = new Frame();
        try
        {
            locale = invisibleFrame.getLocale();
            // If this lookup fails, nls stays null and every later lookup falls back to the
            // English literals.
            nls = java.util.ResourceBundle.getBundle("com.ibm.telephony.beans.cpphone.CPBeanStrings",locale);
        }
        catch(Exception e)
        {
            System.out.println("Unable to getBundle in LineSelector...");
        }

	// The idle images are loaded before the first repaint so the button never shows an empty
	// image.
	setIdleImages(_idle);
	setButtonImage(_idle);
        try
        {
           setLineStatusText(nls.getString("IdleStatus"));
        }
        catch(Exception e)
        {
	   setLineStatusText("Idle");
        }
	repaint();
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        CIList = new Vector();
    }

  /**
   * Not used.
   * @param e The action available event.
   */
    public void actionAdvancedEnabled(ActionAvailableEvent e) {}
   /**
   * This method disables the Preview Call dialog buttons when the preview action is disabled. 
   * @param e The action available event.
   */
    public void actionDisabled(ActionAvailableEvent e) 
    {
        // Events from any source other than this selector's own preview bean are ignored; so are
        // events that arrive after the dialog has been dismissed.
        if(e.getSource() == previewCall && previewDlg != null)
        {
           previewDlg.setAcceptEnabled(false);
           previewDlg.setRejectEnabled(false);
        }
    }
   /**
   * This method shows the Preview Call dialog when the preview action is enabled. 
   * @param e The action available event.
   */
    public void actionEnabled(ActionAvailableEvent e) 
    {
       // Only one preview dialog exists at a time; enable events that arrive while it is open are
       // ignored until previewDialogDismissed clears it.
       if(previewDlg == null)
       {
	   ConnectionItem[] ci = e.getConnectionItems();
	   if(ci != null)
	   {
               // Only the first connection item of the event is previewed.
               previewDlg = new PreviewCallDialog(previewCall, ci[0], invisibleFrame, this);
	       previewDlg.setAcceptEnabled(true);
	       previewDlg.setRejectEnabled(true);
               previewDlg.setPreviewStatusText("");
	       previewDlg.show();
	   }
	   else System.out.println("Error in PreviewCall Bean, received null connectionItem.");
       }
    }
   /**
   * Not used.
   * @param e The action available event.
   */
    public void actionPermanentDisabled(ActionAvailableEvent e) {}

   /**
   * This method is called to supply the "doing" status . 
   * @param e The action status event.
   */
    public void actionStatusDoing(ActionStatusEvent e) 
    {
       if(e.getSource() == previewCall && previewDlg != null)
           previewDlg.setPreviewStatusText("Calling destination ...");
    }
    
   /**
   * This method is called to supply the "done" status . 
   * @param e The action status event.
   */
    public void actionStatusDone(ActionStatusEvent e) 
    {
       if(e.getSource() == previewCall && previewDlg != null)
           previewDlg.setPreviewStatusText("Called Destination.");
    }
    
   /**
   * This method is called to supply the "failed" status . 
   * @param e The action status event.
   */
    public void actionStatusFailed(ActionStatusEvent e) 
    {
       if(e.getSource() == previewCall && previewDlg != null)
           previewDlg.setPreviewStatusText(e.getReason());
    }

   /**
   * This method is called to associate this service provider with this Telephony Bean. 
   * @param e The line resource data event carrying the line resource.
   */
    public void associate(LineResourceDataEvent e)
    {
        setCpLineResource((CPLineResource) e.getLineResource());
    }

     /**
      * Maps a connection state code to an image set, an animation and the status text. The
      * previous animation is stopped first so that only one set of frames ever runs.
      */
     private void checkstate(ConnectionItem connectionItem)
     {
        //////////////////////////////////////////////////////
        // Stop any previous icon animation
        //////////////////////////////////////////////////////
        stopAnimation();

        //////////////////////////////////////////////////////
        // Check the state of the new connections
        //////////////////////////////////////////////////////
	switch(connectionItem.getState())
	{
	    case 2: // idle
	    {
	        //////////////////////////////////////////
		// If another connection on the line is
		// still active, show its state instead
	        //////////////////////////////////////////
		ConnectionItem[] connList = cpLineResource.getConnectionItems();
		// The recursive call happens only when the first connection is not idle, so it can never
		// re-enter this branch and recurses at most one level.
		if((connList.length != 0) && (connList[0].getState() != 2)) 
		{
		    checkstate(connList[0]);
		}
		else 
		{
                    // A talkTime of zero makes getTalkTime report "00:00" until the next connected
                    // call starts the count.
                    talkTime = 0;
		    setIdleImages(_idle);
		    setImageList(idle);
		    // The animation only starts for sets of more than one frame; single-frame sets are
		    // shown still.
		    if(idle.length > 1) startAnimation(500);
		    setLineStatusText("Idle");
                    // Clears data left over from the call that just ended.
                    setApplicationCallData("");
                   try
                   {
                      setLineStatusText(nls.getString("IdleStatus"));
                   }
                   catch(Exception e)
                   {
		      setLineStatusText("Idle");
                   }
		}
		break;
	    }
            // The status text is left as it was for this state; only the images change.
            case 6: // off hook
            {
               setInitiatedImages(_initiated);
	       setImageList(initiated);
	       if(initiated.length > 1) startAnimation(500);
               break;
            }
            case 7: // dialing
            {
               setDialingImages(_dialing);
               setImageList(dialing);
               if(dialing.length > 1) startAnimation(500);
               try
               {
                  setLineStatusText(nls.getString("DialingStatus"));
               }
               catch(Exception e)
               {
                  setLineStatusText("Dialing");
               }
               break;
            }
            case 0: // ringing
            {
               setRingingImages(_ringing);
               setImageList(ringing);
               if(ringing.length > 1) startAnimation(500);

	       PartyItem[] partyList = connectionItem.getOtherPartiesInCall();
	       if(partyList != null) 
	       {
		   // Party names are joined with ", ", so parties X and Y give "X, Y".
		   String s = partyList[0].getName();
		   for(int i=1; i < partyList.length; i++) 
		   {
		       s = s+", "+partyList[i].getName();
		   }
                   try
                   {
		      // If the bundle failed to load, nls is null and the lookup throws, so the English
		      // literal in the catch is used instead; a missing key falls back the same way.
		      setLineStatusText(replace(nls.getString("RingingStatusCallFrom"), "%1", s));
                   }
                   catch(Exception e)
                   {
		      setLineStatusText("Call From "+s);
                   }
	       }
	       else
               {
                   try
                   {
		      setLineStatusText(nls.getString("RingingStatus"));
                   }
                   catch(Exception e)
                   {
		      setLineStatusText("Ringing");
                   }
               }
	        //////////////////////////////////////////
		// Get App call data from call
	        //////////////////////////////////////////
               Object appCallData = connectionItem.getApplicationCallData();
               // Data that is not a String is ignored and the previous value is kept.
               if((appCallData != null) && (appCallData instanceof String))
               {
                  setApplicationCallData((String)appCallData);
               }
               break;
            }
            // Queued and bridged calls reuse the talking images and differ only in their status
            // text.
            case 4: // queued
            {
       	       setTalkingImages(_talking);
	       setImageList(talking);
	       if(talking.length > 1) startAnimation(500);
               try
               {
                  setLineStatusText(nls.getString("QueuedStatus"));
               }
               catch(Exception e)
               {
                  setLineStatusText("Queued");
               }
	       break;
            }
            case 1: // connected
            {
	       // CIList holds items that were created but have not yet been seen connected. Only that
	       // first connected event starts the talk timer, so a later connected state, such as
	       // after a hold, keeps the running count.
	       if(CIList.contains(connectionItem)) 
	       {
	           CIList.removeElement(connectionItem);
		 //////////////////////////////////////////
		 // Initiate a new talk time count
		 //////////////////////////////////////////
                  java.util.Date myDate = new java.util.Date();
   	          // Milliseconds since the epoch; getTalkTime subtracts this from the current time.
   	          talkTime = myDate.getTime();
               }
	       PartyItem[] partyList = connectionItem.getOtherPartiesInCall();
	       if(partyList != null) 
	       {
		   String s = partyList[0].getName();
		   for(int i=1; i < partyList.length; i++) 
		   {
		       s = s+", "+partyList[i].getName();
		   }
	           // If == 1 , straight connection else conference call
	           if(partyList.length == 1) 
		   {
                      try
                      {
			 setLineStatusText(replace(nls.getString("ConnectedStatusTo"), "%1", s));
                      }
                      catch(Exception e)
                      {
			 setLineStatusText("Connected to "+s);
                      }
	       	      setTalkingImages(_talking);
		      setImageList(talking);
		      if(talking.length > 1) startAnimation(500);
	           }
	           else 
		   {
                      try
                      {
			 setLineStatusText(replace(nls.getString("ConferencedStatusTo"), "%1", s));
                      }
                      catch(Exception e)
                      {
			 setLineStatusText("Conferenced with "+s);
                      }
       	              setConferencedImages(_conferenced);
   		      setImageList(conferenced);
		      if(conferenced.length > 1) startAnimation(500);
	           }
	       }
	       else 
	       {
	           setTalkingImages(_talking);
		   setImageList(talking);
		   if(talking.length > 1) startAnimation(500);
                   try
                   {
		      setLineStatusText(nls.getString("ConnectedStatus"));
                   }
                   catch(Exception e)
                   {
		      setLineStatusText("Connected");
                   }
   	       }

	        //////////////////////////////////////////
		// Get App call data from call
	        //////////////////////////////////////////
               Object appCallData = connectionItem.getApplicationCallData();
               if((appCallData != null) && (appCallData instanceof String))
               {
                  setApplicationCallData((String)appCallData);
               }
	       break;
            }
            case 3: // held
            {
	    	setHeldImages(_held);
		setImageList(held);
		if(held.length > 1) startAnimation(500);
                try
                {
		   setLineStatusText(nls.getString("HeldStatus"));
                }
                catch(Exception e)
                {
		   setLineStatusText("Held");
                }

	        //////////////////////////////////////////
		// Get App call data from call
	        //////////////////////////////////////////
               Object appCallData = connectionItem.getApplicationCallData();
               if((appCallData != null) && (appCallData instanceof String))
               {
                  setApplicationCallData((String)appCallData);
               }
	   	break;
            }
            case 8: // bridged
            {
	     	setTalkingImages(_talking);
		setImageList(talking);
		if(talking.length > 1) startAnimation(500);
                try
                {
		   setLineStatusText(nls.getString("BridgedStatus"));
                }
                catch(Exception e)
                {
		   setLineStatusText("Bridged");
                }
		break;
            }
        }
    }

  /**
   * This method receives any application call data property changes.
   * @param e A ConnectionItemEvent event. 
   */
    public void connectionItemApplicationCallDataChanged(ConnectionItemEvent e)
    {
       //////////////////////////////////////////
       // Get App call data from call
       //////////////////////////////////////////
       ConnectionItem connectionItem = e.getConnectionItem();
       Object appCallData = connectionItem.getApplicationCallData();
       if((appCallData != null) && (appCallData instanceof String))
       {
          setApplicationCallData((String)appCallData);
       }
    }

  /**
   * This method receives a connection state property change.
   * @param e A ConnectionItemEvent event. 
   */
    synchronized public void connectionItemChanged(ConnectionItemEvent e)
    {
        //////////////////////////////////////////////////////
        // Check the state of the new connection
        //////////////////////////////////////////////////////
         ConnectionItem connectionItem = e.getConnectionItem();
         // Synchronized with the created and removed handlers so that checkstate and CIList
         // updates from different events never interleave.
         checkstate(connectionItem);
    }

  /**
   * This method receives connection item created property changes.
   * @param e A ConnectionItemEvent event. 
   */
    synchronized public void connectionItemCreated(ConnectionItemEvent e)
    {
         ConnectionItem connectionItem = e.getConnectionItem();
	 // Added before checkstate so that an item which is already connected when it is created still
	 // starts the talk timer.
	 CIList.addElement(connectionItem);
         checkstate(connectionItem);
    }

  /**
   * This method receives connection item removal property changes.
   * @param e A ConnectionItemEvent event. 
   */
    synchronized public void connectionItemRemoved(ConnectionItemEvent e)
    {
         ConnectionItem connectionItem = e.getConnectionItem();
         // The state is shown before the item leaves CIList; removing it afterwards keeps items
         // that never connected from staying in the list.
         checkstate(connectionItem);
	 CIList.removeElement(connectionItem);
    }

  /**
   * Does nothing.
   */
    public void disconnectConnection()
    {
    }

  /**
   * Bound property getApplicationCallData
   * @return java.lang.String
   */
    public String getApplicationCallData()
    {
        // Replaces null with an empty string so the getter returns a non-null value once the
        // property has been read.
        if (applicationCallData == null) {
            try {
                applicationCallData = new java.lang.String();
            } catch (java.lang.Throwable ivjExc) {
                System.err.println("Exception creating applicationCallData property.");
            }
        }
	return applicationCallData;
    }

  /**
   * Indexed property getConferencedImages
   * @return java.lang.String []
   */
    public String[] getConferencedImages()
    {
	return _conferenced;
    }

  /**
   * Property getCpLineResource
   * @return com.ibm.telephony.beans.callpath.CPLineResource
   */
    public CPLineResource getCpLineResource()
    {
	return cpLineResource;
    }

  /**
   * Indexed property getDialingImages
   * @return java.lang.String []
   */
    public String[] getDialingImages()
    {
	return _dialing;
    }

  /**
   * Property getEnablePreviewCall
   * @return boolean
   */
    public boolean getEnablePreviewCall()
    {
	return enablePreviewCall;
    }

  /**
   * Indexed property getHeldImages
   * @return java.lang.String []
   */
    public String[] getHeldImages()
    {
	return _held;
    }

  /**
   * Indexed property getIdleImages
   * @return java.lang.String []
   */
    public String[] getIdleImages()
    {
	return _idle;
    }

  /**
   * Indexed property getInitiatedImages
   * @return java.lang.String []
   */
    public String[] getInitiatedImages()
    {
	return _initiated;
    }

  /**
   * Bound property getLineStatusText
   * @return java.lang.String
   */
    public String getLineStatusText()
    {
        if (lineStatusText == null) {
            try {
                lineStatusText = new java.lang.String();
            } catch (java.lang.Throwable ivjExc) {
                System.err.println("Exception creating lineStatusText property.");
            }
        }
	return lineStatusText;
    }

  /**
   * Indexed property getRingingImages
   * @return java.lang.String []
   */
    public String[] getRingingImages()
    {
	return _ringing;
    }

  /**
   * Property getSelectManager
   * @return com.ibm.telephony.beans.cpphone.SelectManager
   */
    public SelectManager getSelectManager()
    {
	return selectManager;
    }

  /**
   * Indexed property getTalkingImages
   * @return java.lang.String []
   */
    public String[] getTalkingImages()
    {
	return _talking;
    }

  /**
   * Get-only property getTalkTime
   * @return java.lang.String
   */
    public String getTalkTime()
    {
        String s = null;

	// Zero means no connected call has been timed since the line last went idle.
	if(talkTime == 0) {
	    s = "00:00";
	}
	else {
	    java.util.Date d = new java.util.Date();
	    long interval = d.getTime() - talkTime;
	    // Worked example: an interval of 3,725,000 ms gives l = 3725, h = 1, m = 2, sec = 5, shown
	    // as "01:02:05". Below an hour the hours are dropped, so 65 s shows as "01:05".
	    int l = (int) (interval / 1000);
	    Integer h = new Integer(l/3600);
	    Integer m = new Integer((l/60)%60);
	    Integer sec = new Integer(l%60);
	    String hours, minutes, seconds;
	    if(h.intValue() < 10) hours = "0"+h;
	    else hours = h.toString();
	    if(m.intValue() < 10) minutes = "0"+m;
	    else minutes = m.toString();
	    if(sec.intValue() < 10) seconds = "0"+sec;
	    else seconds = sec.toString();

	    if(h.intValue() == 0) s = minutes+":"+seconds;
	    else s = hours+":"+minutes+":"+seconds;
	}
	return s;
    }

  /**
   * Received when the line is ready. It gets the terminal name and defaults it to the
   * button text.
   * @param e
   */
    public void lineResourceDataInitialized(LineResourceDataEvent e)
    {
      // The terminal name becomes the button label. The preview bean, if enabled, is associated
      // with the same line through this event.
      setButtonText(cpLineResource.getTerminal());
      if(previewCall != null) previewCall.associate(e);
    }

  /**
   * Not used
   * @param e
   */
    public void lineResourceStatusAvailable(LineResourceStatusEvent e)
    {
    }

  /**
   * Not used
   * @param e
   */
    public void lineResourceStatusTempUnavailable(LineResourceStatusEvent e)
    {
    }

  /**
   * Not used
   * @param e
   */
    public void lineResourceStatusUnavailable(LineResourceStatusEvent e)
    {

    }

  /**
   * Load one single image stored in a GIF file.
   * @return Image - the loaded image. 
   * @param imageName Name of the GIF.
   */
    public Image loadImage(String imageName)
    {
        // Local storage.  This is the image we will return.
        Image image = null;

        // Used to ensure the image is loaded before we return control to the application
        MediaTracker tracker = new MediaTracker(this);
    
        // Look the image up as a class path resource.
        InputStream is = getClass().getResourceAsStream(imageName);
    
        // If we get it, we can try and load it.
        if (is != null) 
        {
            // Local storage.  This will be filled with the contents of the gif file
            java.io.ByteArrayOutputStream imageBuffer = new java.io.ByteArrayOutputStream();
    
            // Read out characters, one at a time (ugh), we will need it to be read in 
            // order to pass as an array to the java methods.
            int b;
            try
            {
                while ((b = is.read()) != -1) 
                {
                    imageBuffer.write(b);
                }
    
                // Create the image
                image = getToolkit().createImage(imageBuffer.toByteArray());
            }
            catch (IOException e)
            {
                System.out.println("Unable to load image "+imageName+", Exception: "+e.toString());
            }
            finally
            {
                try { is.close(); } catch (IOException e) {}
            }

            // Start trying to load the image
            tracker.addImage(image, 1);
            try {
                // Blocks the calling thread until the image is decoded, so callers get a complete
                // image. An interrupted wait returns null.
                tracker.waitForAll();
            }
            catch (Exception e)
            {
                System.out.println("Error loading images "+imageName);
                image = null;
            }
        }
        return image;
    }
   /**
    * Load multiple images, each stored in a GIF file.
    *@return Image[] - The loaded images.
    *@param  image The resource names of the images.
    */
    public Image[] loadImages(String[] image)
    {
	// The result always has the same length as the input. Loading stops at the first empty name or
	// the first image that fails, leaving the remaining entries null. An exception also returns
	// the partly filled array.
	Image[] m  = new Image[image.length];
        int i;
	try {
	    for(i = 0; i < image.length; i++) {
                // An empty name ends the list; it and all later entries stay null.
                if(image[i].length() == 0) break;
                // When a select manager is set, its image cache is used instead of reading the
                // resource again.
                if(selectManager != null)
                    m[i] = selectManager.queryImageCache(image[i], this);
                else    
                    m[i] = loadImage(image[i]);
                if(m[i] == null) break;
	    }
	}
	catch (Exception e) {
	    System.err.println("Unable to find graphic resource: " + image);
	}
	return m;
    }

  /**
   * Receives indication of being selected.
   * @param e java.awt.event.MouseEvent
   */
    public void mouseReleased(java.awt.event.MouseEvent e)
    {
        SelectManager sel = getSelectManager();
        if(sel != null) {
            // Red marks the selected line; unselectedEvent restores light gray. Without a manager
            // a click does not change the color.
            sel.selected(this);
            setButtonColor(Color.red);
	}
        super.mouseReleased(e);
    }

   /**
    * This method removes the Preview Dialog when it is dismissed.
    */
    public void previewDialogDismissed()
    {
        // Clearing the reference lets the next enable event open a fresh dialog.
        previewDlg = null;
    }

   /**
    * This method replaces NLS strings.
    * @param old_s
    * @param o_ch
    * @param n_ch
    */
   private String replace(String old_s, String o_ch, String n_ch)
   {
       String s=null;
       int i=old_s.indexOf(o_ch);

       // Return if no substitute
       if(i < 0) return old_s;

       // Only the first occurrence is replaced, and exactly two characters are skipped, matching
       // the "%1" placeholder used by callers. For example, "From %1" with "X" gives "From X".
       s = old_s.substring(0, i)+n_ch+old_s.substring(i+2);
       return s;
   }

  /**
   * Bound property setApplicationCallData
   * @param value java.lang.String
   */
    public void setApplicationCallData(String value)
    {
	String oldValue = applicationCallData;
	applicationCallData = value;
	firePropertyChange("applicationCallData", oldValue, applicationCallData);
    }

   /**
    * Load the conferenced status images.
    * @param conImages
    */
    public void setConferencedImages(String[] conImages)
    {
    
	// Images are reloaded only when none are loaded yet or when a different array object is passed
	// in. checkstate passes the stored array back, so a state change does not reload; changing the
	// contents of that same array is not picked up either.
	if(conferenced == null || _conferenced != conImages) {
	    _conferenced = conImages;
            conferenced = loadImages(conImages);
	}
    }

   /**
    * Set the cpLineResource.
    * @param cpv The cpLineResource.
    */
    public void setCpLineResource(CPLineResource cpv)
    {
      //Removes the previous Line Resource Data Listener, Line Resource Status Listener,
      //and Connection Item Listener.
      if(cpLineResource != null)
      {
         // Detaching from the previous line first stops its events from reaching this button. A
         // null argument just detaches.
         cpLineResource.removeLineResourceDataListener(this);
         cpLineResource.removeLineResourceStatusListener(this);
         cpLineResource.removeConnectionItemListener(this);
      }

      cpLineResource = cpv;

      if(cpLineResource != null)
      {
         cpLineResource.addLineResourceDataListener(this);
         cpLineResource.addLineResourceStatusListener(this);
         cpLineResource.addConnectionItemListener(this);
      }
    }

   /**
    * Load the dialing status images.
    * @param dImages
    */
    public void setDialingImages(String[] dImages)
    {
	if(dialing == null || _dialing != dImages) {
	    _dialing = dImages;
            dialing = loadImages(dImages);
	}
    }

   /**
    * Enable the Telephony Bean; requests to disable it are ignored.
    * @param enable
    */
    public void setEnabled(boolean enable)
    {
	// Requests to disable are ignored, so the button always stays enabled.
	if(enable == true) {
            super.setEnabled(true);
        }
    }

   /**
    * Enable Preview Call.
    * @param previewFlag
    */
    public void setEnablePreviewCall(boolean previewFlag)
    {
       enablePreviewCall = previewFlag;

       if(enablePreviewCall)
       {
           // The bean is created and its listeners registered only once, however often preview is
           // enabled.
           if(previewCall == null)
           {
               previewCall = new PreviewCall();
               previewCall.addActionAvailableListener(this);
               previewCall.addActionStatusListener(this);
           }
       }
       else
       {
           if(previewCall != null)
           {
               // Listeners are removed before the reference is dropped so the discarded bean no
               // longer calls back into this selector.
               previewCall.removeActionAvailableListener(this);
               previewCall.removeActionStatusListener(this);
               previewCall = null;
           }
       }
     }

   /**
    * Load the held status images.
    * @param hImages
    */
    public void setHeldImages(String[] hImages)
    {
	if(held == null || _held != hImages) {
	    _held = hImages;
            held = loadImages(hImages);
	}
    }

   /**
    * Load the idle status images.
    * @param iImages
    */
    public void setIdleImages(String[] iImages)
    {
	if(idle == null || _idle != iImages) {
	    _idle = iImages;
            idle = loadImages(iImages);
	}
    }

   /**
    * Load the initiated status images.
    * @param iImages
    */
    public void setInitiatedImages(String[] iImages)
    {
	if(initiated == null || _initiated != iImages) {
	    _initiated = iImages;
            initiated = loadImages(iImages);
	}
    }

    //////////////////////////////////////////////////////
    // ..Status Text
    //////////////////////////////////////////////////////
    
   /**
    * Bound property setLineStatusText
    * @param value java.lang.String
    */
    public void setLineStatusText(String value)
    {
	String oldValue = lineStatusText;
	lineStatusText = value;
	firePropertyChange("lineStatusText", oldValue, lineStatusText);
    }

   /**
    * Load the ringing status images.
    * @param rImages
    */
    public void setRingingImages(String[] rImages)
    {
    
	if(ringing == null || _ringing != rImages) {
	    _ringing = rImages;
    	    ringing  = loadImages(rImages);
	}
    }

   /**
    * Set the select manager.
    * @param sm
    */
    public void setSelectManager(SelectManager sm)
    {
	// Leaving the old manager first keeps this button registered with at most one manager.
	if(selectManager != null)
	    selectManager.removeAsSelectable(this);
        selectManager = sm;
	if(selectManager != null)
	    selectManager.addAsSelectable(this);
    }

   /**
    * Load the talking status images.
    * @param tImages
    */
    public void setTalkingImages(String[] tImages)
    {
    
	if(talking == null || _talking != tImages) {
	    _talking = tImages;
        talking = loadImages(tImages);
	}
    }

   /**
    * Used by the selected manager to indicate this selectable item has been unselected.
    */
    public void unselectedEvent()
    {
        setButtonColor(Color.lightGray);
        repaint();
    }
}
