/*
 * Ends level 9 by setting 90 hits, then tries both choices on the result screen, state 41. #
 * starts a new run at level 1 with score 0, and * keeps the score and opens the submit screen,
 * state 40.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LastLevelTest extends Emulator {
 static void clearLastLevel (Game game) {
  game.level = 9;
  game.hits = 90;
  waitState(41);
  assertTrue(game.won);
 }
 
 @Test
 public void playAgainOrSubmitScore () {
  startRun();
  Game game = midlet.gameScreen;
  game.score = 900;
  clearLastLevel(game);
  press(POUND);
  waitPlay();
  assertEquals(1, game.level);
  assertEquals(0, game.score);
  assertFalse(game.won);
  
  game.score = 500;
  clearLastLevel(game);
  press(STAR);
  waitState(40);
  assertEquals(500, game.score);
 }
}
