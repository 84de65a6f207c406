package ralneDex.game;

import java.awt.Graphics2D;

public class RalneDexTutorial implements RalneDexInterface {

	public RalneDexTutorial(RalneDexGame game) {
	}

	@Override
	public void init() {
	}

	@Override
	public void think(int delta) {
	}

	@Override
	public void mouseActionDraggedReleased(int x, int y, int mouseType, boolean released) {
	}

	@Override
	public void mouseActionPressed(int x, int y) {
	}

	@Override
	public void thinkMouseFunction() {
	}

	@Override
	public void render(Graphics2D g, int x, int y) {
	}

}
