package ralneDex;

import ralneDex.level.RalneDexIO;
import ralneDex.level.RalneDexLevel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apogames.entity.ApoButton;

/**
 * The 640x480 panel of the game and the editor: its loop calls think and repaints, it holds the
 * level, the map, the buttons and the state of a dragged piece, and turns mouse input inside the
 * level into grid cells
 */
public abstract class RalneDexComponent extends JPanel implements MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;

	private RalneDexLevel level;
	private RalneDexIO io;
	private int curLevel;

	private ApoButton[] buttons;
	private BufferedImage iBackground;
	private String curMouseFunction;

	/**
	 * Cell of the dragged piece, -1 when none
	 */
	private int entityX;
	private int entityY;
	/**
	 * true while the cell under the dragged piece is empty
	 */
	private boolean bFree;
	private BufferedImage iTransparent;
	/**
	 * Where the dragged copy is drawn, -1 when none
	 */
	private int setX;
	private int setY;
	/**
	 * Mouse button held down, 0 when none
	 */
	private int mouseButton;

	private Timer timer;
	private long lastTime;
	private boolean bKeyboard;

	/**
	 * @param bMouse listen to the mouse
	 * @param bKeyboard take the keyboard focus when the loop starts
	 * @param wait ms between two frames of the loop
	 */
	public RalneDexComponent(boolean bMouse, boolean bKeyboard, int wait) {
		this.setLayout(null);
		this.setSize(640, 480);
		this.setPreferredSize(new Dimension(640, 480));
		this.setFocusable(true);
		if (bMouse) {
			this.addMouseListener(this);
			this.addMouseMotionListener(this);
		}
		this.level = new RalneDexLevel();
		this.io = new RalneDexIO();
		this.timer = new Timer(wait, e -> this.loop());
		this.bKeyboard = bKeyboard;
	}

	public void init() {
		this.curMouseFunction = null;
		this.entityX = -1;
		this.entityY = -1;
		this.setX = -1;
		this.setY = -1;
	}

	/**
	 * Starts the loop
	 */
	public void start() {
		this.lastTime = System.nanoTime();
		this.timer.start();
		if (this.bKeyboard) {
			this.requestFocusInWindow();
		}
	}

	public void stop() {
		this.timer.stop();
	}

	/**
	 * Shows the other component in this one's place and runs its loop instead
	 */
	public void changeTo(RalneDexComponent other) {
		java.awt.Container parent = this.getParent();
		this.stop();
		parent.remove(this);
		parent.add(other);
		parent.revalidate();
		parent.repaint();
		other.start();
	}

	private void loop() {
		long now = System.nanoTime();
		int delta = (int)((now - this.lastTime) / 1000000);
		this.lastTime += delta * 1000000L;
		this.think(delta);
		this.repaint();
	}

	public abstract void think(int delta);

	public abstract void render(Graphics2D g);

	public abstract void thinkMouseFunction();

	public abstract void mouseActionPressed(int x, int y);

	public abstract void mouseActionDraggedReleased(int x, int y, int button, boolean bReleased);

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		this.render((Graphics2D)g);
	}

	public void renderButtons(Graphics2D g) {
		if (this.buttons != null) {
			for (ApoButton button : this.buttons) {
				button.render(g, 0, 0);
			}
		}
	}

	/**
	 * Draws the text horizontally centered on x.
	 */
	public void drawString(Graphics2D g, String s, int x, int y) {
		int w = g.getFontMetrics().stringWidth(s);
		g.drawString(s, x-w/2, y);
	}

	/**
	 * Reads a map into the IO and loads its level 0; with null the user picks the file first.
	 * @return true when a map was read
	 */
	public boolean levelLoad(String path) {
		if (path == null) {
			JFileChooser chooser = new JFileChooser(System.getProperty("user.dir") + File.separator + "levels");
			chooser.setFileFilter(new FileNameExtensionFilter("RalneDex maps", "pri"));
			if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
				return false;
			}
			path = chooser.getSelectedFile().getPath();
		}
		if (this.io.readLevel(path)) {
			this.curLevel = 0;
			this.level.loadLevel(this.io.getLevel(0));
			return true;
		}
		return false;
	}

	/**
	 * The visible button under the point, null when none
	 */
	private ApoButton getButton(int x, int y) {
		if (this.buttons != null) {
			for (ApoButton button : this.buttons) {
				if (button.isBVisible() && button.contains(x, y)) {
					return button;
				}
			}
		}
		return null;
	}

	/**
	 * The grid cell of a point as {x, y}, null outside the level
	 */
	private int[] getCell(MouseEvent e) {
		int x = e.getX() - this.level.getCurX();
		int y = e.getY() - this.level.getCurY();
		if ((x < 0) || (y < 0) || (x / 32 >= this.level.getWidth()) || (y / 32 >= this.level.getHeight())) {
			return null;
		}
		return new int[] {x / 32, y / 32};
	}

	@Override
	public void mousePressed(MouseEvent e) {
		this.mouseButton = (e.getButton() == MouseEvent.NOBUTTON) ? MouseEvent.BUTTON1 : e.getButton();
		ApoButton button = this.getButton(e.getX(), e.getY());
		if (button != null) {
			button.setBPressed(true);
			return;
		}
		int[] cell = this.getCell(e);
		if (cell != null) {
			this.mouseActionPressed(cell[0], cell[1]);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		this.mouseMoved(e);
		this.setX = e.getX() - 16;
		this.setY = e.getY() - 16;
		int[] cell = this.getCell(e);
		if (cell != null) {
			this.mouseActionDraggedReleased(cell[0], cell[1], this.mouseButton, false);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		this.setX = -1;
		this.setY = -1;
		boolean bButton = false;
		if (this.buttons != null) {
			for (ApoButton button : this.buttons) {
				if (button.isBPressed()) {
					button.setBPressed(false);
					bButton = true;
					if (button.isBVisible() && button.contains(e.getX(), e.getY())) {
						this.curMouseFunction = button.getFunction();
					}
				}
			}
		}
		int[] cell = this.getCell(e);
		if ((!bButton) && (cell != null)) {
			this.mouseActionDraggedReleased(cell[0], cell[1], this.mouseButton, true);
		} else {
			this.entityX = -1;
			this.entityY = -1;
		}
		this.mouseButton = 0;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (this.buttons != null) {
			for (ApoButton button : this.buttons) {
				button.setBOver(button.isBVisible() && button.contains(e.getX(), e.getY()));
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	public RalneDexLevel getLevel() {
		return this.level;
	}

	public RalneDexIO getIo() {
		return this.io;
	}

	public int getCurLevel() {
		return this.curLevel;
	}

	public void setCurLevel(int curLevel) {
		this.curLevel = curLevel;
	}

	public ApoButton[] getButtons() {
		return this.buttons;
	}

	public void setButtons(ApoButton[] buttons) {
		this.buttons = buttons;
	}

	public BufferedImage getIBackground() {
		return this.iBackground;
	}

	public void setIBackground(BufferedImage iBackground) {
		this.iBackground = iBackground;
	}

	public String getCurMouseFunction() {
		return this.curMouseFunction;
	}

	public void setCurMouseFunction(String curMouseFunction) {
		this.curMouseFunction = curMouseFunction;
	}

	public int getEntityX() {
		return this.entityX;
	}

	public void setEntityX(int entityX) {
		this.entityX = entityX;
	}

	public int getEntityY() {
		return this.entityY;
	}

	public void setEntityY(int entityY) {
		this.entityY = entityY;
	}

	public void setBFree(boolean bFree) {
		this.bFree = bFree;
	}

	public BufferedImage getITransparent() {
		return this.iTransparent;
	}

	public void setITransparent(BufferedImage iTransparent) {
		this.iTransparent = iTransparent;
	}

	public int getSetX() {
		return this.setX;
	}

	public int getSetY() {
		return this.setY;
	}

}
