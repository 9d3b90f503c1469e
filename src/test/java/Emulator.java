import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts KaInit in MicroEmulator's headless mode, once for each test class (each runs in a JVM
 * of its own), and presses keys through the emulator's display as a player does.
 */
public abstract class Emulator {
 /**
  * STAR and POUND match Canvas.KEY_STAR and KEY_POUND; the negative codes are the emulated
  * device's for the arrows, fire and the left soft key
  */
 static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, STAR = 42, POUND = 35;
 static KaInit midlet;
 
 interface Check {
  boolean ok ();
 }
 
 @BeforeClass
 public static void start () {
  // 240 by 320 matches the fixed layout Game paints
  Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "KaInit"});
  midlet = (KaInit) MIDletBridge.getCurrentMIDlet();
 }
 
 static DisplayAccess display () {
  return MIDletBridge.getMIDletAccess().getDisplayAccess();
 }
 
 static void sleep (int ms) {
  try {
   Thread.sleep(ms);
  }
  catch (InterruptedException ex) {}
 }
 
 /**
  * the pauses after a press and after a release let the MIDlet act on each key before the next one
  */
 static void down (int key) {
  display().keyPressed(key);
  sleep(100);
 }
 
 static void up (int key) {
  display().keyReleased(key);
  sleep(150);
 }
 
 static void press (int key) {
  down(key);
  up(key);
 }
 
 static void waitFor (String what, Check c) {
  // polls every 10 ms and fails the test after 30 seconds
  long end = System.currentTimeMillis() + 30000;
  while (!c.ok()) {
   if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
   sleep(10);
  }
 }
 
 static void waitState (final int s) {
  // the state alone is not enough: it is set before the loader brings the menu screen up
  waitFor("menu state " + s, () -> GameCanvas.state == s && midlet.display.getCurrent() == midlet.menuScreen);
 }
 
 static Object field (Object o, String name) {
  try {
   // getDeclaredField finds only fields declared on the object's own class, not inherited ones
   Field f = o.getClass().getDeclaredField(name);
   f.setAccessible(true);
   return f.get(o);
  }
  catch (Exception ex) {
   throw new AssertionError(ex);
  }
 }
 
 /** moves the menu's selection to an item */
 static void choose (int item) {
  while ((Integer) field(midlet.menuScreen, "selectedIndex") != item) press(DOWN);
 }
 
 /** types a name into the score form and gives it a command (okCommand, cancelCommand) */
 static void command (String which, String name) {
  ((TextField) field(midlet.scoreForm, "nameField")).setString(name);
  display().commandAction((Command) field(midlet.scoreForm, which), midlet.scoreForm);
 }
 
 /** logo, sound question (left off), intro, main menu */
 static void toMenu () {
  // state 3 lasts from an earlier test of the same class, so the menu may already be up
  if (GameCanvas.state == 3) return;
  waitState(1);
  press(POUND);
  press(FIRE);
  waitState(3);
 }
 
 static void waitPlay () {
  // leave() sets ticker.step to 2; play counts as running once it is 1 with the game screen
  // current
  waitFor("play", () -> midlet.display.getCurrent() == midlet.gameScreen && midlet.ticker.step == 1);
 }
 
 /** main menu, Start Game: the story, the level screen, then play */
 static void startRun () {
  toMenu();
  press(FIRE);
  waitState(100);
  press(FIRE);
  waitState(10);
  press(FIRE);
  waitPlay();
 }
 
 /** a doctor walks through the line: one pig lost */
 static void doctorThrough (Game game) {
  waitFor("a doctor", () -> game.npcs[0].kind >= 0);
  // as after its walk down the screen
  game.npcs[0].y = 206;
  waitFor("a pig lost", () -> game.levelEnding);
 }
 
 /** a run that loses its last pig with a score: the submit-score screen */
 static void gameOver (int score) {
  startRun();
  midlet.gameScreen.score = score;
  // one pig left, so the doctor ends the run
  midlet.gameScreen.pigsLeft = 1;
  doctorThrough(midlet.gameScreen);
  waitState(40);
 }
}
