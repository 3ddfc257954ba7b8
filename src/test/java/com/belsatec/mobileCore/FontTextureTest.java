/*
 * Checks that FontTexture collects distinct characters and lays them out in a texture atlas. A
 * font comes from FontTextureManager.createFont and addString adds characters. calSize sizes the
 * atlas, and getFontTexture and getGlyphData then fill arrays of that size. drawInside runs that
 * sequence and checks each glyph's rectangle against the atlas bounds; release either keeps the
 * character set for another draw or clears it.
 */
package com.belsatec.mobileCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Text is measured by native graphics only; this class loads no natives of the game's own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontTextureTest {

	private static FontTexture font(int size, int glyphs) {
		FontTexture font = new FontTextureManager().createFont("Arial", size);
		StringBuilder text = new StringBuilder();
		for (char c = '!'; text.length() < glyphs; c = (c == '~') ? '\u00c0' : (char) (c + 1)) {
			text.append(c);
		}
		font.addString(text.toString());
		return font;
	}

	/** Draws the atlas and checks that every glyph lies inside it; returns the lit pixels. */
	private static int drawInside(FontTexture font) {
		// calSize must come before the size getters and the fills, which work at the width and
		// height it sets.
		font.calSize();
		int width = font.getTexWidth();
		int height = font.getTexHeight();
		int[] data = new int[width * height];
		font.getFontTexture(data, width, height);
		// Nine ints per glyph, starting with the character code; entries 1 and 3 summed must fit
		// the width, and entries 2 and 4 the height.
		int[] glyphs = new int[9 * font.getGlyphNum()];
		font.getGlyphData(glyphs, glyphs.length);
		for (int i = 0; i < font.getGlyphNum(); i++) {
			String glyph = "glyph " + (char) glyphs[i * 9];
			assertTrue(glyph, glyphs[i * 9 + 1] + glyphs[i * 9 + 3] <= width);
			assertTrue(glyph, glyphs[i * 9 + 2] + glyphs[i * 9 + 4] <= height);
		}
		int lit = 0;
		for (int pixel : data) {
			lit += pixel != 0 ? 1 : 0;
		}
		return lit;
	}

	@Test
	public void addStringCountsEachCharacterOnce() {
		FontTexture font = new FontTextureManager().createFont("Arial", 12);
		// Six distinct characters, among them a line break pair and a space, yet four glyphs:
		// repeated characters and some of these are not counted.
		font.addString("abca\r\nb c");
		assertEquals(4, font.getGlyphNum());
		// An unknown encoding name adds nothing and does not throw.
		font.addString("xyz", "no-such-encoding");
		assertEquals(4, font.getGlyphNum());
	}

	@Test
	public void atlasHoldsEveryGlyphOverSeveralRows() {
		FontTexture font = font(24, 150);
		assertTrue(drawInside(font) > 0);
		// Taller than two 24-pixel rows, so 150 glyphs wrap onto at least three rows.
		assertTrue(font.getTexHeight() > 2 * 24);
	}

	@Test
	public void releaseKeepsTheCharactersUnlessAllAreReleased() {
		FontTexture font = font(24, 20);
		drawInside(font);
		// release(false) keeps all 20 characters and a second draw still lights pixels;
		// release(true) drops them.
		font.release(false);
		assertEquals(20, font.getGlyphNum());
		assertTrue(drawInside(font) > 0);
		font.release(true);
		assertEquals(0, font.getGlyphNum());
	}
}
