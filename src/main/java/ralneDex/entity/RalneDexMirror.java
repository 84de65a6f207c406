/*
 * A movable piece holding one direction code; think is empty, so the code changes only through
 * setDirection.
 */
package ralneDex.entity;

import java.awt.image.BufferedImage;

public class RalneDexMirror extends RalneDexEntity {
	
	/**
	 * These are codes 1 to 4, and MIRROR_UP_LEFT and MIRROR_UP_RIGHT below reuse 1 and 2, so the
	 * stored int alone does not tell which set it came from.
	 */
	public static final int MIRROR_LIGHT_UP_LEFT = 1;
	public static final int MIRROR_LIGHT_UP_RIGHT = 2;
	public static final int MIRROR_LIGHT_DOWN_RIGHT = 3;
	public static final int MIRROR_LIGHT_DOWN_LEFT = 4;
	
	public static final int MIRROR_UP_LEFT = 1;
	public static final int MIRROR_UP_RIGHT = 2;
	
	private int direction;
	
	public RalneDexMirror(BufferedImage background, float x, float y, float width, float height, int tiles, int direction) {
		super(background, x, y, width, height, tiles, true);
		this.setDirection(direction);
	}
	
	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	@Override
	public void think(int delta) {
		
	}

}
