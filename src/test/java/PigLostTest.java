/*
 * Loses one pig and checks the level restarts with two pigs and a freed NPC slot. It then loses
 * the last pig and follows the banner and the tiles to the submit-score screen.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PigLostTest extends Emulator {
 @Test
 public void levelStartsAgainThenTheLastPigEndsTheRun () {
  startRun();
  Game game = midlet.gameScreen;
  doctorThrough(game);
  assertEquals(2, game.pigsLeft);
  // 150 is where paint draws the third pig icon: 210 - 2 * 30.
  assertEquals(150, game.startX);
  waitFor("the level again", () -> !game.levelEnding);
  assertEquals(2, game.pigsLeft);
  assertEquals(-1, game.npcs[0].kind);
  
  game.pigsLeft = 1;
  doctorThrough(game);
  waitFor("the falling banner", () -> game.counter > 160);
  waitFor("the tiles", () -> game.counter == -1 && game.doorRow > 4);
  waitState(40);
  assertEquals("Submit your score to", ((String[]) field(midlet.menuScreen, "menuItems"))[0]);
  // a score above none of the five: straight back to the menu
  press(POUND);
  waitState(3);
 }
}
