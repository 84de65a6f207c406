/*
 * Runs the game in a browser page: it marks applet mode, takes an optional map folder from the
 * page, and shows an editor in the game's place when asked.
 */
package ralneDex;

import ralneDex.editor.RalneDexEditor;
import ralneDex.game.RalneDexGame;

import javax.swing.JApplet;

import org.apogames.ApoConstants;

/**
 * The game as an applet
 */
public class RalneDexApplet extends JApplet {

	private static final long serialVersionUID = 1L;

	private RalneDexGame game;
	private RalneDexEditor editor;

	@Override
	public void init() {
		ApoConstants.B_APPLET = true;
		// Without the parameter the default folder in RalneDexConstants stays.
		if (this.getParameter("levels") != null) {
			RalneDexConstants.LEVELS_URL = this.getParameter("levels");
		}
		this.game = new RalneDexGame(this);
		this.getContentPane().add(this.game);
		this.game.init();
		this.game.setMenuMode();
		this.game.start();
	}

	/**
	 * Shows the editor with the level in the game's place
	 */
	public void setEditor(int[][] level) {
		// The editor is built on the first call and reused after that.
		if (this.editor == null) {
			this.editor = new RalneDexEditor(this.game);
		}
		this.editor.showInstead(level);
	}

}
