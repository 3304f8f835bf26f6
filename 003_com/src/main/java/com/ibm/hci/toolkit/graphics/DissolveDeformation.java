/*
 * Implements Deformation as a block dissolve. The bounds are cut into a grid of blocks, and each
 * block is given a rank from 1 to the block count in an order chosen by the type constant; the
 * factor then acts as a threshold on those ranks. The rank table is built lazily on first use and
 * discarded whenever the bounds or the block size change. getSourcePosition answers for a pixel,
 * while the first, last, next and previous methods walk the ranking in block coordinates.
 */
package com.ibm.hci.toolkit.graphics;

import com.ibm.hci.toolkit.util.ArrayUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

public class DissolveDeformation implements Deformation
{
	private int fX;
	private int fY;
	private int fWidth;
	private int fHeight;
	/**
	 * Fraction of the blocks, from 0 to 1, counted as already dissolved; the constructor starts it
	 * at 0.
	 */
	private double fDensity = 1.0;

	private int fBlockWidth;
	private int fBlockHeight;

	private int fBlocksX;

	private int fType;
	/**
	 * fSequence[row * fBlocksX + column] holds that block's rank; null means the table must be
	 * rebuilt before it is read.
	 */
	private int[] fSequence;

	public static final int RANDOM = 1;

	public static final int DOWN_RIGHT = 10;
	public static final int UP_RIGHT = 11;
	public static final int DOWN_LEFT = 12;
	public static final int UP_LEFT = 13;

	public static final int RIGHT_DOWN = 14;
	public static final int RIGHT_UP = 15;
	public static final int LEFT_DOWN = 16;
	public static final int LEFT_UP = 17;

	public static final int SPIRAL_CLOCKWISE_IN = 20;
	public static final int SPIRAL_CLOCKWISE_OUT = 21;
	public static final int SPIRAL_ANTICLOCKWISE_IN = 22;
	public static final int SPIRAL_ANTICLOCKWISE_OUT = 23;

	/**
	  * Dissolve the given bounds in blocks of the given size,
	  * in the order given by type.
	  **/
	public DissolveDeformation(int x, int y, int width, int height, 
				   int block_width, int block_height,
				   int type) {
		fBlockWidth = block_width;
		fBlockHeight = block_height;
		fX = x;
		fY = y;
		fWidth = width;
		fHeight = height;
		// Ceiling division that keeps a partial block at the edge: a width of 100 with 16-pixel
		// blocks gives 7 columns. Block sizes must be nonzero, or this line throws
		// ArithmeticException.
		fBlocksX = (fWidth + fBlockWidth - 1) / fBlockWidth;
		fType = type;
		fSequence = null;
		setFactor(0);
	}

	public Rectangle getBounds() {
		return new Rectangle(fX, fY, fWidth, fHeight);
	}

	public void setBounds(int x, int y, int width, int height) {
		fX = x;
		fY = y;
		fWidth = width;
		fHeight = height;
		fBlocksX = (fWidth + fBlockWidth - 1) / fBlockWidth;
		// Dropping the table makes the next query rebuild it for the new grid; a RANDOM dissolve
		// also gets a fresh shuffle.
		fSequence = null;
	}

	public Dimension getBlockSize() {
		return new Dimension(fBlockWidth, fBlockHeight);
	}

	public void setBlockSize(int block_width, int block_height) {
		fBlockWidth = block_width;
		fBlockHeight = block_height;
		fBlocksX = (fWidth + fBlockWidth - 1) / fBlockWidth;
		fSequence = null;
	}

