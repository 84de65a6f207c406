/*
 * Runs the tutorial mode for RalneDexGame: it starts at level 0, hands mouse input to the game's
 * pick and drag methods, turns button functions into calls on the game, and draws the lesson for
 * the current level plus a hint once the level is won.
 */
package ralneDex.game;

import ralneDex.RalneDexConstants;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The tutorial: the first six levels of the map, each with a lesson in the right panel
 */
public class RalneDexTutorial implements RalneDexInterface {

	/**
	 * The lines of each lesson, one lesson per level
	 */
	private final String[][] LESSONS = {
		{"Lesson 1", "A radiator sends", "white light.", "Drag it so that", "its light hits", "the white star."},
		{"Lesson 2", "A mirror turns", "the light.", "Set it where the", "light must bend", "to reach the star."},
		{"Lesson 3", "A fader colours", "white light.", "A star wants light", "in its own colour."},
		{"Lesson 4", "A prism splits", "white light into", "three colours.", "Light all three", "stars at once."},
		{"Lesson 5", "A sharing piece", "splits the light", "in two when it", "comes in from", "the open side."},
		{"Lesson 6", "Now use them all:", "light every star", "in its colour."},
	};

	private RalneDexGame game;

	public RalneDexTutorial(RalneDexGame game) {
		this.game = game;
	}

	@Override
	public void init() {
		this.game.setCurLevel(0);
		// Button 11 is "next step"; it is hidden until the level is solved.
		this.game.getButtons()[11].setBVisible(false);
	}

	@Override
	public void think(int delta) {
		// This is checked every frame, so the button appears as soon as the level is won.
		this.game.getButtons()[11].setBVisible(this.game.getLevel().isBWin());
	}

	@Override
	public void mouseActionDraggedReleased(int x, int y, int mouseType, boolean released) {
		this.game.dragEntity(x, y, mouseType, released);
	}

	@Override
	public void mouseActionPressed(int x, int y) {
		this.game.pickEntity(x, y);
	}

	@Override
	public void thinkMouseFunction() {
		if (this.game.getCurMouseFunction() == null) {
			return;
		}
		String function = this.game.getCurMouseFunction();
		if (function.equals("menu")) {
			this.game.setMenuMode();
		} else if (function.equals("retry")) {
			this.game.restart();
		} else if (function.equals("help")) {
			this.game.setSolveStep();
		} else if (function.equals("nextStep")) {
			// The offset 1 is passed to the game's nextLevel.
			this.game.nextLevel(1);
		}
		// Cleared so the request is handled only once.
		this.game.setCurMouseFunction(null);
	}

	@Override
	public void render(Graphics2D g, int x, int y) {
		g.setColor(Color.black);
		g.setFont(RalneDexConstants.FONT_NORMAL);
		// The x argument is ignored, and the text is centred at 560 in the right panel.
		x = 560;
		// Levels past the sixth show no lesson, only the win hint.
		if (this.game.getCurLevel() < LESSONS.length) {
			String[] lesson = LESSONS[this.game.getCurLevel()];
			for (int i = 0; i < lesson.length; i++) {
				this.game.drawString(g, lesson[i], x, 40 + i * 22 + ((i > 0) ? 12 : 0));
			}
		}
		if (this.game.getLevel().isBWin()) {
			this.game.drawString(g, "Solved! Press", x, 270);
			this.game.drawString(g, "\"next Step\"", x, 290);
		}
	}

}
