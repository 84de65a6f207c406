/*
 * The contract the screens share: reset, a per-frame update by delta, mouse input, a handler for
 * pending mouse commands, and drawing at an offset.
 */
package ralneDex.game;

import java.awt.Graphics2D;

public interface RalneDexInterface {

	public void init();
	
	public void think(int delta);
	
	public void mouseActionDraggedReleased(int x, int y, int mouseType, boolean released);
	
	public void mouseActionPressed(int x, int y);

	public void thinkMouseFunction();
	
	public void render(Graphics2D g, int x, int y);
	
}
