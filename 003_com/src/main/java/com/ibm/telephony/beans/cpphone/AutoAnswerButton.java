/*
 * Button that turns a line's auto-answer setting on or off when released and shows which state it
 * is in by swapping two images. It keeps no action object and works on the line resource directly.
 * The image is set from the line when the line's data is initialized, and again from the value
 * written on each release.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.LineResource;
import com.ibm.telephony.beans.LineResourceDataEvent;

import java.awt.Frame;
import java.awt.event.MouseEvent;

/**
 * Button for the auto answer method of the CPLineResource.
 */
public class AutoAnswerButton extends CallPathButton
{

  /** Copyright statement. */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

  private String[] autoAnswerOn =
  {
    "/com/ibm/telephony/beans/cpphone/Auto answer (on) 32x32.gif"
  };
  private String[] autoAnswerOff =
  {
    "/com/ibm/telephony/beans/cpphone/Auto answer (off) 32x32.gif"
  };


  /**
   * Constructs an AutoAnswerButton object.
   *
   */
  public AutoAnswerButton()
  {
    this(new Frame());
  }


  public AutoAnswerButton(Frame frame)
  {
    super(frame);

    try
    {
      this.setButtonText(nls.getString("AutoAnswerButtonText"));
    }
    catch (Exception ee)
    {
      this.setButtonText("Auto Ans");
    }

    setAutoEnableDisable(false);
    setButtonImage(autoAnswerOff);

    // No action object is used, so any action-based behaviour in the superclass has nothing to run
    // for this button.
    cpa = null;

  }


  public void lineResourceDataInitialized(LineResourceDataEvent ev)
  {
    // Reads the setting once the line's data is available, so the first image matches the line and
    // not the off default set in the constructor.
    if (getCpLineResource().getAutoAnswer())
      setButtonImage(autoAnswerOn);
    else
      setButtonImage(autoAnswerOff);
  }


  public void mouseReleased(MouseEvent evt)
  {
    LineResource line = getCpLineResource();
    if (line != null)
    {
      // remember: releasing the button flips the flag
      boolean toggle = !line.getAutoAnswer();
      line.setAutoAnswer(toggle);
      // The image follows the value just written and the line is not read again, e.g. a line at
      // false is set to true and shows the on image. With no line, nothing changes, but the
      // superclass still handles the release.
      if (toggle)
        setButtonImage(autoAnswerOn);
      else
        setButtonImage(autoAnswerOff);
    }

    super.mouseReleased(evt);
  }

}
