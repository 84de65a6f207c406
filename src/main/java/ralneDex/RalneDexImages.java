package ralneDex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Loads the game's images and draws the ones made at run time: buttons and light beams.
 * A light image is a strip of 7 frames side by side.
 */
public class RalneDexImages {

	private static final int LIGHT_TILES = 7;

	/**
	 * Loads an image from the classpath, or from the file system with bFile
	 */
	public BufferedImage getImageFromPath(String path, boolean bFile) {
		// No disk cache: an applet's sandbox may not write the temporary file.
		ImageIO.setUseCache(false);
		try {
			return bFile ? ImageIO.read(new java.io.File(path)) : ImageIO.read(RalneDexImages.class.getClassLoader().getResource(path));
		} catch (IOException | IllegalArgumentException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The background of the game: the game image left, the menu image in the right panel
	 */
	public BufferedImage getBackgroundGame(int width, int height, String gamePath, String menuPath) {
		BufferedImage iBackground = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = iBackground.createGraphics();
		BufferedImage iGame = this.getImageFromPath(gamePath, false);
		g.drawImage(iGame, 0, 0, null);
		g.drawImage(this.getImageFromPath(menuPath, false), iGame.getWidth(), 0, null);
		g.dispose();
		return iBackground;
	}

	public BufferedImage getButtonImage(int width, int height, String text, Color background, Color textColor, Color border, Color over, Color pressed) {
		return this.getButtonImage(width, height, text, background, textColor, border, over, pressed, new Font("Dialog", Font.BOLD, 13));
	}

	/**
	 * A button image of three states side by side: normal, mouse over and pressed
	 */
	public BufferedImage getButtonImage(int width, int height, String text, Color background, Color textColor, Color border, Color over, Color pressed, Font font) {
		BufferedImage iButton = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = iButton.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(font);
		int w = width / 3;
		Color[] states = {null, over, pressed};
		for (int i = 0; i < 3; i++) {
			g.setColor(background);
			g.fillRoundRect(i * w, 0, w - 1, height - 1, 10, 10);
			if (states[i] != null) {
				g.setColor(states[i]);
				g.fillRoundRect(i * w, 0, w - 1, height - 1, 10, 10);
			}
			g.setColor(border);
			g.drawRoundRect(i * w, 0, w - 1, height - 1, 10, 10);
			g.setColor(textColor);
			int textWidth = g.getFontMetrics().stringWidth(text);
			g.drawString(text, i * w + (w - textWidth) / 2, (height + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
		}
		g.dispose();
		return iButton;
	}

	/**
	 * A half transparent copy, drawn under the mouse while a piece is dragged
	 */
	public BufferedImage makeTransImage(BufferedImage image) {
		BufferedImage iTrans = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = iTrans.createGraphics();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return iTrans;
	}

	/**
	 * A strip of 7 frames of a beam across a width x height tile, up and down with bVertical;
	 * its core swells and shrinks from frame to frame
	 */
	public BufferedImage getLight(int width, int height, Color color, boolean bVertical) {
		BufferedImage iLight = new BufferedImage(width * LIGHT_TILES, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = iLight.createGraphics();
		int size = bVertical ? width : height;
		for (int i = 0; i < LIGHT_TILES; i++) {
			int pulse = (i < 4) ? i : LIGHT_TILES - i;
			int[] thick = {size / 3 + pulse * size / 24, size / 8 + pulse * size / 24};
			for (int k = 0; k < 2; k++) {
				g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), (k == 0) ? 110 : 255));
				if (bVertical) {
					g.fillRect(i * width + (width - thick[k]) / 2, 0, thick[k], height);
				} else {
					g.fillRect(i * width, (height - thick[k]) / 2, width, thick[k]);
				}
			}
		}
		g.dispose();
		return iLight;
	}

	/**
	 * The bend of a beam in a mirror cell; where: 1 up and left, 2 down and left, 3 down and right,
	 * 4 up and right
	 */
	public BufferedImage getMirrorLight(BufferedImage iHorizontal, BufferedImage iVertical, int where) {
		BufferedImage iMirror = new BufferedImage(iHorizontal.getWidth(), iHorizontal.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = iMirror.createGraphics();
		if (where >= 1 && where <= 4) {
			this.drawHalf(g, iHorizontal, (where <= 2) ? 3 : 1);
			this.drawHalf(g, iVertical, (where == 1 || where == 4) ? 0 : 2);
		}
		g.dispose();
		return iMirror;
	}

	/**
	 * The half beam in a star cell, from the side the light comes in; direction is the light's
	 * direction of travel (0 up, 1 right, 2 down, 3 left)
	 */
	public BufferedImage getStarLight(BufferedImage iVertical, BufferedImage iHorizontal, int direction) {
		BufferedImage iStar = new BufferedImage(iHorizontal.getWidth(), iHorizontal.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = iStar.createGraphics();
		this.drawHalf(g, (direction % 2 == 0) ? iVertical : iHorizontal, (direction + 2) % 4);
		g.dispose();
		return iStar;
	}

	/**
	 * Draws the half of every frame of the strip on one side (0 up, 1 right, 2 down, 3 left)
	 */
	private void drawHalf(Graphics2D g, BufferedImage iStrip, int side) {
		int w = iStrip.getWidth() / LIGHT_TILES;
		int h = iStrip.getHeight();
		for (int i = 0; i < LIGHT_TILES; i++) {
			g.setClip(i * w + ((side == 1) ? w / 2 : 0), (side == 2) ? h / 2 : 0, (side % 2 == 1) ? w / 2 : w, (side % 2 == 0) ? h / 2 : h);
			g.drawImage(iStrip, 0, 0, null);
		}
		g.setClip(null);
	}

	/**
	 * The second image drawn over the first
	 */
	public BufferedImage getImageFromTwoImages(BufferedImage iFirst, BufferedImage iSecond) {
		BufferedImage iBoth = new BufferedImage(iFirst.getWidth(), iFirst.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = iBoth.createGraphics();
		g.drawImage(iFirst, 0, 0, null);
		g.drawImage(iSecond, 0, 0, null);
		g.dispose();
		return iBoth;
	}

}
