/*
 * Draws a tiled loading background and fixed-position digit counters. init must run first: it
 * loads the background image and fills the grid offsets that drawBackgroundTiles shifts by offsetX
 * and offsetY.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameGraphics 
{
	private static Image background;
	
	static int[] rowOffsets;
	static int[] colOffsets;
	
	static int offsetX;
	static int offsetY;
	
	static void init()
	{
		background = loadImage("/loadingBG.png");
		colOffsets = new int[6];
		rowOffsets = new int[9];
		for (int i = 0; i < 9; i++)
		{
			// Rows sit 42 pixels apart, starting one row above the origin, so i=0 gives -42 and
			// i=8 gives 294.
			rowOffsets[i] = -42 + i * 42;
		}
		for (int i = 0; i < 6; i++)
		{
			colOffsets[i] = -51 + i * 51;
		}
	}
	
	static Image loadImage(String aFileName) 
	{
		Image image = null;		
		try 
		{
			image = Image.createImage(aFileName);
		}
		catch (Exception e) {}
		// Any load failure leaves null, which drawImageIfPresent skips.
		return image;
	}

	static void drawDigits(Graphics g, Image[] numberImages, int x, int y, int aNumberWidth, int aNumberHeight, int score, int aMaxDigits) 
	{
		// Draw the digits.
		for (int index = 0; index < aMaxDigits; index++) 
		{
			int iScore = 1;
			for (int k = 0; k < aMaxDigits - index - 1; k++) 
			{
					iScore *= 10;
			}
			// Digits go most significant first. Score 1234 with three digits gives r=12, then 123,
			// then 1234, each clamped to 9, so overflow shows as 999.
			int r = score / iScore;
			if (r > 9)
			{
				r = 9;
			}
			else
			{
				score %= iScore;
			}
			g.drawImage(numberImages[r], x + index * 11, 15, Graphics.TOP | Graphics.LEFT);
		}
	}

	static void drawImageIfPresent(Graphics g, Image image, int x, int y, int anchor)
	{
		if (image != null) g.drawImage(image, x, y, anchor);
	}

	static void drawBackgroundTiles(Graphics g, int rows, int cols) 
	{
		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < cols; j++)
			{
				drawImageIfPresent(g, background, colOffsets[j] + offsetX, rowOffsets[i] + offsetY, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
