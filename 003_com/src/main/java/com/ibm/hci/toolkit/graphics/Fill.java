package com.ibm.hci.toolkit.graphics;

import com.ibm.hci.toolkit.util.Normalizer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * The <code>Fill</code> class is used to generate
 * images that fill regions with color.  Methods are provided
 * for creating linear fills, radial fills, arc fills, and tiled 
 * fills.  The fill methods will create images out of
 * Regions, or a rectangular area defined by a dimension.
 *
 * @see Region
 */
public class Fill {
    /**
     * Divide degrees by this to get the radians that Math.sin and Math.cos expect.
     */
    private static final double degreesPerRadian = 180/Math.PI;
    private static final boolean debug = false;
	private static long startTime;

    /**
     * Returns the copyright string.
     */
    public static String copyright() {
        return "\n\n(c) Copyright Sample Vendor 1997 (1996).\n\n";
    }

    /**
     * Prevent Fill from being instantiated.
     */
    private Fill() {}
    
    /**
     * Creates an image that corresponds to a linear color fill
     * of a given Region.  If the linear fill overflows
     * the boundaries of the region, the image will
     * reflect the overflow.
     */
    public static Image createLinearImage(ColorGradient colors,
                                          Region region, int angle,
                                          int offset1, int offset2) {
        
        // An empty gradient yields no image, so callers must handle null.
        if(colors.isEmpty())
            return null;
        
        // Bring angle into 0..359; negating it flips all gradients on the Y axis
        angle = (-angle+270)%360;
        // Java's % keeps the sign of the dividend, so inputs above 270 leave a negative angle
        // here. For example, 300 gives -30, which is lifted to 330.
        while(angle < 0)
            angle += 360;
        
        Rectangle r1 = region.getBounds();
        int [] rgb = new int[r1.width*r1.height];
        
        boolean containsAnyTransparency = false;
        
        //+----------------------------------------
        //| Linear gradient algorithm:
        //|
        //| 1. every point has X & Y coordinates
        //| 2. the gradient runs along the unit vector
        //|    U = (x1, y1) where x1 = -sin(angle), y1 = cos(angle)
        //| 3. the gradient position of a point is its
        //|    scalar projection onto U, shifted so that
        //|    the smallest projection within the bounds is 0
        //+----------------------------------------
        
        double x1 = -Math.sin(angle/degreesPerRadian);
        double y1 = Math.cos(angle/degreesPerRadian);
        
        // Only negative components of U contribute, each taken at the far edge of the bounds. For
        // an area 11 wide and 1 high with x1 = -1 this is 10, so the projection of x = 10 becomes
        // 0.
        int offset = (int)((x1 < 0 ? (r1.width-1)*-x1 : 0.0) + (y1 < 0 ? (r1.height-1)*-y1 : 0.0));
        
        // Span of the projections across the bounds, rounded. The gradient needs this many steps
        // plus one; width 11, height 1 and x1 = 1 give 10.
        int cutoff1 = (int)((r1.width-1)*Math.abs(x1) + (r1.height-1)*Math.abs(y1)+0.5);
        
        // cutoff the gradient to fit in the area of the Region after it's filled
        int drawWidth = Math.abs(cutoff1);
        // The offsets are percentages of the span and are truncated. A span of 10 with 25 percent
        // gives 2.
        offset1 = ((drawWidth*offset1)/100);
        offset2 = ((drawWidth*offset2)/100);
        
        AlphaColor [] gradArray;
        
        int grad;
        
        // drawWidth+1 entries make both 0 and drawWidth valid indexes.
        gradArray = colors.getColorArray(drawWidth+1);
        int [] rgbGrad = new int[drawWidth+1];
        for(int i = 0; i <= drawWidth; ++i) {
            rgbGrad[i] = gradArray[i].getRGBA();
        }
        
        int i = 0;
        for(int y = 0; y < r1.height; ++y) {
            for(int x = 0; x < r1.width; ++x) {
                // Pixels outside the region keep the array default of 0 and set the transparency
                // flag.
                if(!region.contains(x+r1.x,y+r1.y)) {
                    containsAnyTransparency = true;
                } else {
                    // Projection of the pixel onto U, rounded, then shifted by offset.
                    grad = (int)(x*x1 + y*y1+0.5);
                    grad = grad+offset;
                    grad = Normalizer.normalizeBalanced(offset1, offset2, grad, 0, drawWidth);
                    // Values outside 0..drawWidth leave the pixel at 0 rather than indexing past
                    // rgbGrad.
                    if(grad >= 0 && grad <= drawWidth)
                        rgb[i] = rgbGrad[grad];
                }
                
                // i advances for every pixel, masked or not, so rgb stays row-major with stride
                // r1.width.
                i++;
            }
        }
        
        return ImageUtils.createImage(r1.width, r1.height, Toolkit.getDefaultToolkit(), rgb, containsAnyTransparency);
    }
    
