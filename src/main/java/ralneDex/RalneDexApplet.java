package ralneDex;

import javax.swing.JApplet;

/**
 * The game as an applet
 */
public class RalneDexApplet extends JApplet {

	private static final long serialVersionUID = 1L;

	public void setEditor(int[][] level) {
	}

}
