/*
 * Builds every screen and shared object, loads the sprite font and starts a 60 ms timer that runs
 * GameTicker. Other classes reach each other through its package fields, such as display, ticker,
 * loader and the screens.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class KaInit extends MIDlet {
 Display display = Display.getDisplay(this);
 private Timer timer = new Timer();
 
 GameTicker ticker;
 /**
  * Field initializers run before the constructor body, so the menu canvas and the score store,
  * which reads saved scores as it is built, exist first.
  */
 GameCanvas menuScreen = new GameCanvas(this);
 Game gameScreen;
 ScoreStore scores = new ScoreStore(this);
 ScoreForm scoreForm;
 SpriteFont font;
 
 TaskThread loader;
 LoadingCanvas loadingScreen;
 PlayerState settings;
 
 public KaInit () {
  ticker = new GameTicker(this);
  scoreForm = new ScoreForm(this);
  loadingScreen = new LoadingCanvas(this);
  gameScreen = new Game(this);
  settings = new PlayerState();
  menuScreen.setFullScreenMode(true);
  loadingScreen.setFullScreenMode(true);
  gameScreen.setFullScreenMode(true);
  GameGraphics.init();
  try {
   // A font load exception is swallowed and leaves font null.
   font = SpriteFont.create("/bb_font.fnt", new int[][] {{0x00ffffff, 0x00ffffff}, {0x00ffffff, 0}});
  }
  catch(Exception ex) {}
 }
 
 public void startApp() {
  // on resume the ticker is already scheduled and the current screen stays
  if (display.getCurrent() == null) {
   // The ticker's first run is immediate and it repeats every 60 ms; scheduling the same TimerTask
   // twice would throw IllegalStateException.
   timer.schedule(ticker, 0, 60);
   display.setCurrent(menuScreen);
  }
 }
 
 public void pauseApp() {
 
 }
 
 public void destroyApp(boolean unconditional) {
 
 }
}
