/*
 * Shows an image loaded from a classpath resource as an AWT component. The constructor loads the
 * image, waits on a MediaTracker until it has loaded, and fixes the component's size to the
 * image's width and height. Both size getters return that size, and paint draws the image
 * stretched to it. main shows the component with a splash image in a test frame centred on the
 * screen.
 */
package com.ibm.telephony.directtalk;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.net.URL;

public class Gif extends Component {
  public static final String sccsid    = "@(#) dtsim/com/ibm/telephony/directtalk/Gif.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:24:04 extracted 04/01/14 20:09:13";
	public static final String copyright = "Licensed Materials - Property of Example Corp " +
																				 "5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. " +
																				 "US Government Users Restricted Rights - Use, duplication or disclosure " +
																				 "restricted by GSA ADP Schedule Contract with Example Corp.";

    Image image;
    Dimension size;

    public Gif(String gifName) {
	MediaTracker tracker = new MediaTracker(this);
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	URL r = getClass().getResource(gifName);
	try {
	    // The resource URL's content is cast to an ImageProducer; if reading it throws
	    // IOException, image stays null and the size below becomes zero by zero.
	    image = toolkit.createImage((ImageProducer) r.getContent());
	    tracker.addImage(image, 1);
	    tracker.waitForID(1);
	} catch (IOException e) {
	    image = null;
	} catch (InterruptedException e) {
	}
	size = (image == null) ? new Dimension(0, 0) : new Dimension(image.getWidth(this), image.getHeight(this));
    }

    public Dimension getMinimumSize() {
	return size;
    }

    public Dimension getPreferredSize() {
	return size;
    }

    public void paint(Graphics g) {
	g.drawImage(image, 0, 0, size.width, size.height, this);
    }

    public static void main(String [] args) {
	Frame f = new Frame("Gif test");
	f.add(new Gif("/splash.gif"), BorderLayout.CENTER);
	f.pack();
	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension frameSize = f.getSize();
        // Centres the frame by splitting the spare screen space evenly on both sides; for example,
        // a 1024-wide screen and a 200-wide frame give x = (1024-200)/2 = 412.
        f.setLocation((d.width-frameSize.width)/2, (d.height-frameSize.height)/2);
	f.show();
	f.addWindowListener(new WindowAdapter () {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	});
    }
}
