package ralneDex.entity;

import java.awt.image.BufferedImage;

public class RalneDexLight extends RalneDexEntity {
	
	/**
	 * These codes equal the STAR_* codes in RalneDexStarz value for value; keep both sets in step.
	 */
	public static final int COLOR_BLUE = 1;
	public static final int COLOR_RED = 2;
	public static final int COLOR_WHITE = 3;
	public static final int COLOR_YELLOW = 4;
	
	private int color;
	
	public RalneDexLight(BufferedImage background, float x, float y, float width, float height, int tiles, int color) {
		super(background, x, y, width, height, tiles, false);
		this.setColor(color);
	}
	
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public void think(int delta) {
		super.think(delta);
	}

}
