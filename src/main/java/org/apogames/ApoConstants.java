package org.apogames;

/**
 * Settings shared by the whole program
 */
public class ApoConstants {

	/**
	 * true when the game runs as an applet in a browser; RalneDexApplet sets it
	 */
	public static boolean B_APPLET = false;

}
