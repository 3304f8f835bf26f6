/*
 * Rotates an image by a quarter, half or three-quarter turn. Its pixels are grabbed into an array,
 * each is written to its rotated position in a second array, and ImageUtils.createImage builds the
 * result, with width and height swapped except for 180. The static makeAdjustment snaps an angle
 * to the nearest of 0, 90, 180 and 270.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/*
 * Builds an Image from a passed Image whose pixels are rotated 90, 180 or 270
 * degrees from the angle of the first Image.
 */

class RotateImageFilter {
    static public String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    /**
     * Degrees of rotation; only 90, 180 and 270 are handled by the switches below.
     */
    private int rotation;

    /*
     * Constructor
     */
    public RotateImageFilter(int newRotation) {
        super();
        rotation = newRotation;
    }

    /*
     * Internal Methods
     */
    static protected int makeAdjustment(int angle) {
        // Candidates are tried in the order 0, 90, 270, 180, and a later one wins only if strictly
        // closer. E.g. 135 is 135 from 0 and 45 from 90; 180 is also 45 away but not closer, so 90
        // is returned.
        int adjustment = 0;
        int theta = angle;
        int thata = Math.abs(-theta);

        // Find closest angle
        int t90 = Math.abs(90 - theta);
        if (t90 < thata) {
            adjustment = 90;
            thata = t90;
        }
        int t270 = Math.abs(270 - theta);
        if (t270 < thata) {
            adjustment = 270;
            thata = t270;
        }
        int t180 = Math.abs(180 - theta);
        if (t180 < thata) {
            adjustment = 180;
        }

        return adjustment;
    }

    public Image rotateImage(Image inputImage) {
        int rotated = 0;
        int XFill = 0;

        int imageWidth = inputImage.getWidth(null);
        int imageHeight = inputImage.getHeight(null);
        // Used to transfer a picture's graphic ref to a MemoryImageSource
        int pixels[] = new int[imageWidth * imageHeight];
        int rotpix[] = new int[imageWidth * imageHeight];

        PixelGrabber pg = new PixelGrabber(inputImage, 0, 0, imageWidth,
                imageHeight, pixels, 0, imageWidth);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println("interrupted waiting for pixels!");
            return null;
        }
        // An aborted or failed grab also yields null.
        if ((pg.status() & ImageObserver.ABORT) != 0) {
            System.err.println("image fetch aborted or errored");
            return null;
        }
        int numPixel = imageWidth * imageHeight;
        int p, tmpX, tmpY;

        // Only the three right-angle rotations are handled
        switch (rotation) {
        case 90:
            XFill = imageHeight;
            break;
        case 180:
            XFill = imageWidth;
            break;
        case 270:
            XFill = imageHeight;
            break;
        }

        // Loops from leftupper corner to rightlower to transfer Picture ref
        int dec1 = imageWidth - 1;
        int decX = imageHeight - 1;

        for (p = 0; p < numPixel; p++) {
            rotated = pixels[p];
            tmpX = (p % imageWidth);
            tmpY = (p / imageWidth);
            int newX = 0;
            int newY = 0;
            int newXFill = 0;

            // Calculate the rotated location
            // CCW is 270, CW is 90
            switch (rotation) {
            // Clockwise: source (x, y) moves to (H-1-y, x). E.g. for a 3x2 source, (2, 0) goes to
            // (1, 2), which is index 2 * 2 + 1 = 5 in the 2-wide output.
            case 90:
                newX = decX - tmpY;
                newY = tmpX;
                newXFill = XFill;
                break;
            case 180:
                newX = dec1 - tmpX;
                newY = decX - tmpY;
                newXFill = XFill;
                break;
            // Counter-clockwise: (x, y) moves to (y, W-1-x).
            case 270:
                newX = tmpY;
                newY = dec1 - tmpX;
                newXFill = XFill;
                break;
            default:
                break;
            }

            // Transfer the pixel into the rotated picture
            rotpix[(newY * newXFill) + newX] = rotated;
        }

        Image retImage = null;

        if (rotation == 180)
            retImage = ImageUtils.createImage(imageWidth, imageHeight,
                    Toolkit.getDefaultToolkit(), rotpix);
        else
            retImage = ImageUtils.createImage(imageHeight, imageWidth,
                    Toolkit.getDefaultToolkit(), rotpix);

        return (retImage);
    }
}
