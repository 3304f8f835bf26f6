/*
 * Static helpers that load, copy, composite and rebuild AWT images as arrays of packed default-RGB
 * int pixels. Methods that read pixels first block on one MediaTracker that the class shares and
 * creates on first use. Each wait registers its images under a fresh id and removes them
 * afterwards. PixelGrabber then copies the pixels row by row into an int array, and the
 * createImage overloads turn such an array back into an image through a MemoryImageSource.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An image Utilities class.
 */
public class ImageUtils {
    static public String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    private static MediaTracker mediaTracker = null;

    /**
     * Next tracker id, starting at 1; ids are never reused, so each wait removes only the images
     * it registered itself.
     */
    private static int nextId = 1;

    /*
     * Static Utility class for various Image functions, like compositing
     */
    private ImageUtils() {
    };

    /**
     * Draws the foreground over a copy of the background with its top-left corner at (xoff, yoff),
     * merging each covered pixel pair through AlphaColor.combine. It returns null if the
     * foreground does not fit wholly inside the background, e.g. 20 wide at xoff 85 on a 100-wide
     * background, since 105 > 100, or if a grab is interrupted.
     */
    public static Image combine(Image bgrd, Image fgrd, int xoff, int yoff) {
        Image[] combineList = { bgrd, fgrd };
        waitForImages(combineList);

        int wi = bgrd.getWidth(null);
        int hi = bgrd.getHeight(null);
        int wf = fgrd.getWidth(null);
        int hf = fgrd.getHeight(null);
        if (xoff < 0 || yoff < 0 || (wf + xoff) > wi || (hf + yoff) > hi) {
            return null;
        }
        int[] pixels = new int[wi * hi];
        PixelGrabber bgGrabber = new PixelGrabber(bgrd, 0, 0, wi, hi, pixels,
                0, wi);
        try {
            bgGrabber.grabPixels();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        int[] fgPixels = new int[wf * hf];
        PixelGrabber fgGrabber = new PixelGrabber(fgrd, 0, 0, wf, hf, fgPixels,
                0, wf);
        try {
            fgGrabber.grabPixels();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }

        // Index of the first covered background pixel in the row-major array, e.g. wi 100, yoff 3,
        // xoff 5 gives 305.
        int p0 = wi * yoff + xoff;
        int fi = 0;
        for (int y = 0; y < hf; y++) {
            for (int x = 0; x < wf; x++) {
                pixels[p0] = AlphaColor.combine(pixels[p0], fgPixels[fi]);
                p0++;
                fi++;
            }
            // Skips the uncovered rest of the row so p0 lands on column xoff of the next row: 305
            // + 20 + 80 = 405 for a 20-wide foreground.
            p0 += (wi - wf);
        }
        return createImage(wi, hi, Toolkit.getDefaultToolkit(), pixels, false);
    }

    /**
     * Builds an image only when the array holds exactly width * height pixels, otherwise returns
     * null. With hasAlpha set, the first pixel of the caller's own array is overwritten with a
     * fully transparent value before use.
     */
    public static Image createImage(int width, int height, Toolkit toolkit,
            int[] pixels, boolean hasAlpha) {
        Image theResult = null;
        if (pixels.length == width * height) {
            if (hasAlpha) {
                // substitute a fully transparent alpha
                pixels[0] = 0x00000000; // a completely transparent pixel
            }
            theResult = toolkit.createImage(new MemoryImageSource(width,
                    height, ColorModel.getRGBdefault(), pixels, 0, width));
        }
        if (theResult != null) {
            theResult.getWidth(null);
        }
        return theResult;
    }

    public static Image createImage(int width, int height, Toolkit toolkit,
            int[] pixels) {
        return createImage(width, height, toolkit, pixels, false);
    }

    /**
     * Makes a pixel copy of an image once it has loaded, or returns null if the grab is
     * interrupted.
     */
    public static Image createImage(Image image) {
        waitForImage(image);
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        int[] pixels = new int[w * h];
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
        try {
            grabber.grabPixels();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return createImage(w, h, Toolkit.getDefaultToolkit(), pixels, false);
    }

    /**
     * Creates an image from bytes from a Java Archive.
     */
    public static Image getImageFromJar(String name, Class c) {
        // Reads the named resource, resolved against the given class, fully into memory in
        // 1024-byte chunks and decodes the bytes with the default Toolkit. Returns null when the
        // resource is missing or a read fails.
        InputStream iStream;
        Image i = null;
        // Create an input stream from a resource in the Jar.
        iStream = c.getResourceAsStream(name);
        if (iStream != null) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try {
                byte[] byt = new byte[1024];
                int l = 0;
                while ((l = iStream.read(byt)) >= 0) {
                    buf.write(byt, 0, l);
                }
                i = Toolkit.getDefaultToolkit()
                        .createImage(buf.toByteArray());
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    iStream.close();
                } catch (IOException ex) {
                }
            }
        } else {
            System.out
                    .println("ImageUtils.getImageFromJar(" + name + ") - resource not found in Jar");
        }
        return i;
    }

