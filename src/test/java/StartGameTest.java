/*
 * Checks that a new run starts in play mode at level 1, with score 0, three pigs and the play
 * images loaded.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartGameTest extends Emulator {
 @Test
 public void storyThenLevelOneThenPlay () {
  startRun();
  Game game = midlet.gameScreen;
  assertEquals(1, game.mode);
  assertEquals(1, game.level);
  assertEquals(0, game.score);
  assertEquals(3, game.pigsLeft);
  assertNotNull(game.gameImage1);
 }
}
