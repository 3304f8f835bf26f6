/*
 * A one-pixel-thick black line used as one edge of the help popup: ButtonHelp puts four of them on
 * the north, south, east and west sides of its window, sized to the window's width or height.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Canvas;
import java.awt.Color;

/**
 * This class is used internally.  It is used to render the "popup" text for the buttons.
 */
class ButtonHelpCanvas extends Canvas
{

  /** Copyright statement. */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

                                                                                public static final int VERTICAL = 0;
                                                                                public static final int HORIZONTAL = 1;

                                                                                /**
                                                                                 * VERTICAL gives a 1-pixel-wide strip of the given
                                                                                 * height; any other value, HORIZONTAL included,
                                                                                 * gives a strip 1 pixel tall, e.g. HORIZONTAL with
                                                                                 * size 60 gives 60x1.
                                                                                 */
                                                                                public ButtonHelpCanvas(int direction, int size)
                                                                                {
                                                                                  if (direction == VERTICAL)
        setSize(1, size);
                                                                                  else
                                                                                    setSize(size, 1);

                                                                                  // The black background is all that is drawn, since
                                                                                  // the canvas has no paint logic of its own.
                                                                                  setBackground(Color.black);
                                                                                }
}
