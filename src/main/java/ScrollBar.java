import javax.microedition.lcdui.Graphics;

/**
 * A <code>ScrollBar</code> moves within a container to indicate the current page number.
 */
public final class ScrollBar {

    private int container_x; /** The starting x position of the bar container */
    private int container_y; /** The starting y position of the bar container */
    private int container_width; /** The width of the bar container */
    private int container_height; /** The height of the bar container */
    private int curr_y1; /** The starting y position of the current scrollbar */
    private int curr_y2; /** The height of the current scrollbar */
    private int offset;
    private int page_count; /** The total number of pages */
    private int curr_page; /** The current page number */
    private int screen_height; /** The height of this bar */
    private int screen_width; /** The width of this bar */

    /**
     * Initializes a new <code>ScrollBar</code> object which will be
     * displayed at the right edge of the given area.
     * @param w  The maximum width the ScrollBar can occupy.
     * @param h  The maximum height the ScrollBar can occupy.
     */
    public ScrollBar(int w, int h) {
        screen_width = w;
        screen_height = h;

        // initialize the scrollbar according to the screen size
        if (screen_width <= 128) {
            container_width = 6;
        } else if (screen_width >= 350) {
            container_width = 10;
        } else {
            container_width = 8;
        }
        container_height = screen_height - 1;
        container_x = screen_width - container_width;
        container_y = 0;
        // offset is the track length pages are spread over. The 8 pixels left over are the thumb's
        // minimum height.
        offset = screen_height - 8;

    }

    public void Initialize(int pages) {
        InitializeScrollBar(pages);
    }

    /**
     * With pages set to 0 the division throws and is swallowed, so page_count stays 0 and the
     * later division in DrawBar throws when drawn.
     */
    private void InitializeScrollBar(int pages) {
        try {
            page_count = pages;
            curr_page = 1;
            curr_y1 = 0;
            // Thumb height is the track split into equal page shares plus 8. For example, h=208
            // and 10 pages gives 200/10+8 = 28.
            curr_y2 = ((screen_height - 8) / page_count) + 8;
        } catch (Exception ex) {
        }
    }

    public int getWidth() {
        return container_width;
    }

    /**
     * Repaints the scrollbar based on the current graphic settings
     * and page number.
     * @param g  The current <code>Graphics</code> object to draw in.
     */
    public final void Repaint(Graphics g) {
        DrawBar(g);
    }

    /**
     * This method advances the scrollbar to the next page.
     */
    public final void ScrollNext() {
        // Page numbers run from 1 to page_count. This check lets curr_page reach page_count+1.
        if ((curr_page + 1) > page_count + 1) {
            return;
        } else {
            curr_page++;
        }
    }

    public final void ScrollToPage(int page) {
        // No lower bound is checked here, so a page of 0 or less is stored as it is.
        if ((page + 1) > page_count + 1) {
            return;
        } else {
            curr_page = page;
        }
    }

    /**
     * This method decrements the scrollbar to the previous page.
     */
    public final void ScrollPrev() {
        if ((curr_page - 1) <= 0) {
            return;
        }
        curr_page--;
    }

    /**
     * This method resets the scrollbar to the first page.
     * @param drawBar  Not used.
     */
    public final void ResetBar(boolean drawBar) {
        curr_page = 1;
    }

    /**
     * The hit test uses the thumb position from the last DrawBar, so it is only correct after a
     * repaint.
     */
    public boolean isScrollBarDragged(int x, int y) {
        if (x >= container_x) {
            if (y >= curr_y1 && y <= curr_y1 + curr_y2) {
                return true;
            }
        }

        return false;
    }

    public boolean isScrollContainerHit(int x, int y) {
        if (x >= container_x) {
            return true;
        }
        return false;
    }

    public int getPageFromCoord(int y) {
        if (page_count == 1) {
            return 1;
        }

        if (y >= screen_height) {
            return page_count;
        }
        if (y <= 0) {
            return 1;
        }
        // A touch on the thumb itself keeps the current page, so pressing the thumb does not make
        // it jump.
        if ((y >= curr_y1 && y <= curr_y1 + curr_y2) || y >= screen_height) {
            return curr_page;
        }

        // Maps a y position along the track to a page, capped at page_count. For example, offset
        // 200, 10 pages and y=55 gives 55*10/200+1 = 3.
        int page = ((y * page_count) / offset) + 1;
        if (page > page_count) {
            page = page_count;
        }

        return page;
    }

    private void DrawBar(Graphics g) {
        // first fill the rectangle with white

        g.setColor(0xFFFFFF);
        g.fillRect(container_x, container_y, container_width - 1, container_height);
        // then draw the rectangle with dark color

        g.setColor(0x000000);
        g.drawRect(container_x, container_y, container_width - 1, container_height);

        //Calculate current position of scrollbar

        curr_y2 = offset / page_count + 8;

        if ((curr_page - 1) <= 0) {
            curr_y1 = 0;
        } else {
            // The thumb top for page p is (p-1)*offset/page_count. For example, page 3 of 10 with
            // offset 200 gives 40.
            curr_y1 = ((curr_page - 1) * offset) / page_count;
        }

        // The thumb is clipped so it never draws past the bottom of its container.
        if (curr_y1 + curr_y2 > container_height) {
            curr_y2 = container_height - curr_y1;
        }

        //Now draw the position of scroll bar on its container
        g.drawRect(container_x, curr_y1, container_width, curr_y2);
        g.setColor(0xCCCCCC);
        g.fillRect(container_x + 1, curr_y1 + 1, container_width - 2, curr_y2 - 1);


        //Now draw the lines to see current position of srollbar

       g.setColor(0x000000);
        int mid_y = curr_y1 + (curr_y2 >> 1);
         g.drawLine(container_x + 2, mid_y, container_x + container_width - 3, mid_y);
         // The two extra grip lines are drawn only when the thumb is tall enough to hold them
         // inside its border.
         if( mid_y - 2 > curr_y1 + 1)
         {
           g.drawLine(container_x + 2, mid_y - 2, container_x + container_width - 3, mid_y - 2);
           g.drawLine(container_x + 2, mid_y + 2, container_x + container_width - 3, mid_y + 2);
         }
    }
}
