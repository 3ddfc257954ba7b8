/*
 * Checks the stdio-like file layer the core reads through. FileReader.fopen opens a File over the
 * app's assets, the external data folder or both, depending on the data type set, and SavefileOpen
 * opens a SaveFile for writing or reading back. Tests call fgets, fread, fwrite, fseek, ftell,
 * feof and fclose and compare against lines.txt in the assets or files reached through
 * Game.external. Reads and writes return byte counts, fseek returns 0 or -1, and a failed open
 * returns null.
 */
package com.belsatec.mobileCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileReaderTest {

	/**
	 * Each test builds a new reader and sets its data type before any open, since that setting
	 * decides where fopen looks.
	 */
	private static FileReader reader(int dataType) {
		FileReader reader = new FileReader(RuntimeEnvironment.getApplication());
		reader.setDataType(dataType);
		return reader;
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/** The text of a buffer up to its 0 terminator or its end. */
	private static String text(byte[] buff, int len) {
		int end = 0;
		while (end < len && buff[end] != 0) {
			end++;
		}
		return new String(buff, 0, end, StandardCharsets.UTF_8);
	}

	/** Reads one line with fgets and a buffer of the given size, as the core does for long lines. */
	private static String line(File file, int size) {
		// Joins fgets chunks: a chunk that fills the whole buffer means the line may go on, a
		// shorter one ends it. With size 4, "first line" comes back as "firs", "t li", "ne". The
		// buffer is zeroed each time so text() finds the end of the new chunk.
		StringBuilder line = new StringBuilder();
		byte[] buff = new byte[size];
		while (true) {
			java.util.Arrays.fill(buff, (byte) 0);
			if (file.fgets(buff, size) == 0) {
				return line.toString();
			}
			String part = text(buff, size);
			line.append(part);
			if (part.length() < size) {
				return line.toString();
			}
		}
	}

	@Test
	public void assetsReadLinesBytesAndSeek() {
		FileReader reader = reader(FileReader.USE_ASSETS_DATA);
		// A leading slash and none name the same asset.
		File file = reader.fopen("/lines.txt", "r");
		assertEquals("first line", line(file, 64));
		// Ten characters plus the newline: fgets consumes the newline, which line() does not
		// return.
		assertEquals(11, file.ftell());
		assertEquals("second", line(file, 64));
		byte[] buff = new byte[8];
		// After "second" the read starts at 18, and bytes 18 to 20 are "end".
		assertEquals(3, file.fread(buff, 3));
		assertEquals("end", text(buff, 3));
		assertFalse(file.feof());
		// fseek(4, 2) puts the position at 18 and leaves 4 bytes to read, so the asset is 22 bytes
		// long and whence 2 with offset 4 lands 4 bytes before the end.
		assertEquals(0, file.fseek(4, 2));
		assertEquals(18, file.ftell());
		// Asking for 8 bytes with only 4 left returns 4 and sets feof.
		assertEquals(4, file.fread(buff, 8));
		assertTrue(file.feof());
		// From the start, offset 6 is the "l" of "line".
		assertEquals(0, file.fseek(6, 0));
		assertEquals(2, file.fread(buff, 2));
		assertEquals("li", text(buff, 2));
		// Whence 1 is relative: position 8 after the last read, minus 8, is 0.
		assertEquals(0, file.fseek(-8, 1));
		assertEquals(0, file.ftell());
		assertEquals(2, file.fread(buff, 2));
		assertEquals("fi", text(buff, 2));
		file.fclose();

		File longLines = reader.fopen("lines.txt", "r");
		// A 4-byte buffer splits each line over several fgets calls, and the joined result must
		// match the 64-byte reads.
		assertEquals("first line", line(longLines, 4));
		assertEquals("second", line(longLines, 4));
		longLines.fclose();

		// A missing asset gives null, not an empty File.
		assertNull(reader.fopen("missing.txt", "r"));
	}

	@Test
	public void externalFilesWriteReadAndSeek() throws Exception {
		FileReader reader = reader(FileReader.USE_EXTERNAL_DATA);
		Game.external("save.txt");
		// Mode "w" creates the file in the external data folder, which Game.external has already
		// made.
		File file = reader.fopen("/save.txt", "w");
		assertEquals(11, file.fwrite(bytes("hello world"), 11));
		file.fclose();

		file = reader.fopen("save.txt", "r");
		byte[] buff = new byte[16];
		assertEquals(11, file.fread(buff, 16));
		assertEquals("hello world", text(buff, 11));
		// Here whence 2 takes the signed offset: 11 - 2 = 9. A positive offset past the end fails
		// with -1 and leaves the position at 9.
		assertEquals(0, file.fseek(-2, 2));
		assertEquals(9, file.ftell());
		assertEquals(-1, file.fseek(1, 2));
		assertEquals(9, file.ftell());
		file.fclose();

		// Opening with "r+" and closing leaves the content intact, "a" appends after it, and "w"
		// truncates to 0 bytes.
		reader.fopen("save.txt", "r+").fclose();
		assertEquals("hello world", Files.readString(Game.external("save.txt").toPath()));
		file = reader.fopen("save.txt", "a");
		assertEquals(1, file.fwrite(bytes("!"), 1));
		file.fclose();
		assertEquals("hello world!", Files.readString(Game.external("save.txt").toPath()));
		reader.fopen("save.txt", "w").fclose();
		assertEquals(0, Game.external("save.txt").length());
	}

	@Test
	public void blendPrefersTheExternalFileAndFallsBackToTheAssets() throws Exception {
		FileReader reader = reader(FileReader.USE_BLEND_DATA);
		// With blend data, an external file of the same name wins over the asset.
		Files.write(Game.external("lines.txt").toPath(), bytes("outside\n"));
		assertEquals("outside", line(reader.fopen("lines.txt", "r"), 64));
		assertTrue(Game.external("lines.txt").delete());
		// Once the external file is deleted, the same name falls back to the asset.
		assertEquals("first line", line(reader.fopen("lines.txt", "r"), 64));
	}

	@Test
	public void saveFilesWriteThenReadAcrossTheBufferAndSeek() {
		FileReader reader = reader(FileReader.USE_ASSETS_DATA);
		StringBuilder content = new StringBuilder();
		for (int i = 0; i < 150; i++) {
			content.append(String.format("line %04d\n", i));
		}
		// false opens for writing and true for reading back; "/slot.sav" and "slot.sav" reach the
		// same save.
		SaveFile save = reader.SavefileOpen("/slot.sav", false);
		assertEquals(1500, save.fwrite(bytes(content.toString()), 1500));
		save.fclose();

		save = reader.SavefileOpen("slot.sav", true);
		byte[] buff = new byte[1000];
		// Reads of 1000 and then 100 bytes; the 100 must be bytes 1000 to 1099 of what was
		// written.
		assertEquals(1000, save.fread(buff, 1000));
		assertEquals(100, save.fread(buff, 100));
		assertEquals(content.substring(1000, 1100), new String(buff, 0, 100, StandardCharsets.UTF_8));
		assertEquals(1100, save.ftell());
		assertEquals(0, save.fseek(0, 2));
		assertEquals(1500, save.ftell());
		assertEquals(0, save.fseek(0, 0));
		assertEquals(10, save.fread(buff, 10));
		assertEquals("line 0000\n", new String(buff, 0, 10, StandardCharsets.UTF_8));
		assertEquals(0, save.fseek(5, 1));
		assertEquals(4, save.fread(buff, 4));
		assertEquals("0001", new String(buff, 0, 4, StandardCharsets.UTF_8));

		int lines = 0;
		while (lines < 200 && save.fgets(buff, 64) == 1) {
			lines++;
		}
		assertEquals(149, lines);
		assertTrue(save.feof());
		// Seeking back to the start after end of file reads from the top again.
		assertEquals(0, save.fseek(0, 0));
		assertEquals(10, save.fread(buff, 10));
		assertEquals("line 0000\n", new String(buff, 0, 10, StandardCharsets.UTF_8));
		save.fclose();

		// Reading a save that was never written gives null.
		assertNull(reader.SavefileOpen("none.sav", true));
	}
}
