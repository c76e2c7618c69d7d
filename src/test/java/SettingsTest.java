/*
 * Drives the MIDlet through Emulator to check that a saved bookmark and the translation choice
 * survive a restart with the record store kept in files. One static screen is shared by both
 * tests, and each restart replaces it. Restarts reuse the same home, so anything saved earlier
 * comes back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;

import org.junit.BeforeClass;
import org.junit.Test;

/** The bookmark and the translation setting, kept in the record store across a restart. */
public class SettingsTest
{
	private static MainScreen screen;

	@BeforeClass
	public static void startMidlet() throws Exception
	{
		// the record store is kept in files under a home of this test's own
		File home = File.createTempFile("home", "");
		// createTempFile only reserves a unique name; deleting the empty file leaves that path
		// free for the record store.
		home.delete();
		// Set before the first start, so no run reads or writes the real home.
		System.setProperty("user.home", home.getPath());
		screen = Emulator.start("--rms", "file");
	}

	@Test
	public void bookmarkIsKeptAcrossARestart() throws Exception
	{
		Emulator.press("Goto Bookmark");
		assertEquals("No bookmark has been saved yet", screen.alertText);
		Emulator.key(Canvas.FIRE);
		Emulator.open(18);
		Emulator.key(Canvas.DOWN);
		Emulator.key(Canvas.DOWN);
		Emulator.press("Save Bookmark");
		screen = Emulator.start("--rms", "file");
		// After a restart the index shows, not the bookmarked surah.
		assertTrue(screen.showingIndex);
		Emulator.press("Goto Bookmark");
		assertEquals(18, screen.selectedSurahIndex);
		// Two DOWN presses from page 1 reached page 3, which the bookmark restores.
		assertEquals(3, MainScreen.currSurahPage);
	}

	@Test
	public void translationChoiceLaysTheSurahOutAgain() throws Exception
	{
		Emulator.open(1);
		int pages = screen.surahPages;
		choose(Constants.lang1, "Ok");
		// Choosing lang1 must leave only language-2 lines and fewer pages than the two-language
		// layout measured above.
		assertFalse(has(1) || !has(2) || screen.surahPages >= pages);
		choose(Constants.lang1_lang2, "Cancel");
		// Cancel keeps option 1, set by the earlier Ok.
		assertEquals(1, screen.translationOption);
		choose(Constants.lang2, "Ok");
		assertFalse(has(2) || !has(1));
		screen = Emulator.start("--rms", "file");
		// Polls up to 50 times, 100 ms apart, until the restarted screen reports option 2.
		for (int i = 0; i < 50 && screen.translationOption != 2; i++) Thread.sleep(100);
		Emulator.open(1);
		assertFalse(has(2));
		choose(Constants.lang1_lang2, "Ok");
		// With both languages again, the page count equals the first layout's.
		assertTrue(has(1) && has(2) && screen.surahPages == pages);
	}

	private static void choose(String label, String button) throws Exception
	{
		Emulator.press("Translation Settings");
		ChoiceGroup choice = (ChoiceGroup) Emulator.form().get(0);
		// Selects the entry whose label matches and clears every other one, so an unknown label
		// leaves nothing selected.
		for (int i = 0; i < choice.size(); i++) choice.setSelectedIndex(i, choice.getString(i).equals(label));
		Emulator.press(button);
	}

	/** Whether the open surah has a line in that language. */
	private static boolean has(int language)
	{
		// Lines run from 1 through displayedLines inclusive.
		for (int line = 1; line <= MainScreen.displayedLines; line++)
			if (MainScreen.languageInLine[line] == language) return true;
		return false;
	}
}
