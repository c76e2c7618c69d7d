import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless mode and works it as a user would. */
class Emulator
{
	static MainScreen screen;

	/** Starts the MIDlet; extra arguments go to the emulator. */
	static MainScreen start(String... extra) throws Exception
	{
		String[] args = new String[extra.length + 2];
		System.arraycopy(extra, 0, args, 0, extra.length);
		// Extra arguments first, then the flag that loads the MIDlet through the tests' class
		// loader, so QuranReaderArabicMK.instance is the one read here, then the MIDlet's class
		// name.
		args[extra.length] = "--usesystemclassloader";
		args[extra.length + 1] = "QuranReaderArabicMK";
		Headless.main(args);
		screen = QuranReaderArabicMK.instance.mainscreen;
		// the host calls startApp on its own thread
		for (int i = 0; i < 50 && current() != screen; i++) Thread.sleep(100);
		return screen;
	}

	/**
	 * Picks the command with this label on the screen on show, as the user does from its menu; waits
	 * for the host to show a screen that has it.
	 */
	static void press(String label) throws Exception
	{
		// At most 5 seconds, reading the commands of whatever screen is on show each time.
		for (int i = 0; i < 50; i++, Thread.sleep(100))
		{
			Displayable shown = current();
			// getCommands and getCommandListener are not public in Displayable, so reflection
			// reaches them.
			for (Object command : (Vector) call(shown, "getCommands"))
				if (((Command) command).getLabel().equals(label))
				{
					((CommandListener) call(shown, "getCommandListener")).commandAction((Command) command, shown);
					return;
				}
		}
		throw new AssertionError("no command " + label + " in " + commands());
	}

	/** The labels of the commands that the screen on show carries. */
	static String commands() throws Exception
	{
		String labels = "";
		for (Object command : (Vector) call(current(), "getCommands")) labels += ((Command) command).getLabel() + ";";
		return labels;
	}

	private static Object call(Displayable displayable, String method) throws Exception
	{
		java.lang.reflect.Method getter = Displayable.class.getDeclaredMethod(method);
		getter.setAccessible(true);
		return getter.invoke(displayable);
	}

	static void key(int gameAction)
	{
		// The game action becomes this device's key code, which getGameAction maps back.
		screen.keyPressed(screen.getKeyCode(gameAction));
	}

	static Displayable current()
	{
		return screen.mainDisplayable.getCurrent();
	}

	/** Picks the command, types the text into the form it shows, and presses OK. */
	static void enter(String command, String title, String text) throws Exception
	{
		press(command);
		if (!title.equals(form().getTitle())) throw new AssertionError(form().getTitle());
		((TextField) form().get(0)).setString(text);
		press("Ok");
	}

	/** Waits for the host to show a screen of that kind, and gives it. */
	static Displayable shown(Class<?> kind) throws InterruptedException
	{
		// After 5 seconds the screen on show is given even if of another kind; the caller's cast
		// or check then fails.
		for (int i = 0; i < 50 && !kind.isInstance(current()); i++) Thread.sleep(100);
		return current();
	}

	static Form form() throws InterruptedException
	{
		return (Form) shown(Form.class);
	}

	/** Paints the main screen into an image, as the host does. */
	static Image paint()
	{
		Image image = Image.createImage(screen.screen_width, screen.screen_height);
		// Painting directly lets tests read pixels without the host's screen.
		screen.paint(image.getGraphics());
		return image;
	}

	static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The alpha byte is dropped.
		return rgb[0] & 0xFFFFFF;
	}

	/** Opens the surah from the index, as a user does. */
	static void open(int surah) throws Exception
	{
		press("Index");
		// The first key would only put away a message.
		dismiss();
		while (screen.selectedSurahIndex > surah) key(Canvas.UP);
		while (screen.selectedSurahIndex < surah) key(Canvas.DOWN);
		key(Canvas.FIRE);
	}

	/** A key first puts away a message on show. */
	static void dismiss()
	{
		// FIRE does nothing else while a message is shown.
		if (screen.alertText != null) screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
	}

	/** Waits for the message box that another thread shows. */
	static String alert() throws InterruptedException
	{
		// At most 10 seconds.
		for (int i = 0; i < 100 && screen.alertText == null; i++) Thread.sleep(100);
		return screen.alertText;
	}
}