    /**
     * Creates an image that corresponds to a linear color fill
     * of a given Region.  If the linear fill overflows
     * the boundaries of the region, the image will
     * reflect the overflow.
     */
    public static Image createLinearImage(ColorGradient colors,
                                          Region region, int angle) {
        
        return createLinearImage(colors, region, angle, 0,  100);
        
    }
    
    /**
     * Creates an image that fills the given dimension using a linear
     * gradient fill.  If the linear fill overflows the boundaries
     * of the region, the image will be transparent in the overflowing
     * area.
     */
    public static Image createLinearImage(ColorGradient colors,
                                          Dimension region, int angle,
                                          int offset1, int offset2) {
        
        if(colors.isEmpty())
            return null;
        
        
        // Bring angle into 0..359; negating it flips all gradients on the Y axis
        angle = (-angle+270)%360;
        while(angle < 0)
            angle += 360;
        
        int [] rgb = new int[region.width*region.height];
        
        // With no region mask, the flag comes from the offsets alone. Anything narrower than
        // 0..100 marks the image as having transparency.
        boolean containsAnyTransparency = (offset1 > 0) || (offset2 < 100);
        
        
        // unit vector along the direction of the gradient
        double x1 = -Math.sin(angle/degreesPerRadian);
        double y1 = Math.cos(angle/degreesPerRadian);
        
        int offset = (int)((x1 < 0 ? (region.width-1)*-x1 : 0.0) + (y1 < 0 ? (region.height-1)*-y1 : 0.0));
        
        int cutoff1 = (int)((region.width-1)*Math.abs(x1) + (region.height-1)*Math.abs(y1)+0.5);
        
        // cutoff the gradient to fit in the area of the Region after it's filled
        int drawWidth = Math.abs(cutoff1);
        offset1 = ((drawWidth*offset1)/100);
        offset2 = ((drawWidth*offset2)/100);
        
        AlphaColor [] gradArray;
        
        int grad;
        
        
        gradArray = colors.getColorArray(drawWidth+1);
        int [] rgbGrad = new int[drawWidth+1];
        for(int i = 0; i <= drawWidth; ++i) {
            rgbGrad[i] = gradArray[i].getRGBA();
        }
        
        int i = 0;
        for(int y = 0; y < region.height; ++y) {
            for(int x = 0; x < region.width; ++x) {
                grad = (int)(x*x1 + y*y1+0.5);
                grad = grad+offset;
                grad = Normalizer.normalizeBalanced(offset1, offset2, grad, 0, drawWidth);
                // Values outside 0..drawWidth leave the pixel at 0.
                if(grad >= 0 && grad <= drawWidth)
                    rgb[i] = rgbGrad[grad];
                i++;
            }
        }
        
        return ImageUtils.createImage(region.width, region.height, Toolkit.getDefaultToolkit(), rgb, containsAnyTransparency);
    }
    
    
    /**
     * Creates an image that fills the given dimension using a linear
     * gradient fill.
     */
    public static Image createLinearImage(ColorGradient colors,
                                          Dimension region, int angle) {
        
        return createLinearImage(colors, region, angle, 0, 100);
        
    }
    
    
    /**
     * Creates an image that corresponds to radial color fill
     * of a given region, drawn between the given offsets
     * (percentages of the distance to the farthest corner).
     *
     * @see ColorGradient
     */
    public static Image createRadialImage(ColorGradient colors,
                                          Region region, Point center, int offset1, int offset2) {
        
        // Inverted offsets describe no ring, so no image is built.
        if(offset1 > offset2) return null;
        if(colors.isEmpty()) return null;
        
        Rectangle r1 = region.getBounds();
        int [] rgb = new int[r1.width*r1.height];
        int ctrX, ctrY;
        
        // deal with translation of image in center point
        {
            ctrX = r1.width>>1;
            ctrY = r1.height>>1;
            // center is a percentage of the half-size. Width 200 with center.x 50 gives 100 + 50 =
            // 150, and center.x 100 reaches the right edge.
            ctrX = ctrX + (r1.width*center.x)/200;
            ctrY = ctrY + (r1.height*center.y)/200;
        }
        
        
        int range;
        
        // the range is the distance to the farthest corner
        int distA, distB, distC, distD;
        // Distances to the four corners of the bounds, rounded. The largest is used to scale the
        // percentage offsets.
        distA = (int)(Math.sqrt(ctrX*ctrX+ctrY*ctrY)+0.5);
        distB = (int)(Math.sqrt((r1.width-ctrX)*(r1.width-ctrX) + (r1.height-ctrY)*(r1.height-ctrY))+0.5);
        distC = (int)(Math.sqrt((ctrX)*(ctrX)+(r1.height-ctrY)*(r1.height-ctrY))+0.5);
        distD = (int)(Math.sqrt((r1.width-ctrX)*(r1.width-ctrX) + ctrY*ctrY)+0.5);
        
        range = Math.max(Math.max(Math.max(distA, distB), distC),distD);
        
        // The offsets become pixel radii and range becomes the ring width. A range of 100 with
        // offsets 20 and 80 gives radii 20 and 80 and 61 gradient entries.
        offset1 = (offset1*range)/100;
        offset2 = (offset2*range)/100;
        range = offset2-offset1;
        AlphaColor [] gradArray;
        
        
        int i = 0;
        int cutoff, cutsq;
        // Squared radii let each pixel be tested without a square root. cutsq is the exclusive
        // outer bound; cutoff is then reused as the inclusive inner bound.
        cutoff = offset2;
        cutsq = cutoff*cutoff;
        cutoff = offset1;
        cutoff *= cutoff;
        
        boolean containsAnyTransparency = false;
        {
            int distSq;
            gradArray = colors.getColorArray(range+1);
            int [] rgbGrad = new int[range+1];
            for(int y = 0; y <= range; ++y) {
                rgbGrad[y] = gradArray[y].getRGBA();
            }
            for(int y = 0; y < r1.height; ++y) {
                for(int x = 0; x < r1.width; ++x) {
                    if(!region.contains(x+r1.x,y+r1.y)) {
                        containsAnyTransparency = true;
                    } else {
                        distSq = (ctrX-x)*(ctrX-x) + (ctrY-y)*(ctrY-y);
                        if(distSq >= cutoff && distSq < cutsq) {
                            // A distSq in [offset1 squared, offset2 squared) rounds to a distance
                            // in offset1..offset2, so the index stays within 0..range.
                            rgb[i] = rgbGrad[(int)(Math.sqrt(distSq)+0.5)-offset1];
                        } else {
                            // Pixels outside the ring are left at 0 and flagged.
                            containsAnyTransparency = true;
                        }
                    }
                    i++;
                }
            }
        }
        
        return ImageUtils.createImage(r1.width, r1.height, Toolkit.getDefaultToolkit(), rgb, containsAnyTransparency);
        
    }
    
    
    /**
     * Creates an image that corresponds to a radial color fill
     * of a given dimension.  Note that the area that the fill will
     * take up is not restricted as it would be if this method
     * took a Region as an argument.
     *
     * @see ColorGradient
     */
    public static Image createRadialImage(ColorGradient colors,
                                          Dimension region, Point center, int offset1, int offset2) {
        
        if(offset1 > offset2) return null;
        if(colors.isEmpty()) return null;
        // Only the offsets decide the flag here. Pixels outside the ring are left at 0 without
        // setting it.
        boolean containsAnyTransparency = (offset1 > 0) || (offset2 < 100);
        int [] rgb = new int[region.width*region.height];
        
        int ctrX, ctrY;
        
        // deal with translation of image in center point
        {
            ctrX = region.width>>1;
            ctrY = region.height>>1;
            ctrX = ctrX + (region.width*center.x)/200;
            ctrY = ctrY + (region.height*center.y)/200;
        }
        
        
        int range;
        
        
        // the range is the distance to the farthest corner
        int distA, distB, distC, distD;
        distA = (int)(Math.sqrt(ctrX*ctrX+ctrY*ctrY)+0.5);
        distB = (int)(Math.sqrt((region.width-ctrX)*(region.width-ctrX) + (region.height-ctrY)*(region.height-ctrY))+0.5);
        distC = (int)(Math.sqrt((ctrX)*(ctrX)+(region.height-ctrY)*(region.height-ctrY))+0.5);
        distD = (int)(Math.sqrt((region.width-ctrX)*(region.width-ctrX) + ctrY*ctrY)+0.5);
        range = Math.max(Math.max(Math.max(distA, distB), distC),distD);
        
        
        offset1 = (offset1*range)/100;
        offset2 = (offset2*range)/100;
        range = offset2-offset1;
        AlphaColor [] gradArray;
        
        
        int cutoff, cutsq;
        cutoff = offset2;
        cutsq = cutoff*cutoff;
        cutoff = offset1;
        cutoff *= cutoff;
        
        
        {
            int distSq;
            gradArray = colors.getColorArray(range+1);
            int [] rgbGrad = new int[range+1];
            for(int i = 0; i <= range; ++i) {
                rgbGrad[i] = gradArray[i].getRGBA();
            }
            
            {
                int i = 0;
                for(int y = 0; y < region.height; ++y) {
                    for(int x = 0; x < region.width; ++x) {
                        distSq = (ctrX-x)*(ctrX-x) + (ctrY-y)*(ctrY-y);
                        if(distSq >= cutoff && distSq < cutsq) {
                            rgb[i] = rgbGrad[(int)(Math.sqrt(distSq)+0.5)-offset1];
                        }
                        i++;
                    }
                }
            }
        }
        
        return ImageUtils.createImage(region.width, region.height, Toolkit.getDefaultToolkit(), rgb, containsAnyTransparency);
        
    }
    
    
    /**
     * Creates an image that corresponds to radial color fill
     * of a given region, using offsets of 0 and 100.
     *
     * @see ColorGradient
     */
    public static Image createRadialImage(ColorGradient colors, Region region, Point center) {
        return createRadialImage(colors, region, center, 0, 100);
    }
    
