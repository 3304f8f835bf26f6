package com.ibm.hci.toolkit.graphics;

import java.awt.Point;
import java.awt.Rectangle;

/**
  * Deformation provides the logic to calculate the deformation
  * of a bitmap.
  **/

public interface Deformation
{
	Rectangle getBounds();
	void setBounds(int x, int y, int width, int height);

	/**
	 * The meaning of the factor is up to the implementation. DissolveDeformation treats it as the
	 * fraction of blocks already dissolved.
	 */
	double getFactor();
	void setFactor(double factor);

	/**
	  * @param p image coordinate on the original bitmap
	  * @param q image coordinate on the deformed bitmap
	  * @return if p is relocated to new location q.
	  * If returns false, p is not relocated.
	  * Surface point may be reused to save object creation
	  * time.
	  **/
	boolean getSourcePosition(Point p, Point q);
}
