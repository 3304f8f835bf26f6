/*
 * Builds a mirrored or transposed copy of an image, with the direction given by one of Fill's
 * angle constants. flipImage copies every source pixel into an array with PixelGrabber. It maps
 * each pixel's (x, y) to a new position and writes it into a second array, whose width and height
 * are swapped for the two diagonal directions. The result is built with ImageUtils.createImage.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

class FlipImageFilter implements ImageObserver {
    private int direction;
    
    /**
     * Returns the copyright string.
     */
    public static String copyright() {
        return "\n\n(c) Copyright Sample Vendor 1997 (1996).\n\n";
    }
    
    public FlipImageFilter(int direction) {
        this.direction = direction;
    }
    
    public Image flipImage(Image m) {
        int x,y, i;
        int w, h;
        int newX, newY;
        int color;
        w = m.getWidth(this);
        h = m.getHeight(this);
        int w2 = w, h2 = h;
        // diagonal flips swap width and height
        if (direction == Fill.SW_NE || direction == Fill.SE_NW) {
            w2 = h;
            h2 = w;
        }
        int stride = 0;
        int pixels[] = new int[w * h];
        int pixels2[] = new int[w2 * h2];
        PixelGrabber grabber = new PixelGrabber(m, 0, 0, w, h, pixels, 0, w);
        try {
            grabber.grabPixels();
        } catch (InterruptedException ie) {
            System.err.println("interrupted waiting for pixels!");
            // Restores the interrupt flag so callers can still see the interruption after null is
            // returned.
            Thread.currentThread().interrupt();
            return null;
        }
        // The ABORT bit means the grab did not complete, so no partial image is built.
        if ((grabber.status() & ImageObserver.ABORT) != 0) {
            System.err.println("image fetch aborted or errored");
            return null;
        }
        // For SW_NE with w=3 and h=2, w2 becomes 2, and the pixel at x=0, y=0 goes to newX=1,
        // newY=2, which is index 2*2+1=5, the last slot of the 6-pixel result.
        for (i = 0; i < w * h; i++) {
            color = pixels[i];
            x = (i % w);
            y = (i / w);
            switch (direction) {
                case Fill.W_E:
                    newX = x;
                    newY = h - 1 - y;
                    stride = w;
                    break;
                case Fill.SW_NE:
                    newX = h - 1 - y;
                    newY = w - 1 - x;
                    stride = w2;
                    break;
                case Fill.S_N:
                    newX = w - 1 - x;
                    newY = y ;
                    stride = w;
                    break;
                case Fill.SE_NW:
                    newX = y;
                    newY = x;
                    stride = w2;
                    break;
                default:
                    newX = 0;
                    newY = 0;
                    break;
            }
            pixels2[newY * stride + newX] = color;
        }
        Image res = ImageUtils.createImage(w2, h2, Toolkit.getDefaultToolkit(), pixels2);
        return res;
    }
    
    /**
     * Returning true asks AWT to keep sending updates for the image.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        return true;
    }
}
