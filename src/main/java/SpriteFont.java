import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *	The class defining a sprite font engine.
 */
public final class SpriteFont extends Entity 
{
	//the font image
	private Image[] pageImages = null;
	
	//the height of a row in the font
	private final int lineHeight;
	
	//stores the x offset, width and row of each character
	private final int[][] charArray;
	
	//palettes of the pages in the font
	private int[][] pages;
	
	//the current page being used
	private int currentPage;
	
	/**
	 * The SpriteFont constructor.
	 * 
	 * @param resourcePath the path of the bitmap font file.
	 * @param pages definitions for palette swapping. Use null to turn off the feature.
	 */
	private SpriteFont(String resourcePath, int[][] pages) 
	{
		// Read the font data.
		byte[] fontData;

		InputStream is = getClass().getResourceAsStream(resourcePath);
		
		// A missing resource is thrown as an unchecked IOException.
		if (is == null) throw SpriteFont.<RuntimeException>rethrow(new IOException());
		
		int available = 0;
		
		try 
		{
			available = is.available();
		}
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
					
		fontData = new byte[available];
		try 
		{
			is.read(fontData);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		try 
		{
			if (is != null)
			{
				is.close();
			}
		}
		catch (IOException e2) 
		{
			e2.printStackTrace();
		}

		int pngIndex;
		
		lineHeight = fontData[0];
		// Records of 4 bytes follow the line height until the PNG signature, where the image data
		// begins.
		charArray = new int[255][];
		
		// Load character data.
		for (pngIndex = 1; 
		( (fontData[pngIndex] & 0xff) != 0x89 || //png header
		   (fontData[pngIndex + 1] & 0xff) != 0x50 ||
		   (fontData[pngIndex + 2] & 0xff) != 0x4e ||
		   (fontData[pngIndex + 3] & 0xff) != 0x47 )
		   ; pngIndex += 4)
		{
			//the format: 32 bits, 8-bit char ID, 8-bit x offset, 8-bit width, 8-bit row
			charArray[fontData[pngIndex]] = new int[3];
			// Fields are [0] x offset in the image, [1] width and [2] sheet row, all unsigned. The
			// ID byte is signed when used as an index, so IDs must be below 128.
			charArray[fontData[pngIndex]][0] = fontData[pngIndex + 1] & 0xff;
			charArray[fontData[pngIndex]][1] = fontData[pngIndex + 2] & 0xff;
			charArray[fontData[pngIndex]][2] = fontData[pngIndex + 3] & 0xff;
		}
		
		byte[] array = new byte[available - pngIndex];
		System.arraycopy(fontData, pngIndex, array, 0, available - pngIndex);
		
		// Create one image per page, or a single image when no pages are given.
		if (pages != null)
		{
			pageImages = new Image[pages.length];
			
			this.pages = pages;
			
			for (int i = 0; i < pageImages.length; i ++)
			{
				// recolorImage writes into the shared array, so each page compares against the
				// palette left by the previous page.
				pageImages[i] = recolorImage(array, pages[i]);
			}
		}
		else
		{
			pageImages = new Image[1];
			pageImages[0] = Image.createImage(array, 0, array.length);
		}
	}
	
	public static SpriteFont create(String resourcePath, int[][] pages)
	{
		return new SpriteFont(resourcePath, pages);
	}
	
	/**
	 * Recolors an indexed-color PNG image by replacing the PLTE chunk, and
	 * updating the CRC checksum.
	 * 
	 * @param png
	 *            original PNG data
	 * @param astPalette
	 *            packed array of RGB colors replacing the original
	 *            palette.
	 * @return the image created from the PNG data
	 */
	private static Image recolorImage(byte[] png, int[] astPalette) 
	{
		try
		{
		// Look for the PLTE chunk type
		int pltIdx = 0;
		int pltSize = 0;
		for (int i = 0; i < png.length; i++) 
		{
			// Reading past the end while searching is caught below, and the data is decoded as it
			// stands.
			if (png[i] == 'P' && png[i + 1] == 'L' && png[i + 2] == 'T'
					&& png[i + 3] == 'E') {
				pltIdx = i + 4;
				break;
			}
		}
		
		// Read the big-endian chunk length stored before the chunk type.
		for (int i = 3; i >= 0; --i) 
		{
			// The chunk length is the 4 big-endian bytes before the type, at pltIdx-8 to pltIdx-5.
			pltSize |= ((png[pltIdx - 5 - i] & 0xff) << (i * 8));
		}
		// The palette must hold exactly pltSize/3 colors, so a 48-byte PLTE needs 16. A mismatch
		// is caught below, and the image is built from unchanged data.
		if ((pltSize / 3) != astPalette.length)
			throw new IndexOutOfBoundsException();
		
		// Read the original palette
		int[] pltOriginal = new int[astPalette.length];
		for (int i = 0; i < astPalette.length; i++) 
		{
			int v = ((png[pltIdx + 0 + i * 3] & 0xff) << 16) |
					((png[pltIdx + 1 + i * 3] & 0xff) << 8) | (png[pltIdx + 2 + i * 3] & 0xff);
			pltOriginal[i] = v;
		}
		boolean paletteTheSame = true;
		for (int i = 0; i < astPalette.length; i++) 
		{
			// Non-short-circuit, so every entry is compared.
			paletteTheSame = paletteTheSame & pltOriginal[i] == astPalette[i];
		}
		if (!paletteTheSame) 
		{
			// Replace the palette
			for (int i = 0; i < astPalette.length; i++) 
			{
				png[pltIdx + 0 + i * 3] = (byte) (astPalette[i] >> 16);
				png[pltIdx + 1 + i * 3] = (byte) (astPalette[i] >> 8);
				png[pltIdx + 2 + i * 3] = (byte) (astPalette[i]);
			}
			
			// Update CRC
			Crc32.appendChecksum(png, pltIdx, pltSize);
		}
		}
		
		catch (IndexOutOfBoundsException e)
		{}
		
		return Image.createImage(png, 0, png.length);
	}

	/**
	 * Sets the page of the font currently being used.
	 * 
	 * @param page the index of the new page.
	 */
	public final void setCurrentPage(int page)
	{
		// Throws NullPointerException when the font was created without pages.
		if (page < pages.length && page >= 0)
		{
			currentPage = page;
		}
		else
		{
			throw new IndexOutOfBoundsException();
		}
	}
	
	/**
	 * Draws a string to the specified graphics object.
	 * 
	 * @param g The graphics object requesting the draw to be done.
	 * @param s The string to draw.
	 * @param x The x coordinate of the anchor point.
	 * @param y The y coordinate of the anchor point.
	 * @param anchor The anchor point for positioning the text.
	 * @param spacing The space between characters, in pixels.
	 */
	public final void drawString(Graphics g, String s, int x, int y, int anchor, int spacing)
	{
		//check if anchor is horizontal
		switch (anchor & (Graphics.RIGHT | Graphics.LEFT | Graphics.HCENTER))
		{
			case Graphics.HCENTER:
			case Graphics.LEFT:
			case Graphics.RIGHT:
	
				//check if anchor is vertical
				switch (anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.VCENTER))
				{
					case Graphics.VCENTER:
					case Graphics.TOP:
					case Graphics.BOTTOM:
						// Exactly one horizontal and one vertical flag are accepted, so BASELINE
						// or a missing flag throws.
						int width = measureWidth(s, spacing);
						x += (anchor & Graphics.RIGHT) != 0 ? -width
								: (anchor & Graphics.HCENTER) != 0 ? -(width >> 1) : 0;
						y += (anchor & Graphics.BOTTOM) != 0 ? -lineHeight
							: (anchor & Graphics.VCENTER) != 0 ? -(lineHeight >> 1) : 0;

						break;
					default:
						throw new IllegalArgumentException();
				}
				
				break;
			default:
				throw new IllegalArgumentException();
		}
		
		drawStringClipped(g, s, x, y, spacing);
	}