    /**
     * Creates an image that corresponds to a radial color fill
     * of a given dimension, using offsets of 0 and 100.  Note that
     * the area that the fill will take up is not restricted as it
     * would be if this method took a Region as an argument.
     *
     * @see ColorGradient
     */
    public static Image createRadialImage(ColorGradient colors, Dimension region, Point center) {
        return createRadialImage(colors, region, center, 0, 100);
    }
    
    /**
     * Creates an arc fill image, using the given ColorGradient,
     * for the specified Region, covering the full 360 degrees.
     */
    public static Image createArcImage(ColorGradient colors, Region region, Point center) {
        return createArcImage(colors, region, center, 0,360);
    }
    
    /**
     * Creates an arc fill image, using the given ColorGradient,
     * for the specified Region.  The arc fill is drawn starting
     * at the a1 degree offset and continuing for a2 degrees;
     * a negative extent reverses the gradient.
     * <p>
     * The center point is
     * used to specify a point within the unit circle that
     * represents the center of this arc fill.  This point
     * is specifed as a percentage of the radius in both
     * X and Y coordinate.
     */
    public static Image createArcImage(ColorGradient colors, Region region, Point center, int a1, int a2) {
        
        if(colors.isEmpty())
            return null;
        
        Rectangle r1 = region.getBounds();
        
        // A negative extent is made positive by moving the start back by the extent and reversing
        // the gradient. For example, a1 90 and a2 -45 become 45 and 45.
        if(a2 < 0) {
            colors = colors.reverse();
            a1 = a1 + a2;
            a2 = -a2;
        }
        
        int [] rgb = new int[r1.width*r1.height];
        
        int centerX, centerY;
        
        // Shift binds looser than minus, so this is (width-1)/2. Using width-1 puts center.x 100
        // on the last column: width 101 gives 50 + 50 = 100.
        centerX = (r1.width - 1 >> 1) + ((r1.width - 1)*center.x)/200;
        centerY = (r1.height - 1 >> 1) + ((r1.height - 1)*center.y)/200;
        
        
        boolean containsAnyTransparency = false;
        // Brings the start into 0..359 even for negative input. a2 then becomes the end angle and
        // may exceed 359.
        a1 = (a1 % 360 + 360) % 360;
        a2 = a1+a2;
        {
            int grad, i;
            // One color per whole degree from a1 to a2 inclusive, indexed by grad - a1.
            AlphaColor [] colorArray = colors.getColorArray(a2-a1+1);
            int [] rgbArray = new int[a2-a1+1];
            for(int y = 0; y <= a2-a1; ++y) {
                rgbArray[y] = colorArray[y].getRGBA();
            }
            boolean inFirstPass = true;
            // each pass covers one more turn of the circle for extents beyond 360 degrees
            for(int newA1 = a1, offsetAngle = 0; newA1 < a2; newA1+=360, offsetAngle+=360) {
                i = 0;
                for(int y = 0; y < r1.height; ++y) {
                    for(int x = 0; x < r1.width; ++x) {
                        if(!region.contains(x+r1.x, y+r1.y))  {
                            containsAnyTransparency = true;
                            i++;
                            continue;
                        }
                        // The center pixel has no direction, so it takes the start angle of the
                        // pass.
                        grad = newA1;
                        if (x != centerX || y != centerY) {
                            // Degrees counter-clockwise from the +x axis, with screen y flipped,
                            // so right of center is 0 and left is 180. On the center column, the
                            // division by 0.0 gives an infinity and atan gives plus or minus 90
                            // degrees. The result lies in 0..359 plus this pass's turn.
                            grad = offsetAngle+((360-((int)(Math.atan((centerY-y)/(double)((centerX-x)))*180.0/Math.PI)
                                                      +(x <= centerX?180:360)))%360+360)%360;
                        }
                        if(grad < newA1 || grad > a2) {
                            // Angles below the start get one more turn, so an arc that wraps past
                            // 360 is still covered. For example, a1 300 with extent 120 ends at
                            // 420 and colors 0..60 as 360..420.
                            if(grad < newA1) {
                                grad += 360;
                                if(grad <= a2) {
                                    rgb[i] = rgbArray[grad-a1];
                                    i++;
                                    continue;
                                }
                            }
                            // Only the first pass flags uncovered pixels.
                            if(inFirstPass) {
                                containsAnyTransparency = true;
                            }
                        } else {
                            rgb[i] = rgbArray[grad-a1];
                        }
                        i++;
                    }
                }
                inFirstPass = false;
            }
        }
        return ImageUtils.createImage(r1.width, r1.height, Toolkit.getDefaultToolkit(), rgb, containsAnyTransparency);
    }
    
    
    
