import javax.microedition.lcdui.Graphics;

/**
 * Draws one page of the current surah from the line tables held by MainScreen.
 */
public class DisplaySurah
{
	private MainScreen mainScreen;

	public DisplaySurah(MainScreen mainScreen)
	{
		this.mainScreen = mainScreen;
	}

	public final void display(Graphics g)
	{
	  try
	  {
		int allowedLinesPerPage = 0;
		int verseY = mainScreen.surahDisplayableAreaTop;

		try {
			// A missing surah resets the screen to the index and shows an alert, instead of
			// drawing.
			if(mainScreen.surahData == null)
			{
				mainScreen.surahLoaded = mainScreen.surahSelected = false;
				mainScreen.showingIndex = true;
				mainScreen.selectedSurahIndex = 0;
				mainScreen.showAlert("Chapter not found! Installation seems to be corrupt",
						"Installation corrupt!", 1);
				mainScreen.repaint();
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();}

		allowedLinesPerPage = mainScreen.surahLinesPerPage;

		//fix for new format: if newly selected surah is not the fatiha or bara
		//(and therefore has bismillah on top) then just normally display the
		//first page only - and don't skip any lines
		if ((!(mainScreen.selectedSurahIndex == 1)) &&
			!(mainScreen.selectedSurahIndex == 9))
		{
			if (!(MainScreen.currSurahPage == 1))
			{
				allowedLinesPerPage = mainScreen.surahLinesPerPage +
						((mainScreen.imgBismAllahHeight / mainScreen.fontHeight));
				verseY = 2;
			}
		}
		else
		{
			// Surahs 1 and 9 never show the bismillah, so every page gets the extra lines.
			allowedLinesPerPage = mainScreen.surahLinesPerPage +
					(mainScreen.imgBismAllahHeight / mainScreen.fontHeight);
			verseY = 2;
		}

		if ((MainScreen.currSurahPage == 1) &&
			(mainScreen.selectedSurahIndex != 1) &&
			(mainScreen.selectedSurahIndex != 9))
		{
			g.drawImage(mainScreen.bismAllah,
					(mainScreen.screen_width - mainScreen.bismAllahWidth) >> 1, 1,
			                        Graphics.TOP | Graphics.LEFT);
		}

		boolean[] typeArray = new boolean[1];
		int j = 0, k = 0, lineStartIndex = 0, lineEndIndex = 0, diff = 0,
			ayat_number = 0;
		long lineData = 0;

		// The per-line tables are indexed from 1, which is why later lookups use i+1. Pages after
		// the first begin one line earlier than pageLineMap gives.
		int startLine = MainScreen.pageLineMap[MainScreen.currSurahPage];
		if (MainScreen.currSurahPage == 1) startLine = 0;
		if (MainScreen.currSurahPage > 1) startLine--;

		if (startLine >= MainScreen.displayedLines) return;

		// The page stops before the first line of the next page. pageLineMap must therefore hold
		// an entry for currSurahPage + 1.
		int endLine = MainScreen.pageLineMap[MainScreen.currSurahPage + 1] - 1;
		char verse[] = new char[300];
		boolean endDisplay = false;

		g.setColor(0);
		int arabicVerseIndex = 0;
		for (int i = startLine; i < endLine; i++)
		{
		  try
		  {
			typeArray[0] = false;
			arabicVerseIndex = 0;

			// A packed line index: the line's start is above bit 10, and its length is in the low
			// 10 bits. For example, (500 << 10) | 40 gives start 499 and end 540.
			lineData = MainScreen.surahLineIndexes [i+1];

			//lineIndex low 10 bits store length; rest store index
			lineStartIndex = (int)(lineData >> 10) - 1;

			//mask low 10 bits to extract length
			lineEndIndex = (int)(lineData & 0x3ffL) + lineStartIndex + 1;

			//in case the required part is different than current part
			//load the file
			if (MainScreen.pagePartMap[i+1] != mainScreen.currSurahPart)
			{
				// Lines can be spread over several part files. The right part is loaded before its
				// bytes are read.
				mainScreen.LoadSurahFile(MainScreen.pagePartMap[i+1]);
			}

			// A start of 0 decodes to -1 and marks a line with no data, which is skipped.
			if (lineStartIndex < 0) continue;

			diff = lineEndIndex - lineStartIndex;
			byte tempB = 0;
			j = lineStartIndex; k = 0; arabicVerseIndex = 0;
			while (j++ < lineEndIndex)
			{
				// Reading past the loaded bytes ends the page after this line.
				if (j > (mainScreen.surahBytes - 1))
				{
					diff = j - lineStartIndex;
					endDisplay = true;
					break;
				}

				if (MainScreen.languageInLine [i+1] == 1) // display arabic
				{
					if ((tempB = (byte)mainScreen.getTypeOfSymbol(j, typeArray)) != 0)
					{
						// Left out half completed Arabic letters and the Tanwiin letter
						if (mainScreen.getByte(mainScreen.surahData[j]) != 0
							&& mainScreen.getByte(mainScreen.surahData[j]) != '#')
							mainScreen.arabicVerse[arabicVerseIndex++] = tempB;
					}
				}
				else if (mainScreen.surahData[j] != '\n'
					 && mainScreen.surahData[j] != 0) verse[k] = (char) mainScreen.surahData[j];

				k++;
			}

			ayat_number = MainScreen.ayatNumberOfLine[i+1];
			//draw background color for even ayaat
			if (ayat_number % 2 == 0)
			{
				g.setColor(0xDDFFDD);
				if (MainScreen.languageInLine [i+1] == 1) //arabic
				{
					g.fillRect(1, verseY, mainScreen.ayatWidth, 26);
					g.fillRect(mainScreen.surahColumnX - 1, verseY,
							(mainScreen.screen_width - mainScreen.ayatWidth - 4) -
							mainScreen.scrollBarWidth, 26);
				}
				else
				{
					g.fillRect(1, verseY, mainScreen.ayatWidth, mainScreen.fontHeight);
					g.fillRect(mainScreen.surahColumnX - 1, verseY,
							(mainScreen.screen_width - mainScreen.ayatWidth - 4) -
							mainScreen.scrollBarWidth, mainScreen.fontHeight);
				}
				g.setColor(0);
			}

			//if the line is the start of an ayah, display the ayah number
			if (MainScreen.ayatInLine[ayat_number] == i)
			{
				g.setFont(mainScreen.surahFont);
				g.drawString(String.valueOf(ayat_number), 1, verseY, 0);
			}

			g.setFont(mainScreen.surahFont);
			if (arabicVerseIndex != 0)
			{
				if (MainScreen.languageInLine [i+1] == 1) //arabic
				{
					mainScreen.displayVerse(g, mainScreen.arabicVerse, arabicVerseIndex - 1, verseY + 4);
					// Arabic rows move down a fixed 24 pixels. A small extra gap is added whenever
					// the language changes to the next line.
					verseY += 24;
					arabicVerseIndex = 0;

					if (MainScreen.languageInLine.length > i + 2) {
						if (MainScreen.languageInLine [i+2] == 2) verseY += 2; }
				}
			}

			if (MainScreen.languageInLine [i+1] == 2) //translation
			{
				// diff - 1 drops the final byte of the line.
				g.drawChars(verse, 0, diff - 1, mainScreen.surahColumnX, verseY, 0);
				verseY += mainScreen.fontHeight;

				if (MainScreen.languageInLine.length > i + 2) {
					if (MainScreen.languageInLine [i+2] == 1) verseY += 4; }
			}

			//stop after the last line to display or at the end of the data
			if (i >= MainScreen.displayedLines - 1 || endDisplay) return;
			}
			catch (Exception ex) { ex.printStackTrace();}
		}
	  }
	  catch (Exception ex)
	  {
		ex.printStackTrace();
	  }
	}
}
