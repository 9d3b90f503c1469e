/*
 * Opens the instructions from menu item 1 and checks that the demo dart hits the three targets in
 * order, two rounds over, with its kind matching the target's index. FIRE then returns to the menu
 * with item 1 still selected.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class InstructionsTest extends Emulator {
 @Test
 public void eachTargetIsHitInTurnOverAndOverThenFireGoesBack () {
  toMenu();
  choose(1);
  press(FIRE);
  waitPlay();
  Game game = midlet.gameScreen;
  assertEquals(0, game.mode);
  for (int round = 0; round < 2; round++) {
   for (int i = 0; i < 3; i++) {
    Player2 target = game.instSprites[i];
    // A target frame of 3 or more is taken as the hit.
    waitFor("target " + i + " hit", () -> target.frame >= 3);
    assertEquals(i, game.instDart.kind);
   }
  }
  press(FIRE);
  waitState(3);
  assertEquals(1, field(midlet.menuScreen, "selectedIndex"));
  press(DOWN);
  assertEquals(2, field(midlet.menuScreen, "selectedIndex"));
 }
}
