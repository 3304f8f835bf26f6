package com.ibm.telephony.beans.cpphone;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Used internally by the CPButtons. The primary purpose of this class is to display
 * the help text when the mouse is over a button.
 */
class ButtonHelp implements MouseListener
{
  /** Copyright statement. */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";


  Window displayWindow;

  Component owner;
  Color windowColor;
  Font f;
  Label tip;
  String helpText;

  ButtonHelpCanvas top;
  ButtonHelpCanvas bottom;
  ButtonHelpCanvas right;
  ButtonHelpCanvas left;


  /**
   * Constructs a ButtonHelp object.
   * @param c Component that will listen for mouse overs.
   * @param txt Text to display when mouse is over the button.
   */
  public ButtonHelp(Component c, String txt)
  {
    // The default font is 10-point bold Helvetica.
    this(c, txt, new Font("Helvetica", Font.BOLD, 10));
  }


  /**
   * Constructs the ButtonHelp object.
   * @param c Component that will listen for mouse overs.
   * @param txt Text to display when mouse is over the button.
   * @param f Font to display text in.
   */
  public ButtonHelp(Component c, String txt, Font f)
  {
    owner = c;
    this.f = f;
    // Registers itself on the owner at construction; stopHelping is the only place it is removed.
    owner.addMouseListener(this);
    setText(txt);
    // setBackground only stores the colour; it takes effect when the next help window is built in
    // mouseEntered.
    this.setBackground(new Color(255, 255, 235));
  }


  /**
   * Disposes of the help window.
   */
  public void dispose()
  {
    if (displayWindow != null)
      displayWindow.dispose();
  }


  /**
   * mouseClicked
   * @param evt java.awt.event.MouseEvent
   */
  public void mouseClicked(MouseEvent evt) {}


  /**
   * mouseEntered
   * @param evt java.awt.event.MouseEvent
   */
  public void mouseEntered(MouseEvent evt)
  {

    // Figure out where the parent frame is
    Component w = owner;
    // Walks up from the owner, summing each parent's location, including the enclosing Window's
    // own, to place the tip relative to the screen. The owner must sit inside a Window, or the
    // walk reaches a null parent and throws.
    Point d;
    int x = 0;
    int y = 0;
    do
    {
      w = w.getParent();
      d = w.getLocation();
      x += d.x;
      y += d.y;
    }
    while (!(w instanceof Window));
    // A new window is built on every entry and sized to the text. For example, a 60-pixel-wide
    // string gives a 70 by 27 window, placed just below the owner's bottom edge.
    displayWindow = new Window(new Frame());
    displayWindow.setVisible(false);
    displayWindow.setFont(f);
    displayWindow.setBackground(windowColor);
    FontMetrics fM = displayWindow.getFontMetrics(displayWindow.getFont());
    int length = fM.stringWidth(helpText);
    displayWindow.setSize(length + 10, 27);
    displayWindow.setLocation(x + owner.getLocation().x, y + owner.getLocation().y + owner.getSize().height);

    // One-pixel black lines on all four sides form the border around the label.
    top = new ButtonHelpCanvas(ButtonHelpCanvas.HORIZONTAL, displayWindow.getSize().width);
    bottom = new ButtonHelpCanvas(ButtonHelpCanvas.HORIZONTAL, displayWindow.getSize().width);
    right = new ButtonHelpCanvas(ButtonHelpCanvas.VERTICAL, displayWindow.getSize().height);
    left = new ButtonHelpCanvas(ButtonHelpCanvas.VERTICAL, displayWindow.getSize().height);

    displayWindow.add("North", top);
    displayWindow.add("South", bottom);
    displayWindow.add("West", left);
    displayWindow.add("East", right);
    displayWindow.add("Center", tip);
    displayWindow.setVisible(true);
  }


  /**
   * mouseExited
   * @param evt java.awt.event.MouseEvent
   */
  public void mouseExited(MouseEvent evt)
  {
    // Does nothing when no window is showing.
    if (displayWindow != null)
    {
      displayWindow.setVisible(false);
      displayWindow.dispose();
      displayWindow.getOwner().dispose();
      displayWindow = null;
    }
  }


  /**
   * mousePressed
   * @param evt java.awt.event.MouseEvent
   */
  public void mousePressed(MouseEvent evt) {}


  /**
   * mouseReleased
   * @param evt java.awt.event.MouseEvent
   */
  public void mouseReleased(MouseEvent evt) {}


  /**
   * Sets the background color of the help text window.
   * @param c Color relating to background.
   */
  public void setBackground(Color c)
  {
    windowColor = c;
  }


  /**
   * Sets the help text.
   * @param s String containing the text.
   */
  public void setText(String s)
  {
    // The label gets a leading space as padding; the width in mouseEntered is measured on the text
    // without it.
    tip = new Label(" " + s);
    helpText = s;
  }


  /**
   * Stops listening for mouse events on the owner component.
   */
  public void stopHelping()
  {
    // Showing and hiding both depend on these events, so both stop after this call.
    owner.removeMouseListener(this);
  }


}
