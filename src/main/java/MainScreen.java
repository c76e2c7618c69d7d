import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * The main canvas: the index of the surahs, or one page of the open surah, which DisplaySurah draws
 * from the display lines that this class lays out. It also holds the screens behind the MIDlet's
 * commands, and shows every message as a box on top of itself.
 */
public class MainScreen extends Canvas
	implements CommandListener
{
	/**
	 * The index file must hold this many names, and selectSurah keeps the mark within
	 * 1..SURAH_COUNT.
	 */
	private static final int SURAH_COUNT = 114;

	/**
	 * The number of joining forms in Arabic Presentation Forms-B of the letters U+0621..U+064A, in
	 * the order that block keeps them: 1 hamza, 2 joins only to the right (isolated, final), 4 joins
	 * both ways (isolated, final, initial, medial), 0 not a letter.
	 */
	private static final String LETTER_FORMS = "122224242444442222444444440000004444444224";

	Display mainDisplayable;
	private DisplaySurah displaySurah;
	ScrollBar scrollBar;

	int screen_width, screen_height, fontHeight;
	Font surahFont = Font.getDefaultFont();
	Image imgSelector, bismAllah, imgTitle;
	int bismAllahWidth, imgBismAllahHeight;

	/** The surah open or marked on the index, 1..114; 0 none */
	int selectedSurahIndex = 1;
	boolean surahSelected, surahLoaded, showingIndex = true;

	/** The loaded part file of the open surah */
	byte[] surahData;
	int surahBytes, currSurahPart;

	/** The display lines of the open surah, indexed from 1: see layoutSurah */
	static long[] surahLineIndexes;
	static int[] pagePartMap, languageInLine, ayatNumberOfLine, ayatInLine, pageLineMap;
	static int currSurahPage, displayedLines;
	int surahPages, surahVerses;

	int surahLinesPerPage, surahDisplayableAreaTop, surahColumnX, ayatWidth, scrollBarWidth;
	byte[] arabicVerse = new byte[1024];

	private String[] surahNames;
	private int indexTop = 1;
	/** 0 Arabic and translation, 1 translation only, 2 Arabic only: the order of the settings form */
	int translationOption;
	String alertText, alertTitle;
	private int alertKind;
	private boolean dragging;
	private Command[] surahCommands;
	private final Command cmdOkay = new Command(Constants.okay, Command.OK, 1);
	private final Command cmdCancel = new Command(Constants.cancel, Command.CANCEL, 2);
	private Item formItem;

	public MainScreen(Display display, QuranReaderArabicMK midlet)
	{
		mainDisplayable = display;
		screen_width = getWidth();
		screen_height = getHeight();
		fontHeight = surahFont.getHeight();
		try
		{
			imgSelector = Image.createImage(Constants.selector_img);
			bismAllah = Image.createImage(Constants.bism_img);
			imgTitle = Image.createImage(Constants.title_img);
		}
		catch (IOException ex) { ex.printStackTrace(); }
		bismAllahWidth = bismAllah.getWidth();
		imgBismAllahHeight = bismAllah.getHeight();

		scrollBar = new ScrollBar(screen_width, screen_height);
		scrollBarWidth = scrollBar.getWidth();
		// Room for a verse number of up to three digits; the text column starts 4 pixels right of
		// it.
		ayatWidth = surahFont.stringWidth("000");
		surahColumnX = ayatWidth + 4;
		surahDisplayableAreaTop = imgBismAllahHeight + 4;
		surahLinesPerPage = (screen_height - surahDisplayableAreaTop) / fontHeight;
		displaySurah = new DisplaySurah(this);

		// These are shown only while a surah is open: openSurah adds them and showIndex takes them
		// away.
		surahCommands = new Command[] { midlet.saveBookmark, midlet.gotoVerse, midlet.gotoStart,
			midlet.gotoEnd, midlet.findWordInSurah, midlet.findWordInQuran, midlet.showPreviousResults,
			midlet.searchOptions, midlet.jumpToSurah, midlet.zoomIn, midlet.zoomOut, midlet.cmdTafsir };
		addCommand(midlet.gotoBookmark);
		addCommand(midlet.cmdTransOptions);

		byte[] names = readResource("/data/index");
		surahNames = new String[SURAH_COUNT];
		// Each of the SURAH_COUNT names must end with '\n'; start = ++end steps over it to the
		// next name.
		for (int i = 0, start = 0, end = 0; i < SURAH_COUNT; i++, start = ++end)
		{
			while (names[end] != '\n') end++;
			surahNames[i] = new String(names, start, end - start);
		}
	}

	public final void startApp()
	{
		// Record 2 holds the translation setting as digits; with none saved, 0 stays.
		String option = record(2, null);
		if (option != null) translationOption = Integer.parseInt(option);
	}

	/**
	 * Synchronized with layoutSurah, so a paint never reads the line tables while they are
	 * rebuilt.
	 */
	protected final synchronized void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, screen_width, screen_height);
		g.setColor(0);
		g.setFont(surahFont);
		// DisplaySurah goes back to the index when the surah's data is missing
		if (!showingIndex) displaySurah.display(g);
		// Tested again rather than with else, so a switch to the index made by display is drawn in
		// this same paint.
		if (showingIndex) drawIndex(g);
		else scrollBar.Repaint(g);
		// Drawn last so the message box covers the page or the index.
		if (alertText != null) drawAlert(g);
	}

	private final void drawIndex(Graphics g)
	{
		g.drawImage(imgTitle, screen_width >> 1, 0, Graphics.TOP | Graphics.HCENTER);
		g.setColor(0x9910);
		g.drawString(Constants.main_title_big, screen_width >> 1, 0, Graphics.TOP | Graphics.HCENTER);
		g.setColor(0);
		int y = fontHeight + 1;
		for (int i = indexTop; i < indexTop + indexRows() && i <= SURAH_COUNT; i++, y += fontHeight)
		{
			g.drawString(i + ". " + surahNames[i - 1], 5, y, 0);
			if (i == selectedSurahIndex)
				g.drawImage(imgSelector, 0, y + (fontHeight >> 1) - 4, Graphics.TOP | Graphics.LEFT);
		}
	}

	private final int indexRows()
	{
		// The rows under the title line; a 320-pixel screen with 16-pixel rows gives (320 - 17) /
		// 16 = 18.
		return (screen_height - fontHeight - 1) / fontHeight;
	}

	/** Marks surah n on the index, scrolling the list so that it shows. */
	private final void selectSurah(int n)
	{
		selectedSurahIndex = Math.max(1, Math.min(n, SURAH_COUNT));
		// The list scrolls just enough to show the mark: with 18 rows and indexTop 1, marking 19
		// sets indexTop to 19 - 18 + 1 = 2.
		if (selectedSurahIndex < indexTop) indexTop = selectedSurahIndex;
		if (selectedSurahIndex >= indexTop + indexRows()) indexTop = selectedSurahIndex - indexRows() + 1;
	}

	public final void showIndex()
	{
		showingIndex = true;
		surahSelected = surahLoaded = false;
		for (int i = 0; i < surahCommands.length; i++) removeCommand(surahCommands[i]);
		selectSurah(selectedSurahIndex);
		repaint();
	}

	/** Opens surah n on its first page. */
	private final void openSurah(int n)
	{
		selectedSurahIndex = n;
		surahSelected = true;
		// Must come before the scroll bar is set up, since it sets surahPages; showingIndex turns
		// false only once the tables are built.
		layoutSurah();
		scrollBar.Initialize(surahPages);
		currSurahPage = 1;
		showingIndex = false;
		for (int i = 0; i < surahCommands.length; i++) addCommand(surahCommands[i]);
		repaint();
	}

	private final void setPage(int page)
	{
		// Clamped, so a bookmark saved under another layout still lands on a page.
		currSurahPage = Math.max(1, Math.min(page, surahPages));
		scrollBar.ScrollToPage(currSurahPage);
		repaint();
	}

	/** The page that holds the first line of the verse. */
	private final int pageOfVerse(int verse)
	{
		// ayatInLine[verse] + 1 is the verse's first display line; the sentinel
		// pageLineMap[surahPages + 1] stops the search on the last page.
		int page = 1;
		while (pageLineMap[page + 1] <= ayatInLine[verse] + 1) page++;
		return page;
	}

	/**
	 * Builds the display lines of the open surah for the translation setting: each line is
	 * (start << 10) | length inside its part file, with its part, language (1 Arabic, 2 translation)
	 * and verse; then fills the pages the way DisplaySurah draws them. Paint waits for it.
	 */
	private final synchronized void layoutSurah()
	{
		// The first pass only counts lines, to size the tables; the second fills them.
		displayedLines = addLines(false);
		// Slot 0 is unused; the spare slot at the end lets languageInLine[line + 1] read 0 after
		// the last line and holds the page sentinel.
		int size = displayedLines + 2;
		surahLineIndexes = new long[size];
		pagePartMap = new int[size];
		languageInLine = new int[size];
		ayatNumberOfLine = new int[size];
		pageLineMap = new int[size];
		ayatInLine = new int[surahVerses + 1];
		addLines(true);

		// Surahs 1 and 9 leave no band for the bismillah image on their first page.
		int y = (selectedSurahIndex == 1 || selectedSurahIndex == 9) ? 2 : surahDisplayableAreaTop;
		surahPages = pageLineMap[1] = 1;
		for (int line = 1; line <= displayedLines; line++)
		{
			boolean arabic = languageInLine[line] == 1;
			// A line starts a new page when its row would pass the screen bottom, unless it is
			// already the page's first line, so every page gets at least one line. Arabic rows are
			// 26 pixels tall.
			if (y + (arabic ? 26 : fontHeight) > screen_height && line > pageLineMap[surahPages])
			{
				pageLineMap[++surahPages] = line;
				y = 2;
			}
			// These steps must match what DisplaySurah draws: an Arabic row before its translation
			// takes 26 pixels, else 24; a translation row takes 4 more before an Arabic one.
			if (arabic) y += languageInLine[line + 1] == 2 ? 26 : 24;
			else y += languageInLine[line + 1] == 1 ? fontHeight + 4 : fontHeight;
		}
		pageLineMap[surahPages + 1] = displayedLines + 1;
		// addLines ends on a part that failed to load, so part 1 is read again for the first page.
		surahLoaded = LoadSurahFile(1);
	}

	/** Wraps every verse of the open surah to the text column; fills the line tables if asked. */
	private final int addLines(boolean fill)
	{
		int line = 0, verse = 0;
		// The screen less the scroll bar, a 2-pixel margin and the verse-number column.
		int width = screen_width - scrollBarWidth - 2 - surahColumnX;
		for (int part = 1; LoadSurahFile(part); part++)
		{
			// byte 0 of a part starts no line; then each verse is an Arabic and a translation line
			for (int start = 1, end = 1, lang = 1; start < surahBytes; start = ++end, lang = 3 - lang)
			{
				while (surahData[end] != '\n') end++;
				if (lang == 1) verse++;
				// Lines of the language that translationOption leaves out give no display line,
				// but their verse is still counted.
				for (int from = start; from < end && lang != translationOption; line++)
				{
					int length = fitLine(surahData, from, end, width, lang == 1);
					if (fill)
					{
						// ayatNumberOfLine[line] is the verse of the previous display line, or 0
						// before the first, so this marks a verse's first line.
						if (ayatNumberOfLine[line] != verse) ayatInLine[verse] = line;
						// The length must stay below 1024 to fit the low 10 bits; the cast to long
						// keeps a start of 2^21 or more from overflowing.
						surahLineIndexes[line + 1] = ((long) from << 10) | length;
						pagePartMap[line + 1] = part;
						languageInLine[line + 1] = lang;
						ayatNumberOfLine[line + 1] = verse;
					}
					from += length;
					// The one space at a break belongs to neither line.
					if (surahData[from] == ' ') from++;
				}
			}
		}
		surahVerses = verse;
		return line;
	}

	/** How many bytes from data[start] up to end fit in width, broken after a word where one fits. */
	private final int fitLine(byte[] data, int start, int end, int width, boolean arabic)
	{
		boolean[] type = new boolean[1];
		int wordEnd = 0;
		for (int j = start; j < end; j++)
		{
			// The length up to the last space; the caller skips that space.
			if (data[j] == ' ') wordEnd = j - start;
			// With arabic set the symbols come from surahData, whatever data is, so Arabic lines
			// must be measured there. Code 0 takes no width.
			int code = arabic ? getTypeOfSymbol(j, type) : getByte(data[j]);
			if (code != 0) width -= surahFont.charWidth(arabic ? symbolChar(code) : (char) code);
			// With 5-pixel letters and width 17 over "ab cd", 2 pixels are left after the space, c
			// overflows, and 2 bytes, "ab", are returned. With no space the cut falls mid-word but
			// takes at least one byte, so callers always move on.
			if (width < 0) return wordEnd > 0 ? wordEnd : Math.max(j - start, 1);
		}
		return end - start;
	}

	public final boolean LoadSurahFile(int part)
	{
		surahData = readResource("/data/s" + selectedSurahIndex + "_" + part);
		surahBytes = surahData == null ? 0 : surahData.length;
		currSurahPart = part;
		return surahData != null;
	}

	private final byte[] readResource(String name)
	{
		try
		{
			// getResourceAsStream gives null for a missing resource; every failure here ends in
			// null.
			InputStream in = getClass().getResourceAsStream(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	final int getByte(byte b)
	{
		return b & 0xff;
	}

	/**
	 * The symbol to draw for the character at surahData[index]: a space, or the letter's joining
	 * form as its code in U+FE00..U+FEFF less U+FE00; 0 leaves it out (marks, vowel signs, the line
	 * end). type[0] says whether the letter before joins this one, and is set for the next letter.
	 */
	final int getTypeOfSymbol(int index, boolean[] type)
	{
		// Surah bytes hold 0x80 plus the low byte of the Arabic code point, so U+0621 is 0xA1.
		int letter = letterOf(surahData[index]);
		if (letter < 0)
		{
			// Marks give 0 and leave type[0] alone, so the letters on both sides still join; a
			// space ends the word.
			if (surahData[index] != ' ') return 0;
			type[0] = false;
			return ' ';
		}
		// marks between two letters do not break their joining
		int next = index + 1;
		while (next < surahBytes && surahData[next] < 0 && letterOf(surahData[next]) < 0) next++;
		// A letter joins the next only if it has four forms and the next is not hamza, so the
		// offset below never passes the letter's own forms.
		boolean joinsNext = LETTER_FORMS.charAt(letter) == '4' && next < surahBytes
			&& letterOf(surahData[next]) >= 0 && LETTER_FORMS.charAt(letterOf(surahData[next])) > '1';
		// Isolated +0, final +1, initial +2, medial +3. For ba, letter 7, the letters before it
		// have 1+2+2+2+2+4+2 = 15 forms, so ba starting a word is 0x80 + 15 + 2 = 0x91, drawn as
		// U+FE91.
		int code = 0x80 + (type[0] ? 1 : 0) + (joinsNext ? 2 : 0);
		for (int i = 0; i < letter; i++) code += LETTER_FORMS.charAt(i) - '0';
		type[0] = joinsNext;
		return code;
	}

	/** The letter's place in LETTER_FORMS (alef wasla is drawn as alef), or -1 for any other byte. */
	private static int letterOf(byte b)
	{
		int c = (b & 0xff) - 0xA1;
		// Alef wasla, byte 0xF1, counts as alef, 0xA7.
		if (c == 0x71 - 0x21) c = 0x27 - 0x21;
		return (c < 0 || c >= LETTER_FORMS.length() || LETTER_FORMS.charAt(c) == '0') ? -1 : c;
	}

	private static char symbolChar(int code)
	{
		// Codes kept in bytes come back sign-extended: 0x91 reads as -111 and the low 8 bits still
		// give U+FE91.
		return code == ' ' ? ' ' : (char) (0xFE00 + (code & 0xff));
	}

	/** Draws symbols[0..last] from the right edge of the text column leftwards. */
	final void displayVerse(Graphics g, byte[] symbols, int last, int y)
	{
		// symbols[0] is drawn at the right edge and each later symbol to its left.
		int x = screen_width - scrollBarWidth - 2;
		for (int i = 0; i <= last; i++)
		{
			char c = symbolChar(symbols[i]);
			x -= surahFont.charWidth(c);
			g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void gotoStart()
	{
		currSurahPage = 1;
		scrollBar.ResetBar(true);
		repaint();
	}

	public final void gotoEnd()
	{
		setPage(surahPages);
	}

	public final void gotoVerse()
	{
		showForm(Constants.goto_verse, new TextField(Constants.enter_verse, "", 3, TextField.NUMERIC), null);
	}

	public final void saveBookmark()
	{
		// Stored as "surah page", such as "2 15", which gotoBookmark splits at the space.
		record(1, selectedSurahIndex + " " + currSurahPage);
		showAlert("Bookmark saved: chapter " + selectedSurahIndex + ", page " + currSurahPage, "Bookmark", 2);
	}

	public final void gotoBookmark()
	{
		String mark = record(1, null);
		if (mark == null)
		{
			showAlert("No bookmark has been saved yet", "Bookmark", 2);
			return;
		}
		int space = mark.indexOf(' ');
		openSurah(Integer.parseInt(mark.substring(0, space)));
		// Set after openSurah has rebuilt the pages; setPage clamps it if they now number fewer.
		setPage(Integer.parseInt(mark.substring(space + 1)));
	}

	public final void ShowTranslationOptions()
	{
		ChoiceGroup choice = new ChoiceGroup(null, Choice.EXCLUSIVE,
			new String[] { Constants.lang1_lang2, Constants.lang1, Constants.lang2 }, null);
		choice.setSelectedIndex(translationOption, true);
		showForm(Constants.translation_settings_frm, choice, null);
	}

	public final void aboutMidlet()
	{
		mainDisplayable.setCurrent(new AboutUs(this));
	}

	public final void helpMidlet()
	{
		showForm(Constants.help, new StringItem(null, Constants.help_str), null);
	}

	public final void tellFriend()
	{
		showForm(Constants.tell_friend_frm, new TextField(Constants.mobile_number, "", 20, TextField.PHONENUMBER),
			Constants.enter_number_str);
	}

	private final void showForm(String title, Item item, String text)
	{
		Form form = new Form(title);
		form.append(item);
		if (text != null) form.append(text);
		form.addCommand(cmdOkay);
		form.addCommand(cmdCancel);
		form.setCommandListener(this);
		// commandAction reads the input back from formItem.
		formItem = item;
		mainDisplayable.setCurrent(form);
	}

	/** The OK and Cancel of the forms above; each form is known by its title. */
	public final void commandAction(Command command, Displayable displayable)
	{
		String title = displayable.getTitle();
		// The main screen comes back for OK and Cancel alike; forms are told apart only by title.
		mainDisplayable.setCurrent(this);
		if (command == cmdCancel) return;
		if (Constants.goto_verse.equals(title))
		{
			int verse = 0;
			try
			{
				// Empty or non-numeric input stays 0 and is refused.
				verse = Integer.parseInt(((TextField) formItem).getString());
			}
			catch (NumberFormatException ex) {}
			if (verse <= 0) showAlert(Constants.invalid_verse, Constants.goto_verse, 1);
			else if (verse > surahVerses) showAlert(Constants.verse_not_found, Constants.goto_verse, 1);
			else setPage(pageOfVerse(verse));
		}
		else if (Constants.translation_settings_frm.equals(title))
		{
			translationOption = ((ChoiceGroup) formItem).getSelectedIndex();
			record(2, String.valueOf(translationOption));
			if (surahSelected)
			{
				// the verse at the top of the page stays in sight
				int verse = ayatNumberOfLine[pageLineMap[currSurahPage]];
				// ayatNumberOfLine is read before this, which replaces the tables.
				openSurah(selectedSurahIndex);
				setPage(pageOfVerse(verse));
			}
		}
		else if (Constants.tell_friend_frm.equals(title))
		{
			String number = ((TextField) formItem).getString();
			if (number.length() == 0)
			{
				showAlert(Constants.invalid_ph_str, Constants.invalid_ph, 1);
				return;
			}
			Alert wait = new Alert(Constants.please_wait, Constants.sending_text, null, AlertType.INFO);
			// The wait box stays until something else is shown; the main screen follows it.
			wait.setTimeout(Alert.FOREVER);
			mainDisplayable.setCurrent(wait, this);
			new SMS(this).send(number, Constants.sms_text, 2);
		}
	}

	/**
	 * Writes value, unless it is null, into record id of the record store (1 the bookmark,
	 * 2 the translation setting), and returns what that record holds.
	 */
	private final String record(int id, String value)
	{
		String held = null;
		try
		{
			// Records must exist before setRecord and getRecord; a new store numbers from 1, so
			// for id 2 two empty records are added.
			RecordStore store = RecordStore.openRecordStore(Constants.unq_recstr, true);
			while (store.getNextRecordID() <= id) store.addRecord(new byte[0], 0, 0);
			if (value != null) store.setRecord(id, value.getBytes(), 0, value.length());
			byte[] data = store.getRecord(id);
			// An empty record means nothing saved.
			if (data != null && data.length > 0) held = new String(data);
			store.closeRecordStore();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return held;
	}

	/** Shows a message box on this screen until the next key or tap; kind 1 is an error, 2 information. */
	public final void showAlert(String text, String title, int kind)
	{
		alertText = text;
		alertTitle = title;
		alertKind = kind;
		// Brings the main screen back even from a form or the wait box, since the box is drawn on
		// it.
		mainDisplayable.setCurrent(this);
		repaint();
	}

	private final void drawAlert(Graphics g)
	{
		// The title takes a line of its own.
		byte[] text = (alertTitle + "\n" + alertText).getBytes();
		// The first call only measures, with no Graphics, to size the box drawn behind the text.
		int top = screen_height / 4, bottom = alertLines(null, text, top);
		g.setColor(0xFFFFFF);
		g.fillRect(4, top - 4, screen_width - 8, bottom - top + 8);
		g.setColor(alertKind == 1 ? 0xCC0000 : 0x006600);
		g.drawRect(4, top - 4, screen_width - 8, bottom - top + 8);
		g.setColor(0);
		alertLines(g, text, top);
	}

	/** Draws the text wrapped in the alert box (if g is given), and returns the y below it. */
	private final int alertLines(Graphics g, byte[] text, int y)
	{
		for (int start = 0; start < text.length; y += fontHeight)
		{
			int end = start;
			while (end < text.length && text[end] != '\n') end++;
			// The box spans 4..screen_width - 4 and text starts at 8, leaving 8 pixels each side.
			int length = fitLine(text, start, end, screen_width - 16, false);
			if (g != null) g.drawString(new String(text, start, length), 8, y, 0);
			start += length;
			// One space or line end at a break is skipped; an empty line still moves y down.
			if (start < text.length && (text[start] == ' ' || text[start] == '\n')) start++;
		}
		return y;
	}

	private final boolean alertDismissed()
	{
		if (alertText == null) return false;
		alertText = null;
		repaint();
		return true;
	}

	protected final void keyPressed(int keyCode)
	{
		if (alertDismissed()) return;
		int action = getGameAction(keyCode);
		if (showingIndex)
		{
			if (action == UP || action == DOWN) selectSurah(selectedSurahIndex + (action == UP ? -1 : 1));
			else if (action == FIRE) openSurah(selectedSurahIndex);
		}
		else if ((action == DOWN || action == RIGHT) && currSurahPage < surahPages)
		{
			// The page moves only within 1..surahPages, and the scroll bar steps with it.
			currSurahPage++;
			scrollBar.ScrollNext();
		}
		else if ((action == UP || action == LEFT) && currSurahPage > 1)
		{
			currSurahPage--;
			scrollBar.ScrollPrev();
		}
		repaint();
	}

	protected final void keyRepeated(int keyCode)
	{
		keyPressed(keyCode);
	}

	protected final void pointerPressed(int x, int y)
	{
		if (alertDismissed()) return;
		if (showingIndex)
		{
			// Rows start below the title line: with 16-pixel rows, y from 17 to 32 is the row of
			// indexTop.
			int n = indexTop + (y - fontHeight - 1) / fontHeight;
			if (y <= fontHeight || n >= indexTop + indexRows()) return;
			// a tap marks a surah, a second tap on it opens it
			if (n == selectedSurahIndex) openSurah(n);
			else selectSurah(n);
			repaint();
		}
		else if (scrollBar.isScrollContainerHit(x, y))
		{
			// Only a press on the thumb starts a drag; elsewhere on the bar it jumps to that page.
			dragging = scrollBar.isScrollBarDragged(x, y);
			setPage(scrollBar.getPageFromCoord(y));
		}
	}

	protected final void pointerDragged(int x, int y)
	{
		if (dragging && !showingIndex) setPage(scrollBar.getPageFromCoord(y));
	}
}
