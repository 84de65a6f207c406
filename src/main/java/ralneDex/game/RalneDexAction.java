/*
 * Runs the timed mode. Each frame, think drives a level banner timer, a bobbing offset, a
 * seven-frame glow animation and a random star spawner, and then hands the frame to the level's
 * thinkAction, which reports rescued stars through addSaveLight. Saved stars move play to the next
 * level, and a life count of zero ends the run. The "retry" mouse command starts over through
 * init.
 */
package ralneDex.game;

import ralneDex.RalneDexConstants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class RalneDexAction implements RalneDexInterface {
	
	private final int TIME = 200;
	private final int TILE_HEIGHT = 200;
	private final int LEVEL_SHOW_TIME = 3000;
	private final int TIME_FOR_JUMP = 70;
	private final int NEXT_STAR_TIME = 3000;
	private final int NEXT_STAR_TIME_CLOSE = 1500;
	
	public static final int STARS_LIGHT_TIME = 12000;
	
	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_THREE = 3;
	public static final int LEVEL_FOUR = 4;
	public static final int LEVEL_FIVE = 5;
	public static final int LEVEL_SIX = 6;
	public static final int LEVEL_SEVEN = 7;

	/**
	 * The stars needed to leave level n sit at index n-1, e.g. 25 saved stars finish level 4.
	 */
	public final int[] LIGHT_LEVEL = {10, 10, 10, 25, 30, 50, 500000};
	
	private boolean bLost;
	private int curTimeNewStar;
	private int curTime;
	private int curTimeJump;
	
	private RalneDexGame game;
	private BufferedImage iLightLevel;
	
	private boolean bLevelShow;
	
	private int curLevel;
	private int tile;
	private int curTimeTile;
	private int life;
	/**
	 * saveLight holds the total for the run; curSaveLight counts only the current level and is
	 * zeroed by setLevel.
	 */
	private int saveLight;
	private int curSaveLight;
	
	private int upDown;
	private boolean bUp;
	
	private int curTimeElapsed;
	
	public RalneDexAction(RalneDexGame game) {
		this.game = game;
	}
	
	@Override
	public void init() {
		// The glow strip is built once and reused on later restarts.
		if (this.iLightLevel == null) {
			this.iLightLevel = this.game.getLevel().getImage().getLight(480, TILE_HEIGHT, Color.green, false);
		}
		this.curLevel = RalneDexAction.LEVEL_ONE;
		this.life = 3;
		this.saveLight = 0;
		// setLevel rebuilds the board and starts the level banner.
		this.setLevel(this.curLevel);
		
		this.curTimeElapsed = 0;
		
		this.bLost = false;
		this.bUp = true;
	}
	
	public int getLife() {
		return this.life;
	}
	
	public void addLife(int plusLife) {
		this.life += plusLife;
	}
	
	public int getSaveLight() {
		return this.saveLight;
	}
	
	public void addSaveLight(int plusLight) {
		this.saveLight += plusLight;
		this.curSaveLight += plusLight;
		// A life is added only when the total lands exactly on a multiple of 10. From 9, adding 1
		// reaches 10 and adds a life; from 8, adding 3 reaches 11 and adds none.
		if ((this.saveLight > 0) && (this.saveLight % 10 == 0)) {
			this.life++;
		}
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
		if (function.equals("menu")) {
			this.game.setMenuMode();
		} else if (function.equals("retry")) {
			this.restart();
		}
		// The pending command is cleared after each check, so it runs only once.
		this.game.setCurMouseFunction(null);
	}
	
	private void restart() {
		this.init();
	}
	
	@Override
	public void think(int delta) {
		this.curTimeJump -= delta;
		// Every 70 ms the offset moves one step and turns around once it passes 0 or -5. Starting
		// from 0 and going up, it runs 1, 0, -1 ... -6, -5 ..., so it stays within -6 to 1. render
		// uses it as the board's y offset.
		if (this.curTimeJump <= 0) {
			this.curTimeJump = TIME_FOR_JUMP;
			if (bUp) {
				this.upDown++;
			} else {
				this.upDown--;
			}
			if ( (this.upDown > 0) || (this.upDown < -5)) {
				this.bUp = !this.bUp;
			}
		}
		this.curTimeTile += delta;
		// This is a loop, not an if, so a long frame advances several glow frames; the tile wraps
		// over 0 to 6.
		while (this.curTimeTile >= TIME) {
			this.curTimeTile -= TIME;
			this.tile++;
			if (this.tile >= 7) {
				this.tile = 0;
			}
		}
		
		// This check runs even while the banner shows, and it runs again after thinkAction, so a
		// loss or level change in the same frame takes effect at once.
		this.levelCheck();
		if (this.bLevelShow) {
			this.curTime -= delta;
			if (this.curTime <= 0) {
				this.bLevelShow = false;
			}
		} else {
			if (this.bLost == false) {
				this.curTimeElapsed += delta;
				if (this.curTimeNewStar <= 0) {
					// The next spawn delay is 1500 plus a random 0 to 2999 ms, minus 200 per
					// level, e.g. level 3 gives 900 to 3899 ms.
					this.curTimeNewStar = NEXT_STAR_TIME_CLOSE + (int)(Math.random() * NEXT_STAR_TIME) - this.curLevel*200;
					this.game.getLevel().addStar(this.curLevel);
				} else {
					this.curTimeNewStar -= delta;
				}
				this.game.getLevel().thinkAction(this, delta);
				this.levelCheck();
			}
		}
	}
	
	private void levelCheck() {
		if (this.life <= 0) {
			this.bLost = true;
		} else if (this.curSaveLight >= this.LIGHT_LEVEL[this.curLevel-1]) {
			this.setLevel(this.curLevel+1);
		}
	}
	
	private void setLevel(int level) {
		this.curSaveLight = 0;
		this.curLevel = level;
		this.bLevelShow = true;
		this.curTime = LEVEL_SHOW_TIME;
		this.tile = 0;
		this.curTimeTile = 0;
		
		this.curTimeJump = 0;
		this.bUp = true;
		this.upDown = 0;
		
		this.game.getLevel().makeLevelForAction(this.curLevel);
		// The first delay after a level change has no per-level reduction.
		this.curTimeNewStar = NEXT_STAR_TIME_CLOSE + (int)(Math.random() * NEXT_STAR_TIME);
	}

	@Override
	public void render(Graphics2D g, int x, int y) {
		if (this.game.getLevel() != null) {
			this.game.getLevel().render(g, 0, this.upDown);
		}
		if (this.bLevelShow) {
			if (this.iLightLevel != null) {
				// Reads the current frame as a 480-wide slice of the strip, e.g. tile 6 starts at
				// x 2880; y 140 centres the 200-high band on 240.
				g.drawImage(this.iLightLevel.getSubimage(this.tile * 480, 0, 480, this.TILE_HEIGHT), 0+x, 240-this.TILE_HEIGHT/2+y, null);
			}
			g.setColor(Color.black);
			g.setFont(RalneDexConstants.FONT_BIG);
			String s = "Level " + this.curLevel;
			// The text is centred on x 240 by subtracting half of its measured width.
			int w = g.getFontMetrics().stringWidth(s);
			g.drawString(s, 240 - w / 2+x, 250+y);
		} else if (this.bLost) {
			if (this.iLightLevel != null) {
				g.drawImage(this.iLightLevel.getSubimage(this.tile * 480, 0, 480, this.TILE_HEIGHT), 0+x, 240-this.TILE_HEIGHT/2+y, null);
			}
			g.setColor(Color.black);
			g.setFont(RalneDexConstants.FONT_BIG);
			String s = "Congratulation, you saved " + this.saveLight + " stars";
			int w = g.getFontMetrics().stringWidth(s);
			g.drawString(s, 240 - w / 2+x, 225+y);
			
			s = "Press restart to start again";
			w = g.getFontMetrics().stringWidth(s);
			g.drawString(s, 240 - w / 2+x, 260+y);
		}
		g.setColor(Color.black);
		g.setFont(RalneDexConstants.FONT_NORMAL);
		g.drawLine(485, 450, 635, 450);
		g.drawLine(485, 165, 635, 165);
		g.drawLine(485, 295, 635, 295);
		g.drawLine(485, 325, 635, 325);
		g.drawLine(485, 380, 635, 380);
		x = 560;
		this.game.drawString(g, "The action Mode", x, 160);
		this.game.drawString(g, "Light up the stars", x, 200);
		this.game.drawString(g, "as fast as possible", x, 220);
		this.game.drawString(g, "otherwise they will", x, 240);
		this.game.drawString(g, "explode.", x, 260);
		
		this.game.drawString(g, "Level " + this.curLevel, x, 315);
		this.game.drawString(g, "saved Starz: " + this.saveLight, x, 350);
		this.game.drawString(g, "life: " + this.life, x, 370);
		this.game.drawString(g, "time", x, 400);
		this.game.drawString(g, this.getTimeToDraw(this.curTimeElapsed), x, 420);
	}
	
	/**
	 * Formats the time as minutes:seconds:hundredths, so 75230 ms gives 1:15:23. Zero or less
	 * gives an empty string.
	 */
	private String getTimeToDraw(int time) {
		if (time <= 0) {
			return "";
		}
		String min = String.valueOf(time / 1000 / 60);
		String sec = "" + (time / 1000 % 60);
		String msec = "" + (time / 10 % 100);
		if (sec.length() < 2) {
			sec = "0" + sec;
		}
		if (msec.length() < 2) {
			msec = "0" + msec;
		}
		return min + ":" + sec + ":" + msec;
	}

}
