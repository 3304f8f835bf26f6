package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.AnswerCall;

import java.awt.Frame;
import java.io.Serializable;

/**
 * Button for the AnswerCall CallPath action.
 * @see com.ibm.telephony.beans.AnswerCall AnswerCall
 * @see com.ibm.telephony.beans.cpphone.CallPathConnectionButton CallPathConnectionButton
 */
public class AnswerCallButton extends CallPathConnectionButton implements Serializable
{

  /** Copyright statement. */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";


  /**
   * Constructs an AnswerCallButton object.
   *
   */
  public AnswerCallButton()
  {
    // The default constructor supplies a fresh Frame as owner, so the bean can be built with no
    // arguments.
    this(new Frame());
  }


  public AnswerCallButton(Frame frame)
  {
    super(frame);

    try
    {
      // Any failure looking up the localized label falls back to the fixed English text.
      this.setButtonText(nls.getString("AnswerButtonText"));
    }
    catch (Exception ee)
    {
      this.setButtonText("Answer");
    }

    // Now set the image
    String imageSet[] = {
        "/com/ibm/telephony/beans/cpphone/Answer call 32x32.gif"
    };
    super.setButtonImage(imageSet);

    // The button registers for both availability and status events from its AnswerCall action.
    cpa = new AnswerCall();
    cpa.addActionAvailableListener(this);
    cpa.addActionStatusListener(this);

  }

}
