package com.ibm.hci.toolkit.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/**
 * TransImageFilter - An image filter that interprets a color as transparent.
 * Pixels whose color matches the transparent color, optionally within a
 * tolerance, are given a new opacity. Alternatively the whole image can be
 * given the new opacity. An optional Region restricts the filtering to pixels
 * inside that Region.
 */
class TransImageFilter {
    static public String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    private static final int ALPHAMASK = 0xFF000000;

    private static final int REDMASK = 0x00FF0000;

    private static final int GREENMASK = 0x0000FF00;

    private static final int BLUEMASK = 0x000000FF;

    private static final int COLORONLYMASK = 0x00FFFFFF;

    private int _transparentColor; // RGB color to be made transparent

    private int _newAlpha; // user specified opacity from 0-255

    private int _tolerance; // +/- variance to select transparent color

    private int red, green, blue; // stash the color chosen to be transparent

    // if there is no transparent color, make the entire image the new opacity
    private boolean filterEntireImage = false;

    private Region _region;

    /*
     * Constructor for turning the whole image's transparency to alpha
     */
    public TransImageFilter(int newAlpha) {
        this(newAlpha, null);
    }

    /**
     * Whole-image mode: the transparent color and tolerance stay 0 and are never consulted.
     */
    public TransImageFilter(int newAlpha, Region region) {
        _newAlpha = newAlpha;
        _region = region;
        filterEntireImage = true;
    }

    // Constructor
    public TransImageFilter(int transparentColor, int newAlpha, int tolerance) {
        this(transparentColor, newAlpha, tolerance, null);
    }

    // Constructor
    public TransImageFilter(int transparentColor, int newAlpha, int tolerance,
            Region region) {
        // The alpha byte is dropped, so only RGB is compared.
        _transparentColor = transparentColor & COLORONLYMASK;
        _newAlpha = newAlpha;
        _tolerance = tolerance;
        _region = region;
    }

    // Apply this filter to an image.
    // All the work of this class is hidden from the developer. The developer
    // need only pass in
    // an image and recieve a newly transformed image.
    public Image filterImage(Image im) {
        // Returns null when the grab is interrupted or aborted. hasAlpha is true only with a
        // region and an opacity below 255, and then createImage clears pixel 0.
        int imageWidth = im.getWidth(null);
        int imageHeight = im.getHeight(null);
        // Used to transfer a picture's graphic ref to a MemoryImageSource
        int pixels[] = new int[imageWidth * imageHeight];

        PixelGrabber pg = new PixelGrabber(im, 0, 0, imageWidth, imageHeight,
                pixels, 0, imageWidth);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println("interrupted waiting for pixels!");
            return null;
        }
        if ((pg.status() & ImageObserver.ABORT) != 0) {
            System.err.println("image fetch aborted or errored");
            return null;
        }
        int numPixel = imageWidth * imageHeight;
        int p, tmpX, tmpY, tmpPel;

        for (p = 0; p < numPixel; p++) { // transfer the image into the new
                                         // picture
            tmpPel = pixels[p];
            // Row-major position: with width 5, p 12 is (2, 2).
            tmpX = (p % imageWidth);
            tmpY = (p / imageWidth);
            pixels[p] = filterRGB(tmpX, tmpY, tmpPel);
        }

        return ImageUtils.createImage(imageWidth, imageHeight, Toolkit
                .getDefaultToolkit(), pixels, (_region != null && _newAlpha < 255));
    }

    // Set the alpha value for the pixel at ( x, y ) with value rgb
    public int filterRGB(int x, int y, int rgb) {
        // Pixels whose alpha is already 0 are never changed. Matching pixels get their alpha
        // replaced, not scaled.
        int alpha = 255;
        if (isInsideRegion(x, y)) {
            if (filterEntireImage || isColorTransparent(rgb)) {
                if ((rgb & ALPHAMASK) != 0) {
                    alpha = _newAlpha;
                    rgb = makeTransparent(rgb, alpha);
                }
            }
        }
        return rgb;
    }

    private final boolean isInsideRegion(int x, int y) {
        boolean result = true;
        if (_region != null) {
            result = _region.contains(x, y);
        }
        return result;
    }

    // Does an analysis of the color to determine if the color bits
    // match the transparent color
    private final boolean isColorTransparent(int rgb) {
        // A fully transparent pixel never matches.
        if ((rgb & ALPHAMASK) == 0) {
            return false; // already transparent, don't bother
        }
        // Check for conversion to tolerance match if needed
        if (_tolerance == 0) {
            if (_transparentColor != (rgb & COLORONLYMASK)) {
                return false;
            }
        } else {
            // Fills the red, green and blue fields that checkTolerance reads, so it must run
            // first.
            extractRGB(_transparentColor);
            return checkTolerance(rgb);
        }
        return true;
    }

    // Allows tolerance on the image to transparent color
    // conversion, so a near color value also matches
    private boolean checkTolerance(int rgb) {
        // Each channel must lie within ±tolerance, inclusive. With a key of (100,50,200) and
        // tolerance 10, (110,45,190) matches but (111,50,200) does not.
        int r, g, b;
        boolean result = false;
        r = extractRed(rgb);
        g = extractGreen(rgb);
        b = extractBlue(rgb);
        if (((red >= (r - _tolerance)) & (red <= (r + _tolerance)))
                & ((green >= (g - _tolerance)) & (green <= (g + _tolerance)))
                & ((blue >= (b - _tolerance)) & (blue <= (b + _tolerance))))
            result = true;
        return result;
    }

    // returns the rgb but merges in the passed in new Alpha
    private final int makeTransparent(int rgb, int alpha) {
        // The new alpha replaces the top byte: 128 turns 0xFF336699 into 0x80336699.
        if (alpha == 0)
            return ((rgb & COLORONLYMASK)); // make it totally transparent
        else
            return ((rgb & COLORONLYMASK) | (alpha << 24));
    }

    // Splits an argb value into the stored red, green and blue components
    private void extractRGB(int rgb) {
        // temp color components
        red = (rgb & 0x00FF0000) >> 16;
        green = (rgb & 0x0000FF00) >> 8;
        blue = (rgb & 0x000000FF);
    }

    private int extractRed(int rgb) {
        int red = (rgb & REDMASK) >> 16;
        return red;
    }

    private int extractGreen(int rgb) {
        int green = (rgb & GREENMASK) >> 8;
        return green;
    }

    private int extractBlue(int rgb) {
        int blue = (rgb & BLUEMASK);
        return blue;
    }
}
