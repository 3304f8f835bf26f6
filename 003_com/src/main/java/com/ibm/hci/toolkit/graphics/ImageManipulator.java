package com.ibm.hci.toolkit.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

/**  
 *  Static helpers for creating reflected, colour-exchanged, transparent, rotated,
 *  cropped, repeated and deformed images.
 */
public class ImageManipulator {

	static public String copyright() {
		return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
	}


	/**
	 * These values match GraphicString's rotation constants, because GraphicString passes its
	 * rotation straight to createRotatedImage.
	 */
	static public final int NO_ROTATION = 0;
	static public final int CLOCKWISE_90 = 90;
	static public final int ANTICLOCKWISE_90 = 270;
	static public final int ROTATE_180 = 180;
	static public final int NO_REFLECTION = -1;
	static public final int TOP_TO_BOTTOM = 0;
	static public final int LEFT_TO_RIGHT = 90;
	static public final int TOPLEFT_TO_BOTTOMRIGHT = 45;
	static public final int TOPRIGHT_TO_BOTTOMLEFT = 135;
	private final static boolean debug = false;
	/**
	 * scanDirection is a bit set. The low two bits choose how the index resets after each row, and
	 * the next two bits choose how it advances after each tile.
	 */
	private static final int resetmask = 0x00000003;
	private static final int noreset = 0x00000000;
	private static final int resetrow = 0x00000001;
	private static final int reset0 = 0x00000002;
	private static final int incrementmask = 0x0000000c;
	private static final int incrementZero = 0x00000000;
	private static final int incrementOne = 0x00000004;
	private static final int incrementHeight = 0x00000008;
	/**
	 * Combinations of those bits. FLOW_HORIZONTAL (4) advances by one and never resets.
	 * FLOW_VERTICAL (9) advances by repeatsInY and resets to the row number. ROWS (1) uses the row
	 * number for a whole row. COLUMNS (6) advances by one and restarts each row at 0. CYCLE (5)
	 * advances by one and starts each row one image further on.
	 */
	public static final int FLOW_HORIZONTAL = 4;
	public static final int FLOW_VERTICAL = 9;
	public static final int ROWS = 1;
	public static final int COLUMNS = 6;
	public static final int CYCLE = 5;


	/**
	 *  It's private, you can't do anything here.
	 */
	private ImageManipulator() {
	}


	/**
	 * Use the <code>FlipImageFilter</code> to create a new Image flipped around
	 * an axis. It is important to note that the entire Image is loaded into memory
	 * when the image is filtered.
	 *
	 * @see FlipImageFilter
	 * @param img java.awt.Image
	 * @param reflectMode indicates which axis to flip on
	 * @return java.awt.Image
	 */
	public static Image createReflectedImage(Image img, int reflectMode) {
		// NO_REFLECTION skips the flip filter and returns ImageUtils.createImage(img).
		if (reflectMode == NO_REFLECTION) {
			return ImageUtils.createImage(img);
		}

		return (new FlipImageFilter(reflectMode)).flipImage(img);
	}


	/**
	 * Convert the color of an image. It is important to note that the entire Image is loaded
	 * into and recreated in memory when the image is filtered. For instance it may be advisable
	 * to divide large images into nine slices before converting.
	 *
	 * @see ColorExchangeFilter
	 * @param img java.awt.Image
	 * @param oldColor color in the original image to be removed
	 * @param newColor color to replace the old color
	 * @return java.awt.Image
	 */
	public static Image createColorExchangedImage(Image img, Color oldColor, Color newColor) {
		return createColorExchangedImage(img, oldColor, newColor, 0, null);
	}


	/**
	 * Convert the color of an image. It is important to note that the entire Image is loaded
	 * into and recreated in memory when the image is filtered. For instance it may be advisable
	 * to divide large images into nine slices before converting.
	 *
	 * @see ColorExchangeFilter
	 * @param img java.awt.Image
	 * @param oldColor color in the original image to be removed
	 * @param newColor color to replace the old color
	 * @param exchangeMode the exchange mode. See the documentation for <code>ColorExchangeFilter</code>
	 * @param r region containing the pixels to work on. Other pixels will be untouched.
	 * @return java.awt.Image
	 */
	public static Image createColorExchangedImage(Image img, Color oldColor, Color newColor, int exchangeMode, Region r) {
		// Both colours are dereferenced here, so neither may be null.
		return (new ColorExchangeFilter(oldColor.getRGB(), newColor.getRGB(), exchangeMode, r)).filterImage(img);
	}


