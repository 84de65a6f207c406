package org.apogames.help;

/**
 * Small helpers
 */
public class ApoHelp {

	/**
	 * A time in ms as minutes and seconds, for example 299000 gives "4:59"
	 */
	public static String getTimeToDraw(int time) {
		if (time < 0) {
			time = 0;
		}
		int sec = time / 1000;
		return (sec / 60) + ":" + ((sec % 60 < 10) ? "0" : "") + (sec % 60);
	}

}
