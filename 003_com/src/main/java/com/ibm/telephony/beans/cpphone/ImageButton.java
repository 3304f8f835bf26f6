package com.ibm.telephony.beans.cpphone;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.InputStream;

/*
Pushbuttons respond to mouse press and release actions and are used to initiate
an action. It has an associated text label and an optional image element and is
displayed raised (bevelled), inverted (bevelled), or flat depending on the state
of the cursor. There are state transitions for the two states a pushbutton can
be in and there are two state-dependent appearances for the button.
*/
public class ImageButton extends java.awt.Canvas implements java.io.Serializable,java.awt.event.MouseListener
{
public static final java.lang.String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";
/**
<code>CENTER</code> => clip text from both sides.  This is the default.
*/
public final static int      CENTER =       0;
/**
<code>LEFT</code> => clip text from the left side.
*/
public final static int      LEFT =         1;
/**
<code>RIGHT</code> => clip text from the right side.
*/
public final static int      RIGHT =        2;

private transient boolean pressed;
private transient boolean released;
private transient boolean inButton;
private transient boolean firstTime;

/**
 * Images and drawing state are transient and not serialized; only imageName and the appearance
 * properties are.
 */
private transient Image                enabledImage[];      /* The graphic the button will display when
					       	       	       enabled. */
private transient Image                disabledImage[];     /* The graphic the button will display when
                                                               disabled. */
private transient Image                offScrnImg;
private transient Dimension            offScrnSize;
private transient Graphics             offScrnGraphics;

private transient int                  animationFrame;
private transient int                  pressedAdjustment;

// Property change variables
protected transient java.beans.PropertyChangeSupport propertyChange  = new java.beans.PropertyChangeSupport(this);


protected transient java.awt.event.ActionListener       aActionListener = null;
transient private ImageButtonAnimationThread         animationThread = null;   /* for animation thread */


private transient ButtonHelp buttonHelp = null;

/* Module data */
private String[] imageName;
private String buttonText;
private Color buttonTextColor = java.awt.Color.black;
private Color buttonColor     = java.awt.Color.lightGray;
private boolean showButtonText = true;
private boolean buttonEnabled = true;
private boolean invisibleWhenDisabled = false;
private int bevel = 3;     //Bevel Width
private int clipText = CENTER;


/**
Creates an ImageButton with the default size of (60,60).
*/
public ImageButton()
{

        super();
        enabledImage = null;
        disabledImage = null;

        offScrnImg = null;
        offScrnSize = null;
        offScrnGraphics = null;

        pressed = false;
        released = true;

        pressedAdjustment = 0;
        firstTime = true;

        animationFrame = 0;
        aActionListener = null; // Initialize the event listener

        animationThread = null;

        setSize(60,60);

        buttonHelp = null;

        addMouseListener(this);

}


/**
Notifies the specified ActionListener when the ImageButton is clicked.
@param l specifies the ActionListener to be notified when the ImageButton is clicked
*/
public void addActionListener( java.awt.event.ActionListener l) 
{
    // The multicaster chains listeners, so one field fans each action out to all of them.
    aActionListener = java.awt.AWTEventMulticaster.add( aActionListener, l);  // Register the listener
}

/**
  * <p>Add listener for the PropertyChangeEvent.
  *
  * @param listener Listener for the PropertyChangeEvent.
  *
  */
public synchronized void addPropertyChangeListener( java.beans.PropertyChangeListener listener)
{
    propertyChange.addPropertyChangeListener( listener);
}


/**
Provides support for button animation during state transitions.
*/
synchronized public void changeFrame()
{
  // With no images loaded there is nothing to cycle through, so the frame stays put.
  if (enabledImage == null)
  {
    return;
  }

  try
  {
    animationFrame++;

    // The cycle wraps to frame 0 at the array end or at the first null slot, so null slots end the
    // sequence; with three slots where the third is null, frames run 0, 1, 0, 1.
    if (animationFrame >= enabledImage.length)
    {
      animationFrame = 0;
    }
    else if (enabledImage[animationFrame] == null)
    {
      animationFrame = 0;
    }
  }
  catch (java.lang.ArrayIndexOutOfBoundsException e)
  {
    // A concurrent swap of the image array can make the index stale between the checks; any index
    // failure restarts the cycle at 0.
    animationFrame = 0;
  }

  repaint();
}


/**
Checks the specified size of the ImageButton bevel.
@param bevelSize the size of the ImageButton bevel
@exception java.awt.AWTException the bevel size must be 0 or greater and less than half the width and half the height of the ImageButton.
*/
private void checkBevelSize(int bevelSize ) throws java.awt.AWTException
{

    Dimension psize = getSize();
    // Valid range is 0 up to, but not including, half the smaller side; a 60x60 button accepts 0
    // to 29.
    if (!((bevelSize >= 0) && (bevelSize < psize.width / 2) && (bevelSize < psize.height / 2)))
        throw ( new java.awt.AWTException("invalid bevel size" ));

}

/**
Fires an action event to listeners when the user has pressed and then released the ImageButton displayed on the screen.
@param aActionEvent the action event to fire
*/
protected void fireActionPerformed( java.awt.event.ActionEvent aActionEvent)
{
    java.awt.event.ActionEvent actionEvent;

    if ( aActionListener == null )
    {
        return;
    }

    actionEvent = aActionEvent;
    aActionListener.actionPerformed( actionEvent );  // Call the user's listener
}

/**
  * <p>Fire a PropertyChangeEvent to all listeners.
  *
  * @param propertyName The property whose value changed.
  * @param oldValue The old value of the specified property.
  * @param newValue The new value for the property.
  */
public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
{
        propertyChange.firePropertyChange( propertyName, oldValue, newValue);
}

private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
{
  in.defaultReadObject();
  propertyChange = new java.beans.PropertyChangeSupport(this);
}


/**
Gets the size of the bevel in pixels. The bevel is a visible edge on the top and the left and parallel edges on the bottom and on the right of the button that give the appearance of a 3-dimensional raised
surface. The size may be ignored in order to satisfy the appearance and design of the button.
@return the size of the bevel in pixels
*/
public int getBevelHeight()
{
        return bevel;
}


/**
Gets the color of the button. The button color determines the color of the background of the button.
@return java.awt.Color the color of the button
*/
public java.awt.Color getButtonColor()
{
    if (buttonColor == null)
    {
        try
        {
            // A null color is replaced lazily by opaque black (RGB 0) and kept.
            buttonColor = new java.awt.Color(0);
        }
        catch (Throwable e)
        {
            System.err.println("Exception creating buttonColor property.");
        }
    }

    return buttonColor;
}


/**
Gets the resource names of the images displayed on the button.
@return java.lang.String[] the resource names of the button images
*/
public String[] getButtonImage()
{

    return imageName;
}


/**
Gets the button text label displayed on the button.
@return java.lang.String the button text label
*/
public java.lang.String getButtonText()
{
        return buttonText;
}


/**
Gets the color of the text drawn on the button. The default is black.
@return java.awt.Color the color of the text drawn on the button
*/
public java.awt.Color getButtonTextColor()
{
        return buttonTextColor;
}

/**
Gets an integer to specify which side the text should be clipped from (if that is allowed).
@return int    LEFT     == clip text from left side,
               RIGHT    == clip text from right side,
               CENTER   == clip text from both sides.  This is the default.
*/
public int getClipText()
{
  return clipText;
}

//Get all disabled images
protected Image[] getDisabledImageList()
{
  return disabledImage;
}


/**
Gets whether the ImageButton is enabled. When enabled is true, the ImageButton responds to mouse events and when enabled is false, the ImageButton is visually expressed to indicate it is not responding to
mouse events. The appearance may be ignored in order to satisfy the appearance and design of the button. Graphical button types other than buttons with text labels may use this property to set/unset the button's
ability to interact with the user.
@return boolean true if the ImageButton is enabled, false if it is disabled
*/
public boolean getEnabled()
{
        return buttonEnabled;
}

//Get all images
protected Image[] getImageList()
{
  return enabledImage;
}


/**
Gets whether the ImageButton is invisible when it is disabled. When this attribute is true, the ImageButton is invisible (<code>setVisible(false)</code>) when disabled  (<code>setEnabled(false)</code>). Otherwise,
the ImageButton is displayed normally (<code>setVisible(true)</code>).
@return boolean true if the ImageButton is invisible when it is disabled, false if the ImageButton is displayed normally
*/
public boolean getInvisibleWhenDisabled()
{
        return invisibleWhenDisabled;
}


/**
Gets whether the text label of the ImageButton is displayed with the ImageButton. The text label should be displayed unless the appearance or the design of the graphical button would not allow the label to be
seen or would be otherwise difficult to read.
@return boolean true if the text label of the ImageButton is displayed with the ImageButton, false if it is not displayed
*/
public boolean getShowButtonText()
{
  return showButtonText;
}


/**
Override the mouseClicked method.
@param mouseEvent The MouseEvent that is generated.
*/
public void mouseClicked(java.awt.event.MouseEvent mouseEvent)
{

}


/**
Override the mouseEntered method.  Mark the mouse as inside the button, and repaint the image.
@param mouseEvent The MouseEvent that is generated.
*/
public void mouseEntered(java.awt.event.MouseEvent mouseEvent)
{
  inButton = true;

  repaint();
}

/**
Override the mouseExited method.  Mark the mouse as outside the button, and repaint the image.
@param mouseEvent The MouseEvent that is generated.
*/
public void mouseExited(java.awt.event.MouseEvent mouseEvent) 
{

  inButton = false;

  //If mouse exits the button while depressed, reset values.
  if (pressed == true )
  {
    pressed = false;
    pressedAdjustment = 0;
  }

  repaint();
}

/**
Override the mousePressed method.  Set/unset appropriate values, and repaint the image.
@param mouseEvent The MouseEvent that is generated.
*/
public void mousePressed(java.awt.event.MouseEvent mouseEvent) 
{

    pressed = true;
    released = false;

    pressedAdjustment = bevel;

    repaint();
}

/**
Override the mouseReleased method.  Set/unset appropriate values, and repaint the image.
@param mouseEvent The MouseEvent that is generated.
*/
public void mouseReleased(java.awt.event.MouseEvent mouseEvent)
{
  //Re-apply the enabled state on the first release
  if (firstTime == true)
  {
    setEnabled(buttonEnabled);
    firstTime = false;
  }

  boolean wasPressed = pressed;
  pressed = false;
  pressedAdjustment = 0;

  // The action command is the current button text, which may be null.
  if (wasPressed)
  fireActionPerformed( new java.awt.event.ActionEvent( this,
                                                       java.awt.event.ActionEvent.ACTION_PERFORMED,
                                                       getButtonText()) );
  // We've released
  released = true;

  repaint();
}

public synchronized void paint(java.awt.Graphics g)
{
  // Nothing is drawn, not even the bevel or the text, until both the enabled and disabled image
  // arrays are set.
  if (enabledImage == null || disabledImage == null)
  {
    return;
  }

  // Visibility follows the enabled state here on every paint, not only when
  // setInvisibleWhenDisabled is called.
  if (invisibleWhenDisabled == true)
    setVisible(isEnabled());

  Dimension pmSize = getSize();
  int bWidth = pmSize.width;
  int bHeight = pmSize.height;
  int initialX = bevel + 1;
  int initialY = bevel + 1;

  int endX = bWidth-1;
  int endY = bHeight-1;

  int bevelOver;

  Image theImage = null;  //Image to be displayed

  //Paint button color
  g.setColor(buttonColor);
  g.fillRect(0, 0, bWidth, bHeight);

  //Draw pressed button
  if (pressed == true)
  {
          bevelOver = initialX + ( bevel > 0 ? 2 : 1);

          //Draw light edges
          java.awt.Color lightColor = java.awt.Color.lightGray;
          g.setColor( lightColor );
          // Pressed look: light lines on the bottom and right, dark on the top and left, the
          // reverse of the raised look.
          for (int i=1; i < bevel+1; i++)
          {
            g.drawLine(i, endY-i, endX-i, endY-i);
            g.drawLine(endX-i, endY-i, endX-i, i);
          }

          //Draw darker edges.
          java.awt.Color darkColor = java.awt.Color.gray;
          g.setColor( darkColor );
          for (int i=1; i < bevel+1; i++)
          {
            g.drawLine(i, endY, i, i);
            g.drawLine(i, i, endX, i);
          }
  }
  else {
          //button is not pressed
          if (inButton == true)
            g.setColor(java.awt.Color.red);
          else
            g.setColor(java.awt.Color.white);

          // Raised look: the top and left highlight is red while the mouse is over the button and
          // white otherwise.
          for (int i=1; i < bevel+1; i++)
          {
            //Draw from bottom left up
            g.drawLine(i, endY-i, i, i);
            //Draw from top left right
            g.drawLine(i, i, endX-i, i);

          }

          g.setColor(java.awt.Color.gray);
          // The shadow loop runs to bevel+1, so it draws one more line than the highlight.
          for (int i=1; i < bevel+2; i++)
          {
            //Draw to bottom right left
            g.drawLine(i, endY-i, endX-i, endY-i);
            //Draw from bot right up
            g.drawLine(endX-i, endY-i, endX-i, i);

          }
  }

  //Draw outline
  g.setColor(java.awt.Color.black);

  // Each outline line starts and stops one pixel short, leaving the four corner pixels in the
  // button color.
  g.drawLine(1,0, bWidth-2, 0);
  g.drawLine(0, 1, 0, bHeight-2);
  g.drawLine(1, bHeight-1, bWidth-2, bHeight-1);
  g.drawLine(bWidth-1, bHeight-2, bWidth-1, 1);

  //Determine proper image to display from list
  int x1 = bevel + 6 + pressedAdjustment;
  int y1 = bevel + 3 + pressedAdjustment;
  int width = pmSize.width - 6 - (2 * bevel);
  int height;


  // On a 60x60 button with bevel 3, height is 42 with text and 51 without; the image is then drawn
  // at (width - 2*bevel) by (height - 2*bevel), here 42 by 36 with text.
  if (showButtonText)       //Leave room for the text if it is shown.  Default is true.
      height = pmSize.height- 12 - (2 * bevel);
  else
      height = pmSize.height - 3 - (2 * bevel);


  if (isEnabled())
  {
    if (animationFrame >= enabledImage.length)
    {
      animationFrame = 0;
    }

    theImage = (animationFrame < enabledImage.length) ? enabledImage[animationFrame] : null;

  }
  else
  {
    if (animationFrame >= disabledImage.length)
    {
      animationFrame = 0;
    }

    theImage = (animationFrame < disabledImage.length) ? disabledImage[animationFrame] : null;
  }

  if (theImage != null)
  {
          g.drawImage(theImage, x1, y1, width - 2 * bevel, height - 2 * bevel, this);
  }

  //Clip and draw button text at the bottom of the button
  if ((showButtonText == true) && (buttonText != null))
  {
    java.awt.FontMetrics fm = g.getFontMetrics();

    String theText = buttonText;

    // compute clipping
    int fWidth = fm.stringWidth(theText);
    int squeeze = bWidth - (2 * bevel) - fWidth;

    // When the label does not fit, a ButtonHelp carries the full text; once it fits again the
    // helper is stopped and dropped.
    if (squeeze < 0)
    {
      if (buttonHelp != null)
      {
        buttonHelp.setText(buttonText);
      }
      else
      {
        buttonHelp = new ButtonHelp(this, buttonText);
      }
    }
    else if (buttonHelp != null)
    {
      buttonHelp.stopHelping();
      buttonHelp = null;
    }

    // Each pass removes one character from the left, the right, or both ends by the clipText
    // setting, then measures again.
    while (squeeze < 0)
    {
      try
      {
        switch (clipText)
        {
          case LEFT:
            theText = theText.substring(1);
            break;

          case RIGHT:
            theText = theText.substring(0, theText.length() - 1);
            break;

          default:
            theText = theText.substring(1, theText.length() - 1);
            break;
        }
      }
      catch (java.lang.Exception exc)
      {
        // Trimming an empty or one-character string throws, which ends the loop with whatever text
        // is left.
        break;
      }

      squeeze = bWidth - (2 * bevel) - fm.stringWidth(theText);
    }

    // Text is centered horizontally; the x value turns negative if even the trimmed text is wider
    // than the button.
    int x = (bWidth - fm.stringWidth(theText)) / 2;
    // Baseline sits the difference between max ascent and max descent above the bottom edge.
    int y = bHeight - (fm.getMaxAscent() - fm.getMaxDescent() );

    g.setColor(buttonTextColor);
    g.drawString(theText, x, y);
  }
}



/**
Stops notifying the specified ActionListener when the ImageButton is clicked.
@param l specifies the ActionListener to be removed
*/
public void removeActionListener( java.awt.event.ActionListener l) 
{
    aActionListener = java.awt.AWTEventMulticaster.remove( aActionListener, l);  // remove the listener
}


/**
  * <p>Remove a listener for the PropertyChangeEvent.
  *
  * @param listener Listener for the PropertyChangeEvent.
  *
  */
public synchronized void removePropertyChangeListener( java.beans.PropertyChangeListener listener)
{
    propertyChange.removePropertyChangeListener( listener);
}


/**
Sets the bevel height. Set to 0 to create flat buttons. Care should be taken when using flat buttons with selectable toggle buttons because they must draw at least one pixel to distinguish the button perimeter or
image from the displayed state.
@param newBevelHeight the ImageButton bevel height in pixels
*/
public void setBevelHeight(int newBevelHeight)
{

    //Check bevel size
    try
    {
        // The check only reports to standard error; the value is assigned and repainted either
        // way.
        checkBevelSize(newBevelHeight);
    }
    catch ( java.awt.AWTException ae )
    {
        System.err.println("Invalid Bevel Size " + newBevelHeight);
    }

    //Set bevel value and repaint.
    bevel = newBevelHeight;
    repaint();
}


/**
Sets the color of the button. The button color determines the color of the background of the button.
@param newButtonColor java.awt.Color the color of the button
*/
public void setButtonColor(java.awt.Color newButtonColor) 
{
    buttonColor = newButtonColor;
    repaint();
}


private void setButtonImage(InputStream[] theImage)
{
  java.awt.MediaTracker theMediaTracker = new java.awt.MediaTracker(this);

  Image tempImage = null;

  for (int i=0; i< theImage.length; i++)
  {
    // The first null stream ends loading, leaving this slot and all later ones null.
    if (theImage[i] == null)
    {
      break;
    }

    // The whole stream is copied into this buffer before the toolkit decodes it.
    java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();

    try
    {
      int i2;
      while ((i2 = theImage[i].read()) != -1)
      {
        data.write(i2);
      }

      tempImage = getToolkit().createImage(data.toByteArray());

    }
    catch(java.io.IOException e)
    {
      System.out.println("Unable to load resource. Exception: "+ e.toString());
      break;
    }

    ImageButton.this.enabledImage[i] = tempImage;

    // The disabled frame is a filtered copy of the same enabled frame, so both arrays keep the
    // same index for a given frame.
    ImageButton.this.disabledImage[i] =
        createImage(
                    new java.awt.image.FilteredImageSource(tempImage.getSource(),
                                                           new CallPathBeanImageDisableFilter()));

    // Only enabled frames are tracked; waitForAll blocks the caller until they have loaded or
    // failed.
    theMediaTracker.addImage(enabledImage[i], 1);

  } //for

  try
  {
    theMediaTracker.waitForAll();
  }
  catch (java.lang.Exception ie)
  {
    System.out.println("Error loading one or more images.");
  }
}


/**
Sets the images displayed on the button from an array of resource names, one per animation frame.
@param theImage the resource names of the images that will be displayed
*/
public synchronized void setButtonImage(String [] theImage)
{
  // Both arrays are sized to the full name list even when loading stops early, so unused slots
  // stay null and changeFrame treats them as the end of the cycle.
  enabledImage = new Image[theImage.length];
  disabledImage = new Image[theImage.length];

  imageName = new String[theImage.length];

  InputStream[] rawgif = new InputStream[theImage.length];
  for (int i=0; i<theImage.length; i++)
  {
    // An empty name stops loading at that slot; later names are not read.
    if (theImage[i].length() == 0)
    {
      break;
    }

    try
    {
      rawgif[i] = getClass().getResourceAsStream(theImage[i]); // resource file name
    }
    catch (java.lang.Exception e)
    {
      System.err.println("Unable to find graphic resource: "+theImage[i]);
    }
  }

  setButtonImage(rawgif);

  for (int i=0; i<rawgif.length; i++)
  {
    if (rawgif[i] != null)
    {
      try
      {
        rawgif[i].close();
      }
      catch (java.io.IOException e)
      {
      }
    }
  }

  // The names are stored as given, including any that were not loaded.
  this.imageName = theImage;

  animationFrame = 0;

  repaint();

}


//Loads the images from the given URLs.
private void setButtonImage(java.net.URL[] theImage)
{
  java.awt.MediaTracker theMediaTracker = new java.awt.MediaTracker(this);

  Image tempImage = null;

  for (int i=0; i< theImage.length; i++)
  {
    try
    {
      if (theImage[i] == null)
      {
        break;
      }

      // The URL content may be an Image or an ImageProducer; any other type leaves the previous
      // frame's image in tempImage.
      Object j = theImage[i].getContent();

      if (j instanceof java.awt.Image)
      {
        tempImage = (java.awt.Image) j;
      }

      if (j instanceof java.awt.image.ImageProducer)
      {
        java.awt.image.ImageProducer ip =
                            (java.awt.image.ImageProducer) j;
        tempImage = createImage(ip);
      }
    }
    catch(java.io.IOException e)
    {
      // A read failure stops loading, leaving this and later slots null.
      break;
    }

    ImageButton.this.enabledImage[i] = tempImage;

    ImageButton.this.disabledImage[i] =
        createImage(new java.awt.image.FilteredImageSource(tempImage.getSource(),
                                                           new
                    CallPathBeanImageDisableFilter()));

    theMediaTracker.addImage(enabledImage[i], 1);

  } //for

  try
  {
    theMediaTracker.waitForAll();
  }
  catch (java.lang.Exception ie)
  {
    System.out.println("Error loading one or more images.");
  }
}



/**
Sets the button text label displayed on the button.
@param newButtonText the button text label
*/
public void setButtonText(java.lang.String newButtonText)
{
    buttonText = newButtonText;
    repaint();
}


/**
Sets the color of the text drawn on the button. The default is black.
@param newButtonTextColor java.awt.Color the color of the text drawn on the button
*/
public void setButtonTextColor(java.awt.Color newButtonTextColor)
{
    buttonTextColor = newButtonTextColor;
    repaint();
}

/**
Sets an integer to specify which side to clip text from.
@param    clip           LEFT     == clip text from left side,
                         RIGHT    == clip text from right side,
                         default == clip text from both sides.
*/
public void setClipText(int clip)
{
  // Any value other than LEFT, CENTER or RIGHT is ignored and the current setting kept.
  if (clip == LEFT || clip == CENTER || clip == RIGHT)
  {
    clipText = clip;
    repaint();
  }
}

//The new images list must be completely full; some images may be null, but there must be one image per state.
protected synchronized void setDisabledImageList(Image[] imageList)
{
  // The frame restarts only when a different array is set; passing the current array just
  // repaints.
  if (imageList != disabledImage)
  {
    animationFrame = 0;
    disabledImage = imageList;
  }//if

  repaint();
}


/**
Sets whether the ImageButton is enabled. When enabled is true, the ImageButton responds to mouse events and when enabled is false, the ImageButton is visually expressed to indicate it is not responding to
mouse events. The appearance may be ignored in order to satisfy the appearance and design of the button. Graphical button types other than buttons with text labels may use this property to set/unset the button's
ability to interact with the user.
@param newButtonEnabled true if the ImageButton is enabled, false if it is disabled
*/
public void setEnabled(boolean newButtonEnabled)
{
    // Returning early on an unchanged value also keeps the mouse listener from being added twice,
    // since the constructor already registered it while enabled.
    if (buttonEnabled == newButtonEnabled) return;	//if nothing has changed, don't bother doing anything

    boolean oldButtonEnabled = buttonEnabled;

    super.setEnabled(newButtonEnabled);

    if (newButtonEnabled == true)
    {
      addMouseListener(this);
    }
    else
    {
      // A disabled button gets no mouse events at all, so it cannot show hover or press or fire
      // actions.
      removeMouseListener(this);
      inButton = false;
    }

    // Reset previous drawing state
    pressed = false;
    pressedAdjustment = 0;

    // Repaint button
    repaint();

    buttonEnabled = newButtonEnabled;

    // Listeners see the property named "enabled", fired only after the field has changed.
    firePropertyChange("enabled", new Boolean(oldButtonEnabled), new Boolean(newButtonEnabled));
}

//Set the font of the button.
public synchronized void setFont(java.awt.Font newFont)
{
  super.setFont(newFont);

  if (offScrnImg != null)
  {
    offScrnGraphics.setFont(newFont);
  }
}


/**
Sets all images.  The new images list must be completely full; some images may be null, but there must be one image per state.
@param imageList the images displayed when the button is enabled
*/
protected synchronized void setImageList(Image[] imageList)
{
  // Callers must supply one entry per state; null entries end the animation cycle early.
  animationFrame = 0;
  enabledImage = imageList;

  repaint();
}


/**
Sets whether the ImageButton is invisible when it is disabled. When this attribute is true, the ImageButton is invisible (<code>setVisible(false)</code>) when disabled  (<code>setEnabled(false)</code>). Otherwise,
the ImageButton is displayed normally (<code>setVisible(true)</code>).
@param newInvisibleWhenDisabled true if the ImageButton is invisible when it is disabled, false if the ImageButton is displayed normally
*/
public void setInvisibleWhenDisabled(boolean newInvisibleWhenDisabled)
{
    if (invisibleWhenDisabled == newInvisibleWhenDisabled) return;	//if nothing has changed, don't bother doing anything
    invisibleWhenDisabled = newInvisibleWhenDisabled;

    // While enabled, visibility is left to paint, which applies it when the button is next
    // disabled and repainted.
    if (isEnabled() == false) setVisible(!invisibleWhenDisabled);
}


/**
Sets whether the text label of the ImageButton is displayed with the ImageButton. The text label should be displayed unless the appearance or the design of the graphical button would not allow the label to be seen
or would be otherwise difficult to read.
@param newShowButtonText true if the text label of the ImageButton is displayed with the ImageButton, false if it is not displayed
*/
public void setShowButtonText(boolean newShowButtonText)
{
    showButtonText = newShowButtonText;

    repaint();
}


/**
Starts the image button animation thread.
*/
public void startAnimation(int delayTime)
{
  // Only one animation thread is ever created; later calls just change its delay and resume it.
  if (animationThread == null)
  {
    animationThread = new ImageButtonAnimationThread(this, delayTime);
    animationThread.start();
  }
  else
  {
    animationThread.startAnimation(delayTime);
  }
}


/**
Stops the image button animation thread.
*/
public void stopAnimation()
{
  if (animationThread != null)
  {
    animationThread.stopAnimation();
  }
}


/**
Override the update method.  Prepare the off-screen image, paint the button into it, and draw it.
@param g the graphics to draw on.
*/
public void update(java.awt.Graphics g)

{
  Dimension d = getSize();

  // The off-screen buffer is rebuilt only when the component size changes, and each new buffer
  // gets the current font.
  if ((offScrnImg == null) ||
      (d.width != offScrnSize.width) ||
      (d.height != offScrnSize.height))
  {
    offScrnImg = createImage(d.width, d.height);
    offScrnSize = d;
    offScrnGraphics = offScrnImg.getGraphics();
    offScrnGraphics.setFont(getFont());
  }

  offScrnGraphics.clipRect(0,0,d.width, d.height);
  // Painting into the buffer and copying it in one drawImage avoids the background clear that the
  // default update does, so the button does not flicker.
  paint(offScrnGraphics);

  g.drawImage(offScrnImg, 0, 0, null);
}


} // End of ImageButton class