	/**
	 * Convert the uppermost corner color of an image to transparent. It is important to note
	 * that the entire Image is loaded into and recreated in memory when the image is filtered.
	 * For instance it may be advisable to divide large images into nine slices before
	 * converting to transparent images.
	 *
	 * @see TransImageFilter
	 * @param img java.awt.Image
	 * @param keepColor set keepColor to non-zero if you do not want this corner color to be
	 * transparent.
	 * @return java.awt.Image
	 */
	public static Image createTransparentImage(Image img, int keepColor) {
		return createTransparentImage(img, null, keepColor, 0, null);
	}


	/**
	 * Convert the uppermost corner color within an image to transparent. It is important to
	 * note that the entire Image is loaded into and recreated in memory when the image is
	 * filtered. For instance it may be advisable to divide large images into nine slices
	 * before converting to transparent images.
	 *
	 * @see TransImageFilter
	 * @param img java.awt.Image
	 * @param keepColor set keepColor to non-zero if you do not want this corner color to be
	 * transparent.
	 * @param r region containing the pixels to work on. Other pixels will be untouched.
	 * @return java.awt.Image
	 */
	public static Image createTransparentImage(Image img, int keepColor, Region r) {
		return createTransparentImage(img, null, keepColor, 0, r);
	}


	/**
	 * Convert a specified color within an image to transparent. If the color provided is
	 * null, the upper-left corner color is used.
	 * It is important to note that the entire Image is loaded
	 * into and recreated in memory when the image is filtered. For instance it may be advisable
	 * to divide large images into nine slices before converting to transparent images.
	 *
	 * @see TransImageFilter
	 * @param img java.awt.Image
	 * @param c color to be converted to transparent. If null, the image's upper lefthand corner is used.
	 * @param keepColor set keepColor to non-zero if you do not want to this color to be
	 * transparent.
	 * @param alphadegree the alpha degree passed to the filter when a color is given
	 * @param r region containing the pixels to work on. Other pixels will be untouched.
	 * @return java.awt.Image
	 */
	public static Image createTransparentImage(Image img, Color c, int keepColor, int alphadegree, Region r) {
		TransImageFilter filter = null;

		// Without a colour, the filter picks the colour itself. alphadegree is passed on only when
		// a colour is given.
		if (c == null) {
			filter = new TransImageFilter(keepColor, r);
		} else {
			filter = new TransImageFilter(c.getRGB(), keepColor, alphadegree, r);
		}
		return filter.filterImage(img);
	}


	/**
	 * Create a new Image rotated 90 degrees clockwise.
	 * It is important to note that the entire Image is loaded
	 * into and recreated in memory when the image is filtered. For instance it may be advisable
	 * to divide large images into nine slices before rotating.
	 *
	 * @see RotateImageFilter
	 * @param src java.awt.Image
	 * @return java.awt.Image
	 */
	public static Image createRotatedImage(Image src) {
		return createRotatedImage(src, CLOCKWISE_90);
	}


	/**
	 * Create a new Image rotated by rotateMode degrees clockwise.
	 * It is important to note that the entire Image is loaded
	 * into and recreated in memory when the image is filtered. For instance it may be advisable
	 * to divide large images into nine slices before rotating.
	 *
	 * @see RotateImageFilter
	 * @param src java.awt.Image
	 * @param rotateMode multiple of ninety rotates an image by rotateMode degrees clockwise
	 * @return java.awt.Image
	 */
	public static Image createRotatedImage(Image src, int rotateMode) {
		// The mode goes through makeAdjustment first, and a result of 0 skips the rotation filter.
		rotateMode = RotateImageFilter.makeAdjustment(rotateMode);

		if (rotateMode == 0) {
			return ImageUtils.createImage(src);
		}

		return (new RotateImageFilter(rotateMode)).rotateImage(src);
	}

	/**
	 * Create an array of Image by cutting src Image into n side-by-side pieces of
	 * (nearly) equal width. Each piece takes the remaining width divided by the number
	 * of pieces still to cut, rounded down.
	 *
	 * @param src java.awt.Image
	 * @param n number of Images in array, create by dividing original by n
	 * @return an array containing n slices of the original image
	 */
	public static Image[] createSubsetImages(Image src, int n) {
		// Wait for the image so that its size is known.
		ImageUtils.waitForImage(src);

		// n of 0 returns an empty array, and a negative n throws.
		Image[] result = new Image[n];
		int left = 0;

		for (int i = 0; i < n; ++i) {
			// Example: width 10 and n 3 give pieces of 10/3 = 3, then 7/2 = 3, then 4/1 = 4, so
			// the remainder goes to the later pieces.
			int right = left;

			// share the remaining width among the remaining pieces
			right += (src.getWidth(null) - left) / (n - i);
			// Every piece keeps the full source height.
			result[i] = createSubsetImage(src, left, 0, right - left, src.getHeight(null));
			left = right;
		}

		return result;
	}


