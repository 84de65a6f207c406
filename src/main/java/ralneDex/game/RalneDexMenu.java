/*
 * The main menu screen. Four glowing bands animate behind the mode buttons, and the side panel
 * shows text for whichever button is hovered. thinkMouseFunction turns the game's pending command
 * into a mode switch or a program exit. The constructor calls init, so the bands are ready before
 * the first render.
 */
package ralneDex.game;

import ralneDex.RalneDexConstants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.apogames.ApoConstants;

public class RalneDexMenu implements RalneDexInterface {
	
	/**
	 * Milliseconds per glow frame; each band image is read as a strip of seven 480-wide frames.
	 */
	private final int TIME = 200;
	private final int TILE_HEIGHT = 70;
	
	/**
	 * These are the centre y values of the bands; render draws each band from y - 35 + 15, e.g. 80
	 * for the tutorial band.
	 */
	public static final int TUTORIAL_Y = 100;
	public static final int PUZZLE_Y = 200;
	public static final int ACTION_Y = 300;
	public static final int QUIT_Y = 400;
	
	private RalneDexGame game;
	
	private BufferedImage iLightTutorial;
	private BufferedImage iLightPuzzle;
	private BufferedImage iLightQuit;
	private BufferedImage iLightAction;
	private int tile;
	private int curTime;
	
	public RalneDexMenu(RalneDexGame game) {
		this.game = game;
		this.init();
	}
	
	@Override
	public void init() {
		// Each band is created only while it is still null, so a later init call just rewinds the
		// animation.
		if (this.iLightTutorial == null) {
			this.iLightTutorial = this.game.getLevel().getImage().getLight(480, TILE_HEIGHT, Color.white, false);
		}
		if (this.iLightPuzzle == null) {
			this.iLightPuzzle = this.game.getLevel().getImage().getLight(480, TILE_HEIGHT, Color.yellow, false);
		}
		if (this.iLightQuit == null) {
			this.iLightQuit = this.game.getLevel().getImage().getLight(480, TILE_HEIGHT, Color.red, false);
		}
		if (this.iLightAction == null) {
			this.iLightAction = this.game.getLevel().getImage().getLight(480, TILE_HEIGHT, Color.blue, false);
		}
		this.tile = 0;
		this.curTime = 0;
	}
	
	@Override
	public void mouseActionDraggedReleased(int x, int y, int mouseType, boolean released) {

	}
	
	@Override
	public void mouseActionPressed(int x, int y) {

	}

	@Override
	public void thinkMouseFunction() {
		if (this.game.getCurMouseFunction() == null) {
			return;
		}
		String function = this.game.getCurMouseFunction();
		if (function.equals("quit")) {
			// "quit" stops the JVM at once; a command that matches no branch is dropped.
			System.exit(0);
		} else if (function.equals("puzzleMode")) {
			this.game.setNormalMode();
		} else if (function.equals("tutorialMode")) {
			this.game.setTutorialMode();
		} else if (function.equals("actionMode")) {
			this.game.setActionMode();
		}
		// The command is cleared after every check, matched or not, so each command is handled
		// once.
		this.game.setCurMouseFunction(null);
	}
	
	@Override
	public void think(int delta) {
		this.curTime += delta;
		// The loop keeps the frame in step when one delta spans several 200 ms periods; the tile
		// wraps over 0 to 6.
		while (this.curTime >= TIME) {
			this.curTime -= TIME;
			this.tile++;
			if (this.tile >= 7) {
				this.tile = 0;
			}
		}
	}

	@Override
	public void render(Graphics2D g, int x, int y) {
		if (this.iLightTutorial != null) {
			g.drawImage(this.iLightTutorial.getSubimage(this.tile * 480, 0, 480, this.TILE_HEIGHT), 0+x, TUTORIAL_Y-this.TILE_HEIGHT/2+15+y, null);
		}
		if (this.iLightPuzzle != null) {
			g.drawImage(this.iLightPuzzle.getSubimage(this.tile * 480, 0, 480, this.TILE_HEIGHT), 0+x, PUZZLE_Y-this.TILE_HEIGHT/2+15+y, null);
		}
		if (this.iLightAction != null) {
			g.drawImage(this.iLightAction.getSubimage(this.tile * 480, 0, 480, this.TILE_HEIGHT), 0+x, ACTION_Y-this.TILE_HEIGHT/2+15+y, null);
		}
		// The quit band is drawn only outside applet mode.
		if (!ApoConstants.B_APPLET) {
			if (this.iLightQuit != null) {
				g.drawImage(this.iLightQuit.getSubimage(this.tile * 480, 0, 480, this.TILE_HEIGHT), 0+x, QUIT_Y-this.TILE_HEIGHT/2+15+y, null);
			}
		}
		g.setColor(Color.black);
		g.setFont(RalneDexConstants.FONT_NORMAL);
		g.drawLine(485, 450, 635, 450);
		g.drawLine(485, 190, 635, 190);
		// x is reset to the side panel's column, so the offset passed in is not applied to the
		// text.
		x = 560;
		// Buttons 13, 14, 0 and 15 are tested in that order, and the first one hovered picks the
		// text; when none is hovered, default lines are drawn.
		if (this.game.getButtons()[13].isBOver()) {
			this.game.drawString(g, "The tutorial Mode", x, 180);
			this.game.drawString(g, "Learn how to play", x, 220);
			this.game.drawString(g, "the game", x, 240);
		} else if (this.game.getButtons()[14].isBOver()) {
			this.game.drawString(g, "The puzzle Mode", x, 180);
			this.game.drawString(g, "Try to solve all", x, 220);
			this.game.drawString(g, "the levels.", x, 240);
			this.game.drawString(g, "From very easy to", x, 270);
			this.game.drawString(g, "really heavy levels", x, 290);
			this.game.drawString(g, "You have no", x, 320);
			this.game.drawString(g, "pressure of time", x, 340);
		} else if (this.game.getButtons()[0].isBOver()) {
			this.game.drawString(g, "Quit", x, 180);
			this.game.drawString(g, "Will exit the", x, 220);
			this.game.drawString(g, "game =(", x, 240);
		} else if (this.game.getButtons()[15].isBOver()) {
			this.game.drawString(g, "The action Mode", x, 180);
			this.game.drawString(g, "Light up the stars", x, 220);
			this.game.drawString(g, "as fast as possible", x, 240);
			this.game.drawString(g, "otherwise they will", x, 260);
			this.game.drawString(g, "explode. You havn't", x, 280);
			this.game.drawString(g, "plenty of time.", x, 300);
		} else {
			this.game.drawString(g, "by Tom Lindqvist", x, 180);
			this.game.drawString(g, "Lumencraft", x, 220);
			this.game.drawString(g, "More than games", x, 240);
		}
	}

}
