/*
 * Displays an image loaded from a resource beside this class as a fixed-size component. The
 * constructor resolves the resource, waits for the image with a MediaTracker and records its
 * dimensions, which both size methods return and which paint uses to draw.
 */
package install;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.net.URL;

public class Gif extends Component {


	public static final String sccsid = "@(#) dtsim/install/Gif.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:16 extracted 04/01/14 20:10:31";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	Dimension size;
	Image	  image;
	
	public Gif(String res) {
		MediaTracker mt = new MediaTracker(this);
		Toolkit tk = Toolkit.getDefaultToolkit();

		URL url = getClass().getResource(res);

		try {
			// The resource's content is cast to an ImageProducer; if reading it fails, the image
			// is dropped and the component takes a size of 0 by 0.
			image = tk.createImage((ImageProducer)url.getContent());
			mt.addImage(image, 1);
			mt.waitForID(1);
		}
		catch (IOException ioe) { 
			image = null;
		}
		catch (InterruptedException ie) {
			// carry on with the image as loaded so far
		}

		size = (image == null) ? new Dimension(0, 0)
				: new Dimension(image.getWidth(this), image.getHeight(this));
	}

    public Dimension getMinimumSize() {
        return size;
    }

    public Dimension getPreferredSize() {
        return size;
    }

	public void paint(Graphics g) {
		g.drawImage(image, 0,0, size.width, size.height, this);
	}
}