	/**
	 * Create a new image from the specified rectangle region within another Image.
	 *
	 * @param src java.awt.Image
	 * @param cropX left offset for cropping
	 * @param cropY top offset for cropping
	 * @param cropWidth width of pixels in new Image
	 * @param cropHeight height of pixels in the new image.
	 * @return new Image made from the original Image.
	 */
	public static Image createSubsetImage(Image src, int cropX, int cropY, int cropWidth, int cropHeight) {
		CropImageFilter filter = new CropImageFilter(cropX, cropY, cropWidth, cropHeight);
		ImageProducer prod = src.getSource();
		FilteredImageSource fSource = new FilteredImageSource(prod, filter);

		// The cropped image is produced from the source on demand rather than copied here.
		return Toolkit.getDefaultToolkit().createImage(fSource);
	}


	/**
	 * Creates an image many times the usual size by combining multiple copies of the original. Useful
	 * for creating background images that fill the screen.
	 *
	 * @param src images to be repeated in turn; the first one determines the tile size.
	 * @param repeatsInX number of times to repeat in the x-direction.
	 * @param repeatsInY number of times to repeat in the y-direction.
	 * @param scanDirection how the images follow each other, e.g. FLOW_HORIZONTAL
	 * @return the repeated image, or null if the first image has no size
	 */
	public static Image createRepeatedImage(Image[] src, int repeatsInX, int repeatsInY, int scanDirection) {
		// Only the first image is waited for, because its size sets the tile size.
		// renderRepeatedImage waits for the rest.
		ImageUtils.waitForImage(src[0]);

		int w = src[0].getWidth(null);
		int h = src[0].getHeight(null);

		if ((w > 0) && (h > 0)) {

			//  Get a Graphics to draw the image on.
			Window win = new Window(null);

			// Gives the window a peer. Component.createImage returns null for a component that is
			// not displayable.
			win.addNotify();

			Image result = win.createImage(w * repeatsInX, h * repeatsInY);
			Graphics g = result.getGraphics();

			renderRepeatedImage(g, src, repeatsInX, repeatsInY, 0, 0, scanDirection);
			g.dispose();
			win.dispose();
			return result;
		}

		return null;
	}


	/**
	 * Render a grid of copies of the source image.
	 *
	 * @param g graphics to draw the image on.
	 * @param src image source to be repeated
	 * @param repeatsInX number of times to repeat in x direction.
	 * @param repeatsInY number of times to repeat in y direction.
	 * @param drawOffsetX left offset to draw image.
	 * @param drawOffsetY top offset to draw image.
	 */
	public static void renderRepeatedImage(Graphics g, Image src, int repeatsInX, int repeatsInY, int drawOffsetX, int drawOffsetY) {
		// Wait for the image so that its size is known.
		ImageUtils.waitForImage(src);

		int w = src.getWidth(null);
		int h = src.getHeight(null);

		if ((w > 0) && (h > 0)) {
			// Fills column by column. Repeat counts of zero or less draw nothing.
			for (int jj = drawOffsetX; jj < (drawOffsetX + (w * repeatsInX)); jj += w) {
				for (int kk = drawOffsetY; kk < (drawOffsetY + (h * repeatsInY)); kk += h) {
					g.drawImage(src, jj, kk, null);
				}
			}
		}
	}


	/**
	 * Creates an image many times the usual size by combining multiple copies of the original. Useful
	 * for creating background images that fill the screen.
	 *
	 * @param src the source image to be repeated
	 * @param repeatsInX number of times to repeat in the x direction.
	 * @param repeatsInY number of times to repeat in the y direction.
	 * @return an image containing repeatsInX by repeatsInY copies of the original, or null if the source has no size
	 */
	public static Image createRepeatedImage(Image src, int repeatsInX, int repeatsInY) {
		ImageUtils.waitForImage(src);

		int w = src.getWidth(null);
		int h = src.getHeight(null);

		if ((w > 0) && (h > 0)) {

			//  Get a Graphics to draw the image on.
			Component c = ComponentProvider.getComponent();
			Image result = c.createImage(w * repeatsInX, h * repeatsInY);
			Graphics g = result.getGraphics();

			renderRepeatedImage(g, src, repeatsInX, repeatsInY, 0, 0);
			g.dispose();
			return result;
		}

		return null;
	}


