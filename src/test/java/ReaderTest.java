/*
 * Starts the MIDlet once and checks the index, paging through a surah, the line and page tables
 * that MainScreen.layoutSurah builds, and the Arabic joining forms. It reads MainScreen's fields
 * and the pixels of screens painted into images. The tables are static and are rebuilt on each
 * open, so each test first opens its surah through Emulator.open and only then reads them. What
 * the first screen shows and carries is captured in startMidlet, before any test can change it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start, the index and reading a surah, and the layout rules they rest on. */
public class ReaderTest
{
	private static MainScreen screen;
	private static boolean startedOnIndex;
	private static String startCommands;

	@BeforeClass
	public static void startMidlet() throws Exception
	{
		screen = Emulator.start();
		startedOnIndex = screen.showingIndex && Emulator.current() == screen;
		startCommands = Emulator.commands();
	}

	@Test
	public void startsOnTheIndexWithTheCommands() throws Exception
	{
		assertTrue(startCommands, startedOnIndex);
		assertEquals("Index;Goto Bookmark;Help;Tell a friend;Translation Settings;About;Exit;", startCommands);
	}

	@Test
	public void indexMovesScrollsAndOpens() throws Exception
	{
		Emulator.open(2);
		Emulator.press("Index");
		// From surah 2, three UPs stop at 1, because selectSurah clamps the mark to 1..114.
		for (int i = 0; i < 3; i++) Emulator.key(Canvas.UP);
		assertEquals(1, screen.selectedSurahIndex);
		// The first row's y is fontHeight + 1, and the selector is drawn at y + fontHeight / 2 -
		// 4, so x 1 at 1.5 fontHeight falls on it.
		assertTrue(Emulator.pixel(Emulator.paint(), 1, screen.fontHeight * 3 / 2) != 0xFFFFFF);
		// 120 DOWNs are more than the 113 steps needed; the mark holds at 114, and indexTop moves
		// so that 114 sits on the last row.
		for (int i = 0; i < 120; i++) Emulator.key(Canvas.DOWN);
		assertEquals(114, screen.selectedSurahIndex);
		// the list has scrolled: the marker stands on the last row
		Image index = Emulator.paint();
		// The first row's y plus indexRows() - 1 rows; e.g. fontHeight 16 and height 320 give 18
		// rows, so 17 + 16 * 17 = 289.
		int lastRow = screen.fontHeight + 1 + screen.fontHeight * ((screen.screen_height - screen.fontHeight - 1) / screen.fontHeight - 1);
		assertTrue(Emulator.pixel(index, 1, lastRow + screen.fontHeight / 2) != 0xFFFFFF);
		// y = lastRow - 1 maps to n = indexTop + indexRows() - 2, which is 113; the first tap
		// marks it, and the second opens it.
		screen.pointerPressed(20, lastRow - 1);
		assertEquals(113, screen.selectedSurahIndex);
		screen.pointerPressed(20, lastRow - 1);
		assertTrue(screen.surahSelected && !screen.showingIndex);
		assertEquals(113, screen.selectedSurahIndex);
		Emulator.press("Index");
		assertTrue(screen.showingIndex);
	}

	@Test
	public void readsPagesWithTheScrollBar() throws Exception
	{
		Emulator.open(2);
		assertEquals(1, MainScreen.currSurahPage);
		assertEquals(1, MainScreen.languageInLine[1]);
		assertEquals(2, MainScreen.languageInLine[2]);
		assertEquals(1, MainScreen.ayatNumberOfLine[2]);
		Image page = Emulator.paint();
		// the bismillah stands above the first row of surah 2; verse 2 is shaded
		assertTrue(firstInk(page) >= screen.surahDisplayableAreaTop);
		assertTrue(shaded(page));
		Emulator.key(Canvas.DOWN);
		Emulator.key(Canvas.RIGHT);
		Emulator.key(Canvas.UP);
		// DOWN and RIGHT each go forward a page and UP goes back one, which leaves page 2.
		assertEquals(2, MainScreen.currSurahPage);
		int x = screen.screen_width - 1, bottom = screen.screen_height - 1;
		// A tap at the bottom of the bar's container maps to the last page.
		screen.pointerPressed(x, bottom);
		assertEquals(screen.surahPages, MainScreen.currSurahPage);
		// paint runs scrollBar.Repaint for a surah page, as the host would, before the thumb is
		// hit-tested.
		Emulator.paint();
		assertTrue(screen.scrollBar.isScrollBarDragged(x, bottom) && !screen.scrollBar.isScrollBarDragged(x, 0));
		screen.pointerPressed(x, 0);
		assertEquals(1, MainScreen.currSurahPage);
		Emulator.paint();
		screen.pointerPressed(x, 0);
		// The second tap lands on the thumb at the top, so dragging is set, and dragging to
		// mid-height gives a page strictly inside the surah.
		screen.pointerDragged(x, bottom / 2);
		assertTrue(MainScreen.currSurahPage > 1 && MainScreen.currSurahPage < screen.surahPages);
		Emulator.open(1);
		// layoutSurah starts surah 1 at y 2 rather than below the bismillah.
		assertTrue(firstInk(Emulator.paint()) < screen.surahDisplayableAreaTop);
	}

