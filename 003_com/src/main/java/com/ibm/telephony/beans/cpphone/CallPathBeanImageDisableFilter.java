/*
 * Image filter that keeps each pixel's red, green and blue but forces alpha to 0x80, so the image
 * draws half transparent.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.image.RGBImageFilter;

class CallPathBeanImageDisableFilter extends RGBImageFilter {

    public final static String copyright = "\u00a9 Copyright Example Corporation 1997,2002.";

    public CallPathBeanImageDisableFilter() { canFilterIndexColorModel=true; }

    public int filterRGB(int x, int y, int rgb) { return (rgb & 0X00FFFFFF) | 0X80000000; }

}