    /**
     * Creates an arc fill image, using the given ColorGradient,
     * for the specified dimension, covering the full 360 degrees.
     * The center point is
     * used to specify a point within the unit circle that
     * represents the center of this arc fill.  This point
     * is specifed as a percentage of the radius in both
     * X and Y coordinate.
     */
    public static Image createArcImage(ColorGradient colors, Dimension region, Point center) {
        return createArcImage(colors, region, center, 0,360);
    }
    
    /**
     * Creates an arc fill image, using the given ColorGradient,
     * for the specified dimension.  The arc fill is drawn starting
     * at the a1 degree offset and continuing for a2 degrees;
     * a negative extent reverses the gradient.
     * <p>
     * The center point is
     * used to specify a point within the unit circle that
     * represents the center of this arc fill.  This point
     * is specifed as a percentage of the radius in both
     * X and Y coordinate.
     */
    public static Image createArcImage(ColorGradient colors, Dimension region, Point center, int a1, int a2) {
        
        if(colors.isEmpty())
            return null;
        
        int [] rgb = new int[region.width*region.height];
        if(a2 < 0) {
            colors = colors.reverse();
            a1 = a1 + a2;
            a2 = -a2;
        }
        
        int centerX, centerY;
        centerX = (region.width - 1 >> 1) + ((region.width - 1)*center.x)/200;
        centerY = (region.height - 1 >> 1) + ((region.height - 1)*center.y)/200;
        
        
        // a2 is still the extent here, so any arc shorter than a full turn marks the image as
        // having transparency. Uncovered pixels are not flagged individually.
        boolean containsAnyTransparency = a2 < 360;
        a1 = (a1 % 360 + 360) % 360;
        a2 = a1+a2;
        {
            int grad, i;
            AlphaColor [] colorArray = colors.getColorArray(a2-a1+1);
            int [] rgbArray = new int[a2-a1+1];
            for(int y = 0; y <= a2-a1; ++y) {
                rgbArray[y] = colorArray[y].getRGBA();
            }
            // each pass covers one more turn of the circle for extents beyond 360 degrees
            for(int newA1 = a1, offsetAngle = 0; newA1 < a2; newA1+=360, offsetAngle+=360) {
                i = 0;
                for(int y = 0; y < region.height; ++y) {
                    for(int x = 0; x < region.width; ++x) {
                        
                        grad = newA1;
                        if (x != centerX || y != centerY) {
                            grad = offsetAngle+((360-((int)(Math.atan((centerY-y)/(double)((centerX-x)))*180.0/Math.PI)
                                                      +(x <= centerX?180:360)))%360+360)%360;
                        }
                        if(grad < newA1 || grad > a2) {
                            if(grad < newA1) {
                                grad += 360;
                                if(grad <= a2) {
                                    rgb[i] = rgbArray[grad-a1];
                                }
                            }
                        } else {
                            rgb[i] = rgbArray[grad-a1];
                        }
                        i++;
                    }
                }
            }
        }
        return ImageUtils.createImage(region.width, region.height, Toolkit.getDefaultToolkit(), rgb, containsAnyTransparency);
    }
    
