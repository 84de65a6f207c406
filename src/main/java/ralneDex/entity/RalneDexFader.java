package ralneDex.entity;

import java.awt.image.BufferedImage;

public class RalneDexFader extends RalneDexEntity {
	
	/**
	 * Colour codes start at 0 here, unlike the 1-based colour codes in RalneDexLight and
	 * RalneDexStarz.
	 */
	public static final int FADER_YELLOW = 0;
	public static final int FADER_RED = 1;
	public static final int FADER_BLUE = 2;
	
	private int color;
	
	public RalneDexFader(BufferedImage background, float x, float y, float width, float height, int tiles, int color) {
		super(background, x, y, width, height, tiles, true);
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
		
	}

}
