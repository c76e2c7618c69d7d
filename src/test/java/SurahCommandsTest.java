/*
 * Checks the surah screen's commands through Emulator against one MainScreen started once for the
 * class. It covers the command list on a surah and on the index, Goto End and Goto Start, going to
 * a verse by number, and a Pro-only alert. Each test first opens surah 2, so none depends on where
 * an earlier test left the screen. A verse's placement is checked through the static line and page
 * tables.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The commands of the surah screen. */
public class SurahCommandsTest
{
	private static MainScreen screen;

	@BeforeClass
	public static void startMidlet() throws Exception
	{
		screen = Emulator.start();
	}

	@Test
	public void surahCommandsShowOnlyOnTheSurah() throws Exception
	{
		Emulator.open(2);
		// Labels are compared as one string, in menu order, each followed by ';'.
		assertEquals("Save Bookmark;Verse..;Index;Goto Bookmark;Goto End;Goto Start;Find in Chapter...;"
			+ "Find in All Chapters;Show Last Results;Search Options...;Jump to Chapter;Zoom In;Zoom Out;Help;"
			+ "Tell a friend;Read Tafsir;Translation Settings;About;Exit;", Emulator.commands());
		Emulator.press("Index");
		// On the index the surah-only commands drop out.
		assertEquals("Index;Goto Bookmark;Help;Tell a friend;Translation Settings;About;Exit;", Emulator.commands());
	}

	@Test
	public void gotoEndAndStart() throws Exception
	{
		Emulator.open(2);
		Emulator.press("Goto End");
		// The last page's last displayed line belongs to verse 286, the last of surah 2.
		assertEquals(screen.surahPages, MainScreen.currSurahPage);
		assertEquals(286, MainScreen.ayatNumberOfLine[MainScreen.displayedLines]);
		Emulator.press("Goto Start");
		assertEquals(1, MainScreen.currSurahPage);
		Emulator.paint();
		// After a repaint, a drag at the top-right corner must hit the scroll bar.
		assertTrue(screen.scrollBar.isScrollBarDragged(screen.screen_width - 1, 0));
	}

	@Test
	public void verseOpensThePageThatHoldsIt() throws Exception
	{
		Emulator.open(2);
		verse("255");
		assertShows(255);
		assertNull(screen.alertText);
	}

	private static void assertShows(int verse)
	{
		// The verse's line is one past its ayatInLine entry. It must fall in the current page's
		// range, from pageLineMap[page] up to but not including pageLineMap[page + 1], and carry
		// that verse number.
		int line = MainScreen.ayatInLine[verse] + 1;
		assertTrue(MainScreen.pageLineMap[MainScreen.currSurahPage] <= line);
		assertTrue(line < MainScreen.pageLineMap[MainScreen.currSurahPage + 1]);
		assertEquals(verse, MainScreen.ayatNumberOfLine[line]);
	}

	@Test
	public void verseNumberChecks() throws Exception
	{
		Emulator.open(2);
		String[] entries = { "", "0", "287", "286" };
		// Empty input and 0 are invalid, 287 is past the last verse, and 286 raises no alert.
		String[] alerts = { Constants.invalid_verse, Constants.invalid_verse, Constants.verse_not_found, null };
		for (int i = 0; i < entries.length; i++)
		{
			verse(entries[i]);
			assertEquals(entries[i], alerts[i], screen.alertText);
			Emulator.key(Canvas.FIRE);
		}
		// Only the last entry, 286, moved the page.
		assertShows(286);
	}

	private static void verse(String number) throws Exception
	{
		Emulator.enter("Verse..", Constants.goto_verse, number);
	}

	@Test
	public void proOnlyCommandShowsItsAlert() throws Exception
	{
		Emulator.open(2);
		Emulator.press("Zoom In");
		assertTrue(screen.alertText.startsWith("This feature is only available in QuranReader Pro"));
		assertEquals("Feature not available", screen.alertTitle);
	}
}
