/*
 * Turns a level given as a grid of int codes into a grid of entity objects placed at 32-pixel
 * steps. The constructor stores an image source and calls init, which loads one sprite sheet per
 * entity kind into the fields. loadLevel walks the grid row by row and asks addEntity for each
 * cell, and addEntity maps a code to an entity class plus a 32x32 tile cut from the matching
 * sheet. Code 0 and any code without a branch give null, so empty cells stay null in the result.
 */
package ralneDex.level;

import ralneDex.RalneDexImages;
import ralneDex.entity.RalneDexEntity;
import ralneDex.entity.RalneDexFader;
import ralneDex.entity.RalneDexLight;
import ralneDex.entity.RalneDexMirror;
import ralneDex.entity.RalneDexPrism;
import ralneDex.entity.RalneDexRadiator;
import ralneDex.entity.RalneDexSharing;
import ralneDex.entity.RalneDexStarz;
import ralneDex.entity.RalneDexWall;
import ralneDex.game.RalneDexAction;

import java.awt.image.BufferedImage;

/**
 * In this class the actual level will be devolped into the entities.
 * Each int equals on entitie who cover the original position on the map.
 * Here you cann find all possible entities and there number.
 */
public class RalneDexLevelLoad {

	/**
	 * Sprite sheets, one per entity kind, each sliced into 32x32 tiles by addEntity; each stays
	 * null until init loads it, and addEntity calls getSubimage on them, so a null sheet throws a
	 * NullPointerException for any code of that kind.
	 */
	private BufferedImage iWall;
	private BufferedImage iFader;
	private BufferedImage iMirror;
	private BufferedImage iPrism;
	private BufferedImage iRadiator;
	private BufferedImage iSharing;
	private BufferedImage iStarz;
	/**
	 * Image source read by init; when it is null, init loads nothing and every sheet stays null.
	 */
	private RalneDexImages image;

	public RalneDexLevelLoad(RalneDexImages image) {
		// The source must be stored before init runs, since init reads it.
		this.image = image;
		init();
	}

	/**
	 * Here must save all to use pictures
	 */
	public void init() {
		// Each sheet is requested only while its field is still null, so calling init again leaves
		// loaded sheets alone and requests only the missing ones.
		if (this.image != null) {
			if (this.iWall == null)
				this.iWall = this.image.getImageFromPath("images/wall.png", false);
			if (this.iFader == null)
				this.iFader = this.image.getImageFromPath("images/fader.png", false);
			if (this.iMirror == null)
				this.iMirror = this.image.getImageFromPath("images/mirror.png", false);
			if (this.iPrism == null)
				this.iPrism = this.image.getImageFromPath("images/prism.png", false);
			if (this.iRadiator == null)
				this.iRadiator = this.image.getImageFromPath("images/radiator.png", false);
			if (this.iSharing == null)
				this.iSharing = this.image.getImageFromPath("images/light_sharing.png", false);
			if (this.iStarz == null)
				this.iStarz = this.image.getImageFromPath("images/starz.png", false);
		}
	}

	/**
	 * From a level as an int matrix you build up the matrix of all entities
	 */
	public RalneDexEntity[][] loadLevel(int[][] level) {
		// The result takes its width from the first row, so the grid must have at least one row
		// and rows must be at least that long; a shorter row throws, and cells past that width in
		// a longer row are skipped.
		RalneDexEntity levelEntity[][] = new RalneDexEntity[level.length][level[0].length];
		for (int i = 0; i < levelEntity.length; i++) {
			for (int j = 0; j < levelEntity[0].length; j++) {
				// Column j is passed first, then row i, matching the parameter order of addEntity;
				// bAction is false, so no star gets its light time set while a level is loaded.
				levelEntity[i][j] = addEntity(j, i, level[i][j], false);
			}
		}
		return levelEntity;
	}

