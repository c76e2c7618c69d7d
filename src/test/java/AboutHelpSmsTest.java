/*
 * Drives the running MIDlet through Emulator: it picks commands by their labels and reads the
 * screen on show, the form it opened, or the message box that MainScreen draws on itself. The
 * MIDlet starts once for the whole class, so tests that type into a form first put away any
 * message left by an earlier test. The Exit test starts the MIDlet again at its end, so that tests
 * run after it still find a live screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** About, Help, Tell a friend through the SMS stand-in, and Exit. */
public class AboutHelpSmsTest
{
	@BeforeClass
	public static void startMidlet() throws Exception
	{
		Emulator.start();
	}

	@Test
	public void aboutOpensItsSixPagesAndGoesBack() throws Exception
	{
		Emulator.press("About");
		AboutUs about = (AboutUs) Emulator.shown(AboutUs.class);
		String[] titles = { "About Quran Reader Basic", "Legal Rights", "Earn $$", "More Islamic Software",
			"Promote QRApp.example", "Support QRApp.example" };
		for (int i = 0; i < titles.length; i++)
		{
			// FIRE opens the entry under the cursor, and DOWN after Back moves to the next one, so
			// pass i expects the page with title i.
			about.keyPressed(about.getKeyCode(Canvas.FIRE));
			assertEquals(titles[i], Emulator.form().getTitle());
			Emulator.press("Back");
			Emulator.shown(AboutUs.class);
			about.keyPressed(about.getKeyCode(Canvas.DOWN));
		}
		Emulator.press("Back");
		assertSame(Emulator.screen, Emulator.shown(MainScreen.class));
	}

	@Test
	public void helpShowsTheHelpText() throws Exception
	{
		Emulator.press("Help");
		assertEquals(Constants.help, Emulator.form().getTitle());
		assertEquals(Constants.help_str, ((StringItem) Emulator.form().get(0)).getText());
		Emulator.press("Ok");
		assertSame(Emulator.screen, Emulator.shown(MainScreen.class));
	}

	@Test
	public void tellAFriendSendsTheMessage() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out goes to a buffer so that the printed message can be checked after sending;
		// the finally restores it even when the alert check fails.
		System.setOut(new PrintStream(printed, true));
		try
		{
			tellFriend("00447000000001");
			// The result comes later from another thread, so this waits for it for up to ten
			// seconds.
			assertEquals("Message Sent Successfully", Emulator.alert());
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("SMS to 00447000000001: " + Constants.sms_text));
	}

	@Test
	public void anEmptyNumberIsRefused() throws Exception
	{
		tellFriend("");
		// An empty number never reaches SMS: commandAction shows the message at once, so the
		// fields are read without waiting.
		assertEquals(Constants.invalid_ph_str, Emulator.screen.alertText);
		assertEquals(Constants.invalid_ph, Emulator.screen.alertTitle);
	}

	@Test
	public void aRefusedAddressEndsInTheFailureAlert() throws Exception
	{
		Emulator.dismiss();
		// Calls SMS directly with the same last argument, 2, that commandAction passes.
		new SMS(Emulator.screen).send("not-a-number", Constants.sms_text, 2);
		assertEquals("Message could not be sent! Please check phone number or credit.", Emulator.alert());
		assertSame(Emulator.screen, Emulator.shown(MainScreen.class));
	}

	private static void tellFriend(String number) throws Exception
	{
		Emulator.dismiss();
		Emulator.enter("Tell a friend", Constants.tell_friend_frm, number);
	}

	@Test
	public void exitClosesTheMidletFromASurahAndTheIndex() throws Exception
	{
		// Exit is pressed once from an open surah and once from the index, and it clears the
		// instance both times.
		Emulator.open(1);
		Emulator.press("Exit");
		assertNull(QuranReaderArabicMK.instance);
		Emulator.start();
		Emulator.press("Exit");
		assertNull(QuranReaderArabicMK.instance);
		Emulator.start();
	}
}
