/*
 * Swaps one RGB color, or colors within a per-channel tolerance of it, for another across an
 * image, optionally only inside a Region. filterImage grabs all pixels, passes each one with its
 * coordinates through filterRGB, and builds a new image from the result with
 * ImageUtils.createImage. filterRGB keeps each pixel's alpha and replaces only the low 24 bits,
 * leaving fully transparent pixels alone. The red, green and blue fields hold the original color's
 * channels, loaded before each tolerance check.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

class ColorExchangeFilter{

  private static final int ALPHAMASK = 0xff000000;
  private static final int REDMASK = 0x00ff0000;
  private static final int GREENMASK = 0x0000ff00;
  private static final int BLUEMASK = 0x000000ff;
  // The color only mask allows us to first remove any possible alpha information
  // and thus always deal with strongly comparable values
  private static final int COLORONLYMASK = 0x00ffffff;


  private int _originalColor;
  private int _replacementColor;
  private int _tolerance;

  /**
   * null means the whole image.
   */
  private Region _region;

  private int red;
  private int green;
  private int blue;
  
  public static String copyright(){
    return "\n\n(c) Copyright Sample Works 1997 (1996).\n\n";
  }
  
  public ColorExchangeFilter(
      int originalColor, 
      int replacementColor, 
      int tolerance, 
      Region region){

    // Alpha bits are dropped from both colors, so matching and replacing touch only RGB.
    _originalColor = COLORONLYMASK & originalColor;
    _replacementColor = COLORONLYMASK & replacementColor;
    // 0 demands an exact RGB match; otherwise each channel may differ by up to this many levels.
    _tolerance = tolerance;
    _region = region;
  }

  public Image filterImage(Image image){    

    int width = image.getWidth(null);
    int height = image.getHeight(null);
    int[] pixels = new int[width*height];

    // Pixels arrive row-major in default ARGB form, so index i is at (i % width, i / width).
    PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
    try {
      grabber.grabPixels();
    }
    catch (InterruptedException e){
      System.err.println("interrupted waiting for pixels!");
      return null;
    }
    // Like an interrupt, an aborted or failed grab returns null instead of an image.
    if ((grabber.status() & ImageObserver.ABORT) != 0) {
      System.err.println("image fetch aborted or errored");
      return null;
    }

    int size = width*height;
    for (int i=0;i<size;i++){
      // Take a pixel
      int rgb = pixels[i];

      // Ask the filter what to do with it
      int filteredRGB = filterRGB(i%width, i/width, rgb);

      // Set the result to the filtered pixel
      pixels[i] = filteredRGB;

    }

    // The source image is left untouched; only the copied pixels change.
    return ImageUtils.createImage(width,height,Toolkit.getDefaultToolkit(),pixels,false);
  }

  public int filterRGB(int x, int y, int rgb){

    int result = rgb;

    if (isInsideRegion(x,y) && isColorForExchange(rgb)){
      // The alpha byte stays and the replacement RGB goes in, so 0x80FF0000 with replacement
      // 0x0000FF becomes 0x800000FF.
      result = (~COLORONLYMASK & rgb) | _replacementColor;
    }

    return result;
  }

  private final boolean isInsideRegion(int x,int y){

    boolean result = true;

    if (_region != null){
      result = _region.contains(x,y);
    }

    return result;
  }

  private final boolean isColorForExchange(int rgb){    
    // Since we are changing the color while keeping the alpha,
    // only replace the color when the alpha is nonzero
    if (!((rgb & ALPHAMASK)==0)){
      if (_tolerance == 0){
        return ((rgb & COLORONLYMASK) == _originalColor);
      } else {
        // Loads the original color's channels into the fields that checkTolerance compares
        // against.
        extractRGB(_originalColor);
        return checkTolerance(rgb);
      }
    }
    return false;  
  }

  private boolean checkTolerance(int rgb){
    
    boolean result = false;

    int sourcered = extractRed(rgb);
    int sourcegreen = extractGreen(rgb);
    int sourceblue = extractBlue(rgb);

    // All six bounds must hold: with tolerance 10 and original red 100, pixel reds 90 through 110
    // pass.
    result |= (((red >= sourcered - _tolerance) ? 1 : 0) &
               ((red <= sourcered + _tolerance) ? 1 : 0) &
               ((green >= sourcegreen - _tolerance) ? 1 : 0) &
               ((green <= sourcegreen + _tolerance) ? 1 : 0) &
               ((blue >= sourceblue - _tolerance) ? 1 : 0) &
               ((blue <= sourceblue + _tolerance) ? 1 : 0)) != 0;

    return result;
  }

  // Stores the components of the given color in red, green and blue
  private void extractRGB(int rgb){
    red = (REDMASK & rgb) >> 16;
    green = (GREENMASK & rgb) >> 8;
    blue = BLUEMASK & rgb;
  }

  private int extractRed(int rgb){
    return (REDMASK & rgb) >> 16;
  }
  private int extractGreen(int rgb){
    return (GREENMASK & rgb) >> 8;
  }
  private int extractBlue(int rgb){
    return BLUEMASK & rgb;
  }
}
