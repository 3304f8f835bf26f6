/*
 * Defines a painter that renders into a rectangle, reports the insets it occupies and releases its
 * resources.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Graphics;
import java.awt.Insets;

public interface Background {

  public static final String copyright = "\n\n(c) Copyright Sample Works 1997 (1996).\n\n";
  
  public void render(Graphics g, int x, int y, int width, int height);

  public Insets insets();
  public Insets getInsets();

  public void dispose();
}