	private void drawStringClipped(Graphics g, String s, int x, int y, int spacing) 
	{
		// Save clip rectangle parameters.
		int[] clip = new int[4];
		
		clip[0] = g.getClipX();
		clip[1] = g.getClipY();
		clip[2] = g.getClipWidth();
		clip[3] = g.getClipHeight();

		int pos = 0;

		for (int i = 0; i < s.length(); i++)
		{
			try
			{
				// Clip to the intersection of the saved clip and the character cell.
				int charWidth = charArray[s.charAt(i)][1];
				// The character cell is intersected with the caller's clip, so drawing never goes
				// outside it.
				int clipLeft = Math.max(clip[0], x + pos);
				int clipTop = Math.max(clip[1], y);
				int clipRight = Math.min(clip[0] + clip[2], x + pos + charWidth);
				int clipBottom = Math.min(clip[1] + clip[3], y + lineHeight);
				g.setClip(clipLeft, clipTop, clipRight - clipLeft, clipBottom - clipTop);
					
				// The image is a sheet of rows lineHeight high. With row 2 and lineHeight 12, it
				// is drawn 24 px above y.
				g.drawImage(pageImages[currentPage], x + pos - charArray[s.charAt(i)][0], y - charArray[s.charAt(i)][2] * lineHeight, Graphics.TOP | Graphics.LEFT);
				
				pos += charArray[s.charAt(i)][1] + spacing;
			}
			catch (NullPointerException | ArrayIndexOutOfBoundsException e)
			{
				// An unknown character is skipped and adds no width.
				System.out.println("'" + s.charAt(i) + "'" + "(" + i +")" + " cannot be found in the font.");
			}
		}
	
		// Restore clip rectangle parameters.
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
	}
	
	/**
	 * Measures the length of a given string.
	 * 
	 * @return The width of the string in pixels.
	 */
	private int measureWidth(String s, final int spacing)
	{
		int pos = 0;
		
		for (int i = 0; i < s.length(); i++)
		{
			try
			{
				pos += charArray[s.charAt(i)][1] + spacing;
			}
			catch (NullPointerException | ArrayIndexOutOfBoundsException e)
			{
				System.out.println("'" + s.charAt(i) + "' cannot be found in the font.");
			}
		}
		
		// The trailing spacing is removed. Widths 5 and 6 with spacing 1 give 12, and an empty
		// string gives -spacing.
		pos -= spacing;
		
		return pos;
	}
	
	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast lets a checked exception escape undeclared. Callers write "throw"
		// only to satisfy the compiler.
		throw (T) thrown;
	}
}
