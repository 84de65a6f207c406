/*
 * Starts the game in a window that cannot be resized, on the Swing event thread, and, as the
 * applet does, shows an editor in the game's place when asked.
 */
package ralneDex;

import ralneDex.editor.RalneDexEditor;
import ralneDex.game.RalneDexGame;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the game on the desktop
 */
public class RalneDexMain {

	private JFrame frame;
	private RalneDexGame game;
	private RalneDexEditor editor;

	public static void main(String[] args) {
		// invokeLater builds the window and components on the event dispatch thread.
		SwingUtilities.invokeLater(() -> new RalneDexMain());
	}

	public RalneDexMain() {
		this.frame = new JFrame("RalneDex");
		this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.frame.setResizable(false);
		this.game = new RalneDexGame(this);
		this.game.init();
		this.game.setMenuMode();
		this.frame.add(this.game);
		// pack sizes the frame to the game's preferred 640x480.
		this.frame.pack();
		this.frame.setLocationRelativeTo(null);
		this.frame.setVisible(true);
		// The loop starts only after the window is shown.
		this.game.start();
	}

	/**
	 * Shows the editor with the level in the game's place
	 */
	public void setEditor(int[][] level) {
		if (this.editor == null) {
			this.editor = new RalneDexEditor(this.game);
		}
		this.editor.showInstead(level);
	}

}
