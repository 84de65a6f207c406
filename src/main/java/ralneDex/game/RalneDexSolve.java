/*
 * A hint overlay for one move: render frames the piece's current spot in red and its target cell
 * in green, then joins the two with a yellow line. The target cell is turned into pixels once in
 * the constructor, and every other method is empty.
 */
package ralneDex.game;

import ralneDex.entity.RalneDexEntity;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class RalneDexSolve implements RalneDexInterface {
	
	private RalneDexEntity entity;
	private int solveX;
	private int solveY;
	
	public RalneDexSolve(RalneDexEntity entity, int solveX, int solveY) {
		this.entity = entity;
		// Cells become pixels here, e.g. cell 3 gives 96, so they can be compared directly with
		// the entity's getX and getY.
		this.solveX = solveX*32;
		this.solveY = solveY*32;
	}
	
	@Override
	public void init() {

	}
	
	@Override
	public void mouseActionDraggedReleased(int x, int y, int mouseType, boolean released) {

	}
	
	@Override
	public void mouseActionPressed(int x, int y) {

	}

	@Override
	public void thinkMouseFunction() {
		
	}
	
	@Override
	public void think(int delta) {

	}

	@Override
	public void render(Graphics2D g, int x, int y) {
		// The caller's stroke is saved and put back on both return paths.
		Stroke stroke = g.getStroke();
		g.setStroke(new BasicStroke(2f));
		if (this.entity != null) {
			g.setColor(Color.red);
			g.drawRoundRect((int)(this.entity.getX()+x), (int)(this.entity.getY()+y), 32, 32, 9, 9);
		} else {
			// With no entity, only the target square is drawn.
			System.out.println("Entity == null");
		}
		g.setColor(Color.green);
		g.drawRoundRect((this.solveX+x), (this.solveY+y), 32, 32, 9, 9);
		if (this.entity == null) {
			g.setStroke(stroke);
			return;
		}
		g.setColor(Color.yellow);
		// A piece above the target links its bottom middle to the target's top middle, and one
		// below links its top to the target's bottom. One in the same row links the facing sides.
		// When both coordinates match, no line is drawn.
		if (this.entity.getX() < this.solveX) {
			if (this.entity.getY() < this.solveY) {
				g.drawLine((int)(this.entity.getX()+x+16f), (int)(this.entity.getY()+y+32f), this.solveX+x+16, this.solveY+y);
			} else if (this.entity.getY() > this.solveY) {
				g.drawLine((int)(this.entity.getX()+x+16f), (int)(this.entity.getY()+y), this.solveX+x+16, this.solveY+32+y);
			} else {
				g.drawLine((int)(this.entity.getX()+x+32f), (int)(this.entity.getY()+y+16f), this.solveX+x, this.solveY+y+16);
			}
		} else if (this.entity.getX() == this.solveX) {
			if (this.entity.getY() < this.solveY) {
				g.drawLine((int)(this.entity.getX()+x+16f), (int)(this.entity.getY()+y+32f), this.solveX+x+16, this.solveY+y);
			} else if (this.entity.getY() > this.solveY) {
				g.drawLine((int)(this.entity.getX()+x+16f), (int)(this.entity.getY()+y), this.solveX+x+16, this.solveY+y+32);
			}
		} else if (this.entity.getX() > this.solveX) {
			if (this.entity.getY() < this.solveY) {
				g.drawLine((int)(this.entity.getX()+x+16f), (int)(this.entity.getY()+y+32f), this.solveX+x+16, this.solveY+y);
			} else if (this.entity.getY() > this.solveY) {
				g.drawLine((int)(this.entity.getX()+x+16f), (int)(this.entity.getY()+y), this.solveX+x+16, this.solveY+32+y);
			} else {
				g.drawLine((int)(this.entity.getX()+x), (int)(this.entity.getY()+y+16f), this.solveX+x+32, this.solveY+y+16);
			}
		}
		g.setStroke(stroke);
	}

}
