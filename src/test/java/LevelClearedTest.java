/*
 * Sets ten hits on level 1 and waits for the tiles and the level screen, state 25, showing level
 * 2. FIRE then starts level 2 with the score kept, and with hits and doorClosing reset by
 * setupLevel.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LevelClearedTest extends Emulator {
 @Test
 public void tilesCloseThenTheNextLevelKeepsTheScore () {
  startRun();
  Game game = midlet.gameScreen;
  // as after the level's ten hits
  game.score = 100;
  game.hits = 10;
  waitFor("the tiles", () -> game.doorClosing && game.doorRow > 4);
  waitState(25);
  assertEquals(2, game.level);
  assertFalse(game.won);
  press(FIRE);
  waitPlay();
  assertEquals(2, game.level);
  assertEquals(100, game.score);
  assertEquals(0, game.hits);
  assertFalse(game.doorClosing);
 }
}