	/**
	 * Render a grid of tiles taken in turn from an array of images. All tiles use
	 * the size of the first image.
	 *
	 * @param g graphics to draw the image on.
	 * @param src images to be repeated
	 * @param repeatsInX number of times to repeat in x direction.
	 * @param repeatsInY number of times to repeat in y direction.
	 * @param drawOffsetX left offset to draw image.
	 * @param drawOffsetY top offset to draw image.
	 * @param scanDirection how the image index advances per tile and resets per row, e.g. FLOW_HORIZONTAL
	 */
	public static void renderRepeatedImage(Graphics g, Image[] src, int repeatsInX, int repeatsInY, int drawOffsetX, int drawOffsetY, int scanDirection) {
		ImageUtils.waitForImages(src);
		int w = src[0].getWidth(null);
		int h = src[0].getHeight(null);

		if ((w > 0) && (h > 0)) {
			int srcIndex = 0;

			for (int jj = drawOffsetY; jj < (drawOffsetY + (h * repeatsInY)); jj += h) {
				for (int kk = drawOffsetX; kk < (drawOffsetX + (w * repeatsInX)); kk += w) {
					// Wraps the index, since the increments below can run past the end of the
					// array.
					srcIndex %= src.length;
					g.drawImage(src[srcIndex], kk, jj, null);
					// FLOW_VERTICAL example: a 3x2 grid of 6 images draws 0, 2, 4 on the first row
					// and 1, 3, 5 on the second.
					if ((scanDirection & incrementmask) == incrementOne) {
						srcIndex += 1;
					} else if ((scanDirection & incrementmask) == incrementHeight) {
						srcIndex += repeatsInY;
					}
				}
				// Move to the next line either in the row, or starting at index 0.
				if ((scanDirection & resetmask) == resetrow) {
					// Resets to the number of the next row. After row 0 the index becomes 1, so a
					// row-reset mode starts each row one image further on.
					srcIndex = ((jj - drawOffsetY) / h) + 1;
				} else if ((scanDirection & resetmask) == reset0) {
					srcIndex = 0;
				}
			}
		}
	}


	/**
	 *  Create a Image from a source Image and a Deformation.
	 *
	 *@param img java.awt.Image
	 *@param deformation com.ibm.hci.toolkit.graphics.Deformation
	 *@return java.awt.Image
	 */
	public static Image createDeformedImage(Image img, Deformation deformation) {
		return createDeformedImage(img, deformation, 0);
	}


	/**
	 *  Create a Image from a source Image and a Deformation.
	 *
	 *@param img java.awt.Image
	 *@param deformation com.ibm.hci.toolkit.graphics.Deformation
	 *@param backgroundColor background color
	 *@return java.awt.Image
	 */
	public static Image createDeformedImage(Image img, Deformation deformation, int backgroundColor) {
		try {
			//  Get src image data
			int[] srcData = ImageUtils.getIntArray(img);

			//  Create space for destination image
			int[] dstData = srcData.clone();

			int w = img.getWidth(null);
			int h = img.getHeight(null);

			//  Temporary means of storing loop indexes
			Point dstLoop = new Point();

			Point srcLoop = new Point();

			// The bounds, and every source position returned, must lie inside the image, or the
			// array index goes out of range.
			Rectangle dstRect = deformation.getBounds();

			//  Now for each dst pixel get the corresponding source pixel
			for (dstLoop.x = dstRect.x; dstLoop.x < dstRect.x + dstRect.width; dstLoop.x++) {

				for (dstLoop.y = dstRect.y; dstLoop.y < dstRect.y + dstRect.height; dstLoop.y++) {
					boolean hasPixel = deformation.getSourcePosition(dstLoop, srcLoop);

					// Pixels are stored row-major. For example, with w 100, pixel (3, 2) is at
					// index 203. When there is no source pixel, the background colour is used.
					dstData[(dstLoop.y * w) + dstLoop.x] = hasPixel ? srcData[(srcLoop.y * w) + srcLoop.x] : backgroundColor;
				}
			}

			return ImageUtils.createImage(w, h, Toolkit.getDefaultToolkit(), dstData);
		} catch (Throwable t) {
			// Any throwable, checked ones included, propagates unchanged without being declared.
			throw sneakyThrow(t);
		}
	}


