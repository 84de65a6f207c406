/*
 * Common base for the board pieces: it passes image and size data to the animation superclass,
 * keeps a flag for whether the piece can be moved, and converts the pixel position to a 32-pixel
 * grid cell.
 */
package ralneDex.entity;

import java.awt.image.BufferedImage;

import org.apogames.entity.ApoAnimation;

public class RalneDexEntity extends ApoAnimation {
	
	private boolean bMoveable;
	
	public RalneDexEntity(BufferedImage background, float x, float y, float width, float height, int tiles, boolean bMoveable) {
		super(background, x, y, width, height, tiles, 200);
		this.setBMoveable(bMoveable);
	}
	
	@Override
	public void init() {
		super.init();
	}
	
	/**
	 * Truncates x/32 to a cell index, e.g. x = 70 gives cell 2.
	 */
	public int getPrismX() {
		return (int)(super.getX()/32f);
	}
	
	public int getPrismY() {
		return (int)(super.getY()/32f);
	}

	public boolean isBMoveable() {
		return bMoveable;
	}

	public void setBMoveable(boolean bMoveable) {
		this.bMoveable = bMoveable;
	}
	
}
