/*
 * A movable piece tagged with one of 24 colour orders; it stores the code and does nothing in
 * think.
 */
package ralneDex.entity;

import java.awt.image.BufferedImage;

public class RalneDexPrism extends RalneDexEntity {
	
	/**
	 * Codes 0 to 23 cover all 24 orders of W, B, R and Y. Each block of four starts with one order
	 * and then moves the last letter to the front each step, e.g. WBRY, YWBR, RYWB, BRYW.
	 */
	public static final int SORT_WBRY = 0;
	public static final int SORT_YWBR = 1;
	public static final int SORT_RYWB = 2;
	public static final int SORT_BRYW = 3;
	
	public static final int SORT_WYRB = 4;
	public static final int SORT_BWYR = 5;
	public static final int SORT_RBWY = 6;
	public static final int SORT_YRBW = 7;
	
	public static final int SORT_WBYR = 8;
	public static final int SORT_RWBY = 9;
	public static final int SORT_YRWB = 10;
	public static final int SORT_BYRW = 11;
	
	public static final int SORT_WRYB = 12;
	public static final int SORT_BWRY = 13;
	public static final int SORT_YBWR = 14;
	public static final int SORT_RYBW = 15;
	
	public static final int SORT_WRBY = 16;
	public static final int SORT_YWRB = 17;
	public static final int SORT_BYWR = 18;
	public static final int SORT_RBYW = 19;
	
	public static final int SORT_WYBR = 20;
	public static final int SORT_RWYB = 21;
	public static final int SORT_BRWY = 22;
	public static final int SORT_YBRW = 23;
	
	/**
	 * Any int is accepted here; only 0 to 23 match a SORT_* code.
	 */
	private int sort;
	
	public RalneDexPrism(BufferedImage background, float x, float y, float width, float height, int tiles, int sort) {
		super(background, x, y, width, height, tiles, true);
		this.setSort(sort);
	}
	
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	@Override
	public void think(int delta) {
		
	}

}