    /**
     * Returns one Color per distinct pixel value, in the table's unspecified enumeration order.
     * new Color(int) drops the alpha byte, so pixels that differ only in alpha yield equal Colors.
     */
    public static Color[] getColorArray(Image image) {
        Hashtable colors = getColorTable(image);
        Color[] colorArray = new Color[colors.size()];
        int n = 0;
        Enumeration keys = colors.keys();
        while (keys.hasMoreElements()) {
            Integer key = (Integer) keys.nextElement();
            Color c = new Color(key.intValue());
            colorArray[n++] = c;
        }
        colors.clear();
        return colorArray;
    }

    /**
     * Collects each distinct pixel value as a key; duplicates collapse onto one entry, and the
     * stored value is the table itself, used only as a placeholder.
     */
    public static Hashtable getColorTable(Image image) {
        Hashtable table = new Hashtable(400);
        int[] array = getIntArray(image);
        for (int i = 0; i < array.length; i++) {
            table.put(new Integer(array[i]), table);
        }
        return table;
    }

    /**
     * Copies the pixels row-major into an array of width * height ints. A failure inside
     * grabPixels is only printed; the status check afterwards decides whether the array is
     * returned.
     */
    public static int[] getIntArray(Image image) {
        waitForImage(image);

        int width = image.getWidth(null);
        int height = image.getHeight(null);
        int[] result = new int[width * height];
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height,
                result, 0, width);
        try {
            grabber.grabPixels();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An aborted grab is reported to the caller as an unchecked exception.
        if ((grabber.getStatus() & ImageObserver.ABORT) != 0) {
            throw new IllegalStateException("Error converting image to an array of ints.");
        }
        return result;
    }

    /**
     * Blocks until the image has loaded, errored or been aborted, ignoring any exception from the
     * wait. The image is then unregistered so that the shared tracker does not keep it.
     */
    public static void waitForImage(Image im) {
        int id = getNextID();
        MediaTracker tracker = getMediaTracker();
        tracker.addImage(im, id);
        try {
            tracker.waitForID(id);
        } catch (Exception ex) {
        }
        tracker.removeImage(im, id);
    }

    /**
     * Registers all images under one id, so a single waitForID call waits for every one of them.
     */
    public static void waitForImages(Image[] images) {
        int id = getNextID();
        MediaTracker tracker = getMediaTracker();
        for (int i = 0; i < images.length; i++) {
            tracker.addImage(images[i], id);
        }
        try {
            tracker.waitForID(id);
        } catch (Exception ex) {
        }
        for (int i = 0; i < images.length; i++) {
            tracker.removeImage(images[i], id);
        }
    }

    /*
     * Internal Methods
     */
    private static MediaTracker getMediaTracker() {
        if (mediaTracker == null) {
            mediaTracker = new MediaTracker(ComponentProvider.getComponent());
        }
        return mediaTracker;
    }

    private static int getNextID() {
        return (nextId++);
    }
}
