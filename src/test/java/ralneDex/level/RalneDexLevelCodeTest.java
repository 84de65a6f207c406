/*
 * Checks level codes. Each level from 0 to 150 must encode to six characters and decode back.
 * Null, too-short codes and codes that fail decoding give -1.
 */
package ralneDex.level;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class RalneDexLevelCodeTest {

	@Test
	public void everyCodeDecodesToItsLevel() {
		for (int level = 0; level <= 150; level++) {
			// Twenty codes are made per level, so every code produced for that level must decode,
			// not just the first.
			for (int i = 0; i < 20; i++) {
				String code = RalneDexLevelCode.getLevelCode(level);
				assertEquals(6, code.length(), code);
				assertEquals(level, RalneDexLevelCode.decodeLevelCode(code), code);
			}
		}
	}

	@Test
	public void wrongCodesGiveMinusOne() {
		assertEquals(-1, RalneDexLevelCode.decodeLevelCode(null));
		assertEquals(-1, RalneDexLevelCode.decodeLevelCode("abc"));
		assertEquals(-1, RalneDexLevelCode.decodeLevelCode("abc12d"), "two digits");
		assertEquals(31, RalneDexLevelCode.decodeLevelCode("abC3ca"), "lowercase adds 0-25, uppercase first three 26 on");
	}

}
