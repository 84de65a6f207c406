package ralneDex;

import ralneDex.editor.RalneDexEditor;
import ralneDex.game.RalneDexGame;

import javax.swing.JApplet;

/**
 * The game as an applet
 */
public class RalneDexApplet extends JApplet {

	private static final long serialVersionUID = 1L;

	private RalneDexGame game;
	private RalneDexEditor editor;

	/**
	 * Shows the editor with the level in the game's place
	 */
	public void setEditor(int[][] level) {
		if (this.editor == null) {
			this.editor = new RalneDexEditor(this);
		}
		this.editor.showInstead(this.game, level);
	}

	/**
	 * Shows the game again, in puzzle mode
	 */
	public void setGame() {
		this.game.setNormalMode();
		this.editor.changeTo(this.game);
	}

}