	public static Image createTiledImage(Image img,
									int width, int height,
									int x_offset, int y_offset) {
        
        // getWidth and getHeight return -1 while the size is not yet known. Such an image yields
        // null instead of tiling with a non-positive step.
        if((img.getWidth(null) <= 0) || (img.getHeight(null) <= 0)) {
            return null;
        }
        Image result = ComponentProvider.getComponent().createImage(width, height);
        Graphics g = result.getGraphics();
        renderTiledImage(g, img, width, height, x_offset, y_offset, 0, 0);
        // Releases the Graphics taken from the new image; the drawn tiles stay in the result.
        g.dispose();
        
        return result;
    }
    
    
	public static Image createTiledImage(Image[] imgs,
									int width, int height,
									int x_offset, int y_offset, int flow) {
        // Only the first image's size is checked, and that size is used for every tile.
        if((imgs[0].getWidth(null) <= 0) || (imgs[0].getHeight(null) <= 0)) {
            return null;
        }
        Image result = ComponentProvider.getComponent().createImage(width, height);
        Graphics g = result.getGraphics();
        renderTiledImage(g, imgs, width, height, x_offset, y_offset, 0, 0, flow);
        g.dispose();
        
        return result;
    }
	
	
	public static void renderTiledImage(Graphics g, Image component,
									int width, int height, int x_offset, int y_offset, int xDrawLoc, int yDrawLoc) {
        
        int compWidth = component.getWidth(null);
        int compHeight = component.getHeight(null);
        
        if((compWidth <= 0) || (compHeight <= 0)) {
            return;
        }
        
        int xloc, yloc;
        int i, j, xinc, yinc;
        
        // Start position in (-compWidth, 0], so the first tile covers the left edge. With
        // compWidth 10, x_offset 23 gives -7, 20 gives 0, and -3 gives -3.
        xloc = ((x_offset%compWidth)-compWidth)%compWidth;
        yloc = ((y_offset%compHeight)-compHeight)%compHeight;
        xinc = compWidth;
        yinc = compHeight;
        
        // Draw through a copy so the clip set below does not change the caller's Graphics.
        Graphics g2 = g.create();
        
        // Tiles that cross the right or bottom edge are cut at width by height.
        g2.clipRect(xDrawLoc, yDrawLoc, width, height);
        
        for(i = xDrawLoc+xloc; i < xDrawLoc+width; i += xinc) {
            for(j = yDrawLoc+yloc; j <yDrawLoc+ height; j += yinc) {
                g2.drawImage(component, i, j, null);
            }
        }
        g2.dispose();
    }
    