	/**
	 *  Create an array of N images from a source Image and a Deformation. Deformation must 
	 *  be pre-initialised so that <code>deformation.setFactor(k)</code> creates the 
	 *  correctly deformed image. 
	 *
	 *@param img java.awt.Image
	 *@param deformation com.ibm.hci.toolkit.graphics.Deformation
	 *@param backgroundColor background color
	 *@param numImages the number of images to create
	 *@param firstDeformationFactor the Deformation factor for deforming the first Image
	 *@param lastDeformationFactor the Deformation factor for deforming the last Image
	 *@return java.awt.Image[]
	 */
	public static Image[] createDeformedImages(Image img, Deformation deformation, int backgroundColor, int numImages, double firstDeformationFactor, double lastDeformationFactor) {

		//  Create space for destination images
		Image[] result = new Image[numImages];

		for (int i = 0; i < numImages; i++) {

			//  Work out the factor for the i'th Image
			double tor = (numImages > 1) ? (double) i / (double) (numImages - 1) : 0.0;
			// Linear interpolation. For example, 5 images from 0 to 1 get factors 0, 0.25, 0.5,
			// 0.75 and 1.
			double factor = ((1.0 - tor) * firstDeformationFactor) + (tor * lastDeformationFactor);

			// The caller's deformation is changed and keeps the last factor after return.
			deformation.setFactor(factor);

			result[i] = createDeformedImage(img, deformation, backgroundColor);
		}

		return result;
	}


	/**
	 *  Create and display a set of images from a source Image and a Deformation. Deformation
	 *  must be pre-initialised so that <code>deformation.setFactor(k)</code> creates the 
	 *  correctly deformed image. This is intended to be mainly useful for animation purposes. 
	 *
	 *@param img java.awt.Image
	 *@param deformation com.ibm.hci.toolkit.graphics.Deformation
	 *@param backgroundColor background color
	 *@param numImages the number of images to create
	 *@param sleepInterval the number of millis to sleep between images
	 *@param firstDeformationFactor the Deformation factor for deforming the first Image
	 *@param lastDeformationFactor the Deformation factor for deforming the last Image
	 *@param g the Graphics context to draw on
	 *@param x the x position of the top left hand corner on the Graphics context
	 *@param y the y position of the top left hand corner on the Graphics context
	 */
	public static void renderDeformedImage(Graphics g, int x, int y, Image img, Deformation deformation, int backgroundColor, int numImages, long sleepInterval, double firstDeformationFactor, double lastDeformationFactor) {
		for (int i = 0; i < numImages; i++) {

			//  Work out the factor for the i'th Image
			double tor = (numImages > 1) ? (double) i / (double) (numImages - 1) : 0.0;
			double factor = ((1.0 - tor) * firstDeformationFactor) + (tor * lastDeformationFactor);

			deformation.setFactor(factor);

			Image deformedImg = createDeformedImage(img, deformation, backgroundColor);

			// Frames are drawn at the same position, each replacing the previous one.
			g.drawImage(deformedImg, x, y, null);

			// explictly release the image resources after drawing.
			deformedImg.flush();

			// No pause follows the last frame. An interrupt only ends the current pause, and
			// drawing continues.
			if (i < numImages - 1) {
				if (sleepInterval > 0) {
					try {
						Thread.sleep(sleepInterval);
					} catch (InterruptedException ie) {
					}
				}
			}
		}
	}


	/**
	 *  Draw the image block by block in the order given by the DissolveDeformation,
	 *  forwards when lastDeformationFactor is greater than firstDeformationFactor,
	 *  backwards otherwise. The background colour is not used.
	 */
	public static void renderDeformedImage(Graphics g, int x, int y, Image img, DissolveDeformation deformation, int backgroundColor, long sleepInterval, double firstDeformationFactor, double lastDeformationFactor) {

		//  Temporary means of storing loop indexes
		Point dstLoop = new Point();

		Dimension d = deformation.getBlockSize();

		boolean canLoop = true;

		// Equal factors run backwards from the last block.
		if (lastDeformationFactor > firstDeformationFactor) {
			deformation.getFirstBlock(dstLoop);
		} else {
			deformation.getLastBlock(dstLoop);
		}

		while (canLoop) {
			// Example: block size 8x8, block (2, 1) and origin (10, 10) give a clip of (26, 18, 8,
			// 8). g keeps the last block's clip afterwards.
			g.setClip(x + (dstLoop.x * d.width), y + (dstLoop.y * d.height), d.width, d.height);
			// The whole image is drawn, but only the clipped block shows.
			g.drawImage(img, x, y, null);

			if (lastDeformationFactor > firstDeformationFactor) {
				canLoop = deformation.getNextBlock(dstLoop);
			} else {
				canLoop = deformation.getPreviousBlock(dstLoop);
			}

			if (canLoop) {
				if (sleepInterval > 0) {
					try {
						Thread.sleep(sleepInterval);
					} catch (InterruptedException ie) {
					}
				}
			}
		}
	}


	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, and the erased cast performs no
		// check, so the original throwable is thrown as is. The return type only lets callers
		// write throw.
		throw (T) thrown;
	}
}
