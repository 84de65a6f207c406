/*
 * A light source piece that keeps the fixed direction of its white light; its think does nothing,
 * so it never changes over time.
 */
package ralneDex.entity;

import java.awt.image.BufferedImage;

public class RalneDexRadiator extends RalneDexEntity {
	
	/**
	 * Direction of the white light: 0 up, 1 right, 2 down, 3 left
	 */
	private int direction;
	
	public RalneDexRadiator(BufferedImage background, float x, float y, float width, float height, int tiles, int direction) {
		super(background, x, y, width, height, tiles, true);
		this.direction = direction;
	}
	
	public int getDirection() {
		return direction;
	}

	@Override
	public void think(int delta) {
		
	}

}
