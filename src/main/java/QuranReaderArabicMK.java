/*
 * Serves as the MIDlet entry point, building one MainScreen on the device Display and routing menu
 * commands to it. The constructor stores a static self-reference and runs Init, which creates the
 * screen, attaches five commands and registers this object as their listener. startApp makes that
 * screen current and hands startup to it. commandAction matches each command by reference and
 * either calls a MainScreen method or shows a feature-unavailable alert. quitApp reaches the
 * running MIDlet through the static reference, destroys it and then clears the reference.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class QuranReaderArabicMK extends MIDlet implements CommandListener {

    /**
     * The third constructor argument is the MIDP priority, so lower numbers tend to appear earlier
     * in the device menu; Init attaches only Index, About, Tell a friend, Help and Exit.
     */
    public final Command saveBookmark = new Command("Save Bookmark", Command.SCREEN, 1);
    public final Command gotoVerse = new Command("Verse..", Command.SCREEN, 2);
    /**
     * BACK type lets the device map Index to its back key instead of the menu.
     */
    private Command showIndex = new Command("Index", Command.BACK, 3);
    public final Command gotoBookmark = new Command("Goto Bookmark", Command.SCREEN, 4);
    public final Command gotoEnd = new Command("Goto End", Command.SCREEN, 5);
    public final Command gotoStart = new Command("Goto Start", Command.SCREEN, 6);
    private Command aboutMidlet = new Command("About", Command.SCREEN, 30);
    private Command exitMidlet = new Command("Exit", Command.SCREEN, 99);
    public Command findWordInSurah = new Command("Find in Chapter...", Command.SCREEN, 10);
    public Command findWordInQuran = new Command("Find in All Chapters", Command.SCREEN, 11);
    public Command showPreviousResults = new Command("Show Last Results", Command.SCREEN, 12);
    public Command searchOptions = new Command("Search Options...", Command.SCREEN, 13);
    public Command jumpToSurah = new Command("Jump to Chapter", Command.SCREEN, 14);
    public Command zoomIn = new Command("Zoom In", Command.SCREEN, 15);
    public Command zoomOut = new Command("Zoom Out", Command.SCREEN, 16);
    /**
     * HELP type lets the device place this under its own help key or menu position.
     */
    public Command cmdHelp = new Command("Help", Command.HELP, 17);
    public Command tellAFriend = new Command("Tell a friend", Command.SCREEN, 18);
     public final Command cmdTafsir = new Command("Read Tafsir", Command.SCREEN, 20);
    public final Command cmdTransOptions = new Command("Translation Settings", Command.SCREEN, 21);

    /**
     * Static so that the static quitApp can reach the running MIDlet; it is set in the constructor
     * and cleared by quitApp.
     */
    static QuranReaderArabicMK instance;
    public MainScreen mainscreen;
    public Display thisDisplay;

    /** Creates a new instance of QuranReaderArabicMK */
    public QuranReaderArabicMK() {
        instance = this;
        mainscreen = null;
        // Init runs during construction, so mainscreen is non-null once the constructor returns.
        Init();
    }

    private final void Init() {
        thisDisplay = Display.getDisplay(this);
        // MainScreen receives both the Display and this MIDlet, so it can switch screens itself.
        mainscreen = new MainScreen(thisDisplay, this);
        mainscreen.addCommand(showIndex);
        mainscreen.addCommand(aboutMidlet);
        mainscreen.addCommand(tellAFriend);
        mainscreen.addCommand(cmdHelp);
        mainscreen.addCommand(exitMidlet);
        // All command events from mainscreen arrive in commandAction below.
        mainscreen.setCommandListener(this);
    }

    /**
     * MIDP may call startApp again after a pause, and each call re-shows the screen and repeats
     * its startApp.
     */
    public final void startApp() {
        thisDisplay.setCurrent(mainscreen);
        mainscreen.startApp();
    }

    public final void pauseApp() {
    }

    /**
     * Holds no cleanup, so quitApp's call to it only satisfies the destroy-then-notify order.
     */
    public final void destroyApp(boolean unconditional) {
    }

    /**
     * Commands are compared with ==, so only the exact Command objects held in these fields match.
     */
    public final void commandAction(Command command, Displayable displayable) {
        // Exit is handled before the mainscreen null check, so it works even without a screen.
        if (command == exitMidlet) {
            // A state-change exception is ignored, and the method returns either way.
            try {
                quitApp();
            } catch (MIDletStateChangeException ex) {
            }
            return;
        }
        // Every command other than Exit is ignored while mainscreen is null.
        if (mainscreen != null) {
            if (command == showIndex) {

                mainscreen.showIndex();

            } else if (command == gotoStart) {
                mainscreen.gotoStart();

            } else if (command == gotoEnd) {
                mainscreen.gotoEnd();

            } else if (command == gotoBookmark) {
                mainscreen.gotoBookmark();

            } else if (command == saveBookmark) {
                mainscreen.saveBookmark();

            } else if (command == aboutMidlet) {
                mainscreen.aboutMidlet();

            } else if (command == gotoVerse) {
                mainscreen.gotoVerse();

            } else if (command == findWordInSurah) {
                // Level 2 is the same level SMS uses for its success message, while failures use
                // 1.
                mainscreen.showAlert(
                        "This feature is only available in QuranReader Pro\n Download from www.reader-downloads.example",
                        "Feature not available",
                        2);

            } else if (command == jumpToSurah) {
                mainscreen.showAlert(
                        "This feature is only available in QuranReader Pro\n Download from www.reader-downloads.example",
                        "Feature not available",
                        2);

            } else if (command == findWordInQuran) {
                   mainscreen.showAlert(
                        "This feature is only available in QuranReader Pro\n Download from www.reader-downloads.example",
                        "Feature not available",
                        2);

            } else if (command == showPreviousResults) {
               mainscreen.showAlert(
                        "This feature is only available in QuranReader Pro\n Download from www.reader-downloads.example",
                        "Feature not available",
                        2);

            } else if (command == cmdTafsir) {
                mainscreen.showAlert(
                        "This feature is only available in QuranReader Pro\n Download from www.reader-downloads.example",
                        "Feature not available",
                        2);

            } else if (command == cmdTransOptions) {
                // The translation settings command is one of the menu actions that opens a real
                // screen.
                mainscreen.ShowTranslationOptions();

            } else if (command == searchOptions) {

                  mainscreen.showAlert(
                        "This feature is only available in QuranReader Pro\n Download from www.reader-downloads.example",
                        "Feature not available",
                        2);

            } else if (command == zoomIn) {
                    mainscreen.showAlert(
                        "This feature is only available in QuranReader Pro\n Download from www.reader-downloads.example",
                        "Feature not available",
                        2);

            } else if (command == zoomOut) {
                mainscreen.showAlert(
                        "This feature is only available in QuranReader Pro\n Download from www.reader-downloads.example",
                        "Feature not available",
                        2);

            } else if (command == tellAFriend) {
                mainscreen.tellFriend();

            } else if (command == cmdHelp) {
                mainscreen.helpMidlet();

            }
        }
    }

    /**
     * destroyApp must run before notifyDestroyed, because notifyDestroyed tells the platform the
     * MIDlet has already cleaned up and does not call destroyApp itself.
     */
    public static void quitApp() throws MIDletStateChangeException {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
}
