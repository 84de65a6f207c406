/*
 * Runs the game in applet mode against a local JDK HTTP server that serves files from the levels
 * folder under /maps/. Entering normal mode must request exactly /maps/easy.pri. The loaded map
 * must match the same file read from disk, and buttons 0, 3, 7 and 8 must be hidden. Playing the
 * map's solution must then win.
 */
package ralneDex.game;

import static org.junit.jupiter.api.Assertions.*;

import ralneDex.RalneDexConstants;
import ralneDex.RalneDexMain;
import ralneDex.level.RalneDexIO;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apogames.ApoConstants;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The game as the applet runs it: maps come over HTTP
 */
public class RalneDexGameAppletTest {

	private HttpServer server;
	/**
	 * Kept so reset can put the shared static back after the test replaces it.
	 */
	private final String levelsUrl = RalneDexConstants.LEVELS_URL;

	/**
	 * B_APPLET and LEVELS_URL are statics seen by every later test, so both are restored after
	 * each test. stop(0) closes the server without waiting for open exchanges.
	 */
	@AfterEach
	public void reset() {
		ApoConstants.B_APPLET = false;
		RalneDexConstants.LEVELS_URL = this.levelsUrl;
		this.server.stop(0);
	}

	@Test
	public void readsTheMapFromTheServerAndHidesDesktopButtons() throws Exception {
		List<String> asked = new ArrayList<String>();
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		this.server.createContext("/maps/", exchange -> {
			asked.add(exchange.getRequestURI().getPath());
			// substring(6) drops the six characters of "/maps/", so a request for /maps/easy.pri
			// reads levels/easy.pri.
			byte[] body = Files.readAllBytes(Path.of("levels", exchange.getRequestURI().getPath().substring(6)));
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		this.server.start();
		ApoConstants.B_APPLET = true;
		RalneDexConstants.LEVELS_URL = "http://127.0.0.1:" + this.server.getAddress().getPort() + "/maps/";

		RalneDexGame game = new RalneDexGame((RalneDexMain)null);
		game.init();
		game.setNormalMode();
		assertEquals(List.of("/maps/easy.pri"), asked);
		RalneDexIO file = new RalneDexIO();
		assertTrue(file.readLevel("levels/easy.pri"));
		assertEquals(file.getLevelSize(), game.getIo().getLevelSize());
		assertArrayEquals(file.getLevel(0), game.getLevel().getOriginalLevel());
		for (int i : new int[] {0, 3, 7, 8}) {
			assertFalse(game.getButtons()[i].isBVisible(), "button " + i);
		}
		RalneDexGameTest.playSolution(game);
		assertTrue(game.getLevel().isBWin());
	}

}
