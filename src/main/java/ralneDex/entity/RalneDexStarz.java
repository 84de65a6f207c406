/*
 * A fixed star with a colour code, a right-line flag that init clears, and a light timer that
 * think lowers by the frame delta while the timer is positive.
 */
package ralneDex.entity;

import java.awt.image.BufferedImage;

public class RalneDexStarz extends RalneDexEntity {
	
	/**
	 * Same numbers as RalneDexLight's COLOR_* codes.
	 */
	public static final int STAR_YELLOW = 4;
	public static final int STAR_RED = 2;
	public static final int STAR_BLUE = 1;
	public static final int STAR_WHITE = 3;
	
	private boolean bRightLine;
	private int color;
	/** remaining light time, counted down in think */
	private int curTimeLight;
	
	public RalneDexStarz(BufferedImage background, float x, float y, float width, float height, int tiles, int color) {
		super(background, x, y, width, height, tiles, false);
		this.setColor(color);
		// The timer starts at zero, so a new star counts nothing down until something sets the
		// timer.
		this.setCurTimeLight(0);
	}
	
	@Override
	public void init() {
		super.init();
		this.setBRightLine(false);
	}
	
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isBRightLine() {
		return bRightLine;
	}

	public void setBRightLine(boolean bRightLine) {
		this.bRightLine = bRightLine;
	}

	public int getCurTimeLight() {
		return curTimeLight;
	}

	public void setCurTimeLight(int curTimeLight) {
		this.curTimeLight = curTimeLight;
	}

	@Override
	public void think(int delta) {
		super.think(delta);
		// Only a positive timer is lowered, so it can end below zero and then stays there: 100
		// with a delta of 160 gives -60.
		if (this.getCurTimeLight() > 0) {
			this.setCurTimeLight(this.getCurTimeLight() - delta);
		}
	}

}