	private void buildDissolveMask() {
		Random src = new Random();

		int w = fBlocksX;
		int h = (fHeight + fBlockHeight - 1) / fBlockHeight;
		int len = w * h;

		fSequence = new int[len];

		int i, x, y;
		int tmp;

		switch(fType) {
		case RANDOM: {
			for(i = 0; i < len; i++) fSequence[i] = i+1;
			// Each position is swapped with a randomly chosen other position. The len > 1 guard
			// avoids taking a remainder modulo zero.
			for(i = 0; len > 1 && i < len; i++) {
				int yup = i;
				int ydown = Math.abs(src.nextInt())%(len-1);
				// ydown is drawn from 0 to len-2 and then shifted past i, so a position is never
				// swapped with itself.
				if(ydown >= yup) ydown++;
				tmp = fSequence[yup];
				fSequence[yup] = fSequence[ydown];
				fSequence[ydown] = tmp;
			}
			break; }
		case DOWN_RIGHT: {
			// Row-major ranks: the top row left to right, then each row below it.
			for(i = 0; i < len; i++) fSequence[i] = i+1;
			break; }
		case UP_RIGHT: {
			i = 0; 
			for(y = h-1; y >= 0; y--) {
				for(x = 0; x < w; x++) {
					fSequence[y*w+x] = ++i;
				}
			}
			break; }
		case DOWN_LEFT: {
			i = 0;
			for(y = 0; y < h; y++) {
				for(x = w-1; x >= 0; x--) {
					fSequence[y*w+x] = ++i;
				}
			}
			break; }
		case UP_LEFT: {
			i = 0;
			for(y = h-1; y >= 0; y--) {
				for(x = w-1; x >= 0; x--) {
					fSequence[y*w+x] = ++i;
				}
			}
			break; }
		case RIGHT_DOWN: {
			i = 0;
			// Column-major ranks: the leftmost column top to bottom, then each column to its
			// right.
			for(x = 0; x < w; x++) {
				for(y = 0; y < h; y++) {
					fSequence[y*w+x] = ++i;
				}
			}
			break; }
		case RIGHT_UP: {
			i = 0;
			for(x = 0; x < w; x++) {
				for(y = h-1; y >= 0; y--) {
					fSequence[y*w+x] = ++i;
				}
			}
			break; }
		case LEFT_DOWN: {
			i = 0;
			for(x = w-1; x >= 0; x--) {
				for(y = 0; y < h; y++) {
					fSequence[y*w+x] = ++i;
				}
			}
			break; }
		case LEFT_UP: {
			i = 0;
			for(x = w-1; x >= 0; x--) {
				for(y = h-1; y >= 0; y--) {
					fSequence[y*w+x] = ++i;
				}
			}
			break; }
		case SPIRAL_CLOCKWISE_OUT: 
		case SPIRAL_CLOCKWISE_IN: 
		case SPIRAL_ANTICLOCKWISE_OUT:
		case SPIRAL_ANTICLOCKWISE_IN: {
			// inward spirals number the blocks from the centre backwards
			int step = (fType == SPIRAL_CLOCKWISE_IN || 
				   fType == SPIRAL_ANTICLOCKWISE_IN) ? -1 : +1;
			i = (step > 0) ? 1 : len;
			int stop = (step > 0) ? len+1 : 0;
			// side on which the spiral moves right; the mirrored side moves left
			int turn = (fType == SPIRAL_CLOCKWISE_IN ||
				    fType == SPIRAL_ANTICLOCKWISE_OUT) ? 3 : 1;

			// The spiral starts at the centre block; on even dimensions that is the block just
			// right of or below the middle.
			y = h / 2;
			x = w / 2;

			int side = 0;
			int skip = 1;

			
			// Walks a square spiral whose run lengths go 1, 1, 2, 2, 3, 3 and so on, since skip
			// grows after every second side. Cells outside the grid are stepped over without
			// taking a rank, so on non-square grids the walk continues until every block has been
			// numbered.
			while(i != stop) {
				int j = 0;
				while(j < skip && i != stop) {
					if(x>=0 && y>=0 && x < w && y < h) {
						fSequence[y*w+x] = i;
						i+=step;
					}
					// Side 0 moves up and side 2 moves down, while turn chooses which of sides 1
					// and 3 moves right; with turn 1 the order is up, right, down, left.
					if(side == 0) y--;
					else if(side == turn) x++;
					else if(side == 2) y++;
					else if(side == 4 - turn) x--;
					j++;
				}
				side++;
				if(side > 3) side = 0;
				if(side % 2 == 0) skip++;
			}
			break; }
		}
	}

	public boolean getSourcePosition(Point p, Point q) {
		if(fSequence == null) buildDissolveMask();
		int index;
		q.setLocation(p);
		// p is in pixels and is divided by the block size without subtracting fX or fY.
		index = fSequence[getPixelIndex(p)];
		// The threshold rounds density times the block count. With 20 blocks and factor 0.25 it is
		// (int) 5.5 = 5, so blocks ranked 6 to 20 return true. At factor 0 every block returns
		// true, and at factor 1 none does.
		return index > (int) (fDensity * fSequence.length + 0.5);
	}

	public void setFactor(double factor) {
		fDensity = factor;		
	}

	public double getFactor() {
		return fDensity;
	}
	
	public void getFirstBlock(Point p) {
		if(fSequence == null) buildDissolveMask();
		// Finds the block ranked 1 and converts its flat index into a block column and row.
		int index = ArrayUtils.indexOf(fSequence, 1, 0);
		p.x = index % fBlocksX;
		p.y = index / fBlocksX;
	}

	public void getLastBlock(Point p) {
		if(fSequence == null) buildDissolveMask();
		int index = ArrayUtils.indexOf(fSequence, fSequence.length, 0);
		p.x = index % fBlocksX;
		p.y = index / fBlocksX;
	}

	public boolean getNextBlock(Point p) {
		return getRelativeBlock(p, 1);
	}

	public boolean getPreviousBlock(Point p) {
		return getRelativeBlock(p, -1);
	}

	private boolean getRelativeBlock(Point p, int relative) {
		if(fSequence == null) buildDissolveMask();
		// Unlike getSourcePosition, p here is in block units: a column and row, not pixels.
		int index = fSequence[getIndex(p)];
		index += relative;
		// Stepping past rank 1 or past the last rank returns false and leaves p unchanged.
		boolean retval = (index > 0) && (index <= fSequence.length);
		if(retval) {			
			int i = ArrayUtils.indexOf(fSequence, index, 0);
			p.x = i % fBlocksX;
			p.y = i / fBlocksX;
		}
		return retval;
	}

	private int getPixelIndex(Point p) {
		return getPixelIndex(p.x, p.y);
	}

	private int getPixelIndex(int x, int y) {
		return (y/fBlockHeight) * fBlocksX + (x/fBlockWidth);
	}

	private int getIndex(Point p) {
		return getIndex(p.x, p.y);
	}

	private int getIndex(int x, int y) {
		return y * fBlocksX + x;
	}

	/**
	 * Converts a flat block index into a column and row, using the same layout as fSequence.
	 */
	private void getBlock(Point b, int i) {
		b.x = i % fBlocksX;
		b.y = i / fBlocksX;
	}
}
