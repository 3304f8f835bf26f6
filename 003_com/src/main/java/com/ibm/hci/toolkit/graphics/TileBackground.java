package com.ibm.hci.toolkit.graphics;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

/**
 * A Background object that fills its specified space with an Image. If the
 * Image does not fill the space, it is tiled.
 * 
 * If an Image[] is assigned as the tile background together with a flow
 * method, the images are layered using that flow method.
 */
public class TileBackground extends BorderBackground {
    static public String copyright() {
        return "\n\nLicensed Materials - Property of Example Vendor\nProg Number\n(c) Copyright Example Vendor 1997 (1996). All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    }

    private Image[] imagearray;

    private Image image;

    private int xOffset;

    private int yOffset;

    private int flowmethod;

    // Set theImage to be a tile pattern
    public void setTile(Image inImage, int inxOffset, int inyOffset) {
        imagearray = null;
        image = inImage;
        xOffset = inxOffset;
        yOffset = inyOffset;
        flowmethod = 0;
    }

    // Set theImages to be a tile array layered together via flowmethod
    public void setTile(Image[] inImages, int inxOffset, int inyOffset,
            int flowmethod) {
        // Clears the single image, because render falls back to the array only when image is null.
        imagearray = inImages;
        image = null;
        xOffset = inxOffset;
        yOffset = inyOffset;
        this.flowmethod = flowmethod;
    }

    public TileBackground() {
        // With no image, render draws only the base background.
        this(null, 0, 0);
    }

    public TileBackground(Image im, int xoffset, int yoffset) {
        super(0, 0, 0, 0);
        setTile(im, xoffset, yoffset);
    }

    public TileBackground(Image[] ims, int xoffset, int yoffset, int flow) {
        super(0, 0, 0, 0);
        setTile(ims, xoffset, yoffset, flow);
    }

    public void render(Graphics context, int x, int y, int width, int height) {
        // The base is drawn first, and the tiles then fill only the area inside the insets on top
        // of it. A width of 100 with left and right insets of 5 tiles 90 pixels starting at x + 5.
        super.render(context, x, y, width, height);

        Insets insets = getInsets();
        x += insets.left;
        y += insets.top;
        width -= (insets.left + insets.right);
        height -= (insets.top + insets.bottom);

        if (image != null) {
            Fill.renderTiledImage(context, image, width, height, xOffset,
                    yOffset, x, y);
        } else if (imagearray != null) {
            Fill.renderTiledImage(context, imagearray, width, height, xOffset,
                    yOffset, x, y, flowmethod);
        }
    }

    public void dispose() {
        // Drops the image references after the base is disposed.
        super.dispose();
        setTile(null, 0, 0);
    }

    public Image getImage() {
        return image;
    }
}
