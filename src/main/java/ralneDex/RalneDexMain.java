package ralneDex;

import ralneDex.game.RalneDexGame;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the game on the desktop
 */
public class RalneDexMain {

	private JFrame frame;
	private RalneDexGame game;

	public static void main(String[] args) {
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
		this.frame.pack();
		this.frame.setLocationRelativeTo(null);
		this.frame.setVisible(true);
		this.game.start();
	}

	public void setEditor(int[][] level) {
	}

}
