import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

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
		args[extra.length] = "--usesystemclassloader";
		args[extra.length + 1] = "QuranReaderArabicMK";
		Headless.main(args);
		screen = QuranReaderArabicMK.instance.mainscreen;
		// the host calls startApp on its own thread
		for (int i = 0; i < 100 && current() != screen; i++) Thread.sleep(100);
		return screen;
	}

	/** Gives the MIDlet's command of that field name, as the user picks it from the menu. */
	static void command(String name) throws Exception
	{
		java.lang.reflect.Field field = QuranReaderArabicMK.class.getDeclaredField(name);
		field.setAccessible(true);
		QuranReaderArabicMK.instance.commandAction((Command) field.get(QuranReaderArabicMK.instance), screen);
	}

	static void key(int gameAction)
	{
		screen.keyPressed(screen.getKeyCode(gameAction));
	}

	static Displayable current()
	{
		return screen.mainDisplayable.getCurrent();
	}

	/** The labels of the commands that the main screen carries. */
	static String commands() throws Exception
	{
		java.lang.reflect.Method method = Displayable.class.getDeclaredMethod("getCommands");
		method.setAccessible(true);
		String labels = "";
		for (Object command : (Vector) method.invoke(screen)) labels += ((Command) command).getLabel() + ";";
		return labels;
	}

	/** Presses OK on the form on show. */
	static void okay()
	{
		screen.commandAction(screen.cmdOkay, current());
	}

	static Form form()
	{
		return (Form) current();
	}

	/** Paints the main screen into an image, as the host does. */
	static Image paint()
	{
		Image image = Image.createImage(screen.screen_width, screen.screen_height);
		screen.paint(image.getGraphics());
		return image;
	}

	static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** Waits for the message box that another thread shows. */
	static String alert() throws InterruptedException
	{
		for (int i = 0; i < 100 && screen.alertText == null; i++) Thread.sleep(100);
		return screen.alertText;
	}
}
