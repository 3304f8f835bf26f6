package com.ibm.hci.toolkit.graphics;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Static utility class for vector graphics.
 */

public class VectorUtils {
    public static String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    private VectorUtils() {
    }

    // Render a single three dimensional rectangle layer
    private static void render3DLayer(Graphics context, int x, int y, int width,
            int height, boolean pressed, boolean blackwhite) {
        // Top and left edges take one color and bottom and right the other; pressed swaps them.
        // The caller's color is restored at the end.
        Color current = context.getColor();
        Color hi = blackwhite ? Color.black : Color.darkGray;
        Color lo = blackwhite ? Color.lightGray : Color.white;
        context.setColor(pressed ? lo : hi);
        context.drawLine(x + width, y, x, y);
        context.drawLine(x, y + 1, x, y + height);
        context.setColor(pressed ? hi : lo);
        context.drawLine(x + 1, y + height, x + width, y + height);
        context.drawLine(x + width, y + height - 1, x + width, y + 1);
        context.setColor(current);
    }

    // Renders a border of inset, 3D and outset layers; without 3D layers
    // it is a series of plain java.awt.Graphics.drawRect calls
    public static void render3DRect(Graphics context, int x, int y, int width,
            int height, boolean pressed, int layers_in, int layers_3d,
            int layers_out) {
        // Layer i is inset i pixels on each side. drawRect covers width + 1 pixels, hence the - 1:
        // with width 20 and i 2, it spans x+2 to x+17.
        for (int i = 0; i < layers_in + layers_3d + layers_out; i++) {
            // inset
            if (i < layers_in) {
                context.drawRect(x + i, y + i, width - 2 * i - 1, height - 2 * i
                        - 1);
                // Z space
            } else if (i >= layers_in && i < layers_in + layers_3d) {
                // Black and lightGray are used only for the first 3D layer, and only when there is
                // more than one 3D layer.
                render3DLayer(context, x + i, y + i, width - 2 * i - 1, height
                        - 2 * i - 1, pressed,
                        layers_3d > 1 && i == layers_in ? true : false);

                // outset
            } else {
                context.drawRect(x + i, y + i, width - 2 * i - 1, height - 2 * i
                        - 1);
            }
        }
    }

    // Render a hollow rectangular border as a series of n nested rectangles
    public static void renderHollowRect(Graphics context, int x, int y,
            int width, int height, int layers) {
        // A zero or negative layer count draws nothing.
        for (int i = 0; i < layers; i++) {
            context.drawRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1);
        }
    }
}
