/*
 * A fixed grid piece whose think is empty, so it does nothing per frame.
 */
package ralneDex.entity;

import java.awt.image.BufferedImage;

public class RalneDexWall extends RalneDexEntity {
	
	public RalneDexWall(BufferedImage background, float x, float y, float width, float height, int tiles) {
		super(background, x, y, width, height, tiles, false);
	}
	
	@Override
	public void think(int delta) {
		
	}

}