	public static void renderTiledImage(Graphics g, Image[] components,
									int width, int height, int x_offset, int y_offset, int xDrawLoc, int yDrawLoc, int flow) {
        
        
        int compWidth = components[0].getWidth(null);
        int compHeight = components[0].getHeight(null);
        
        if((compWidth <= 0) || (compHeight <= 0)) {
            return;
        }
        
        int btmoffset, rghtoffset;
        int xloc, yloc, tmploc;
        int i;
        Image[] rghtcomps;
        
        // number of whole tiles the offset shifts the pattern by
        tmploc = (y_offset-yDrawLoc);
        // This is minus the ceiling of tmploc/compHeight. Java division truncates toward zero,
        // which is the ceiling for negative values, and adding compHeight-1 gives the ceiling for
        // positive ones. With compHeight 10, 23 gives -3 and -23 gives 2.
        btmoffset = -(tmploc + (tmploc > 0?compHeight-1:0))/compHeight;
        
        tmploc = (x_offset-xDrawLoc);
        rghtoffset = -(tmploc + (tmploc > 0?compWidth-1:0))/compWidth;
        
        
        int swapoffset;
        
        // The rotation follows the flow: the row count for ROWS, the column count for COLUMNS, and
        // their sum for CYCLE.
        if(flow == ROWS) {
            swapoffset = btmoffset;
        } else if(flow == COLUMNS) {
            swapoffset = rghtoffset;
        } else if(flow == CYCLE) {
            swapoffset = btmoffset + rghtoffset;
        } else {
            // Unknown flow values still render, but with no rotation.
            System.err.println("Warning: this flow method may produce unpredictable results");
            swapoffset = 0;
        }
        
        
        // % can be negative in Java, so os is lifted into 0..length-1.
        int os = (swapoffset) % components.length;
        while(os < 0)
            os += components.length;
        
        
        // rotate the images so the pattern stays aligned with the offset
        rghtcomps = new Image[components.length];
        int z = 0;
        // Rotates left by os: rghtcomps starts at components[os] and wraps around to
        // components[0].
        for(i = os; i < rghtcomps.length; ++i, ++z) {
            rghtcomps[z] = components[i];
        }
        for(i = 0; i < os; ++i, ++z) {
            rghtcomps[z] = components[i];
        }
        
        
        // As in the single-image version, but relative to the draw location; the result lies in
        // (-compWidth, 0].
        xloc = (((x_offset-xDrawLoc)%compWidth)-compWidth)%compWidth;
        yloc = (((y_offset-yDrawLoc)%compHeight)-compHeight)%compHeight;
        
        Graphics g2 = g.create();
        
        g2.clipRect(xDrawLoc, yDrawLoc, width, height);
        
        // Ceiling of the width measured from xloc, so the last partial tile is included. Width 25,
        // xloc -7 and compWidth 10 give 41/10 = 4 tiles.
        int cols = (width-xloc)+compWidth-1;
        cols = cols/compWidth;
        int rows = (height-yloc)+compHeight-1;
        rows = rows/compHeight;
        
        ImageManipulator.renderRepeatedImage(g2, rghtcomps, cols, rows, xDrawLoc+xloc, yDrawLoc+yloc, flow);
    }
    
    
    private static final int resetmask = 3;
    private static final int noreset = 0;
    private static final int resetrow = 1;
    private static final int reset0 = 2;
    private static final int incrementmask = 12;
    private static final int incrementZero = 0;
    private static final int incrementOne = 4;
    private static final int incrementHeight = 8;
    
    /**
     * Flow values for tiling. renderTiledImage chooses the rotation from these and passes them on
     * to renderRepeatedImage.
     */
    public static final int ROWS = 1;
    public static final int COLUMNS = 6;
    public static final int CYCLE = 5;
    
    
    /**
     * Gradient directions in degrees for the linear fills, also used as flip directions by
     * FlipImageFilter. W_E gives x1 = 1, so the gradient index grows with x; N_S gives y1 = 1, so
     * it grows downward.
     */
    public static final int N_S = 270;
    public static final int S_N = 90;
    public static final int E_W = 180;
    public static final int W_E = 0;
    public static final int NW_SE = 315;
    public static final int SE_NW = 135;
    public static final int NE_SW = 225;
    public static final int SW_NE = 45;
}
