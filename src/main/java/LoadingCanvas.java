/*
 * Draws the tiled background with a white progress bar whose width GameTicker drives.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas {
 KaInit game;
 /**
  * barWidth is grown by GameTicker toward TaskThread.progress; phase is its per-tick growth while
  * the loader is still running.
  */
 int barWidth, phase;
 
 public LoadingCanvas (KaInit g) {
  game = g;
  phase = 1;
 }
 
 /**
  * draw the tiled background and the progress bar
  */
 public final void paint (Graphics g) {
  GameGraphics.drawBackgroundTiles(g, GameGraphics.rowOffsets.length, GameGraphics.colOffsets.length);
  g.setColor(0x00ffffff);
  // The bar is 3 pixels high at y 305, starting from the left edge.
  g.fillRect(0, 305, barWidth, 3);
 }
}
