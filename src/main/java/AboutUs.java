/*
 * Shows a canvas menu of six information topics, with a selector image beside the chosen row;
 * UP/DOWN keys and pointer taps move it. Choosing a row with FIRE, the select keys or the View
 * command builds a fresh Form for that topic and makes it current. Back on a Form returns to this
 * canvas, and Back on the canvas returns to the main screen. The 1-based selectedMenuItem and the
 * pixel position selectorY are shared state that every navigation path must change together.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public class AboutUs extends Canvas
  	implements CommandListener
{
	private MainScreen mainDisp;
	private Form frmAbout = null;

	/**
	 * Must equal the length of menuItems, since DisplayMenuList indexes the array with it and DOWN
	 * stops at this count.
	 */
	private final int menuItemsLimit = 6;
	private String[] menuItems = new String[] { "About Us", "Legal Rights",
		"Earn $$", "Islamic Software",
		"Promotion", "Support"};

    /**
     * 1-based index of the highlighted row, matching the case labels in gotoMenuItem.
     */
    private int selectedMenuItem = 1;
    /**
     * Pixel y of the selector image, always screenTopY + fontHeight/2 - 4 +
     * fontHeight*(selectedMenuItem-1).
     */
    private int selectorY = 0;
	private int screenTopY = 0;
	/**
	 * Selector y of the sixth row, used as the bound when mapping a tap to a row.
	 */
	int lastY = 0;

	String screenTitle = null;
	int screen_height = 0;
	int screen_width = 0;

	String aboutStr = "About Section";
	int aboutStr_width = 0;

	private final Command cmdSelect = new Command("View", Command.SCREEN, 1);
	private final Command cmdCancel = new Command("Back", Command.BACK, 2);
	/**
	 * Same label as cmdCancel but a separate object, so commandAction can tell a Back on a Form
	 * (return to this canvas) from a Back on the canvas (leave).
	 */
	private final Command cmdOkay = new Command("Back", Command.BACK, 1);

	public AboutUs(MainScreen mainDisp)
	{
		this.mainDisp = mainDisp;
		screen_height = mainDisp.screen_height;
		screen_width = mainDisp.screen_width;
		// Example with fontHeight 12: screenTopY is 13, selectorY is 13+6-4=15, and lastY is
		// 15+60=75.
		screenTopY = mainDisp.fontHeight + 1;
		selectorY = screenTopY +
			(mainDisp.fontHeight >> 1 ) - 4;
		lastY = screenTopY +
			(mainDisp.fontHeight >> 1 ) - 4 + mainDisp.fontHeight * 5;
		// Measured once here so paint can centre the title without remeasuring.
		aboutStr_width = mainDisp.surahFont.stringWidth(aboutStr);

		this.addCommand(cmdSelect);
		this.addCommand(cmdCancel);
		this.setCommandListener(this);
	}

	// draws the canvas
	protected void paint(Graphics g)
	{
		// Clears the whole screen, because paint redraws every element each time.
		g.setColor(0xffffff);
		g.fillRect( 0, 0, screen_width, screen_height);

		g.setColor(0);
		DisplayMenuList(g);

		g.setColor(0x9910);
		g.setFont(mainDisp.surahFont);
    	// Subtraction binds tighter than the shift, so x is (screen_width - aboutStr_width)/2; for
    	// example (176-80)>>1 = 48 centres the title.
    	g.drawString(aboutStr, screen_width - aboutStr_width >> 1, 0, 0);
		g.drawImage(mainDisp.imgSelector, 0, selectorY, Graphics.TOP|Graphics.LEFT);
	}

	public void commandAction(Command command, Displayable disp)
	{
		if (command == cmdCancel) {
	        mainDisp.mainDisplayable.setCurrent(mainDisp);

		}
		else if (command == cmdSelect) {
			gotoMenuItem();
		}
		else if (command == cmdOkay) {
			mainDisp.mainDisplayable.setCurrent(this);
		}
	}

	private void DisplayMenuList(Graphics g)
	{
		int lineY = screenTopY;
		for (int i = 0; i < menuItemsLimit; i++)
		{
			// Rows are labelled from 1 so the printed number matches selectedMenuItem.
			g.drawString((i+1)+". "+menuItems[i], 5, lineY, 0);
			lineY += mainDisp.fontHeight;
		}
	}

	/**
	* Called when key is pressed.
	*/
   public final void keyPressed(int keyCode)
   {
	  int action = getGameAction(keyCode);

	  // line feed / carriage return, pound and star keys select the current item
	  if (keyCode == 10 ||
		  keyCode == 13 || keyCode == KEY_POUND || keyCode == KEY_STAR)
	  {
		 gotoMenuItem();
		 return;
	  }

	  switch(action)
	  {
		case UP:
		 // Two guards keep the selector on the first row at most: its pixel position may not go
		 // above the first row, and its index may not drop below 1.
		 if (!((selectorY - mainDisp.fontHeight) < (screenTopY +
			(mainDisp.fontHeight >> 1 ) - 4)))
				if (!((selectedMenuItem - 1) < 1))
				{
					selectorY -= mainDisp.fontHeight;
					selectedMenuItem--;
					repaint();
				}
		 return;

		case DOWN:
		 // No wrap-around: DOWN stops at the last row.
		 if (!((selectedMenuItem+1) > menuItemsLimit))
		 {
			selectorY += mainDisp.fontHeight;
			selectedMenuItem++;
			repaint();
		 }
		return;
		case FIRE:
		 gotoMenuItem();
		 return;
		default:
		return;
	  }
	 }

   /**
    * Only UP and DOWN auto-repeat, so holding a select key opens the topic only once.
    */
   public final void keyRepeated(int keyCode)
   {
	  int action = getGameAction(keyCode);

	  if (action == UP || action == DOWN)
	  {
		 keyPressed(keyCode);
	  }
   }

   /**
    * Example: index 3 with fontHeight 12 and screenTopY 13 gives 15 + 24 = 39, the same value the
    * key handlers reach by stepping.
    */
   private int getCoordFromMenuItem(int index)
   {
		return (screenTopY + (mainDisp.fontHeight >> 1 ) - 4)
			+ (mainDisp.fontHeight * (index-1));
   }

	/**
	 * Walks fontHeight-tall bands from y 0, counting until y lies inside one (bounds inclusive),
	 * then returns count minus one. With fontHeight 12, y=20 skips the band [0,12], stops in
	 * [12,24] and returns 1; y in the top band returns 0.
	 */
	private int getMenuItemFromCoord(int x, int y)
	{
		int sLine = 1, tempY = 0;

		while (tempY <= lastY)
			if (y < tempY || y > tempY + mainDisp.fontHeight)
			{
				tempY += mainDisp.fontHeight;
				sLine++;
			}
			else break;

		return --sLine;
	}

   public void pointerPressed(int x, int y)
   {
	  // Only taps in the title row or the six menu rows are handled; with fontHeight 12 that is 0
	  // < y <= 84.
	  if (y <= 0 || y > mainDisp.fontHeight * (menuItemsLimit + 1)) return;
	  selectedMenuItem = getMenuItemFromCoord(x, y);
	  // Derived from the new index so the selector image lines up with the tapped row.
	  selectorY = getCoordFromMenuItem(selectedMenuItem);

	  repaint();
   }

   private final void gotoMenuItem()
   {
		// If the icon resource cannot be read, the IOException is ignored and the image stays
		// null; the form is still built.
		Image iconImage = null;

		// Each case replaces frmAbout with a new Form and gives it cmdOkay with this listener, so
		// Back on any topic lands on this canvas.
		switch (selectedMenuItem)
		{
			case 1:
				try {
					iconImage = Image.createImage("/images/icon.png");
				} catch (IOException ex) {}

				frmAbout = new Form("About Quran Reader Basic");

				ImageItem imgItem = new ImageItem("© www.QRApp.example",
						iconImage, Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_BEFORE | Item.LAYOUT_NEWLINE_AFTER, "");

				String quranProver =
					"Quran Reader Basic v"+Constants.strVersion+"\n"+
						   "English Translation by M.Mohsin Khan\n"+
						   "All rights reserved. Property of www.QRApp.example";

				// MIDP TextField throws IllegalArgumentException when the initial text exceeds the
				// maximum size, so these limits must stay at least as long as the strings.
				TextField contactAdd = new TextField("Email:", "reader@QRApp.example", 22, TextField.EMAILADDR | TextField.UNEDITABLE);
				TextField webAdd = new TextField("URL:", "www.QRApp.example/", 27, TextField.URL | TextField.UNEDITABLE);

				frmAbout.append(imgItem);
				frmAbout.append(quranProver);
				frmAbout.append(contactAdd);
				frmAbout.append(webAdd);

				frmAbout.addCommand(cmdOkay);
				frmAbout.setCommandListener(this);

                mainDisp.mainDisplayable.setCurrent(frmAbout);
			break;
			case 2:
				frmAbout = new Form("Legal Rights");

				String legalRights =
					"QRApp.example reserves ALL rights to this software.\n"+
						"\nBy using this software you agree to abide by the End User Lisense Agreement (EULA).\n"+
						"\nYou may distribute this software as is to others for free only.\n"+
						"\nFor more information please write to: mobile@QRApp.example";

				frmAbout.append(legalRights);

				frmAbout.addCommand(cmdOkay);
				frmAbout.setCommandListener(this);

                mainDisp.mainDisplayable.setCurrent(frmAbout);

			break;
			case 3:
				frmAbout = new Form("Earn $$");

				String retailers = "Become a Retailer!\n-------\nIf you are interested in becoming a QRApp.example reseller in your country, write to us at mobile@QRApp.example with details about your company or website, the products you're interested in, the country & cities you'll wish to sell our products in, and your sales forecast for each product. We will go through the request and get back to you shortly.\n\n\n";
				String affiliates = "Become an Affiliate!\n-------\nIf you are interested in earning some quick $$ and wouldn't mind promoting our products on your website, write to us at mobile@QRApp.example with details about your website/company and the average volume of visitors you receive per week and we'll provide you with more details. Your request will be considered and you'll receive a response shortly thereafter.\n";

				frmAbout.append(retailers);
				frmAbout.append(affiliates);

				frmAbout.addCommand(cmdOkay);
				frmAbout.setCommandListener(this);

                mainDisp.mainDisplayable.setCurrent(frmAbout);
			break;
			case 4:
				frmAbout = new Form("More Islamic Software");
				String buyHadithReader = "Do you enjoy using Quran Reader Basic? Would you like to get the Pro version which has more translations and more features, such as searching in Arabic and other languages? Would also like to read the Hadith (Sahih Bukhari) on your mobile phone? To find out more about these softwares, goto:";
				TextField hadithWeb = new TextField("URL:", "www.QRApp.example/buy", 30, TextField.URL | TextField.UNEDITABLE);
				String buyHadith2 = "With Hadith Reader Pro, you can read and search through the complete collection of Sahih Bukhari on your mobile phone!";
				frmAbout.append(buyHadithReader);
				frmAbout.append(hadithWeb);
				frmAbout.append(buyHadith2);
				frmAbout.addCommand(cmdOkay);
				frmAbout.setCommandListener(this);

                mainDisp.mainDisplayable.setCurrent(frmAbout);
			break;
			case 5:
				frmAbout = new Form("Promote QRApp.example");

				String promo = "Promote Quran Reader and other great products available at www.QRApp.example by telling your friends and family about them. You can use the 'Tell a Friend' feature from the main Menu to send a SMS message to a friend about Quran Reader. Also please distribute Quran Reader Basic for free to others to earn Ajr inshAllah";

				frmAbout.append(promo);

				frmAbout.addCommand(cmdOkay);
				frmAbout.setCommandListener(this);

                mainDisp.mainDisplayable.setCurrent(frmAbout);
			break;
			case 6:
				frmAbout = new Form("Support QRApp.example");
				String supportStr = "There are two ways in which you can support QRApp.example:\n1. If you can afford to do so, buy the Pro version for 23$ only.\n2. Please make sincere dua for the QRApp.example team and remember us in your prayers.";
				frmAbout.append(supportStr);

				frmAbout.addCommand(cmdOkay);
				frmAbout.setCommandListener(this);

                mainDisp.mainDisplayable.setCurrent(frmAbout);
			break;
			// A value of 0, set by a tap in the title row, matches no topic and shows nothing.
			default:
			break;
		}
   }
}
