/*
 * Opens the pause menu with the left soft key during play and tries each item. Continue resumes
 * with counter and score kept, and New Game starts over at level 1 with score 0. Main Menu offers
 * Continue Game, which keeps the score, and Exit ends the midlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest extends Emulator {
 static void pause (int item) {
  press(SOFT1);
  waitState(4);
  assertTrue(midlet.gameScreen.hasSave);
  choose(item);
  press(FIRE);
 }
 
 @Test
 public void continueNewGameMainMenuAndExit () throws Exception {
  startRun();
  Game game = midlet.gameScreen;
  sleep(500);
  // the phone pauses the MIDlet (a call, say) and resumes it: play goes on
  MIDletBridge.getMIDletAccess().pauseApp();
  MIDletBridge.getMIDletAccess().startApp();
  int resumed = game.counter;
  waitFor("play after the resume", () -> game.counter > resumed + 5);
  assertSame(midlet.gameScreen, midlet.display.getCurrent());
  game.score = 30;
  pause(0);
  int counter = game.counter;
  waitPlay();
  // A counter change under five shows that play did not run on behind the pause menu.
  assertTrue(Math.abs(game.counter - counter) < 5);
  assertEquals(30, game.score);
  
  pause(1);
  waitState(10);
  press(FIRE);
  waitPlay();
  assertEquals(0, game.score);
  assertEquals(1, game.level);
  
  game.score = 20;
  pause(2);
  waitState(3);
  assertEquals("Continue Game", ((String[]) field(midlet.menuScreen, "menuItems"))[0]);
  press(FIRE);
  waitState(100);
  press(FIRE);
  waitPlay();
  assertEquals(20, game.score);
  
  pause(3);
  waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
 }
}