	private static int firstInk(Image page)
	{
		for (int y = 0; ; y++)
			for (int x = 0; x < screen.screen_width - screen.scrollBarWidth; x++)
				if (Emulator.pixel(page, x, y) != 0xFFFFFF) return y;
	}

	private static boolean shaded(Image page)
	{
		for (int y = 0; y < screen.screen_height; y++)
			if (Emulator.pixel(page, 1, y) == 0xDDFFDD) return true;
		return false;
	}

	/** Every page ends within the screen, and the pages' lines give back each part's text whole. */
	@Test
	public void pagesAndLinesMeetWithNoneLostOrRepeated() throws Exception
	{
		Emulator.open(2);
		assertEquals(1, MainScreen.pageLineMap[1]);
		assertEquals(MainScreen.displayedLines + 1, MainScreen.pageLineMap[screen.surahPages + 1]);
		// The image is 60 pixels taller than the screen, so anything drawn past the bottom would
		// leave ink on row screen_height + 2.
		Image tall = Image.createImage(screen.screen_width, screen.screen_height + 60);
		for (int page = 1; page <= screen.surahPages; page++)
		{
			assertTrue(MainScreen.pageLineMap[page + 1] > MainScreen.pageLineMap[page]);
			MainScreen.currSurahPage = page;
			screen.paint(tall.getGraphics());
			for (int x = 0; x < screen.screen_width; x++)
				assertEquals("page " + page, 0xFFFFFF, Emulator.pixel(tall, x, screen.screen_height + 2));
		}
		String text = "", expected = "";
		for (int line = 1; line <= MainScreen.displayedLines; line++)
		{
			screen.LoadSurahFile(MainScreen.pagePartMap[line]);
			// Each entry keeps the start in its upper bits and the length in its low 10 bits.
			int start = (int) (MainScreen.surahLineIndexes[line] >> 10);
			int length = (int) (MainScreen.surahLineIndexes[line] & 0x3ff);
			// A verse's first line follows the '\n' of the text before it, since byte 0 of a part
			// starts no line. Later lines of the same text are joined with the one space that
			// addLines skips at each break.
			boolean first = screen.surahData[start - 1] == '\n';
			text += (first ? "\n" : " ") + new String(screen.surahData, start, length, "ISO-8859-1");
			if (first) expected += "\n" + new String(screen.surahData, start, indexOf(screen.surahData, start) - start, "ISO-8859-1");
		}
		assertEquals(expected, text);
		// Surah 2 has 286 verses, and each gives an Arabic and a translation text, so the joined
		// text holds 572 breaks.
		assertEquals(286 * 2, text.split("\n").length - 1);
	}

	private static int indexOf(byte[] data, int from)
	{
		while (data[from] != '\n') from++;
		return from;
	}

	/** Paging down crosses from one part file to the next. */
	@Test
	public void pagingCrossesIntoTheNextPartFile() throws Exception
	{
		Emulator.open(2);
		int part = 1;
		// Pages down until the page's last line lies in part 2; each paint lets the page's lines
		// be drawn from their own part file.
		while (MainScreen.pagePartMap[MainScreen.pageLineMap[MainScreen.currSurahPage + 1] - 1] == part)
		{
			Emulator.key(Canvas.DOWN);
			Emulator.paint();
		}
		assertEquals(2, screen.currSurahPart);
		// A verse number above 1 on part 2 shows that the verses go on from part 1 rather than
		// starting again.
		assertTrue(MainScreen.ayatNumberOfLine[MainScreen.pageLineMap[MainScreen.currSurahPage + 1] - 1] > 1);
	}

	@Test
	public void lettersTakeTheirJoiningForms() throws Exception
	{
		// bism-i allah-i with its vowel signs: b s m, a space, alef wasla l l h
		int[] word = { 0x28, 0x50, 0x33, 0x52, 0x45, 0x50, -1, 0x71, 0x44, 0x44, 0x51, 0x4E, 0x47, 0x50 };
		screen.surahData = new byte[word.length];
		// Each value becomes byte 0x80 + value, and -1 becomes a space; letterOf then gives value
		// - 0x21 as the place in LETTER_FORMS.
		for (int i = 0; i < word.length; i++) screen.surahData[i] = (byte) (word[i] < 0 ? ' ' : 0x80 + word[i]);
		screen.surahBytes = word.length;
		int[] symbols = new int[word.length];
		boolean[] type = new boolean[1];
		for (int i = 0; i < word.length; i++) symbols[i] = screen.getTypeOfSymbol(i, type);
		// b is place 7, whose form count is 4. The counts before it sum to 15, and it joins the
		// next letter, so its code is 0x80 + 15 + 2 = 0x91. Alef wasla follows a space, so nothing
		// joins it. It is drawn as alef, place 6, whose counts before it sum to 13, giving 0x8D.
		// Marks give 0.
		assertArrayEquals(new int[] { 0x91, 0, 0xB4, 0, 0xE2, 0, ' ', 0x8D, 0xDF, 0xE0, 0, 0, 0xEA, 0 }, symbols);
	}
}
