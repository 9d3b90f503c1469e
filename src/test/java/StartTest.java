/*
 * Checks the first screens: state 0 then 1; * turns sound on and moves to state 2; FIRE reaches
 * the main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends Emulator {
 @Test
 public void logoBarFillsThenStarTurnsMusicOnAndFireOpensTheMenu () {
  assertEquals(0, GameCanvas.state);
  waitState(1);
  press(STAR);
  assertTrue(midlet.settings.soundOn);
  assertEquals(2, GameCanvas.state);
  press(FIRE);
  waitState(3);
 }
}
