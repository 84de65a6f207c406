/*
 * A movable piece holding one of four direction codes; think is empty.
 */
package ralneDex.entity;

import java.awt.image.BufferedImage;

public class RalneDexSharing extends RalneDexEntity {
	
	/**
	 * Each code names three sides in clockwise order, and each next code is the previous one
	 * turned a quarter turn clockwise, e.g. LEFT_UP_RIGHT becomes UP_RIGHT_DOWN.
	 */
	public static final int SHARING_LEFT_UP_RIGHT = 0;
	public static final int SHARING_UP_RIGHT_DOWN = 1;
	public static final int SHARING_RIGHT_DOWN_LEFT = 2;
	public static final int SHARING_DOWN_LEFT_UP = 3;
	
	private int direction;
	
	public RalneDexSharing(BufferedImage background, float x, float y, float width, float height, int tiles, int direction) {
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
