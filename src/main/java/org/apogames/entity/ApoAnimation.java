package org.apogames.entity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * An image strip of tiles frames, each width wide, that steps to the next frame every time ms
 */
public class ApoAnimation {

	private BufferedImage iBackground;
	private float x;
	private float y;
	private float width;
	private float height;
	private int tiles;
	private int time;
	private int curTile;
	private int curTime;

	public ApoAnimation(BufferedImage iBackground, float x, float y, float width, float height, int tiles, int time) {
		this.iBackground = iBackground;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.tiles = tiles;
		this.time = time;
		this.init();
	}

	/**
	 * Starts the animation again at its first frame
	 */
	public void init() {
		this.curTile = 0;
		this.curTime = 0;
	}

	public void think(int delta) {
		if (this.tiles <= 1) {
			return;
		}
		this.curTime += delta;
		while (this.curTime >= this.time) {
			this.curTime -= this.time;
			this.curTile = (this.curTile + 1) % this.tiles;
		}
	}

	/**
	 * Draws the current frame at the entity's position moved by x and y
	 */
	public void render(Graphics2D g, int x, int y) {
		this.renderTile(g, this.curTile, x, y);
	}

	protected void renderTile(Graphics2D g, int tile, int x, int y) {
		int dx = (int)(this.x + x);
		int dy = (int)(this.y + y);
		int sx = (int)(tile * this.width);
		g.drawImage(this.iBackground, dx, dy, dx + (int)this.width, dy + (int)this.height, sx, 0, sx + (int)this.width, (int)this.height, null);
	}

	/**
	 * true when the point lies inside the entity
	 */
	public boolean contains(int x, int y) {
		return (x >= this.x) && (x < this.x + this.width) && (y >= this.y) && (y < this.y + this.height);
	}

	public float getX() {
		return this.x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return this.y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public BufferedImage getIBackground() {
		return this.iBackground;
	}

	public void setIBackground(BufferedImage iBackground) {
		this.iBackground = iBackground;
	}

}
