/*
 * Draws one of three frames of the button image by its state and keeps the over, pressed and
 * visible flags that RalneDexComponent sets from mouse input; when a press is released over the
 * button, the component takes its function string as the next action.
 */
package org.apogames.entity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A button whose image holds its three states side by side: normal, mouse over and pressed
 */
public class ApoButton extends ApoAnimation {

	private String function;
	private boolean bVisible;
	private boolean bOver;
	private boolean bPressed;

	public ApoButton(BufferedImage iBackground, int x, int y, int width, int height, String function) {
		// Three frames at fixed places in the strip: 0 normal, 1 mouse over, 2 pressed.
		super(iBackground, x, y, width, height, 3, 0);
		this.function = function;
		this.bVisible = true;
	}

	@Override
	public void render(Graphics2D g, int x, int y) {
		if (this.bVisible) {
			// Pressed takes priority over mouse over.
			this.renderTile(g, this.bPressed ? 2 : (this.bOver ? 1 : 0), x, y);
		}
	}

	public String getFunction() {
		return this.function;
	}

	public boolean isBVisible() {
		return this.bVisible;
	}

	public void setBVisible(boolean bVisible) {
		this.bVisible = bVisible;
		// Hiding clears both flags, so the button shows its normal frame when it becomes visible
		// again.
		if (!bVisible) {
			this.bOver = false;
			this.bPressed = false;
		}
	}

	public boolean isBOver() {
		return this.bOver;
	}

	public void setBOver(boolean bOver) {
		this.bOver = bOver;
	}

	public boolean isBPressed() {
		return this.bPressed;
	}

	public void setBPressed(boolean bPressed) {
		this.bPressed = bPressed;
	}

}
