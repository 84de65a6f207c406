/*
 * Checks map-file parsing. Levels are rows of comma-separated codes, a "solution" line starts that
 * level's solution grid, and blank lines separate levels. The map's name is the file name without
 * its extension. Reading a missing, unparsable or empty file must return false and keep the map
 * read before.
 */
package ralneDex.level;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RalneDexIOTest {

	@TempDir
	Path dir;

	private String write(String name, String text) throws Exception {
		Path file = this.dir.resolve(name);
		Files.writeString(file, text);
		return file.toString();
	}

	@Test
	public void readsLevelsWithAndWithoutSolution() throws Exception {
		RalneDexIO io = new RalneDexIO();
		// Two levels: a 3x3 level with a solution, then a 2x2 level with none and no trailing
		// blank line.
		assertTrue(io.readLevel(this.write("two.pri", "1,1,1\n1,3,1\n1,1,1\nsolution\n1,1,1\n1,0,1\n1,1,1\n\n1,1\n1,1\n")));
		assertEquals("two", io.getLevelName());
		assertEquals(2, io.getLevelSize());
		assertArrayEquals(new int[][] {{1, 1, 1}, {1, 3, 1}, {1, 1, 1}}, io.getLevel(0));
		assertArrayEquals(new int[] {1, 0, 1}, io.getSolveLevel(0)[1]);
		assertTrue(io.hasSolution(0));
		assertArrayEquals(new int[][] {{1, 1}, {1, 1}}, io.getLevel(1), "the last level needs no blank line");
		assertFalse(io.hasSolution(1));
		int[][] solved = {{1, 1}, {1, 0}};
		io.addSolution(solved, 1);
		// Changing the array after addSolution must not reach the stored solution.
		solved[1][1] = 7;
		assertArrayEquals(new int[] {1, 0}, io.getSolveLevel(1)[1], "a copy is kept");
	}

	@Test
	public void aMissingOrBrokenFileKeepsTheOldMap() throws Exception {
		RalneDexIO io = new RalneDexIO();
		assertTrue(io.readLevel("levels" + File.separator + "easy.pri"));
		assertFalse(io.readLevel(this.dir.resolve("none.pri").toString()));
		assertFalse(io.readLevel(this.write("broken.pri", "1,x,1\n")));
		assertFalse(io.readLevel(this.write("empty.pri", "\n\n")));
		assertEquals("easy", io.getLevelName());
		// The easy map has at least eight levels; its size shows the failed reads left it in
		// place.
		assertTrue(io.getLevelSize() >= 8);
	}

}
