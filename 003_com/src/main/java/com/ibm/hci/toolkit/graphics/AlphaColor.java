/*
 * Extends java.awt.Color with a separate 0-255 alpha byte, while the inherited Color value is
 * always built opaque. getAlpha, getRGBA, brighter, darker, equals and serialization read or carry
 * that byte. Static helpers pick black or white for contrast, scale HSB brightness, blend a
 * translucent color over another, and search for a color distinct from a given set. nearestColor
 * and the search pass colors through a 1x1 offscreen image, so colors are compared as the pixel
 * values that image stores.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class AlphaColor extends Color implements Serializable {

  public static final Color lime = new Color(102,204,0);
  public static final Color cherry = new Color(204, 0, 0);
  public static final Color lemon = new Color(255, 204, 0);
  public static final Color blueberry = new Color(51, 51, 204);

  /**
   * Signed byte, so alphas 128-255 are stored negative and getAlpha masks them back; byte -1 reads
   * as 255. The default is opaque.
   */
  private byte alpha = (byte)255;
  /**
   * writeObject fills this and readObject casts it back; sign extension round-trips, so byte -1 is
   * stored as -1 and restored unchanged.
   */
  private int tempalpha; // serialization temp storage

  public static String copyright(){
    return "\n\n(c) Copyright Sample Works 1997 (1996).\n\n";
  }


  public AlphaColor(Color c) {
    this(c.getRGB());
  }

  /**
   * The given alpha replaces whatever alpha c carried and is cut to a byte, so 256 becomes 0.
   */
  public AlphaColor(Color c, int alpha) {
    this(c.getRGB());
    this.alpha = (byte)alpha;
  }

  /**
   * Color(int) keeps only the low 24 bits and makes the inherited value opaque, so the top byte is
   * kept here instead; 0x80FF0000 gives red with alpha 128. AlphaColor(Color) passes c.getRGB(),
   * so it takes on c's alpha.
   */
  public AlphaColor(int rgbalpha) {
    super(rgbalpha);
    alpha = (byte)(rgbalpha >>> 24);
  }

  public Color contrastingColor() {
    return contrastingColor(this, 50);
  }

  public Color contrastingColor(int threshold) {
    return contrastingColor(this, threshold);
  }

  public static Color contrastingColor(Color c) {
    return contrastingColor(c, 50);
  }

  public static Color contrastingColor(Color c, int threshold) { 
    //  weighted lightness below the threshold -> white, otherwise black
    Color alt = Color.black;

    // The weights sum to 10000, so white scores 2,550,000 and threshold is a percentage of that.
    // With 50 the cut is 1,275,000, and pure red (255,0,0) scores 183,855, so it gets white.
    if (c.getRed() * 721 + c.getGreen() * 7154 + c.getBlue() * 2125 < 25500 * threshold) {
      alt = Color.white;
    }
    return alt;
  }

  /**
   * percent is clamped to [-1, 1]. A positive value moves HSB brightness that fraction of the way
   * toward 1, a negative one toward 0: brightness 0.4 gives 0.7 with 0.5 and 0.2 with -0.5. The
   * result is an opaque Color.
   */
  public static Color adjustBrightness(Color c, float percent) {
    float[] hsb;
    float delta;

    if (percent > 1.0f) {
      percent = 1.0f;
    } else if (percent < -1.0f) {
      percent = -1.0f;
    }

    hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);

    if (percent > 0) {
      delta = (1.0f-hsb[2]) * percent;
    } else {
      delta = hsb[2] * percent;
    }

    return Color.getHSBColor(hsb[0], hsb[1], hsb[2]+delta);
  }

  public AlphaColor adjustBrightness(float percent) {
    float[] hsb;
    float delta;

    if (percent > 1.0f) {
      percent = 1.0f;
    } else if (percent < -1.0f) {
      percent = -1.0f;
    }

    hsb = Color.RGBtoHSB(getRed(), getGreen(), getBlue(), null);

    if (percent > 0) {
      delta = (1.0f-hsb[2]) * percent;
    } else {
      delta = hsb[2] * percent;
    }

    // Unlike the static version, the result keeps this color's alpha.
    return new AlphaColor(Color.getHSBColor(hsb[0], hsb[1], hsb[2]+delta), getAlpha());
  }

  public Color brighter() {
    // The inherited result is opaque, so its top byte is replaced with the stored alpha; the shift
    // keeps only the byte's low 8 bits.
    return new AlphaColor((super.brighter()).getRGB() & 0x00FFFFFF | (alpha << 24) );
  }

  /**
   * Fully opaque or fully transparent overlays return one input unchanged. Otherwise each channel
   * is ((255-a)*under + a*over)/256, giving an opaque Color; with a = 128, under red 0 and over
   * red 255, red is 127.
   */
  public static Color combine(Color under, AlphaColor over) {
    int overalpha = over.getAlpha();
    
    if (overalpha == 255) {
      return over;

    } else if (overalpha == 0 ) {
      return under;

    } else {
      return new Color(((255-overalpha)*under.getRed() + over.getRed() * overalpha) / 256,
                       ((255-overalpha)*under.getGreen() + over.getGreen() * overalpha) / 256,
                       ((255-overalpha)*under.getBlue() + over.getBlue() * overalpha) / 256 );
    }
  }

  /**
   * Blends ARGB rgbalpha over pixel rawbg with weights 256-a and a and always returns an opaque
   * pixel. Green's sum fits in 16 bits, so masking with 0xFF00 keeps its quotient by 256 already
   * in the green byte. Red's sum times 256 puts that quotient in the red byte. With alpha 128,
   * blue 255 over blue 0 gives 32640/256 = 127.
   */
  public static int combine(int rawbg, int rgbalpha) { 
    int blue = rgbalpha & 0x000000FF;
    int green = (rgbalpha >> 8) & 0x000000FF;
    int red = (rgbalpha >> 16) & 0x000000FF;
    int alpha = (rgbalpha >> 24) & 0x000000FF;

    blue = (((256-alpha) * (rawbg & 0x000000FF)) + (blue * alpha)) / 256 & 0x000000FF;
    green = (((256-alpha) * ((rawbg >> 8) & 0x000000FF)) + (green * alpha)) & 0x0000FF00;
    red = ((((256-alpha) * ((rawbg >> 16) & 0x000000FF)) + (red * alpha)) * 256) & 0x00FF0000;

    return (blue | green | red | 0xFF000000);
  }

  public Color darker() {
    return new AlphaColor((super.darker()).getRGB() & 0x00FFFFFF | (alpha << 24) );
  }

  /**
   * Two AlphaColors must match in alpha and RGB. A plain Color matches only when this alpha is 255
   * and both getRGB values agree, so that Color must also be opaque.
   */
  public boolean equals(Object obj) {
    if (obj != null && obj instanceof AlphaColor) {
      return (alpha == ((AlphaColor)obj).alpha && super.equals(obj));
    } else if (obj != null && obj instanceof Color) {
      return (getAlpha() == 255 && super.equals(obj));      
    } else {
      return false;
    }
  }

  public int getAlpha() {
    return ((int)alpha) & 0x000000FF;
  }

  public int getRGBA() {
    // getRGB always reports 0xFF in the top byte here; red with alpha 128 gives 0x80FF0000.
    return (getRGB() & 0x00FFFFFF | (alpha << 24) );    
  }

  public String toString() {
    return super.toString() + ", alpha = " + getAlpha();
  }
 
  public AlphaColor(float r, float g, float b, float alpha) {
    // Each 0..1 float is scaled to 0..255 with rounding, so 0.5 becomes 128.
    this((int)(r*255 + 0.5), (int)(g*255 + 0.5), (int)(b*255 + 0.5), (int)(alpha*255 + 0.5));
  }

  public AlphaColor(int r, int g, int b, int alpha) {
    super(r, g, b);
    this.alpha = (byte)alpha;
  }

  public static Color findNewColor(Color[] exclude) {
    int size = exclude.length;
    Vector excludevector = new Vector(size);
    for (int i = 0; i < size; i++) {
      excludevector.addElement(exclude[i]);
    }
    return findNewColor(excludevector);    
  }

  // Note: this method returns magenta whenever magenta is not excluded
  //Design decision: should we somehow ensure that we keep the saturation
  // and brightness different for colors with the same hue? I will leave
  // blank for now
  public static synchronized Color findNewColor(Vector exclude) {
    //Map every excluded color to its nearest displayable color
    Vector ex = new Vector();
    for (int i = 0; i < exclude.size(); i++) {
      ex.addElement(nearestColor((Color)exclude.elementAt(i)));
    }

    //Try magenta before trying anything more complex
    Color result = nearestColor(Color.magenta);
    if (!collisionOccurs(result, ex)) {
      return result;
    }

    // Each excluded color marks one of 256 bins for hue, saturation and brightness, each component
    // scaled by 255 and truncated. Each channel then takes its longest run of unmarked bins, the
    // earliest on ties, without wrapping around the ends.
    boolean[] H = new boolean[256];
    boolean[] S = new boolean[256];
    boolean[] B = new boolean[256];

    int k;
    for (k = 0; k < exclude.size(); k++) {
      int r,g,b;
      float[] HSBvalues;
      
      Color temp = nearestColor((Color)exclude.elementAt(k));

      r = temp.getRed();
      g = temp.getGreen();
      b = temp.getBlue();

      HSBvalues = RGBtoHSB(r, g, b, null);
      H[(int)(HSBvalues[0]*255)] = true;
      S[(int)(HSBvalues[1]*255)] = true;
      B[(int)(HSBvalues[2]*255)] = true;
    }

    int hgap = 0;
    int sgap = 0;
    int bgap = 0;

    int h = 0;
    int s = 0;
    int b = 0;

    int cgap = 0;
    int cstartindex = 0;
    // cgap counts the current free run and cstartindex is its first bin; a saved hue run stores
    // its length minus one in hgap.
    for (k = 0; k < 256; k++) {
      if (H[k]) {
        if (cgap > hgap) {
          hgap = cgap - 1;
          h = cstartindex;
        }
        cgap = 0;
        cstartindex = k+1;
      } else {
        cgap++;
      }
    }
    if (cgap > hgap) {
      hgap = cgap - 1;
      h = cstartindex;
    }
    
    // these should wrap too =)

    cgap = 0;
    cstartindex = 0;
    for (k = 0; k < 256; k++) {
      if (S[k]) {
        if (cgap > sgap) {
          sgap = cgap - 1;
          s = cstartindex;
        }
        cstartindex = k+1;
        cgap = 0;
      } else {
        cgap++;
      }
    }
    // Unlike hue, a final saturation run is saved at full length.
    if (cgap > sgap) {
      sgap = cgap;
      s = cstartindex;
    }

    cgap = 0;
    cstartindex = 0;
    for (k = 0; k < 256; k++) {
      if (B[k]) {
        if (cgap > bgap) {
          bgap = cgap - 1;
          b = cstartindex;
        }
        cstartindex = k+1;
        cgap = 0;
      } else {
        cgap++;
      }
    }    
    if (cgap > bgap) {
      bgap = cgap;
      b = cstartindex;
    }

    float Hf,Bf,Sf;

    // A run starting at bin 0 gives component 0, and a later run reaching the top gives 1.0.
    if (h == 0 || h + hgap < 255) {
      Hf = 0.0f;
    } else {
      Hf = 1.0f;
    }

    if (s == 0 || s + sgap < 255) {
      Sf = 0.0f;
    } else {
      Sf = 1.0f;
    }

    if (b == 0 || b + bgap < 255) {
      Bf = 0.0f;
    } else {
      Bf = 1.0f;
    }

    // Interior runs use their midpoint: excluded hue bins 0 and 200 leave run 1..199, saved as h =
    // 1, hgap = 198, so Hf = (1 + 99)/255, about 0.39.
    if (h != 0 && h + hgap < 255) {
      Hf = (h+hgap/2f)/255f;
    }

    if (s != 0 && s + sgap < 255) {
      Sf = (s+sgap/2f)/255f;
    }

    if (b != 0 && b + bgap < 255) {
      Bf = (b+bgap/2f)/255f;
    }

    // Hue 1.0 names the same hue as 0.
    if (Hf == 1.0f) {
      Hf = 0.0f;
    }

    return nearestColor(new Color(HSBtoRGB(Hf, Sf, Bf)));
  }

  public static Color nearestColor(Color c) {
    
    // Draws c into a fresh 1x1 image made by the component from ComponentProvider.getComponent and
    // reads the pixel back, returning an opaque Color of the stored value.
    Image i = ComponentProvider.getComponent().createImage(1,1);
    Graphics g = i.getGraphics();
    g.setColor(c);
    g.drawLine(0,0,0,0);
    g.dispose();

    int px1[] = new int[1];
    PixelGrabber pg1=new PixelGrabber(i,0,0,1,1,px1,0,1);
    try { 
      pg1.grabPixels();
    } catch (InterruptedException e) {
      // If interrupted, the flag is restored and px1 may still hold its initial 0, giving black.
      Thread.currentThread().interrupt();
    }
    i.flush();

    Color d = new Color(px1[0]);
    return d;
  }
   
  private static boolean collisionOccurs(Color c, Vector exclude) {
    boolean collision = false;
    Enumeration e = exclude.elements();
    Object o = null;
    // Stops at the first entry equal to c by RGB; an empty Vector gives false.
    while (! collision & e.hasMoreElements()) {
      o = e.nextElement();
      collision = ((Color)o).equals(c);
    }
    return collision;
  }
  
// storing alpha as byte, not transient, cast however you want

  private void writeObject(ObjectOutputStream out) throws IOException {
        // Both alpha and this int copy go into the default stream.
        tempalpha = alpha;
        out.defaultWriteObject();
  }

  private void readObject(ObjectInputStream in) {
    try {
          // readObject declares no exceptions, so checked ones are wrapped in an unchecked
          // IllegalStateException carrying only the message.
          in.defaultReadObject();
    } catch (Exception e) {  // should check chain of exceptions, but another time
        System.out.println(e.toString());
        throw new IllegalStateException(e.toString());
    }

    // Alpha is restored from the int copy. If reading failed, the error is printed and thrown.
    alpha = (byte)tempalpha;

  }

}
