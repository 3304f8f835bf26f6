package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.AlternateCall;

import java.awt.Frame;

/**
 * This class demonstrates a call path connection button which will alternate
 * between calls on the same address for its associated Call Path Connection.
 */
public class AlternateCallButton	extends CallPathConnectionButton
		                                implements java.io.Serializable
{
	public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";


   /** No-argument constructor. */
   public AlternateCallButton()
   {
      // Needed for bean instantiation; a new hidden Frame becomes the owner.
      this(new Frame());
   }


  /** Constructor with a Frame argument. */
  public AlternateCallButton(Frame aFrame)
  {
      super(aFrame);
      // set the button text from the NLS properties file
      try {
         // The bundle key differs from the class name; the literal is used if the key or the
         // bundle is missing.
         setButtonText(nls.getString("AlternateButtonText"));
      }
      catch (Exception e) {
         setButtonText("Alternate");
      }
      // set any other button properties here
      String[] images = {"/com/ibm/telephony/beans/cpphone/Alternate call 32x32.gif"};
      // Calls the superclass method directly, skipping any override of setButtonImage.
      super.setButtonImage(images);
      // Listeners attach to this connection action so the button follows its availability and
      // status.
      cpa = new AlternateCall();
      cpa.addActionAvailableListener(this);
      cpa.addActionStatusListener(this);
   }
}