	/**
	 * Here you add a new entity to the entityMap. You need to say witch line and column is the position on the matrix
	 * and witch kind of entity is ti be inserted.
	 * 
	 * @param j
	 *            column (vertical) position
	 * @param i
	 *            line (horizontal) position
	 * @param level
	 *            kind of entity
	 * @return entity to insert on entityMap
	 */
	public RalneDexEntity addEntity(int j, int i, int level, boolean bAction) {
		// Stays null for code 0 and for any code that no branch matches, such as 43 or a negative
		// number.
		RalneDexEntity entity = null;

		if (level == 0) {
			entity = null;
		}

		else if (level == 8) {
			// Faders use codes 6 to 8, each tile from the top row of the fader sheet: 7 yellow at
			// x 0, 8 blue at x 32, 6 red at x 64. Every entity is placed at j * 32, i * 32, so row
			// 2, column 3 lands at x 96, y 64.
			entity = new RalneDexFader(this.iFader.getSubimage(32, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexLight.COLOR_BLUE);
		} else if (level == 6) {
			entity = new RalneDexFader(this.iFader.getSubimage(64, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexLight.COLOR_RED);
		} else if (level == 7) {
			entity = new RalneDexFader(this.iFader.getSubimage(0, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexLight.COLOR_YELLOW);
		}

		else if (level == 12) {
			// Sharing codes 11 to 14 take tiles at x (code - 11) * 32, so 11 is at 0 and 14 is at
			// 96.
			entity = new RalneDexSharing(this.iSharing.getSubimage(32, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexSharing.SHARING_UP_RIGHT_DOWN);
		} else if (level == 14) {
			entity = new RalneDexSharing(this.iSharing.getSubimage(96, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexSharing.SHARING_DOWN_LEFT_UP);
		} else if (level == 11) {
			entity = new RalneDexSharing(this.iSharing.getSubimage(0, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexSharing.SHARING_LEFT_UP_RIGHT);
		} else if (level == 13) {
			entity = new RalneDexSharing(this.iSharing.getSubimage(64, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexSharing.SHARING_RIGHT_DOWN_LEFT);
		}

		else if (level == 9) {
			// Mirror codes 9 and 10 take the first and second tile of the mirror sheet.
			entity = new RalneDexMirror(this.iMirror.getSubimage(0, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexMirror.MIRROR_UP_LEFT);
		} else if (level == 10) {
			entity = new RalneDexMirror(this.iMirror.getSubimage(32, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexMirror.MIRROR_UP_RIGHT);
		}

		else if (level == 42) {
			// Star codes 39 to 42 take tiles at x (code - 39) * 32: 39 white, 40 yellow, 41 red,
			// 42 blue. When bAction is true each star starts with its light time set to
			// RalneDexAction.STARS_LIGHT_TIME.
			entity = new RalneDexStarz(this.iStarz.getSubimage(96, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexStarz.STAR_BLUE);
			if (bAction)
				((RalneDexStarz) entity).setCurTimeLight(RalneDexAction.STARS_LIGHT_TIME);
		} else if (level == 41) {
			entity = new RalneDexStarz(this.iStarz.getSubimage(64, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexStarz.STAR_RED);
			if (bAction)
				((RalneDexStarz) entity).setCurTimeLight(RalneDexAction.STARS_LIGHT_TIME);
		} else if (level == 39) {
			entity = new RalneDexStarz(this.iStarz.getSubimage(0, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexStarz.STAR_WHITE);
			if (bAction)
				((RalneDexStarz) entity).setCurTimeLight(RalneDexAction.STARS_LIGHT_TIME);
		} else if (level == 40) {
			entity = new RalneDexStarz(this.iStarz.getSubimage(32, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexStarz.STAR_YELLOW);
			if (bAction)
				((RalneDexStarz) entity).setCurTimeLight(RalneDexAction.STARS_LIGHT_TIME);
		}

		else if (level == 4) {
			// Radiator codes 2 to 5 pass code - 2 as the last argument, and their tiles run 4, 5,
			// 2, 3 from x 0 to x 96; for example code 3 gives 1 and the tile at x 96.
			entity = new RalneDexRadiator(this.iRadiator.getSubimage(0, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					2);
		} else if (level == 5) {
			entity = new RalneDexRadiator(this.iRadiator.getSubimage(32, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					3);
		} else if (level == 2) {
			entity = new RalneDexRadiator(this.iRadiator.getSubimage(64, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					0);
		} else if (level == 3) {
			entity = new RalneDexRadiator(this.iRadiator.getSubimage(96, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					1);
		}

		else if (level == 1) {
			// The wall has a single tile at the sheet's origin.
			entity = new RalneDexWall(this.iWall.getSubimage(0, 0, 32, 32), j * 32, i * 32, 32, 32, 1);
		}

		else if (level == 37) {
			// Prism codes 15 to 38 stand for the 24 orderings of B, R, W and Y and come from a
			// sheet of 4 columns and 6 rows: with n = code - 15, the tile sits at x (n % 4) * 32
			// and y (n / 4) * 32. For code 37, n is 22, giving column 2 and row 5, so x 64 and y
			// 160.
			entity = new RalneDexPrism(this.iPrism.getSubimage(64, 160, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_BRWY);
		} else if (level == 18) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(96, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_BRYW);
		} else if (level == 28) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(32, 96, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_BWRY);
		} else if (level == 20) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(32, 32, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_BWYR);
		} else if (level == 26) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(96, 64, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_BYRW);
		} else if (level == 33) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(64, 128, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_BYWR);
		} else if (level == 21) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(64, 32, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_RBWY);
		} else if (level == 34) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(96, 128, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_RBYW);
		} else if (level == 24) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(32, 64, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_RWBY);
		} else if (level == 36) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(32, 160, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_RWYB);
		} else if (level == 30) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(96, 96, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_RYBW);
		} else if (level == 17) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(64, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_RYWB);
		} else if (level == 15) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(0, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_WBRY);
		} else if (level == 23) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(0, 64, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_WBYR);
		} else if (level == 31) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(0, 128, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_WRBY);
		} else if (level == 27) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(0, 96, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_WRYB);
		} else if (level == 35) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(0, 160, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_WYBR);
		} else if (level == 19) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(0, 32, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_WYRB);
		} else if (level == 38) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(96, 160, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_YBRW);
		} else if (level == 29) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(64, 96, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_YBWR);
		} else if (level == 22) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(96, 32, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_YRBW);
		} else if (level == 25) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(64, 64, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_YRWB);
		} else if (level == 16) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(32, 0, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_YWBR);
		} else if (level == 32) {
			entity = new RalneDexPrism(this.iPrism.getSubimage(32, 128, 32, 32), j * 32, i * 32, 32, 32, 1,
					RalneDexPrism.SORT_YWRB);
		}
		// Returns null for empty and unknown codes, so callers must check before using the entity.
		return entity;
	}

}
